/*
 * Response model filled by Gson from JSON: names, per-level GameProgress entries, promotion
 * strings, a credit balance, an avatar URL and a NotificationObj list. It has no constructor or
 * setters, so any field whose key is absent from the JSON stays null. Unlike the models it holds,
 * it is not Parcelable.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HomeScreenData {

    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("userProgressReportList")
    private ArrayList<GameProgress> userProgressReportList;
    @SerializedName("promotion")
    private ArrayList<String> promotion;
    /**
     * This is a boxed Integer rather than an int, so a missing balance stays null instead of
     * reading as 0; callers of getAvailableCreditBalance must handle null before unboxing.
     */
    @SerializedName("availableCreditBalance")
    private Integer availableCreditBalance;

    @SerializedName("avatarUrl")
    private String avatarUrl;
    @SerializedName("notifications")
    private ArrayList<NotificationObj> notifications;

    public Integer getAvailableCreditBalance() {
        return this.availableCreditBalance;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public ArrayList<NotificationObj> getNotifications() {
        return this.notifications;
    }

    public ArrayList<GameProgress> getUserProgressReportList() {
        return this.userProgressReportList;
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof HomeScreenData) {
                HomeScreenData it = (HomeScreenData) o;
                // All seven fields compare with null-tolerant equality, so two instances that lack
                // the same keys are equal.
                if (Intrinsics.areEqual(firstName, it.firstName) && Intrinsics.areEqual(lastName, it.lastName) && Intrinsics.areEqual(userProgressReportList, it.userProgressReportList) && Intrinsics.areEqual(promotion, it.promotion) && Intrinsics.areEqual(availableCreditBalance, it.availableCreditBalance) && Intrinsics.areEqual(avatarUrl, it.avatarUrl) && Intrinsics.areEqual(notifications, it.notifications)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each null field adds 0 to the 31-based fold, so an instance with every field null hashes
        // to 0.
        int result = firstName != null ? firstName.hashCode() : 0;
        result = result * 31 + (lastName != null ? lastName.hashCode() : 0);
        result = result * 31 + (userProgressReportList != null ? userProgressReportList.hashCode() : 0);
        result = result * 31 + (promotion != null ? promotion.hashCode() : 0);
        result = result * 31 + (availableCreditBalance != null ? availableCreditBalance.hashCode() : 0);
        result = result * 31 + (avatarUrl != null ? avatarUrl.hashCode() : 0);
        result = result * 31 + (notifications != null ? notifications.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The avatarUrl field is printed under the label avatarPreSignedUrl, so search logs for
        // that label.
        return "HomeScreenData(firstName=" + firstName + ", lastName=" + lastName +
                ", userProgressReportList=" + userProgressReportList + ", promotion=" + promotion +
                ", availableCreditBalance=" + availableCreditBalance + ", avatarPreSignedUrl=" + avatarUrl
                + ", notifications=" + notifications + ")";
    }
}

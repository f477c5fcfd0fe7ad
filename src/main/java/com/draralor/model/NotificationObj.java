/*
 * Notification record with no setters: sender name, a long id and message text. Gson maps it from
 * JSON, and it is parcelled as string, long, string. HomeScreenData holds a list of these.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationObj implements Parcelable {

    @SerializedName("fromUserName")
    private String fromUserName;
    @SerializedName("notificationId")
    private long notificationId;
    @SerializedName("notification")
    private String notification;

    /**
     * Throws through the Kotlin null check if the sender name or notification text is null; the id
     * is not checked.
     */
    public NotificationObj(String fromUserName, long notificationId, String notification) {
        Intrinsics.checkNotNullParameter(fromUserName, "fromUserName");
        Intrinsics.checkNotNullParameter(notification, "notification");
        this.fromUserName = fromUserName;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    public String getFromUserName() {
        return this.fromUserName;
    }

    public long getNotificationId() {
        return this.notificationId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NotificationObj) {
                NotificationObj it = (NotificationObj) o;
                if (Intrinsics.areEqual(fromUserName, it.fromUserName) && (notificationId == it.notificationId) && Intrinsics.areEqual(notification, it.notification)) {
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
        int result = fromUserName != null ? fromUserName.hashCode() : 0;
        long id = notificationId;
        // Because >>> binds tighter than ^, this XORs the long's high 32 bits into its low bits
        // before the cast. For example, id 2^32 gives 2^32+1, which casts to 1, while a
        // nonnegative id under 2^32 adds its low 32 bits as an int.
        result = result * 31 + (int) (id ^ id >>> 32);
        result = result * 31 + (notification != null ? notification.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NotificationObj(fromUserName=" + fromUserName + ", notificationId=" + notificationId + ", notification=" + notification + ")";
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        Intrinsics.checkNotNullParameter(p, "parcel");
        // The write order of string, long, string must match the reader's, because a Parcel keeps
        // no field names.
        p.writeString(fromUserName);
        p.writeLong(notificationId);
        p.writeString(notification);
    }

    public static final Parcelable.Creator CREATOR = new NotificationObjCreator();

    public static final class NotificationObjCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Arguments evaluate left to right, so fromUserName, notificationId and notification
            // are read in write order.
            return new NotificationObj(parcel.readString(), parcel.readLong(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Lets Parcel allocate a typed NotificationObj array when it reads arrays.
            return new NotificationObj[size];
        }
    }
}

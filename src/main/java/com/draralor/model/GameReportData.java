/*
 * Immutable score report: best and current score, credits earned, a profile id and two flags. Gson
 * fills it from JSON keys named by @SerializedName, and it crosses Android components as a Parcel
 * of six ints, with each boolean stored as an int. Only bestScore, creditsEarned and
 * isHighestScore have getters.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GameReportData implements Parcelable {

    @SerializedName("bestScore")
    private final int bestScore;
    @SerializedName("creditsEarned")
    private final int creditsEarned;
    @SerializedName("currentScore")
    private final int currentScore;
    @SerializedName("isBestScoreBeaten")
    private final boolean isBestScoreBeaten;
    @SerializedName("userProfileId")
    private final int userProfileId;
    @SerializedName("isHighestScore")
    private final boolean isHighestScore;

    public GameReportData(int bestScore, int creditsEarned, int currentScore, boolean isBestScoreBeaten, int userProfileId, boolean isHighestScore) {
        this.bestScore = bestScore;
        this.creditsEarned = creditsEarned;
        this.currentScore = currentScore;
        this.isBestScoreBeaten = isBestScoreBeaten;
        this.userProfileId = userProfileId;
        this.isHighestScore = isHighestScore;
    }

    public int getBestScore() {
        return this.bestScore;
    }

    public int getCreditsEarned() {
        return this.creditsEarned;
    }

    public boolean isHighestScore() {
        return this.isHighestScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GameReportData) {
                GameReportData it = (GameReportData) o;
                if ((bestScore == it.bestScore) && (creditsEarned == it.creditsEarned) && (currentScore == it.currentScore) && (isBestScoreBeaten == it.isBestScoreBeaten) && (userProfileId == it.userProfileId) && (isHighestScore == it.isHighestScore)) {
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
        // A 31-based fold over all six fields in declaration order, with booleans counting as 1 or
        // 0. For example, bestScore 1 with every other field 0 or false gives 1*31^5 = 28629151.
        int result = bestScore;
        result = result * 31 + creditsEarned;
        result = result * 31 + currentScore;
        result = result * 31;
        result += isBestScoreBeaten ? 1 : 0;
        result = result * 31 + userProfileId;
        result = result * 31;
        result += isHighestScore ? 1 : 0;
        return result;
    }

    @Override
    public String toString() {
        return "GameReportData(bestScore=" + bestScore + ", creditsEarned=" + creditsEarned +
                ", currentScore=" + currentScore + ", isBestScoreBeaten=" + isBestScoreBeaten +
                ", userProfileId=" + userProfileId + ", isHighestScore=" + isHighestScore + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(bestScore);
        parcel.writeInt(creditsEarned);
        parcel.writeInt(currentScore);
        // Booleans are written as 1 or 0 because the reader turns them back with != 0, so the six
        // ints must stay in this order.
        parcel.writeInt(isBestScoreBeaten ? 1 : 0);
        parcel.writeInt(userProfileId);
        parcel.writeInt(isHighestScore ? 1 : 0);
    }

    public static final Creator CREATOR = new GameReportDataCreator();

    public static final class GameReportDataCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");

            // Java evaluates constructor arguments left to right, so the six readInt calls consume
            // the parcel in the order writeToParcel wrote it. Reordering the constructor's
            // parameters would silently swap values. Any nonzero int reads back as true.
            return new GameReportData(
                    in.readInt(),
                    in.readInt(),
                    in.readInt(),
                    in.readInt() != 0,
                    in.readInt(),
                    in.readInt() != 0
            );
        }

        @Override
        public final Object[] newArray(int size) {
            // Parcel uses this to allocate a typed array when it reads arrays of this type.
            return new GameReportData[size];
        }
    }
}

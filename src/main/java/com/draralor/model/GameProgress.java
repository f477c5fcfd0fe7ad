/*
 * Progress on one level, held as the level's name and a percentage. Gson reads it from JSON, and
 * it passes between Android components as a Parcel holding a string followed by a double.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GameProgress implements Parcelable {

    @SerializedName("gameLevel")
    private String gameLevel;
    @SerializedName("progressPercentage")
    private double progressPercentage;

    /**
     * The parameter is named levelName but is stored in gameLevel, which Gson maps to the JSON key
     * gameLevel.
     */
    public GameProgress(String levelName, double progressPercentage) {
        Intrinsics.checkNotNullParameter(levelName, "levelName");
        this.gameLevel = levelName;
        this.progressPercentage = progressPercentage;
    }

    public String getGameLevel() {
        return this.gameLevel;
    }

    public double getProgressPercentage() {
        return this.progressPercentage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GameProgress) {
                GameProgress it = (GameProgress) o;
                // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from
                // -0.0, which matches the bit-based hash below.
                if (Intrinsics.areEqual(gameLevel, it.gameLevel) && Double.compare(progressPercentage, it.progressPercentage) == 0) {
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
        int result = gameLevel != null ? gameLevel.hashCode() : 0;
        double d = progressPercentage;
        // Folds the double's 64 bits into an int by XORing its high and low halves. For example,
        // 0.0 has all bits zero and adds nothing, so the result is the name's hash times 31.
        long tmp = Double.doubleToLongBits(d);
        result = result * 31 + (int) (tmp ^ (tmp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "GameProgress(levelName=" + gameLevel + ", levelProgress=" + progressPercentage + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(gameLevel);
        parcel.writeDouble(progressPercentage);
    }

    public static final Parcelable.Creator CREATOR = new GameProgressCreator();

    // Class that return a new created object.
    public static final class GameProgressCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // The string is read before the double, matching the write order.
            return new GameProgress(parcel.readString(), parcel.readDouble());
        }

        @Override
        public final Object[] newArray(int size) {
            return new GameProgress[size];
        }
    }
}

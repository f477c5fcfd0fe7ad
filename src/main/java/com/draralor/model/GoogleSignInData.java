/*
 * Immutable pair of a credit count and a success flag. Gson fills it from JSON, and it travels
 * between Android components as a Parcel of two ints. Only earnedCredits has a getter.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleSignInData implements Parcelable {

    @SerializedName("earnedCredits")
    private final int earnedCredits;
    @SerializedName("googleSignInSuccessful")
    private final boolean googleSignInSuccessful;

    public GoogleSignInData(int earnedCredits, boolean googleSignInSuccessful) {
        this.earnedCredits = earnedCredits;
        this.googleSignInSuccessful = googleSignInSuccessful;
    }

    public int getEarnedCredits() {
        return this.earnedCredits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GoogleSignInData) {
                GoogleSignInData it = (GoogleSignInData) o;
                if ((earnedCredits == it.earnedCredits) && (googleSignInSuccessful == it.googleSignInSuccessful)) {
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
        int result = earnedCredits;
        // The flag adds 1 or 0 after earnedCredits is multiplied by 31. For example, 10 credits
        // with success gives 10*31+1 = 311.
        result = result * 31 + (googleSignInSuccessful ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GoogleSignInData(earnedCredits=" + earnedCredits + ", googleSignInSuccessful=" + googleSignInSuccessful + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(earnedCredits);
        // The flag is written as 1 or 0 after earnedCredits and is read back with != 0.
        parcel.writeInt(googleSignInSuccessful ? 1 : 0);
    }

    public static final Creator CREATOR = new GoogleSignInDataCreator();

    public static final class GoogleSignInDataCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");

            // Arguments evaluate left to right, so the first int read is earnedCredits and the
            // second becomes the flag; any nonzero value reads as true.
            return new GoogleSignInData(
                    in.readInt(),
                    in.readInt() != 0
            );
        }

        @Override
        public final Object[] newArray(int size) {
            // Lets Parcel allocate a GoogleSignInData array when it reads arrays of this type.
            return new GoogleSignInData[size];
        }
    }
}

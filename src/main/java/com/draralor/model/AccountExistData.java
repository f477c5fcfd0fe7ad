/*
 * Holds one boolean from a server reply, which Gson fills from the accountExist key, and carries
 * it between Android components as a Parcelable. In the parcel the flag travels as an int, 1 for
 * true and 0 for false, so writeToParcel and the Creator must stay in step.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AccountExistData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("accountExist")
    private final boolean accountExist;

    public int describeContents() {
        return 0;
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Any nonzero int reads back as true, so a stray value of 2 would also give true.
            return new AccountExistData(parcel.readInt() != 0);
        }

        public final Object[] newArray(int i) {
            return new AccountExistData[i];
        }
    }

    public AccountExistData(boolean z) {
        this.accountExist = z;
    }

    public final boolean getAccountExist() {
        return this.accountExist;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountExistData)) {
            return false;
        }
        return this.accountExist == ((AccountExistData) obj).accountExist;
    }

    /**
     * Keeps in line with equals: true hashes to 1 and false to 0.
     */
    public int hashCode() {
        boolean z = this.accountExist;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    public String toString() {
        return "AccountExistData(accountExist=" + this.accountExist + ")";
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.accountExist ? 1 : 0);
    }
}

/*
 * Describes one selectable avatar, made of an id, a name and a pre-signed image URL, as parsed by
 * Gson and passed as a Parcelable. Only the id and URL have getters. The name still takes part in
 * equals, hashCode, toString and the parcel. A no-argument constructor goes through the mask
 * constructor to give an avatar with every field set to its default.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Avatar implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("avatarId")
    private int avatarId;
    @SerializedName("avatarName")
    private String avatarName;
    @SerializedName("avatarPreSignedUrl")
    private String avatarPreSignedUrl;

    public int describeContents() {
        return 0;
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            return new Avatar(parcel.readInt(), parcel.readString(), parcel.readString());
        }

        public final Object[] newArray(int i) {
            return new Avatar[i];
        }
    }

    /**
     * A null name or URL fails the not-null checks, so callers that want blanks use the mask
     * constructor or the no-argument one.
     */
    public Avatar(int avatarId, String avatarName, String avatarPreSignedUrl) {
        Intrinsics.checkNotNullParameter(avatarName, "avatarName");
        Intrinsics.checkNotNullParameter(avatarPreSignedUrl, "avatarPreSignedUrl");
        this.avatarId = avatarId;
        this.avatarName = avatarName;
        this.avatarPreSignedUrl = avatarPreSignedUrl;
    }

    // bits of mask select which arguments fall back to their defaults
    public Avatar(int avatarId, String avatarName, String avatarPreSignedUrl, int mask, DefaultConstructorMarker marker) {
        // For example, mask 5 (bits 1 and 4) keeps the passed name but uses 0 for the id and ""
        // for the URL. Masked arguments are replaced before the not-null checks run, so nulls in
        // those slots never reach them.
        this((mask & 1) != 0 ? 0 : avatarId, (mask & 2) != 0 ? "" : avatarName, (mask & 4) != 0 ? "" : avatarPreSignedUrl);
    }

    public final int getAvatarId() {
        return this.avatarId;
    }

    public final String getAvatarPreSignedUrl() {
        return this.avatarPreSignedUrl;
    }

    public Avatar() {
        // Mask 7 sets all three bits, so the nulls passed here are never used and the result is id
        // 0, name "" and URL "".
        this(0, null, null, 7, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Avatar)) {
            return false;
        }
        Avatar avatar = (Avatar) obj;
        if (this.avatarId != avatar.avatarId) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.avatarName, (Object) avatar.avatarName)) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.avatarPreSignedUrl, (Object) avatar.avatarPreSignedUrl);
    }

    public int hashCode() {
        // Example: id 2, name hash 10 and URL hash 4 give (2*31+10)*31+4 = 2236.
        int i = this.avatarId * 31;
        String str = this.avatarName;
        int urlHash = 0;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        String url = this.avatarPreSignedUrl;
        if (url != null) {
            urlHash = url.hashCode();
        }
        return hashCode + urlHash;
    }

    public String toString() {
        return "Avatar(avatarId=" + this.avatarId + ", avatarName=" + this.avatarName + ", avatarPreSignedUrl=" + this.avatarPreSignedUrl + ")";
    }

    /**
     * Writes in the order int, string, string, which is the order the Creator reads them back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.avatarId);
        parcel.writeString(this.avatarName);
        parcel.writeString(this.avatarPreSignedUrl);
    }
}

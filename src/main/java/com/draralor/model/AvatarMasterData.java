/*
 * Wraps the list of avatars that Gson fills from the avatarMasterData key. Equality and hash
 * follow the list element by element. The field has no initialiser, so it stays null unless Gson
 * sets it, and the getter returns that null or the list object itself.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AvatarMasterData {
    @SerializedName("avatarMasterData")
    private ArrayList<Avatar> avatarMasterData;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AvatarMasterData)) {
            return false;
        }
        return Intrinsics.areEqual(this.avatarMasterData, ((AvatarMasterData) obj).avatarMasterData);
    }

    public final ArrayList<Avatar> getAvatarMasterData() {
        return this.avatarMasterData;
    }

    public int hashCode() {
        ArrayList<Avatar> arrayList = this.avatarMasterData;
        if (arrayList != null) {
            return arrayList.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "AvatarMasterData(avatarMasterData=" + this.avatarMasterData + ")";
    }
}

/*
 * Carries the list of game levels, which Gson maps from gameLevelList, and passes it between
 * components as a Parcelable. The parcel form is a count followed by each level written by its own
 * writeToParcel. The Creator reads the count and calls GameLevel's creator that many times, so the
 * order of the levels is kept.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GameHierarchyData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("gameLevelList")
    private final ArrayList<GameLevel> gameLevelList;

    public int describeContents() {
        return 0;
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // The count both sizes the list and counts the loop down. A count of 0 skips the loop
            // and gives an empty list.
            int readInt = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt);
            while (readInt != 0) {
                arrayList.add(GameLevel.CREATOR.createFromParcel(parcel));
                readInt--;
            }
            return new GameHierarchyData(arrayList);
        }

        public final Object[] newArray(int i) {
            return new GameHierarchyData[i];
        }
    }

    /**
     * Rejects a null list, so writeToParcel can take the size directly.
     */
    public GameHierarchyData(ArrayList<GameLevel> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "gameLevelList");
        this.gameLevelList = arrayList;
    }

    public final ArrayList<GameLevel> getGameLevelList() {
        return this.gameLevelList;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameHierarchyData)) {
            return false;
        }
        return Intrinsics.areEqual(this.gameLevelList, ((GameHierarchyData) obj).gameLevelList);
    }

    public int hashCode() {
        ArrayList<GameLevel> arrayList = this.gameLevelList;
        if (arrayList != null) {
            return arrayList.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "GameHierarchyData(gameLevelList=" + this.gameLevelList + ")";
    }

    /**
     * Writes the size first, then each level with flags 0 in list order, which is exactly what the
     * Creator expects to read.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        ArrayList<GameLevel> arrayList = this.gameLevelList;
        parcel.writeInt(arrayList.size());
        for (GameLevel level : arrayList) {
            level.writeToParcel(parcel, 0);
        }
    }
}

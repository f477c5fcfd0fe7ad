/*
 * Immutable pair of a set number and an id, read from JSON by Gson and parcelled as two ints;
 * Gametype holds a list of these and writes each one through writeToParcel here.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GameSet implements Parcelable {

    @SerializedName("gameSetNo")
    private final int gameSetNo;
    @SerializedName("id")
    private final int id;

    public GameSet(int gameSetNo, int id) {
        this.gameSetNo = gameSetNo;
        this.id = id;
    }

    public int getGameSetNo(){
        return this.gameSetNo;
    }
    public  int getId(){
        return this.id;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GameSet) {
                GameSet it = (GameSet) o;
                if ((gameSetNo == it.gameSetNo) && (id == it.id)) {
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
        // The hash folds gameSetNo, then id, with factor 31. For example, gameSetNo 2 and id 5
        // give 2*31+5 = 67.
        int result = gameSetNo;
        result = result * 31 + id;
        return result;
    }

    @Override
    public String toString() {
        return "GameSet(gameSetNo=" + gameSetNo + ", id=" + id + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // gameSetNo is written before id, and GameSetCreator reads them back in that order.
        parcel.writeInt(gameSetNo);
        parcel.writeInt(id);
    }

    public static final Parcelable.Creator CREATOR = new GameSetCreator();

    public static final class GameSetCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Arguments evaluate left to right, so the first readInt becomes gameSetNo and the
            // second becomes id.
            return new GameSet(parcel.readInt(), parcel.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new GameSet[size];
        }
    }
}

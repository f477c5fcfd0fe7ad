/*
 * Immutable game-level model that Gson fills from JSON and Android passes through a Parcel. A
 * level holds Gametype entries, which in turn hold GameSet entries, so writeToParcel and
 * GameLevelCreator recurse into those classes' own parcel code in one fixed order. equals,
 * hashCode and toString cover all five fields.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class GameLevel implements Parcelable {

    @SerializedName("gameLevelName")
    private final String gameLevelName;
    @SerializedName("gametypeList")
    private final ArrayList<Gametype> gametypeList;
    @SerializedName("id")
    private final int id;
    @SerializedName("scoreMultiplier")
    private final int scoreMultiplier;
    @SerializedName("timeLimit")
    private final int timeLimit;

    /**
     * Throws through the Kotlin null check if the name or list is null; the list is stored as
     * passed, not copied, so later changes to it by the caller show through getGametypeList.
     */
    public GameLevel(String gameLevelName, ArrayList<Gametype> gametypeList, int id, int scoreMultiplier, int timeLimit) {
        Intrinsics.checkNotNullParameter(gameLevelName, "gameLevelName");
        Intrinsics.checkNotNullParameter(gametypeList, "gametypeList");
        this.gameLevelName = gameLevelName;
        this.gametypeList = gametypeList;
        this.id = id;
        this.scoreMultiplier = scoreMultiplier;
        this.timeLimit = timeLimit;
    }

    public String getGameLevelName(){
        return this.gameLevelName;
    }
    public ArrayList<Gametype> getGametypeList(){
        return this.gametypeList;
    }
    public  int getId(){
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GameLevel) {
                GameLevel it = (GameLevel) o;
                // Lists compare element by element, in order, through ArrayList.equals.
                if (Intrinsics.areEqual(gameLevelName, it.gameLevelName) && Intrinsics.areEqual(gametypeList, it.gametypeList) && (id == it.id) && (scoreMultiplier == it.scoreMultiplier) && (timeLimit == it.timeLimit)) {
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
        // A 31-based fold over the fields that equals compares, in the same order; the null checks
        // keep it working if a reference field is null.
        int result = gameLevelName != null ? gameLevelName.hashCode() : 0;
        result = result * 31
                + (gametypeList != null ? gametypeList.hashCode() : 0);
        result = result * 31 + id;
        result = result * 31 + scoreMultiplier;
        result = result * 31 + timeLimit;
        return result;
    }

    @Override
    public String toString() {
        return "GameLevel(gameLevelName=" + gameLevelName + ", gametypeList=" + gametypeList + ", id=" + id + ", scoreMultiplier=" + scoreMultiplier + ", timeLimit=" + timeLimit + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Wire layout: name, list count, each Gametype, id, scoreMultiplier, timeLimit.
        // createFromParcel must read in exactly this order because a Parcel stores no field names.
        parcel.writeString(gameLevelName);
        // List is written as its size followed by each entry
        Collection<Gametype> gametypes = gametypeList;
        parcel.writeInt(gametypes.size());
        for (Gametype gametype : gametypes) {
            // Entries carry no type marker and are written with flags 0, so the reader assumes
            // each one is a Gametype.
            gametype.writeToParcel(parcel, 0);
        }
        parcel.writeInt(id);
        parcel.writeInt(scoreMultiplier);
        parcel.writeInt(timeLimit);
    }

    public static final Parcelable.Creator CREATOR = new GameLevelCreator();

    public static final class GameLevelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");

            String str = parcel.readString();

            // The count drives the loop. For a count of 2, Gametype.CREATOR runs twice, and each
            // call consumes that entry's whole nested data, including its GameSet list, before id
            // is read.
            int count = parcel.readInt();
            ArrayList<Gametype> localArrayList = new ArrayList<>(count);
            while (count != 0) {
                localArrayList.add((Gametype) Gametype.CREATOR.createFromParcel(parcel));
                --count;
            }
            int id = parcel.readInt();
            int scoreMultiplier = parcel.readInt();
            int timeLimit = parcel.readInt();

            return new GameLevel(str, localArrayList, id, scoreMultiplier, timeLimit);
        }

        @Override
        public final Object[] newArray(int size) {
            return new GameLevel[size];
        }
    }
}

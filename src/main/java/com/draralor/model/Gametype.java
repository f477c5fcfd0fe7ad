/*
 * Immutable game-type model: a list of GameSet entries, a name, an id and instruction text. Gson
 * maps it from JSON, and it passes between Android components as a Parcelable. GameLevel parcels a
 * list of these, and this class calls GameSet's parcel code for each entry, so any change to the
 * layout here changes what GameLevel's reader consumes.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class Gametype implements Parcelable {

    @SerializedName("gameSetList")
    private final ArrayList<GameSet> gameSetList;
    @SerializedName("gameTypeName")
    private final String gameTypeName;
    @SerializedName("id")
    private final int id;
    @SerializedName("instructions")
    private final String instructions;

    /**
     * Throws through the Kotlin null check if the list, name or instructions is null; the list is
     * kept as passed, not copied.
     */
    public Gametype(ArrayList<GameSet> gameSetList, String gameTypeName, int id, String instructions) {
        Intrinsics.checkNotNullParameter(gameSetList, "gameSetList");
        Intrinsics.checkNotNullParameter(gameTypeName, "gameTypeName");
        Intrinsics.checkNotNullParameter(instructions, "instructions");
        this.gameSetList = gameSetList;
        this.gameTypeName = gameTypeName;
        this.id = id;
        this.instructions = instructions;
    }

    public ArrayList<GameSet> getGameSetList(){
        return this.gameSetList;
    }
    public String getGameTypeName(){
        return this.gameTypeName;
    }
    public  int getId(){
        return this.id;
    }
    public String getInstructions(){
        return this.instructions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Gametype) {
                Gametype it = (Gametype) o;
                // The GameSet lists compare element by element, so equal types need equal sets in
                // the same sequence.
                if (Intrinsics.areEqual(gameSetList, it.gameSetList) && Intrinsics.areEqual(gameTypeName, it.gameTypeName) && (id == it.id) && Intrinsics.areEqual(instructions, it.instructions)) {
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
        // Uses the same field order as equals; an empty list contributes ArrayList's hash of 1.
        int result = gameSetList != null ? gameSetList.hashCode() : 0;
        result = result * 31 + (gameTypeName != null ? gameTypeName.hashCode() : 0);
        result = result * 31 + id;
        result = result * 31 + (instructions != null ? instructions.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Gametype(gameSetList=" + gameSetList + ", gameTypeName=" + gameTypeName + ", id=" + id + ", instructions=" + instructions + ")";
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        Intrinsics.checkNotNullParameter(p, "parcel");
        // List is written first, as its size followed by each entry
        Collection<GameSet> gameSets = gameSetList;
        // Wire layout: count, each GameSet as two ints, name, id, instructions. For example, two
        // sets give int 2, then four ints, then string, int, string.
        p.writeInt(gameSets.size());
        for (GameSet gameSet : gameSets) {
            gameSet.writeToParcel(p, 0);
        }
        p.writeString(gameTypeName);
        p.writeInt(id);
        p.writeString(instructions);
    }

    public static final Parcelable.Creator CREATOR = new GametypeCreator();

    // Class that return a new created object.
    public static final class GametypeCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // The count is read first because the list heads the layout. The loop runs count
            // times, and each GameSet.CREATOR call consumes two ints.
            int count = parcel.readInt();
            ArrayList<GameSet> arrayList = new ArrayList<>(count);

            while (count != 0) {
                arrayList.add((GameSet) GameSet.CREATOR.createFromParcel(parcel));
                --count;
            }

            // Arguments evaluate left to right, so the name, id and instructions are read in their
            // write order after the last GameSet.
            Gametype gametype = new Gametype(arrayList, parcel.readString(), parcel.readInt(), parcel.readString());
            return gametype;
        }

        @Override
        public final Object[] newArray(int size) {
            return new Gametype[size];
        }
    }
}

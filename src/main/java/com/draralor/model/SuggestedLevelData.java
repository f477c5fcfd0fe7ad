/*
 * Describes a suggested game level with a score and a total score, fixed once built, read from
 * JSON by Gson and passed as a Parcelable. writeToParcel writes the five fields in declaration
 * order, and SuggestedLevelDataCreator reads them back in the same order into the constructor.
 * Changing the order on one side without the other shifts every later value. Only the name, score
 * and total score have getters.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Data class representing a suggested level data.
 *
 * @property gameLevelId id of the game level.
 * @property gameLevelName name of the game level.
 */
public final class SuggestedLevelData implements Parcelable {
    @SerializedName("gameLevelId")
    private final int gameLevelId;
    @SerializedName("gameLevelName")
    private final String gameLevelName;
    @SerializedName("score")
    private final int score;
    @SerializedName("totalScore")
    private final int totalScore;
    @SerializedName("updatedLevel")
    private final boolean updatedLevel;

    public final String getGameLevelName() {
        return this.gameLevelName;
    }

    public final int getScore() {
        return this.score;
    }

    public final int getTotalScore() {
        return this.totalScore;
    }

    public SuggestedLevelData(int gameLevelId, String gameLevelName, int score, int totalScore, boolean updatedLevel) {
        this.gameLevelId = gameLevelId;
        this.gameLevelName = gameLevelName;
        this.score = score;
        this.totalScore = totalScore;
        this.updatedLevel = updatedLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SuggestedLevelData)) {
            return false;
        }
        SuggestedLevelData other = (SuggestedLevelData) o;
        // Compares all five fields, including the two without getters, so two levels that differ
        // only in updatedLevel are unequal.
        return gameLevelId == other.gameLevelId
                && Objects.equals(gameLevelName, other.gameLevelName)
                && score == other.score
                && totalScore == other.totalScore
                && updatedLevel == other.updatedLevel;
    }

    @Override
    public int hashCode() {
        // Uses the same fields and order as equals. For example, id 1, null name, score 2, total 3
        // and flag false gives 31, 963, 29856, then 925536.
        int result = gameLevelId;
        result = 31 * result + (gameLevelName != null ? gameLevelName.hashCode() : 0);
        result = 31 * result + score;
        result = 31 * result + totalScore;
        result = 31 * result + (updatedLevel ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SuggestedLevelData(gameLevelId=" + gameLevelId + ", gameLevelName=" + gameLevelName + ", score="
                + score + ", totalScore=" + totalScore + ", updatedLevel=" + updatedLevel + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.gameLevelId);
        parcel.writeString(this.gameLevelName);
        parcel.writeInt(this.score);
        parcel.writeInt(this.totalScore);
        // The flag travels as an int, 1 for true and 0 for false, and the creator turns any
        // non-zero value back into true.
        parcel.writeInt(this.updatedLevel ? 1 : 0);
    }

    /**
     * Android looks up this public static field by name to unparcel the type; the static block
     * below assigns it.
     */
    public static final Parcelable.Creator CREATOR;

    public static final class SuggestedLevelDataCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the same order
            // writeToParcel wrote them: id, name, score, total, then the flag.
            return new SuggestedLevelData(in.readInt(), in.readString(), in.readInt(), in.readInt(), in.readInt() != 0);
        }

        @Override
        public Object[] newArray(int size) {
            return new SuggestedLevelData[size];
        }
    }

    static {
        CREATOR = new SuggestedLevelDataCreator();
    }
}

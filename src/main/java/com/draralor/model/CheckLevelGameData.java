/*
 * Carries the question list for a game level, which Gson maps from questionDetailsPojo, and passes
 * it between components as a Parcelable. In the parcel the list is a count followed by each
 * question written by its own writeToParcel. The Creator rebuilds the list by calling
 * QuestionDetailsPojo's creator that many times, so both sides depend on the question type keeping
 * its parcel layout.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CheckLevelGameData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("questionDetailsPojo")
    private final ArrayList<QuestionDetailsPojo> questionDetailsPojo;

    public int describeContents() {
        return 0;
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // The count sizes the list and drives the loop. A count of 3 reads three questions,
            // and a count of 0 skips the loop and gives an empty list.
            int readInt = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt);
            while (readInt != 0) {
                arrayList.add(QuestionDetailsPojo.CREATOR.createFromParcel(parcel));
                readInt--;
            }
            return new CheckLevelGameData(arrayList);
        }

        public final Object[] newArray(int i) {
            return new CheckLevelGameData[i];
        }
    }

    /**
     * Rejects a null list, so writeToParcel can take the size directly.
     */
    public CheckLevelGameData(ArrayList<QuestionDetailsPojo> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "questionDetailsPojo");
        this.questionDetailsPojo = arrayList;
    }

    public final ArrayList<QuestionDetailsPojo> getQuestionDetailsPojo() {
        return this.questionDetailsPojo;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckLevelGameData)) {
            return false;
        }
        return Intrinsics.areEqual(this.questionDetailsPojo, ((CheckLevelGameData) obj).questionDetailsPojo);
    }

    public int hashCode() {
        ArrayList<QuestionDetailsPojo> arrayList = this.questionDetailsPojo;
        if (arrayList != null) {
            return arrayList.hashCode();
        }
        return 0;
    }

    public String toString() {
        return "CheckLevelGameData(questionDetailsPojo=" + this.questionDetailsPojo + ")";
    }

    /**
     * Each question is written with flags 0, in list order, which is the order the Creator reads
     * them back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        ArrayList<QuestionDetailsPojo> arrayList = this.questionDetailsPojo;
        parcel.writeInt(arrayList.size());
        for (QuestionDetailsPojo item : arrayList) {
            item.writeToParcel(parcel, 0);
        }
    }
}

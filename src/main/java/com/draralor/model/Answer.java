/*
 * Models one answer option of a question as it arrives in JSON under answer, answerOrder, id and
 * isAnswerCorrect, and passes it between components as a Parcelable. Correctness is stored as a
 * string, not a boolean, and is read back through getIsAnswerCorrect. Equality covers all four
 * fields. The parcel layout is string, int, int, string in that fixed order.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Answer implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("answer")
    private final String answer;
    @SerializedName("answerOrder")
    private final int answerOrder;
    @SerializedName("id")
    private final int id;
    @SerializedName("isAnswerCorrect")
    private final String isAnswerCorrect;

    public int describeContents() {
        return 0;
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Reads in exactly the order writeToParcel wrote: answer, answerOrder, id,
            // isAnswerCorrect. A null string read from the parcel makes the constructor's not-null
            // check fail.
            return new Answer(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString());
        }

        public final Object[] newArray(int i) {
            return new Answer[i];
        }
    }

    /**
     * Both strings must be non-null; the two ints have no range check.
     */
    public Answer(String answer, int answerOrder, int id, String isAnswerCorrect) {
        Intrinsics.checkNotNullParameter(answer, "answer");
        Intrinsics.checkNotNullParameter(isAnswerCorrect, "isAnswerCorrect");
        this.answer = answer;
        this.answerOrder = answerOrder;
        this.id = id;
        this.isAnswerCorrect = isAnswerCorrect;
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final String getIsAnswerCorrect() {
        return this.isAnswerCorrect;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Answer)) {
            return false;
        }
        Answer other = (Answer) obj;
        if (!Intrinsics.areEqual((Object) this.answer, (Object) other.answer)) {
            return false;
        }
        if (this.answerOrder != other.answerOrder) {
            return false;
        }
        if (this.id != other.id) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.isAnswerCorrect, (Object) other.isAnswerCorrect);
    }

    public int hashCode() {
        String str = this.answer;
        int i = 0;
        // Folds the fields with multiplier 31 in declaration order. For example, an answer hash of
        // 5, order 2 and id 3 give ((5*31+2)*31+3)*31 = 150970, and the isAnswerCorrect hash is
        // then added.
        int hashCode = (((((str != null ? str.hashCode() : 0) * 31) + this.answerOrder) * 31) + this.id) * 31;
        String correct = this.isAnswerCorrect;
        if (correct != null) {
            i = correct.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "Answer(answer=" + this.answer + ", answerOrder=" + this.answerOrder + ", id=" + this.id + ", isAnswerCorrect=" + this.isAnswerCorrect + ")";
    }

    /**
     * The field order here has to match the Creator's reads exactly, or the fields come back
     * shifted.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.answer);
        parcel.writeInt(this.answerOrder);
        parcel.writeInt(this.id);
        parcel.writeString(this.isAnswerCorrect);
    }
}

/*
 * Carries one question with its answers, id and type, fixed after construction, read from JSON by
 * Gson and passed between Android components as a Parcelable. writeToParcel and
 * QuestionDetailsPojoCreator must agree on one order: answer count, each Answer, id, question,
 * questionType. The creator reads those values back in that order and builds a new instance from
 * them.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Data class representing question details.
 *
 * @property answers list of answers.
 * @property id question id.
 * @property question question detail.
 * @property questionType question type.
 */
public final class QuestionDetailsPojo implements Parcelable {
    @SerializedName("answers")
    private final ArrayList<Answer> answers;
    @SerializedName("id")
    private final int id;
    @SerializedName("question")
    private final String question;
    @SerializedName("questionType")
    private final String questionType;

    public QuestionDetailsPojo(ArrayList<Answer> answers, int id, String question, String questionType) {
        this.answers = answers;
        this.id = id;
        this.question = question;
        this.questionType = questionType;
    }

    public ArrayList<Answer> getAnswers() {
        return this.answers;
    }

    public String getQuestion() {
        return this.question;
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
        if (!(o instanceof QuestionDetailsPojo)) {
            return false;
        }
        QuestionDetailsPojo other = (QuestionDetailsPojo) o;
        // List equality compares elements pairwise in order, so the same answers in a different
        // order make two questions unequal.
        return Objects.equals(answers, other.answers)
                && id == other.id
                && Objects.equals(question, other.question)
                && Objects.equals(questionType, other.questionType);
    }

    @Override
    public int hashCode() {
        int result = answers != null ? answers.hashCode() : 0;
        result = 31 * result + id;
        result = 31 * result + (question != null ? question.hashCode() : 0);
        result = 31 * result + (questionType != null ? questionType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "QuestionDetailsPojo(answers=" + answers + ", id=" + id + ", question=" + question + ", questionType="
                + questionType + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Answer count first, so the creator knows how many answers to read back
        parcel.writeInt(this.answers.size());
        // Each Answer writes itself with flags 0, so its own layout sits inline between the count
        // and the id.
        Iterator items = this.answers.iterator();
        while (items.hasNext()) {
            ((Answer) items.next()).writeToParcel(parcel, 0);
        }
        parcel.writeInt(this.id);
        parcel.writeString(this.question);
        parcel.writeString(this.questionType);
    }

    /**
     * Android looks up this public static field by name when it unparcels the type; it is assigned
     * in the static block below.
     */
    public static final Parcelable.Creator CREATOR;

    public static final class QuestionDetailsPojoCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            int size = parcel.readInt();
            ArrayList<Answer> answers = new ArrayList<>(size);
            // Counts size down to zero and reads exactly as many answers as were written. For a
            // count of 3 the loop runs three times, and only then is the id read.
            for (; size != 0; size--) {
                answers.add((Answer) Answer.CREATOR.createFromParcel(parcel));
            }
            // These reads must follow the answers and mirror the write order, because a Parcel
            // carries no field names.
            int id = parcel.readInt();
            String question = parcel.readString();
            String questionType = parcel.readString();
            return new QuestionDetailsPojo(answers, id, question, questionType);
        }

        @Override
        public Object[] newArray(int size) {
            return new QuestionDetailsPojo[size];
        }

    }
    static {
        CREATOR = new QuestionDetailsPojoCreator();
    }
}

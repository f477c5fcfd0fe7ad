package com.garvitec.ielts.data;

import android.util.Log;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Data of questions. Exactly and only parse first <br> data of
 * QuestionGroup.
 * 
 * 
 */
public class QuestionData implements DataModel {

    private ArrayList<VOQuestion> array;
    /** Question number. */
    private int num;
    private int select;
    /** Has latest version. */
    private boolean hasNext = false;
    private int groupIndex = 0;

    public QuestionData() {
        
    }

    @Override
    public void initial() {
        // Resets the cursor to the first question and each question's own state. The parsed list
        // is kept.
        select = 0;
        for (int i = 0; i < num; ++i) {
            VOQuestion vo = getQuestionAt(i);
            if (vo != null)
                vo.initial();
        }
    }

    @Override
    public void release() {
        if (array != null) {
            array.clear();
            array = null;
        }
        select = 0;
    }

    @Override
    public void update(Data4Observer d4Observer, Object arg) {
    }

    /**
     * Data Parser.
     * 
     * @param dis
     *            the stream to parse
     * @throws IOException
     */
    public void parseData(DataInputStream dis) throws IOException {
        try {
            release();
            num = dis.readInt();
            if (num > 0) {
                Log.d("IELTS", "ques num:" + num);
                array = new ArrayList<VOQuestion>();
                for (int i = 0; i < num; ++i) {
                    VOQuestion vo = new VOQuestion();
                    // Only the sign of this length decides whether a question follows. VOQuestion
                    // reads its own fields straight from the same stream.
                    int len = dis.readInt();
                    if (len > 0) {
                        vo.parseData(dis);
                        array.add(vo);
                    }
                }
                // A question with no length is skipped, so num counts the questions held.
                num = array.size();
                // hasNext and groupIndex are read only when the count sent is > 0. With 0 they keep
                // their previous values, since release does not reset them.
                hasNext = dis.readBoolean();
                Log.d("IELTS", "isLatst:" + hasNext);
                groupIndex = dis.readInt();
            }
        } catch (IOException e) {
            throw e;
        }
    }

    public int getNum() {
        return num;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getSelect() {
        return select;
    }

    /**
     * With no questions, isTop and isBottom are both true, so previous() and next() return false.
     * Example: num 3 and select 2 is bottom.
     */
    public boolean isTop() {
        return array == null || num == 0 || select == 0;
    }

    public boolean isBottom() {
        return array == null || num == 0 || select == num - 1;
    }

    /**
     * Previous element.
     * 
     * @return true, there is a new question ;false, already top.
     */
    public boolean previous() {
        if (!isTop()) {
            --select;
            return true;
        }
        return false;
    }

    /**
     * Next element.
     * 
     * @return true, there is a new question; false, already bottom.
     */
    public boolean next() {
        if (!isBottom()) {
            ++select;
            return true;
        }
        return false;
    }

    /**
     * Get Question at specific index. You sure that index inside 0 to num -1,
     * or throw an Exception.
     * 
     * @param index
     * @return Question, may be null.
     */
    public VOQuestion getQuestionAt(int index) {
        if (array == null || num == 0) {
            return null;
        }
        if (index < 0 || index >= num) {
            throw new IllegalArgumentException("Question index is outof range.");
        }
        return array.get(index);
    }

    /**
     * Get current question.
     * 
     * @return Question may be null.
     */
    public VOQuestion getCurrQuestion() {
        return getQuestionAt(select);
    }

    /**
     * Get current question type.
     * 
     * @return type
     */
    public int getCurrQuestionType() {
        // Needs a parsed, non-empty question list, because getCurrQuestion returns null otherwise.
        return getCurrQuestion().getGroupType();
    }
}

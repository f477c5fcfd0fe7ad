package com.garvitec.ielts.data;

import android.util.Log;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;
import com.garvitec.ielts.Util;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Blank question.
 * 
 * 
 */
public class VOBlank implements DataModel {

    /**
     * A blank is marked by "@@" in the description. The text pieces between markers number one
     * more than the question's choices.
     */
    private final String BLANK_DIVIDE = "@@";
    private final String BLANK_DISPLAY_DIVIDE = "&nbsp";
    private byte BLANK_DIVIDE_NUM = 6;
    private ArrayList<String> blankContent;
    private int num;

    private VOQuestion question;
    /** Sentence. */
    public static final String SENTENCE_END = ".";
    private int sentenceNums;
    private ArrayList<VOBlankSentence> sentenceList;
    private String ANSWER_INFO_DIVIDE = ":";

    public VOBlank(VOQuestion question) {
        super();
        this.question = question;
    }

    @Override
    public void initial() {

    }

    @Override
    public void release() {
        if (blankContent != null) {
            blankContent.clear();
            blankContent = null;
        }
        if (sentenceList != null) {
            sentenceList.clear();
            sentenceList = null;
        }
    }

    @Override
    public void update(Data4Observer d4Observer, Object arg) {

    }

    /**
     * Parse children data.
     */
    public void parseData() {
        String description = question.getDescription();
        if (description == null || description.length() == 0)
            return;
        // Placed after the empty check, so an empty description keeps the previous content.
        release();
        StringBuffer strBuffer = new StringBuffer(description);
        blankContent = new ArrayList<String>();

        int lastIndex = 0;
        while (true) {
            // Cuts the text before each marker, then deletes that text plus the marker, so the
            // next search starts from 0. Example: "A@@B@@C" gives ["A","B","C"], num 3, which
            // needs 2 choices.
            int index = strBuffer.indexOf(BLANK_DIVIDE);
            if (index == -1) {
                // A trailing piece is added and the count must equal choices + 1. If the text ends
                // with "@@", the trailing piece is empty: "A@@B@@" gives ["A","B",""], num 3.
                blankContent.add(strBuffer.toString());
                num = blankContent.size();
                if (num != question.getChoiceNum() + 1) {
                    throw new IllegalArgumentException("Blank content is not match.");
                }
                Log.d("VOBlank", "blank num:" + num + ", question num:"
                        + question.getChoiceNum());
                parseSentenceData();
                break;
            } else {
                String temp = strBuffer.substring(lastIndex, index);
                blankContent.add(temp);
                strBuffer.delete(lastIndex, index + BLANK_DIVIDE.length());
                lastIndex = 0;
            }
        }
    }

    /**
     * Get question display content.
     * 
     * @param blank_prefix
     *            the prefix of blank
     * @param blank_suffix
     *            the suffix of blank
     * @return question
     */
    public String getBlankQuestion(String blank_prefix, String blank_suffix) {
        if (blankContent == null || num == 0)
            return null;
        StringBuffer strBuffer = new StringBuffer();
        String blankText;
        for (int i = 0; i < num; ++i) {
            strBuffer.append(blankContent.get(i));
            // There is no blank after the last piece, so num pieces produce num - 1 blanks, with
            // choice i filling blank i.
            if (i == num - 1)
                break;
            VOChoice choice = question.getChoiceAt(i);
            // An unanswered blank shows its 1-based number, e.g. "[2]". Otherwise the user's
            // answer is shown in brackets.
            blankText = choice.getUserAnswer() == null
                    || choice.getUserAnswer().length() == 0 ? "[" + (i + 1)
                    + "]" : "[" + choice.getUserAnswer() + "]";
            strBuffer.append(blank_prefix);
            strBuffer.append(blankText);
            strBuffer.append(blank_suffix);
        }
        return Util.newlinesToBreaks(strBuffer.toString());
    }

    /**
     * Get blank filled corrected content.
     * 
     * @param right_prefix
     *            the right prefix fo blank
     * @param right_suffix
     *            the right suffix fo blank
     * @param wrong_prefix
     *            the wrong prefix fo blank
     * @param wrong_suffix
     *            the wrong suffix fo blank
     * @return corrected content
     */
    public String getBlankReview(String right_prefix, String right_suffix,
            String wrong_prefix, String wrong_suffix) {
        if (blankContent == null || num == 0)
            return null;
        StringBuffer strBuffer = new StringBuffer();
        String blankText, prefix, suffix;
        for (int i = 0; i < num; ++i) {
            strBuffer.append(blankContent.get(i));
            if (i == num - 1)
                break;
            VOChoice choice = question.getChoiceAt(i);
            prefix = choice.userAnswerMatches() ? right_prefix : wrong_prefix;
            suffix = choice.userAnswerMatches() ? right_suffix : wrong_suffix;
            // Unlike the question view, an answered blank shows the bare answer. Only unanswered
            // blanks get a bracketed number, and the prefix and suffix follow correctness.
            blankText = choice.getUserAnswer() == null
                    || choice.getUserAnswer().length() == 0 ? "[" + (i + 1)
                    + "]" : choice.getUserAnswer();
            strBuffer.append(prefix);
            strBuffer.append(blankText);
            strBuffer.append(suffix);
        }
        return Util.newlinesToBreaks(strBuffer.toString());
    }

    /**
     * Parse sentence data of question description. Split description to several
     * sentences. The first two sentences are parsed together as the answer
     * information; blank indexes go on from sentence to sentence by the number
     * of blanks of each sentence.
     */
    public void parseSentenceData() {
        String content = question.getDescription();
        // "." is the delimiter and empty tokens are dropped, so consecutive dots give no empty
        // sentence. Any dot splits, including one inside a number. Each token gets "."
        // re-appended, so text not ending in "." gains one.
        StringTokenizer token = new StringTokenizer(content, SENTENCE_END);
        String sentence[] = new String[token.countTokens()];
        int index = 0;
        sentenceNums = sentence.length;
        while (token.hasMoreElements()) {
            sentence[index++] = new StringBuilder(token.nextElement()
                    .toString()).append(SENTENCE_END).toString();
        }
        sentenceList = new ArrayList<VOBlankSentence>();
        int sentencePreIndex = 0;
        for (int i = 0; i < sentenceNums; ++i) {
            VOBlankSentence sentenceItem = new VOBlankSentence(question);
            // Sentences 0 and 1 are joined and consumed together through ++i, so the loop resumes
            // at 2. The description needs at least two sentences, or this throws
            // ArrayIndexOutOfBoundsException.
            if (i == 0) {
                int blankCount = findAnswerInfo(new StringBuilder(sentence[i]).append(
                        sentence[++i]).toString(), sentencePreIndex);
                // A running count of blanks seen so far maps each sentence's blanks to global
                // choice indexes. Example: if the first pair holds 2 blanks and the next sentence
                // 1, that sentence starts at 2 and the one after at 3.
                sentencePreIndex += blankCount;
                continue;
            }
            sentenceItem.parseData(sentence[i], sentencePreIndex);
            sentencePreIndex += sentenceItem.getNum();
            sentenceList.add(sentenceItem);
        }
        // Recounted from the list, so getSentenceAt's bounds match what was actually stored.
        sentenceNums = sentenceList.size();
    }

    public int getSentenceNums() {
        return sentenceNums;
    }

    /**
     * Get specific sentence.
     * 
     * @param i
     *            the index of sentence
     * @return Sentence, difinitly not null.
     */
    public VOBlankSentence getSentenceAt(int i) {
        if (i < 0 || i >= sentenceNums)
            throw new IllegalArgumentException("Sentence index is out of range.");
        return sentenceList.get(i);
    }

    /**
     * Parse answer info from the first sentence.
     * 
     * @param firstSentence
     *            first sentence text
     * @param sentencePreIndex
     *            Index
     * @return Answer info number.
     */
    private int findAnswerInfo(String firstSentence, int sentencePreIndex) {
        // Splits on ":". The part before the first colon, with ":" restored, becomes one entry,
        // and the rest, its later colons restored, loses its first three characters. This needs
        // at least one colon, and a second part of at least three characters.
        StringTokenizer token = new StringTokenizer(firstSentence,
                ANSWER_INFO_DIVIDE);
        String sentence[] = new String[token.countTokens()];
        int index = 0, blankCount = 0;
        while (token.hasMoreElements()) {
            sentence[index++] = token.nextElement().toString();
        }
        for (int i = 2; i < sentence.length; i++)
            sentence[1] = sentence[1] + ANSWER_INFO_DIVIDE + sentence[i];
        sentence[0] = new StringBuilder(sentence[0]).append(ANSWER_INFO_DIVIDE)
                .toString();
        sentence[1] = sentence[1].substring(3);
        // first sentence.
        VOBlankSentence sentenceItem = new VOBlankSentence(question);
        sentenceItem.parseData(sentence[0], sentencePreIndex);
        blankCount = sentenceItem.getNum();
        // second sentence
        VOBlankSentence sentenceInfoItem = new VOBlankSentence(question);
        sentenceInfoItem.parseData(sentence[1], sentencePreIndex + blankCount);
        // Added in this order, so these become sentences 0 and 1 of the list, ahead of those added
        // by the caller's loop.
        sentenceList.add(sentenceItem);
        sentenceList.add(sentenceInfoItem);
        return blankCount + sentenceInfoItem.getNum();
    }
}

/*
 * Screen operations the synonyms presenter drives: supplying the questions, building and tracking
 * one option view per answer, colouring options, playing and stopping sounds, running the
 * countdown, scheduling the next question and showing the final result.
 */
package com.draralor.ui.activity.synonyms;

import android.widget.FrameLayout;

import com.draralor.model.Answer;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

import java.util.ArrayList;

public interface SynonymsView extends BaseActivityView {

    ArrayList<QuestionDetailsPojo> getQuestions();

    FrameLayout getOptionView(Answer answer, int backgroundColor, int textColor);

    /**
     * May return null; the presenter then skips highlighting that answer.
     */
    Integer getOptionId(Answer answer);

    void stopSound();

    void clearOptionIds();

    /**
     * The presenter always passes 10 seconds with an interval of 1.
     */
    void startTimer(long totalTime, long interval);

    void playSoundResource(int soundResId);

    /**
     * The presenter passes 3 seconds after a win and 2 otherwise.
     */
    void scheduleNextQuestion(long delaySeconds);

    void setCharacterGif(int id);

    void updateLives(int lives);

    void showResult(int score, int bestScore, int timeTakenToComplete, int correctAnswer, int points);

    void stopTimer();

    void addOptionView(FrameLayout optionView);

    void removeOptionViews();

    void setOptionBackgroundColor(int optionId, int colorRes);

    void setOptionTextColor(int optionId, int colorRes);
}

package com.draralor.ui.activity.synonyms;

import android.widget.FrameLayout;

import com.draralor.model.Answer;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

import java.util.ArrayList;

public interface SynonymsView extends BaseActivityView {

    ArrayList<QuestionDetailsPojo> getQuestions();

    FrameLayout getOptionView(Answer answer, int answerTextColor, int answerBackgroundColor);

    /**
     * May return null when the answer has no option on screen. Callers skip null.
     */
    Integer getOptionId(Answer answer);

    void clearFeedback();

    void showIncorrectFeedback();

    /**
     * The presenter always passes 10 seconds with an initial delay of 1.
     */
    void startTimer(long seconds, long initialDelay);

    void playSoundResource(int soundType);

    /**
     * The presenter passes 3 after a win and 2 after any other answer.
     */
    void setDelay(long delayTime);

    void setCharacterGif(int id);

    void updateLives(int lives);

    void showResult(int score, int bestScore, int timeTakenToComplete, int correctAnswer, int points);

    void clearOptions();

    void addOptionView(FrameLayout optionView);

    void prepareQuestion();

    void setOptionColor(int position, int color);

    void resetOptionColor(int position, int color);
}

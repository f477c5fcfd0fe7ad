package com.draralor.ui.activity.levelquiz;

import com.draralor.model.Answer;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.model.SuggestedLevelData;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

import java.util.ArrayList;

/**
 * Screen contract driven by the level quiz presenter, on top of the common activity view.
 */
public interface LevelQuizView extends BaseActivityView {

    void showQuestionNumber(int questionNum);

    void updateTimer(long timeRemaining);

    void showAnswers(ArrayList<Answer> answers);

    ArrayList<QuestionDetailsPojo> getQuestions();

    void hideQuestion();

    boolean isQuizCompleted();

    void showScore(int score, int total);

    void showResults();

    void showNextQuestion();

    void showTimeUp();

    void showTimer(long timeLeft, long timeLimit);

    void showQuestion(QuestionDetailsPojo questionDetailsPojo);

    void showLevelResult(SuggestedLevelData suggestedLevelData);

    /**
     * question is the current position and totalQuestions is the count it is measured against.
     */
    void showProgress(int question, int totalQuestions);
}

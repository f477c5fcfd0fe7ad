/*
 * Display contract for the level quiz screen: question and option rendering, per-question status,
 * a timer started with a total time and an interval, the final result, and navigation home.
 */
package com.draralor.ui.activity.levelquiz;

import com.draralor.model.Answer;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.model.SuggestedLevelData;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

import java.util.ArrayList;

public interface LevelQuizView extends BaseActivityView {

    boolean isSignupFlow();

    void scheduleNextQuestion(long delay);

    void setOptionIcon(int viewId, int iconId);

    void setQuizOptions(ArrayList<Answer> options);

    void updateOptionStatus(int questionNo, int status);

    void updateTimerProgress(int progress);

    /**
     * Returns the question list the quiz runs over, of the same element type that
     * QuizIntroView.openLevelQuiz receives.
     */
    ArrayList<QuestionDetailsPojo> getQuestionList();

    void sendLogs();

    void setupOptionsRecycler();

    void openHomeScreen();

    void stopTimerService();

    void startTimerService(long totalTime, long interval);

    void showQuestion(QuestionDetailsPojo questionDetailsPojo);

    void showResult(SuggestedLevelData suggestedLevelData);
}

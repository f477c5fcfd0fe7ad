/*
 * Callback contract for the level quiz: the model reports a loaded level score through
 * onLevelScoreLoaded, a missing connection through onNoInternet and request failures through
 * showError, alongside quiz timing and answer events.
 */
package com.draralor.ui.activity.levelquiz;

import com.draralor.dialog2.DialogListener;
import com.draralor.model.SuggestedLevelData;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.HashMap;

/**
 * Presenter interface for quiz view.
 * Responsible for handling user interactions and communicating with the view.
 */
public interface LevelQuizPresenter extends BaseActivityInteractor, DialogListener {

    void showError(String errorMessage);

    /**
     * Pairs with restoreState, which is handed a map of the same shape.
     */
    HashMap<String, Object> saveState();

    void retrySubmitScore();

    void restoreState(HashMap<String,Object> map);

    void showReportDialog();

    void onOptionSelected(boolean isCorrect);

    void onLevelScoreLoaded(SuggestedLevelData suggestedLevelData);

    void onNoInternet();

    void showNextQuestion();

    void onTimeUp();

    void onTimerTick(int secondsLeft);
}

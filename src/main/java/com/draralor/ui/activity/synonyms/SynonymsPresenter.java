/*
 * Contract the synonyms game screen calls into: timer ticks and expiry, loading questions, answer
 * taps, and saving or restoring game state as a string-keyed map, plus lifecycle and dialog
 * callbacks.
 */
package com.draralor.ui.activity.synonyms;

import com.draralor.dialog2.DialogListener;
import com.draralor.model.Answer;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.HashMap;

public interface SynonymsPresenter extends BaseActivityInteractor, DialogListener {
    void setRemainingTime(int remainingTime);

    void onTimeUp();

    void loadQuestion();

    void onAnswerSelected(Answer answer, int optionId);

    void restoreState(HashMap<String, Object> state);

    HashMap<String, Object> getState();
}

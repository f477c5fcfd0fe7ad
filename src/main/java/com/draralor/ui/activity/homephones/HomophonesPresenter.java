package com.draralor.ui.activity.homephones;

import com.draralor.dialog2.DialogListener;
import com.draralor.model.Answer;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.HashMap;

/**
 * Drives one homophones round; saveState and restoreState must use the same keys.
 */
public interface HomophonesPresenter extends BaseActivityInteractor, DialogListener {
    void onAnswerSelected(Answer answer, int answerViewId);
    /**
     * Maps an answer's index to its view id.
     */
    void recordAnswer(int answerIndex, int answerViewId);
    void setRemainingTime(int remainingTime);
    void onTimeUp();
    void loadQuestion();
    HashMap<String, Object> saveState();
    void restoreState(HashMap<String, Object> hashMap);
}

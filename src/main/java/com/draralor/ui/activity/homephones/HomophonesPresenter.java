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
     * Maps a question slot to the view id of the answer placed in it.
     */
    void recordAnswer(int slotIndex, int answerViewId);
    void setRemainingTime(int remainingTime);
    void onTimeUp();
    void loadQuestion();
    HashMap<String, Object> saveState();
    void restoreState(HashMap<String, Object> hashMap);
}

/*
 * Declares what the instruction screen's presenter offers: loading questions by level, type and
 * set ids, receiving the loaded list or errors, showing the report dialog, and saving and
 * restoring its flags as a map across recreation.
 */
package com.draralor.ui.activity.gameinstruction;

import com.draralor.dialog2.DialogListener;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.ArrayList;
import java.util.HashMap;

public interface GameInstructionPresenter extends BaseActivityInteractor,DialogListener {
    public void loadQuestions(int gameLevelId, int gameTypeId,int gameSetId);

    public void showError(String errormessage);

    public void showNoInternet();

    public void showReportDialog();

    public void onQuestionsLoaded(ArrayList<QuestionDetailsPojo> questionDetailsPojo);

    public HashMap<String, Object> saveState();

    public void restoreState(HashMap<String, Object> map);

}

/*
 * Declares the report presenter's contract: receiving the server's result or an error, saving and
 * restoring state as a map, and starting the same game again.
 */
package com.draralor.ui.activity.gamereport;

import com.draralor.model.GameReportData;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.HashMap;

public interface GameReportPresenter extends BaseActivityInteractor {
    public void onGameReportFetched(GameReportData gameReportData);

    public void showError(String errorMessage);

    public HashMap<String, Object> saveState();

    public void restoreState(HashMap<String, Object> map);

    public void playAgain(String gameTypeName, int gameLevelId, int gameTypeId, int gameSetId);

}

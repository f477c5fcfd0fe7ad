/*
 * Declares submitting a finished game's result with an access token and form parameters.
 */
package com.draralor.ui.activity.gamereport;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

import java.util.HashMap;

public interface GameReportModel extends BaseActivityPresenter {
    public void updateGameReport(String accessToken, HashMap<String, String> map);

}

/*
 * Adds to the base view what the report presenter reads and drives: the finished game's numbers
 * and ids, the status icon, the first-time win dialog, and reopening game instructions.
 */
package com.draralor.ui.activity.gamereport;

import com.draralor.ui.activity.baseactivity.BaseActivityView;

public interface GameReportView extends BaseActivityView {

    public void setStatusIcon(int viewId, int drawableId);

    public int getCorrectAnswers();

    public int getGameType();

    public int getGameLevel();

    public int getGameSet();

    public int getBestScore();

    public int getCurrentScore();

    public void openGameInstruction(String gameTypeName, int gameLevelId, int gameTypeId, int gameSetId);

    public void showFirstTimeWinDialog();

    public int getGameDuration();

}

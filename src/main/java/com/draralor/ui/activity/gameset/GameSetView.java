/*
 * Operations the set list presenter needs from its screen: reading the game type and level id,
 * building and attaching the set list, and opening the instruction screen.
 */
package com.draralor.ui.activity.gameset;

import com.draralor.model.GameSet;
import com.draralor.model.Gametype;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

import java.util.ArrayList;

public interface GameSetView extends BaseActivityView {
    Gametype getGameType();
    void openGameInstruction(int levelId, int gameTypeId, int gameSetId, String gameTypeName);
    void setupRecyclerView();
    int getLevelId();
    void showGameSets(ArrayList<GameSet> gameSets);
}

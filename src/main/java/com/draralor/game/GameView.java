package com.draralor.game;

import com.draralor.model.GameLevel;
import com.draralor.model.Gametype;
import com.draralor.fragment.base.BaseFragmentView;

import java.util.ArrayList;

public interface GameView extends BaseFragmentView {
    int getSelectedTab();
    void showLevelTabs(ArrayList<GameLevel> levels);
    /**
     * The presenter calls this with an empty list to clear the game types before it shows the level tabs.
     */
    void showGameTypes(ArrayList<Gametype> gameTypes);
    void showGameContent();
}

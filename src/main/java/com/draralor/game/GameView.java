package com.draralor.game;

import com.draralor.model.GameLevel;
import com.draralor.model.Gametype;
import com.draralor.fragment.base.BaseFragmentView;

import java.util.ArrayList;

public interface GameView extends BaseFragmentView {
    int getSelectedTab();
    void showTopics(ArrayList<GameLevel> topics);
    /**
     * The presenter calls this with an empty list to clear levels before it shows topics.
     */
    void showLevels(ArrayList<Gametype> levels);
    void showGameContent();
}

/*
 * Contract for the game screen logic: load the hierarchy, keep the selected tab for saveState and
 * restoreState, expose the host callback.
 */
package com.draralor.game;

import com.draralor.model.GameHierarchyData;
import com.draralor.fragment.base.FragmentInteractor;

import java.util.HashMap;

public interface GamePresenter extends FragmentInteractor {
    int getTabPosition();
    void restoreState(HashMap<String, Object> map);
    void onGameHierarchyLoaded(GameHierarchyData data);
    HashMap<String, Object> saveState();
    void setGameCallback(GameCallback gameCallback);
    GameCallback getGameCallback();
    void showError(String errorMessage);
}

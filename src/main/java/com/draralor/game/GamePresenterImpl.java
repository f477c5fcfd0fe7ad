/*
 * Loads the game hierarchy once and renders level tabs from it, keeping the selected tab position
 * across state saves. onStart reads the current tab from the view, then either requests the
 * hierarchy through the interactor or, if it is already held, renders at once; loaded data arrives
 * through onGameHierarchyLoaded. The GameCallback set by the host is only stored here and read by
 * the interactor.
 */
package com.draralor.game;

import com.draralor.model.GameHierarchyData;
import com.draralor.model.Gametype;
import com.draralor.dialog.DialogHost;
import com.draralor.fragment.base.FragmentInteractorImpl;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class GamePresenterImpl extends FragmentInteractorImpl implements GamePresenter {
    private GameCallback gameCallback;
    /**
     * Null until the first successful load; once set, later onStart calls render again without a
     * request.
     */
    private GameHierarchyData gameHierarchy;
    private final GameInteractor interactor;
    private int tabPosition;
    private final GameView view;

    public GamePresenterImpl(GameView mGameView) {
        super(mGameView);
        this.view = mGameView;
        this.interactor = new GameInteractorImpl(this);
    }

    /**
     * Requires gameHierarchy to be set. The view registers its tab listener first; levels are
     * cleared before topics are shown.
     */
    private final void renderGame() {
        this.view.setUpViews();
        this.view.showGameTypes(new ArrayList<Gametype>());
        this.view.showGameContent();
        this.view.showLevelTabs(this.gameHierarchy.getGameLevelList());
    }

    @Override
    public GameCallback getGameCallback() {
        return this.gameCallback;
    }

    @Override
    public int getTabPosition() {
        return this.tabPosition;
    }

    @Override
    public void restoreState(HashMap<String, Object> map) {
        // The value is read as text and parsed, so a missing key gives "null" and parseInt throws
        // NumberFormatException.
        this.tabPosition = Integer.parseInt(String.valueOf(map.get("tab_position")));
    }

    @Override
    public HashMap<String, Object> saveState() {
        return MapsKt.hashMapOf(TuplesKt.to("tab_position", Integer.valueOf(this.tabPosition)));
    }

    @Override
    public void onStart() {
        // Reading the view's tab here replaces any value set by restoreState, so saveState reports
        // the tab selected at the latest start.
        this.tabPosition = this.view.getSelectedTab();
        if (this.gameHierarchy == null) {
            GameInteractor gameInteractor = this.interactor;
            String mAccessToken = getAccessToken();
            gameInteractor.loadGameHierarchy(mAccessToken != null ? mAccessToken : "");
            return;
        }
        renderGame();
    }

    @Override
    public void showError(String errorMessage) {
        DialogHost dialogHost = this.view;
        // Errors appear as a snackbar; gameHierarchy stays null, so the next onStart requests it
        // again.
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(dialogHost, errorMessage);
    }

    @Override
    public void onGameHierarchyLoaded(GameHierarchyData gameHierarchyData) {
        this.gameHierarchy = gameHierarchyData;
        renderGame();
    }

    @Override
    public void setGameCallback(GameCallback gameCallback) {
        this.gameCallback = gameCallback;
    }
}

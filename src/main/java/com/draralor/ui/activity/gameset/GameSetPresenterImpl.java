/*
 * Drives the set list screen. On creation it makes the view set up its widgets, build the adapter
 * from the game type's sets and then attach it. On a tap it gathers the level id, type id and type
 * name from the view and opens the instructions.
 */
package com.draralor.ui.activity.gameset;

import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;

public final class GameSetPresenterImpl extends BaseActivityInteractorImpl implements GameSetPresenter {
    private final GameSetView gameSetView;

    public GameSetPresenterImpl(GameSetView view) {
        super(view);
        this.gameSetView = view;
    }

    @Override
    public void onCreate() {
        this.gameSetView.setUpViews();
        this.gameSetView.showGameSets(this.gameSetView.getGameType().getGameSetList());
        this.gameSetView.setupRecyclerView();
    }

    @Override
    public void onSetClicked(int gameSetID) {
        GameSetView gameSetView = this.gameSetView;
        gameSetView.openGameInstruction(gameSetView.getLevelId(), gameSetView.getGameType().getId(), gameSetID, gameSetView.getGameType().getGameTypeName());
    }
}

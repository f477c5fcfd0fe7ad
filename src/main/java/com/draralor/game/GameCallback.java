package com.draralor.game;

import com.draralor.model.Gametype;

/**
 * Host hooks for game type selection and for the no-internet view around the hierarchy load.
 */
public interface GameCallback {
    void onGameTypeSelected(int gameLevelId, Gametype gametype);

    void hideNoInternet();

    void showNoInternet();
}

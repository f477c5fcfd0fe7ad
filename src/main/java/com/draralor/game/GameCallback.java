package com.draralor.game;

import com.draralor.model.Gametype;

/**
 * Host hooks for level selection and for the progress shown while the hierarchy loads.
 */
public interface GameCallback {
    void onLevelSelected(int level, Gametype item);

    void showProgress();

    void hideProgress();
}

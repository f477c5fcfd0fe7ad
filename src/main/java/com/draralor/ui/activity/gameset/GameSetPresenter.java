/*
 * Presenter contract for the set list, adding only the handler for a tapped set id.
 */
package com.draralor.ui.activity.gameset;

import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

public interface GameSetPresenter extends BaseActivityInteractor {
    void onSetClicked(int gameSetId);
}

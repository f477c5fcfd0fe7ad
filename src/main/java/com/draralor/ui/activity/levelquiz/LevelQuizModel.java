/*
 * Network side of the level quiz: it submits the level score as string fields together with the
 * access token.
 */
package com.draralor.ui.activity.levelquiz;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

import java.util.HashMap;

public interface LevelQuizModel extends BaseActivityPresenter {

    /**
     * Implementations report the result back through LevelQuizPresenter callbacks.
     */
    void submitLevelScore(String accessToken, HashMap<String, String> map);
}

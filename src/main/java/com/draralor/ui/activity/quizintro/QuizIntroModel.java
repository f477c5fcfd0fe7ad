/*
 * Loads the check-level quiz questions for a given access token.
 */
package com.draralor.ui.activity.quizintro;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

public interface QuizIntroModel extends BaseActivityPresenter {

    void fetchCheckLevelGameData(String accessToken);
}

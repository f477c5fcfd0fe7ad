/*
 * Declares the request for a game's questions, sent with an access token and form parameters.
 */
package com.draralor.ui.activity.gameinstruction;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

import java.util.HashMap;

public interface GameInstructionModel extends BaseActivityPresenter {
    public void requestQuestions(String accessToken, HashMap<String, String> map);

}

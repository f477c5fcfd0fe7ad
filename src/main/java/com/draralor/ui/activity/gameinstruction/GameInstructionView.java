/*
 * Adds to the base view the presenter's two extra calls: start the game with questions, and send
 * logs.
 */
package com.draralor.ui.activity.gameinstruction;

import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

import java.util.ArrayList;

public interface GameInstructionView extends BaseActivityView {

    public void startGame(ArrayList<QuestionDetailsPojo> questionDetailsPojo);

    public void sendLogs();

}

/*
 * Screen contract for the quiz intro, adding a way to open the level quiz with the loaded
 * questions.
 */
package com.draralor.ui.activity.quizintro;

import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

import java.util.ArrayList;

public interface QuizIntroView extends BaseActivityView {
    void openLevelQuiz(ArrayList<QuestionDetailsPojo> questions);
}

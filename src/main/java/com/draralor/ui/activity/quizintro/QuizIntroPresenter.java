/*
 * Mediates the quiz intro screen: it starts the question load, receives the loaded list, an error
 * or an offline notice from the model, and saves and restores its dialog and offline flags.
 */
package com.draralor.ui.activity.quizintro;

import com.draralor.dialog2.DialogListener;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.ArrayList;
import java.util.HashMap;

public interface QuizIntroPresenter extends BaseActivityInteractor, DialogListener {

    void showError(String errorMessage);

    HashMap<String, Object> saveState();

    void loadQuestions();

    void restoreState(HashMap<String,Object> map);

    void showReportDialog();

    void onQuestionsLoaded(ArrayList<QuestionDetailsPojo> questions);

    void showNoInternet();
}

/*
 * Drives the quiz intro screen and owns a QuizIntroModelImpl that it creates with itself as the
 * callback target. loadQuestions shows a progress dialog and starts the fetch; the model then
 * calls back onQuestionsLoaded, showError or showNoInternet, each of which hides that dialog. Two
 * flags, whether the report dialog is open and whether the offline panel is shown, survive
 * recreation through saveState and restoreState and are applied in onCreate, so restoreState must
 * run before onCreate for them to take effect.
 */
package com.draralor.ui.activity.quizintro;

import com.draralor.dialog.DialogHost;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;
import com.garvitec.ielts.R;

import kotlin.NotImplementedError;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class QuizIntroPresenterImpl extends BaseActivityInteractorImpl implements QuizIntroPresenter {

    private final QuizIntroView view;
    private final QuizIntroModel model;
    /**
     * Set when the report dialog opens and cleared by either dialog button.
     */
    private boolean reportDialogOpen;
    private boolean noInternetAvailable;

    public QuizIntroPresenterImpl(QuizIntroView mQuizIntroView) {
        super(mQuizIntroView);
        Intrinsics.checkParameterIsNotNull(mQuizIntroView,"mQuizIntroView");
        this.view = mQuizIntroView;
        // The model gets this instance, so its results come back into the methods below.
        model = new QuizIntroModelImpl(this);
    }

    @Override
    public void restoreState(HashMap<String,Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        // A missing key reads as false: map.get returns null, String.valueOf gives "null", and
        // parseBoolean("null") is false. The key strings must match the ones saveState writes,
        // spelling included.
        reportDialogOpen = Boolean.parseBoolean(String.valueOf(map.get("isReportDialogOpen")));
        noInternetAvailable = Boolean.parseBoolean(String.valueOf(map.get("isNoInternetAvialable")));
    }

    @Override
    public void loadQuestions(){
        view.showProgressDialog();
        String accessToken = getAccessToken();
        if (accessToken == null) {
            // A null token throws NullPointerException here, so fetchCheckLevelGameData never
            // receives null.
            Intrinsics.throwNpe();
        }
        model.fetchCheckLevelGameData(accessToken);
    }

    @Override
    public void showReportDialog() {
        // Recorded so that saveState keeps the dialog open across recreation.
        reportDialogOpen = true;
        // the title keeps its default, empty
        DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(view, view.getStringResource(R.string.reportMessage), "", false, view.getStringResource(R.string.text_cancel), view.getStringResource(R.string.text_ok), 0);
    }

    @Override
    public void onQuestionsLoaded(ArrayList<QuestionDetailsPojo> questions) {
        Intrinsics.checkParameterIsNotNull(questions, "questions");
        view.hideProgressDialog();
        view.openLevelQuiz(questions);
        // The intro screen closes only after the quiz screen has been opened with the list.
        view.closeScreen();
    }

    @Override
    public void onPositiveClick(int callbackId){
        reportDialogOpen = false;
        view.dismissAlertDialog();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        view.setDialogCallback(this);
        if (noInternetAvailable){
            view.showView(R.id.llNoInternet);
            view.hideView(R.id.quizintro);
        } else {
            view.hideView(R.id.llNoInternet);
            view.showView(R.id.quizintro);
        }
        // Reopens the report dialog when restoreState recorded it as open.
        if (reportDialogOpen) showReportDialog();
        view.setUpViews();
    }

    @Override
    public void showError(String errorMessage) {
        Intrinsics.checkParameterIsNotNull(errorMessage,"errorMessage");
        view.hideProgressDialog();

        // text, colour and length keep their defaults
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, errorMessage);
    }

    @Override
    public void onNegativeClick(int callbackId){
        // OK on the report dialog closes it and sends the day's log.
        reportDialogOpen = false;
        view.dismissAlertDialog();
        view.sendLogs(view.getActivity());
    }

    @Override
    public void showNoInternet(){
        // Recorded so onCreate() shows the offline panel again after a restore.
        noInternetAvailable = true;
        view.hideProgressDialog();
        view.hideView(R.id.quizintro);
        view.showView(R.id.llNoInternet);
    }

    @Override
    public HashMap<String,Object> saveState() {
       return MapsKt.hashMapOf(
                TuplesKt.to("isReportDialogOpen", reportDialogOpen),
                TuplesKt.to("isNoInternetAvialable", noInternetAvailable)
        );
    }

    @Override
    public void onNeutralClick(int callbackId) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }
}

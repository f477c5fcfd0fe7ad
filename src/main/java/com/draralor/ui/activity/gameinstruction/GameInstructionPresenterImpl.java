/*
 * Drives the instruction screen before a game starts: it asks the model for questions and, once
 * they arrive, starts the game and closes this screen. Its only state is two flags, the
 * no-internet state and whether the report dialog is open. saveState writes them to a map and
 * restoreState reads them back, and onCreate then rebuilds the layout and reopens the dialog from
 * them. It also answers the report dialog's buttons as its listener.
 */
package com.draralor.ui.activity.gameinstruction;

import com.draralor.dialog.DialogHost;
import com.draralor.dialog2.DialogListener;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;
import com.garvitec.ielts.R;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

public final class GameInstructionPresenterImpl extends BaseActivityInteractorImpl implements GameInstructionPresenter {
    private boolean isNoInternetAvailable;
    private final GameInstructionView view;
    private boolean isReportDialogOpen;
    private final GameInstructionModel model;



    public GameInstructionPresenterImpl(@NotNull GameInstructionView gameInstructionView) {
        super(gameInstructionView);
        this.view = gameInstructionView;
        // The model is built with this presenter, so its callbacks come back here.
        this.model = new GameInstructionModelImpl(this);

    }

    @Override
    public void onNegativeClick(int callbackId) {
        // Clearing the flag keeps a later onCreate from reopening the dialog.
        this.isReportDialogOpen = false;
        this.view.sendLogs();
    }

    @Override
    public void showReportDialog() {
        this.isReportDialogOpen = true;
        DialogHost host = this.view;
        String message = this.view.getStringResource(R.string.reportMessage);
        // The dialog uses callback id 0, and its clicks are handled in onNegativeClick and
        // onPositiveClick, which ignore the id.
        DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(host, message, "", false, this.view.getStringResource(R.string.text_cancel), this.view.getStringResource(R.string.text_ok), 0);
    }

    @Override
    public void showNoInternet() {

        // Set first; onCreate reads this flag to bring the no-internet layout back
        // after recreation.
        this.isNoInternetAvailable = true;
        this.view.hideProgressDialog();
        this.view.hideView(R.id.gameInstruction);
        this.view.showView(R.id.llNoInternet);
    }

    @Override
    public void loadQuestions(int gameLevelId,int gameTypeId, int setId) {
        // The progress dialog is hidden again by onQuestionsLoaded, showError or showNoInternet.
        this.view.showProgressDialog();
        GameInstructionModel gameInstructionModel = this.model;
        String accessToken = this.getAccessToken();
        // A missing token throws a null-pointer exception before any request is sent.
        if (accessToken == null) {
            Intrinsics.throwNpe();
        }

        // Ids are sent as strings, e.g. level 2, type 1, set 3 gives gameLevelId=2, gameTypeId=1,
        // gameSetId=3.
        gameInstructionModel.requestQuestions(accessToken, MapsKt.hashMapOf(new Pair[]{
                TuplesKt.to("gameLevelId", String.valueOf(gameLevelId)),
                TuplesKt.to("gameTypeId", String.valueOf(gameTypeId)),
                TuplesKt.to("gameSetId", String.valueOf(setId))
        }));
    }

    @Override
    public void onQuestionsLoaded(@NotNull ArrayList<QuestionDetailsPojo> questionDetailsPojo) {
        this.view.hideProgressDialog();
        this.view.startGame(questionDetailsPojo);
        // The screen closes after handing the questions to the game, so it is not left behind it.
        this.view.closeScreen();
    }



    @Override
    public HashMap<String, Object> saveState() {
        // Keys must match restoreState exactly, including their spelling.
        return MapsKt.hashMapOf(new Pair[]{TuplesKt.to("isNoInternetAvialable", this.isNoInternetAvailable), TuplesKt.to("isReportAlertDialogOpen", this.isReportDialogOpen)});
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this presenter as the dialog listener so button clicks arrive here.
        this.view.setDialogCallback((DialogListener) GameInstructionPresenterImpl.this);
        if (this.isNoInternetAvailable) {
            this.view.dismissAlertDialog();
            this.view.showView(R.id.llNoInternet);
        } else {
            this.view.hideView(R.id.llNoInternet);
        }

        // Reopen the report dialog if it was open before the state was restored
        if (this.isReportDialogOpen) {
            this.showReportDialog();
        }

        this.view.setUpViews();
    }

    @Override
    public void showError(@NotNull String errormessage) {
        this.view.hideProgressDialog();
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, errormessage);
    }

    @Override
    public void onPositiveClick(int callbackId) {
        this.isReportDialogOpen = false;
        this.view.dismissAlertDialog();
    }

    @Override
    public void restoreState(@NotNull HashMap<String, Object> map) {
        // A missing key reads as the string "null", which parses to false, so absent state means
        // no dialog and no no-internet layout.
        this.isReportDialogOpen = Boolean.parseBoolean(String.valueOf(map.get("isReportAlertDialogOpen")));
        this.isNoInternetAvailable = Boolean.parseBoolean(String.valueOf(map.get("isNoInternetAvialable")));
    }

    @Override
    public void onNeutralClick(int callbackId) {
    }

}

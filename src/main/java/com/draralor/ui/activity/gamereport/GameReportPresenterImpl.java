/*
 * Shows the outcome of a finished game and submits it to the server once. onCreate fills the
 * layout from the view's numbers and judges win or loss against a threshold of 7 correct answers
 * out of 10. Unless a result was already received, it also asks the model to send it. The reply
 * arrives in onGameReportFetched, which stores the best score, credits and highest-score flag in
 * fields. saveState and restoreState carry those fields over a recreation, so the next onCreate
 * shows them without sending again.
 */
package com.draralor.ui.activity.gamereport;

import com.draralor.dialog.DialogHost;
import com.draralor.model.GameReportData;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;
import com.garvitec.ielts.R;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class GameReportPresenterImpl extends BaseActivityInteractorImpl implements GameReportPresenter {
    private boolean is_report_success;
    private int bestScore;
    private int credits_points;
    private boolean isGameWin;
    private final GameReportView view;
    private final GameReportModel model;
    /**
     * Starts true so the win dialog can appear, and is set false once it has been shown.
     */
    private boolean isShowFirstTime;
    // Minimum number of correct answers needed to win a game
    private final int winningCorrectAnswers;
    /**
     * A perfect game is this many correct answers, and only then is a best-score message shown.
     */
    private final int totalQuestions;
    private boolean isHighestScore;


    public GameReportPresenterImpl(@NotNull GameReportView gameReportView) {
        super(gameReportView);
        this.view = gameReportView;
        this.isShowFirstTime = true;
        this.winningCorrectAnswers = 7;
        this.totalQuestions = 10;
        this.model = new GameReportModelImpl(this);

    }

    /**
     * Shows a best-score message only when every question was answered correctly, choosing the
     * text by isHighestScore; e.g. 10 of 10 shows it, 9 of 10 hides it.
     */
    private final void updateBestScoreMessage() {
        if (this.view.getCorrectAnswers() == this.totalQuestions) {
            this.view.showView(R.id.tvBestScoreMessage);
            String message = this.isHighestScore ? this.view.getStringResource(R.string.message_best_score_1) : this.view.getStringResource(R.string.message_best_score_2);
            this.view.setViewText(R.id.tvBestScoreMessage, message);
        } else {
            this.view.hideView(R.id.tvBestScoreMessage);
        }

    }

    @Override
    public void restoreState(@NotNull HashMap<String, Object> map) {
        this.is_report_success = Boolean.parseBoolean(String.valueOf(map.get("is_report_success")));
        // Unlike the booleans, a missing or non-numeric value here makes parseInt throw a
        // NumberFormatException, so this must only be given a map from saveState.
        this.bestScore = Integer.parseInt(String.valueOf(map.get("best_score")));
        this.credits_points = Integer.parseInt(String.valueOf(map.get("credits_points")));
        this.isGameWin = Boolean.parseBoolean(String.valueOf(map.get("isGameWin")));
        // A missing key parses to false, which would suppress the first-time win dialog.
        this.isShowFirstTime = Boolean.parseBoolean(String.valueOf(map.get("isShowFirstTime")));
        this.isHighestScore = Boolean.parseBoolean(String.valueOf(map.get("isHighestScore")));

    }

    @Override
    public HashMap<String, Object> saveState() {
        // Keys must match those read in restoreState.
        return MapsKt.hashMapOf(new Pair[]{TuplesKt.to("is_report_success", this.is_report_success), TuplesKt.to("best_score", this.bestScore), TuplesKt.to("credits_points", this.credits_points), TuplesKt.to("isGameWin", this.isGameWin), TuplesKt.to("isShowFirstTime", this.isShowFirstTime), TuplesKt.to("isHighestScore", this.isHighestScore)});
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views are set up before any text is written into them.
        this.view.setUpViews();
        // e.g. 7 or more correct shows the won icon and texts, while 6 shows the lost ones.
        if (this.view.getCorrectAnswers() >= this.winningCorrectAnswers) {
            this.view.setStatusIcon(R.id.ivGameStatusIcon, R.drawable.ic_game_won);
            this.view.setViewText(R.id.tvGameStatusMessage, this.view.getStringResource(R.string.message_game_won));
            this.view.setViewText(R.id.tvGameReasonMeessage, this.view.getStringResource(R.string.message_reason_game_won));
        } else {
            this.view.setStatusIcon(R.id.ivGameStatusIcon, R.drawable.ic_game_lost);
            this.view.setViewText(R.id.tvGameStatusMessage, this.view.getStringResource(R.string.message_game_lost));
            this.view.setViewText(R.id.tvGameReasonMeessage, this.view.getStringResource(R.string.message_reason_game_lost));
        }

        this.view.setViewText(R.id.tvCorrect, String.valueOf(this.view.getCorrectAnswers()));
        this.view.setViewText(R.id.tvDuration, this.view.getGameDuration() + " Sec");
        this.view.setViewText(R.id.tvGameScore, "Game Score: " + this.view.getCurrentScore());

        this.view.setViewText(R.id.tvGameBestScore, "Best Score: " + this.view.getBestScore());
        // bestScore and credits_points are zero until a reply arrives or state is restored, and
        // onGameReportFetched rewrites both texts.
        this.view.setViewText(R.id.tvGameBestScore, "Best Score: " + this.bestScore);
        this.view.setViewText(R.id.tvpointEarned, this.credits_points + " Points");
        // Submit the result only once; a restored state skips the request
        if (!this.is_report_success) {
            this.view.showProgressDialog();
            String accessToken = this.getAccessToken();
            // A missing token throws a null-pointer exception before the request.
            if (accessToken == null) {
                Intrinsics.throwNpe();
            }

            // All values are sent as strings, and the level goes under the key gameLevelNameId.
            this.model.updateGameReport(accessToken, MapsKt.hashMapOf(new Pair[]{TuplesKt.to("correctAnswers", String.valueOf(this.view.getCorrectAnswers())),
                    TuplesKt.to("currentScore", String.valueOf(this.view.getCurrentScore())),
                    TuplesKt.to("gameLevelNameId", String.valueOf(this.view.getGameLevel())),
                    TuplesKt.to("gameSetId", String.valueOf(this.view.getGameSet())),
                    TuplesKt.to("gameTypeId", String.valueOf(this.view.getGameType()))
            }));

        }
        // Clearing the flag first, and saving it with the state, keeps the win dialog from showing
        // again after recreation.
        if (this.view.getCorrectAnswers() >= this.winningCorrectAnswers && this.isShowFirstTime) {
            this.isShowFirstTime = false;
            this.view.showFirstTimeWinDialog();
        }
        // Runs here too so a restored isHighestScore picks the right text.
        this.updateBestScoreMessage();
    }

    @Override
    public void showError(@NotNull String errorMessage) {
        this.view.hideProgressDialog();
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, errorMessage);
        // On any error, including being offline, the best score reads 0 and is_report_success
        // stays false, so a later onCreate sends again.
        this.view.setViewText(R.id.tvGameBestScore, "Best Score: 0");
    }

    @Override
    public void onGameReportFetched(@NotNull GameReportData gameReportData) {
        this.view.hideProgressDialog();
        // Marks the result as sent so onCreate, after recreation, skips the request.
        this.is_report_success = true;

        if (this.view.getCorrectAnswers() >= this.winningCorrectAnswers) {
            this.isGameWin = true;
        }
        this.isHighestScore = gameReportData.isHighestScore();
        this.bestScore = gameReportData.getBestScore();
        this.credits_points = gameReportData.getCreditsEarned();
        this.updateBestScoreMessage();
        this.view.setViewText(R.id.tvGameBestScore, "Best Score: " + gameReportData.getBestScore());
        this.view.setViewText(R.id.tvpointEarned, gameReportData.getCreditsEarned() + " Points");
    }

    @Override
    public void playAgain(String gameTypeName, int gameLevelId, int gameTypeId, int gameSetId) {
        if (gameTypeName == null) {
            Intrinsics.throwNpe();
        }
        this.view.openGameInstruction(gameTypeName,gameLevelId,gameTypeId,gameSetId);
        // The report screen closes after opening the instruction screen for the same game.
        this.view.closeScreen();
    }
}

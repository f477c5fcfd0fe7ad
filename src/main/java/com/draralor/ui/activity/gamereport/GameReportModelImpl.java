/*
 * Submits a finished game's result to the server and hands the reply to the report presenter.
 * updateGameReport checks connectivity and then sends the request asynchronously. Its callback
 * routes success with the report data, an invalid session, a required upgrade, or an error to the
 * matching presenter method.
 */
package com.draralor.ui.activity.gamereport;

import com.draralor.model.BaseResponse;
import com.draralor.model.GameReportData;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class GameReportModelImpl extends BaseActivityPresenterImpl implements GameReportModel {
    private final GameReportPresenter presenter;

    public GameReportModelImpl(@NotNull GameReportPresenter gameReportPresenter) {
        super(gameReportPresenter);
        presenter = gameReportPresenter;

    }

    @Override
    public void updateGameReport(@NotNull String accessToken, @NotNull HashMap<String, String> map) {
      if (!presenter.isConnected()) {
            // Offline, no request is sent, and the presenter's showError hides the progress dialog
            // and shows this text.
            presenter.showError("No Internet");
            return;
        }
      RetrofitClient.instance.createApi().updateGameReport(this.buildHeaders(accessToken, "wordpower/v1/updateBestScore"), map).enqueue(new ResponseCallback<GameReportData>() {

            @Override
            public void onSessionInvalid() {
                presenter.onSessionInvalid();
            }

            @Override
            public void onSuccess(BaseResponse<GameReportData> responseBody) {
                // The whole report data is passed on, not just part of it.
                presenter.onGameReportFetched(responseBody.getResponseData());
            }

            @Override
            public void onUpgradeRequired() {
                presenter.onUpgradeRequired();
            }

            @Override
            public void onError(int code, @NotNull String errorMessage) {
                presenter.showError(errorMessage);
            }
        });
    }
}

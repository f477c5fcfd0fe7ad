/*
 * Fetches a game's question list over the network and reports every result back to the presenter
 * it was built with. requestQuestions checks connectivity first, then sends an asynchronous call.
 * Its callback maps each outcome (success, invalid session, required upgrade, error) to one
 * presenter method.
 */
package com.draralor.ui.activity.gameinstruction;

import com.draralor.model.BaseResponse;
import com.draralor.model.CheckLevelGameData;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class GameInstructionModelImpl extends BaseActivityPresenterImpl implements GameInstructionModel {
    private final GameInstructionPresenter presenter;

    public GameInstructionModelImpl(@NotNull GameInstructionPresenter gameInstructionPresenter) {
        super(gameInstructionPresenter);
        presenter = gameInstructionPresenter;

    }

    @Override
    public void requestQuestions(@NotNull String accessToken, @NotNull HashMap<String, String> map) {
        // When offline no request is made, and the presenter switches to its no-internet layout
        // instead.
        if (!presenter.isConnected()) {
            presenter.showNoInternet();
            return;
        }
        // Headers combine the token with the endpoint path, and the response arrives later through
        // the callback below.
        RetrofitClient.instance.createApi().getDataForGames(this.buildHeaders(accessToken, "wordpower/v1/getDataForGame"), map).enqueue(new ResponseCallback<CheckLevelGameData>() {

            @Override
            public void onSessionInvalid() {
                presenter.onSessionInvalid();
            }

            @Override
            public void onSuccess(BaseResponse<CheckLevelGameData> responseBody) {
                // Only the question list from the response data is passed on.
                presenter.onQuestionsLoaded(responseBody.getResponseData().getQuestionDetailsPojo());
            }

            @Override
            public void onUpgradeRequired() {
                presenter.onUpgradeRequired();
            }

            @Override
            public void onError(int code, @NotNull String errorMessage) {
                // The status code is dropped, and only the message reaches the presenter.
                presenter.showError(errorMessage);
            }
        });
    }

}

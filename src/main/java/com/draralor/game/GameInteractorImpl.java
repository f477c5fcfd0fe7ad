/*
 * Loads the game hierarchy over Retrofit for the presenter it was built with, first toggling the
 * host's no-internet view through the presenter's GameCallback. When offline, it only shows that
 * view. When online, it hides the view and enqueues the request, and each of the success,
 * upgrade-required, error and invalid-session outcomes calls one presenter method later.
 */
package com.draralor.game;

import com.draralor.model.BaseResponse;
import com.draralor.model.GameHierarchyData;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.fragment.base.UrlFragmentHelper;

public final class GameInteractorImpl extends UrlFragmentHelper implements GameInteractor {
    private final GamePresenter presenter;

    public GameInteractorImpl(GamePresenter mGamePresenter) {
        super(mGamePresenter);
        this.presenter = mGamePresenter;
    }

    public static final GamePresenter getPresenter(GameInteractorImpl gameInteractorImpl) {
        return gameInteractorImpl.presenter;
    }

    @Override
    public void loadGameHierarchy(String accessToken) {
        // Without a connection the request is skipped and the no-internet view is shown; no error is
        // shown.
        if (!this.presenter.isConnected()) {
            // A callback that is not set, giving a null pointer, or one that throws is caught here
            // and its message printed, so the check does not crash the load.
            try {
                this.presenter.getGameCallback().showNoInternet();
                return;
            } catch (Exception exception) {
                System.out.print(exception.getMessage());
                return;
            }
        } else {
            try {
                this.presenter.getGameCallback().hideNoInternet();
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }
            // The request is sent even when the hideNoInternet call threw.
            RetrofitClient.instance.createApi().getGameHierarchy(buildHeaders(accessToken, "wordpower/v1/getGameHierarchy")).enqueue(new ResponseCallback<GameHierarchyData>() {
                @Override
                public void onSuccess(BaseResponse<GameHierarchyData> baseResponse) {
                    // Only the response data reaches the presenter, which stores it and renders
                    // the game.
                    GameInteractorImpl.getPresenter(GameInteractorImpl.this).onGameHierarchyLoaded(baseResponse.getResponseData());
                }

                @Override
                public void onUpgradeRequired() {
                    GameInteractorImpl.getPresenter(GameInteractorImpl.this).onUpgradeRequired();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // errorCode is ignored; the presenter shows the message as a snackbar.
                    GameInteractorImpl.getPresenter(GameInteractorImpl.this).showError(errorMessage);
                }

                @Override
                public void onSessionInvalid() {
                    GameInteractorImpl.getPresenter(GameInteractorImpl.this).onSessionInvalid();
                }
            });
        }
    }
}

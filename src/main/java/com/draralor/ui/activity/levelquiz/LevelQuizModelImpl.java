package com.draralor.ui.activity.levelquiz;

import com.draralor.model.BaseResponse;
import com.draralor.model.SuggestedLevelData;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Level quiz model implementation.
 * Submits the quiz level score to the API.
 */
public final class LevelQuizModelImpl extends BaseActivityPresenterImpl implements LevelQuizModel {

    /**
     * Every request outcome is routed to this presenter.
     */
    private final LevelQuizPresenter presenter;

    public LevelQuizModelImpl(LevelQuizPresenter mLevelQuizPresenter) {
        // super must run first in Java, so the null check on the presenter comes after it.
        super(mLevelQuizPresenter);
        Intrinsics.checkParameterIsNotNull(mLevelQuizPresenter,"mLevelQuizPresenter");
        this.presenter = mLevelQuizPresenter;
    }

    @Override
    public void submitLevelScore(String accessToken, HashMap<String, String> map) {
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        Intrinsics.checkParameterIsNotNull(map,"map");
        // Offline returns early: no request is queued and only onNoInternet() fires.
        if (!presenter.isConnected()){
            presenter.onNoInternet();
            return;
        }
        // buildHeaders combines the access token with the endpoint path; map is passed to the call
        // unchanged.
        RetrofitClient.instance.createApi().updateQuizLevelScore(buildHeaders(accessToken,"wordpower/v1/updateSuggestedGameLevel"),map).enqueue(new ResponseCallback<SuggestedLevelData>() {
            @Override
            public void onSuccess(BaseResponse<SuggestedLevelData> responseBody) {
                Intrinsics.checkParameterIsNotNull(responseBody,"responseBody");
                presenter.onLevelScoreLoaded(responseBody.getResponseData());
            }

            // An invalid session hides the loading indicator, clears the stored session and opens
            // the splash screen.
            @Override
            public void onSessionInvalid() {
                presenter.onSessionInvalid();
            }

            @Override
            public void onError(int code, String errorMessage) {
                // A null message throws IllegalArgumentException here, so showError() is never
                // reached.
                Intrinsics.checkParameterIsNotNull( errorMessage,"errorMessage");
                presenter.showError(errorMessage);
            }

            @Override
            public void onUpgradeRequired() {
                presenter.onUpgradeRequired();
            }
        });
    }
}

/*
 * Fetches the check-level game questions with the caller's access token and hands the outcome to
 * the QuizIntroPresenter given at construction. When offline it calls showNoInternet and sends
 * nothing; otherwise the request is enqueued and a later callback delivers the question list, a
 * session-invalid notice, an error message or an upgrade notice.
 */
package com.draralor.ui.activity.quizintro;

import com.draralor.model.BaseResponse;
import com.draralor.model.CheckLevelGameData;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import kotlin.jvm.internal.Intrinsics;

public final class QuizIntroModelImpl extends BaseActivityPresenterImpl implements QuizIntroModel {

    private final QuizIntroPresenter presenter;

    public QuizIntroModelImpl(QuizIntroPresenter mQuizIntroPresenter) {
        super(mQuizIntroPresenter);
        Intrinsics.checkParameterIsNotNull(mQuizIntroPresenter, "mQuizIntroPresenter");
        this.presenter = mQuizIntroPresenter;
    }

    @Override
    public void fetchCheckLevelGameData(String accessToken) {
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        if (!presenter.isConnected()) {
            presenter.showNoInternet();
            return;
        }

        // The access token and endpoint path both go into buildHeaders; this request carries no
        // body map.
        RetrofitClient.instance.createApi().getCheckLevelGameData(buildHeaders(accessToken, "wordpower/v1/getCheckLevelGameData")).enqueue(new ResponseCallback<CheckLevelGameData>() {
            @Override
            public void onSuccess(BaseResponse<CheckLevelGameData> responseBody) {
                Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");
                // Unwraps twice, first the response data and then its question list, which is all
                // the presenter receives.
                presenter.onQuestionsLoaded(responseBody.getResponseData().getQuestionDetailsPojo());
            }

            @Override
            public void onSessionInvalid() {
                presenter.onSessionInvalid();
            }

            @Override
            public void onError(int code, String errorMessage) {
                Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
                presenter.showError(errorMessage);
            }

            @Override
            public void onUpgradeRequired() {
                presenter.onUpgradeRequired();
            }
        });
    }
}

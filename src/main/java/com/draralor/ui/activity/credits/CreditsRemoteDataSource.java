/*
 * Remote source for the credit balance. It checks connectivity through the presenter, then queues
 * one asynchronous Retrofit call and routes each outcome to a presenter method.
 */
package com.draralor.ui.activity.credits;

import com.draralor.model.BaseResponse;
import com.draralor.model.Credits;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import org.jetbrains.annotations.NotNull;

public final class CreditsRemoteDataSource extends BaseActivityPresenterImpl implements CreditsDataSource {
    private final CreditsPresenter presenter;

    public CreditsRemoteDataSource(@NotNull CreditsPresenter mCreditsPresenter) {
        super(mCreditsPresenter);
        this.presenter = mCreditsPresenter;
    }

    @Override
    public void fetchCredits(@NotNull String accessToken) {
        // When offline, it calls showNoInternet and sends no request.
        if (!presenter.isConnected()) {
            presenter.showNoInternet();

        } else {
            // The endpoint path goes into buildHeaders with the token. enqueue returns at once,
            // and one of the callbacks below runs when the call finishes.
            RetrofitClient.instance.createApi().userCredits(buildHeaders(accessToken, "wordpower/v1/getUserCredit")).enqueue(new ResponseCallback<Credits>() {
                @Override
                public void onUpgradeRequired() {
                    presenter.onUpgradeRequired();
                }

                @Override
                public void onSessionInvalid() {
                    presenter.onSessionInvalid();
                }

                @Override
                public void onError(int errorCode, @NotNull String error) {
                    presenter.showError(error);
                }

                @Override
                public void onSuccess(@NotNull BaseResponse<Credits> responseBody) {
                    // The unwrapped Credits object goes to showCredits, which fills the balance
                    // text.
                    presenter.showCredits(responseBody.getResponseData());
                }
            });
        }
    }
}

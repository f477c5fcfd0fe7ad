/*
 * Sends the password reset request and relays its outcome to the presenter it is built with, which
 * the base class also receives. No access token is involved: buildHeaders gets null, and the map
 * goes out unchanged as the request body.
 */
package com.draralor.ui.activity.updatepassword;

import com.draralor.model.BaseResponse;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import java.util.HashMap;

/**
 * Issues the reset call and reports back through the presenter.
 */
public final class UpdatePasswordRemoteDataSource extends BaseActivityPresenterImpl implements UpdatePasswordDataSource {

    /**
     * Receives every outcome, including the offline message.
     */
    private final UpdatePasswordPresenterContract presenter;

    public UpdatePasswordRemoteDataSource(UpdatePasswordPresenterContract mUpdatePasswordPresenter) {
        super(mUpdatePasswordPresenter);
        this.presenter = mUpdatePasswordPresenter;
    }

    /**
     * The map is not checked here, so a map missing one of the required fields is still sent.
     */
    @Override
    public void resetPassword(final HashMap<String, String> map) {

        // When offline, this returns before any request is made and reports "No Internet" through
        // showError.
        if (!presenter.isConnected()) {
            presenter.showError("No Internet");
            return;
        }

        // The request is asynchronous. Exactly one of the callbacks below runs later, on
        // completion.
        RetrofitClient.instance.createApi().resetPassword(buildHeaders(null, "wordpower/v1/resetPassword"), map)
                .enqueue(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> baseResponse) {
                // The response body is ignored; reaching onSuccess alone counts as a successful
                // reset.
                presenter.onResetSuccess();
            }

            @Override
            public void onSessionInvalid() {
                presenter.onSessionInvalid();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Passes the server message through unchanged.
                presenter.showError(errorMessage);
            }

            @Override
            public void onUpgradeRequired() {
                presenter.onUpgradeRequired();
            }
        });
    }
}

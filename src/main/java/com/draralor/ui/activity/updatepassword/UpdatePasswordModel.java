package com.draralor.ui.activity.updatepassword;

import com.draralor.model.BaseResponse;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import java.util.HashMap;

/**
 * Issues the reset call and reports back through the view.
 */
public final class UpdatePasswordModel extends BaseActivityPresenterImpl implements UpdatePasswordPresenter {

    private final UpdatePasswordView view;

    public UpdatePasswordModel(UpdatePasswordView mUpdatePasswordPresenter) {
        super(mUpdatePasswordPresenter);
        this.view = mUpdatePasswordPresenter;
    }

    @Override
    public void resetPassword2(final HashMap<String, String> map) {

        // When offline, this returns before any request is made and reports "No Internet" through
        // showError.
        if (!view.isConnected()) {
            view.showError("No Internet");
            return;
        }

        // The request is asynchronous. Exactly one of the callbacks below runs later, on
        // completion.
        RetrofitClient.instance.createApi().resetPassword(buildHeaders(null, "wordpower/v1/resetPassword"), map)
                .enqueue(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> baseResponse) {
                view.onResetSuccess();
            }

            @Override
            public void onSessionInvalid() {
                view.onSessionInvalid();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Passes the server message through unchanged.
                view.showError(errorMessage);
            }

            @Override
            public void onUpgradeRequired() {
                view.onUpgradeRequired();
            }
        });
    }
}

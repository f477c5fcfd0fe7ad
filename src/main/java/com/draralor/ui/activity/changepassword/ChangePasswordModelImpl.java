/*
 * Sends the change-password request and turns its outcome into calls on the
 * ChangePasswordInteractor passed in. The same interactor goes to the base class, whose
 * buildHeaders supplies the request headers. It is also kept here to check connectivity and to
 * report errors, success, session expiry and forced upgrades.
 */
package com.draralor.ui.activity.changepassword;

import com.draralor.model.BaseResponse;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import java.util.HashMap;

public final class ChangePasswordModelImpl extends BaseActivityPresenterImpl implements ChangePasswordModel {

    /**
     * The same object the base class receives; it takes every callback below and also answers the
     * offline check.
     */
    private final ChangePasswordInteractor presenter;

    public ChangePasswordModelImpl(ChangePasswordInteractor mChangePasswordPresenter) {
        super(mChangePasswordPresenter);

        this.presenter = mChangePasswordPresenter;
    }

    /**
     * map becomes the request body. When offline, no request is made and only showError runs, with
     * the literal "No Internet".
     */
    public void requestChangePassword(String accessToken, HashMap<String, String> map) {
        if (!this.presenter.isConnected()) {
            this.presenter.showError("No Internet");
        } else {
            // The headers pair the access token with the endpoint path. Because enqueue runs the
            // call asynchronously, this method returns before any callback below fires.
            RetrofitClient.instance.createApi().changePassword(buildHeaders(accessToken, "wordpower/v1/changePassword"), map).enqueue(new ResponseCallback<Object>() {


                @Override
                public void onError(int errorCode, String errorMessage) {
                    // The error code is dropped, and the server's message reaches showError as is,
                    // the same route the offline text takes.
                    presenter.showError(errorMessage);
                }

                // Session expiry goes to onSessionInvalid, which the base presenter uses to hide progress,
                // clear preferences and open the splash screen.
                @Override
                public void onSessionInvalid() {
                    presenter.onSessionInvalid();
                }

                @Override
                public void onSuccess(BaseResponse<Object> responseBody) {
                    // The response body is ignored; reaching onSuccess alone counts as a changed
                    // password.
                    presenter.onPasswordChangeSuccess();
                }


                // Upgrade-required is routed to onUpgradeRequired, and the base presenter passes that
                // on to view.showForceUpdateDialog.
                @Override
                public void onUpgradeRequired() {
                    presenter.onUpgradeRequired();
                }
            });
        }
    }

}

package com.draralor.ui.activity.changepassword;

import com.draralor.model.BaseResponse;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import java.util.HashMap;

public final class ChangePasswordPresenterImpl extends BaseActivityPresenterImpl implements ChangePasswordPresenter {

    private final ChangePasswordInteractor interactor;

    public ChangePasswordPresenterImpl(ChangePasswordInteractor mChangePasswordPresenter) {
        super(mChangePasswordPresenter);

        this.interactor = mChangePasswordPresenter;
    }

    /**
     * map becomes the request body. When offline, no request is made and only showError runs, with
     * the literal "No Internet".
     */
    public void requestChangePassword(String accessToken, HashMap<String, String> map) {
        if (!this.interactor.isConnected()) {
            this.interactor.showError("No Internet");
        } else {
            RetrofitClient.instance.createApi().changePassword(buildHeaders(accessToken, "wordpower/v1/changePassword"), map).enqueue(new ResponseCallback<Object>() {


                @Override
                public void onError(int errorCode, String errorMessage) {
                    interactor.showError(errorMessage);
                }

                // Session expiry goes to onSessionInvalid, which the base interactor uses to hide progress,
                // clear preferences and open the splash screen.
                @Override
                public void onSessionInvalid() {
                    interactor.onSessionInvalid();
                }

                @Override
                public void onSuccess(BaseResponse<Object> responseBody) {
                    interactor.onPasswordChangeSuccess();
                }


                // Upgrade-required is routed to onUpgradeRequired, and the base interactor passes that
                // on to view.showForceUpdateDialog.
                @Override
                public void onUpgradeRequired() {
                    interactor.onUpgradeRequired();
                }
            });
        }
    }

}

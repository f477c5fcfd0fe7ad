/*
 * Runs the two password-recovery requests over Retrofit and reports each outcome to the presenter
 * it was built with. Both requests first ask the presenter whether a connection exists and, if
 * not, hand it a "No Internet" error without sending anything. Each request is enqueued, so its
 * callback fires later, and each of the success, upgrade-required, error and invalid-session
 * outcomes maps to one presenter method.
 */
package com.draralor.forgotpassword;

import com.draralor.model.BaseResponse;
import com.draralor.model.CheckVerificationCode;
import com.draralor.model.ForgotPassword;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.fragment.base.UrlFragmentHelper;

import java.util.HashMap;

public final class ForgotPasswordInteractorImpl extends UrlFragmentHelper implements ForgotPasswordInteractor {
    /**
     * Same object passed to the superclass; every callback result is routed to it.
     */
    private final ForgotPasswordPresenter presenter;

    public ForgotPasswordInteractorImpl(ForgotPasswordPresenter mForgotPasswordPresenter) {
        super(mForgotPasswordPresenter);
        this.presenter = mForgotPasswordPresenter;
    }

    @Override
    public void verifyVerificationCode(HashMap<String, String> map) {
        // The offline check comes first so no request is built; in ForgotPasswordPresenterImpl,
        // showError also hides the progress dialog and re-enables input.
        if (!this.presenter.isConnected()) {
            this.presenter.showError("No Internet");
            return;
        }
        // The map is sent as built by the presenter, holding the emailId and verificationCode
        // fields. No access token is passed to buildHeaders here.
        RetrofitClient.instance.createApi().verifyVerificationCode(buildHeaders(null, "wordpower/v1/verifyResetPasswordVerifivationCode"), map).enqueue(new ResponseCallback<CheckVerificationCode>() {
            @Override
            public void onSuccess(BaseResponse<CheckVerificationCode> baseResponse) {
                // Only the validity flag is passed on; the presenter either navigates to password
                // reset or shows the incorrect-code message based on it.
                ForgotPasswordInteractorImpl.getPresenter(ForgotPasswordInteractorImpl.this).onCodeVerified(baseResponse.getResponseData().isVerificationCodeValid());
            }

            @Override
            public void onUpgradeRequired() {
                ForgotPasswordInteractorImpl.getPresenter(ForgotPasswordInteractorImpl.this).onUpgradeRequired();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The error code is dropped; only the message reaches the user.
                ForgotPasswordInteractorImpl.getPresenter(ForgotPasswordInteractorImpl.this).showError(errorMessage);
            }

            @Override
            public void onSessionInvalid() {
                ForgotPasswordInteractorImpl.getPresenter(ForgotPasswordInteractorImpl.this).onSessionInvalid();
            }
        });
    }

    /**
     * Static accessor the anonymous callbacks use to reach the presenter field of the enclosing
     * instance.
     */
    public static final ForgotPasswordPresenter getPresenter(ForgotPasswordInteractorImpl forgotPasswordInteractorImpl) {
        return forgotPasswordInteractorImpl.presenter;
    }

    @Override
    public void sendForgotPasswordCode(String email) {
        if (!this.presenter.isConnected()) {
            this.presenter.showError("No Internet");
            return;
        }
        // The email goes as a single argument rather than a map, and buildHeaders gets null for
        // the token, as in the verify request.
        RetrofitClient.instance.createApi().forgotPassword(buildHeaders(null, "wordpower/v1/sendForgetpasswordVerificationCode"), email).enqueue(new ResponseCallback<ForgotPassword>() {
            @Override
            public void onSuccess(BaseResponse<ForgotPassword> baseResponse) {
                // The whole response payload is forwarded; the presenter marks the code as sent
                // and shows the code input.
                ForgotPasswordInteractorImpl.getPresenter(ForgotPasswordInteractorImpl.this).onCodeSent(baseResponse.getResponseData());
            }

            @Override
            public void onUpgradeRequired() {
                ForgotPasswordInteractorImpl.getPresenter(ForgotPasswordInteractorImpl.this).onUpgradeRequired();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ForgotPasswordInteractorImpl.getPresenter(ForgotPasswordInteractorImpl.this).showError(errorMessage);
            }

            @Override
            public void onSessionInvalid() {
                ForgotPasswordInteractorImpl.getPresenter(ForgotPasswordInteractorImpl.this).onSessionInvalid();
            }
        });
    }
}

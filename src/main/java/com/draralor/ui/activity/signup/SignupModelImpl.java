/*
 * Sends the signup screen's three server requests and hands each outcome to the presenter. Every
 * method first asks the presenter whether a connection exists, and when it does not it reports "No
 * Internet" through onError instead of sending. Requests carry headers built with a null token
 * plus the endpoint path, and responses arrive asynchronously in ResponseCallback methods. The
 * success handlers for signup and Google sign-in pass the original parameter map back with the
 * response data, so the presenter can reuse the submitted values.
 */
package com.draralor.ui.activity.signup;

import com.draralor.model.BaseResponse;
import com.draralor.model.GoogleSignInData;
import com.draralor.model.ReferralCodeValidationData;
import com.draralor.model.SignupData;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class SignupModelImpl extends BaseActivityPresenterImpl implements SignupModel {

    /**
     * Receives every callback; the same object is also passed to the base class in the
     * constructor.
     */
    private final SignupPresenter presenter;

    public SignupModelImpl(SignupPresenter mSignupPresenter) {
        super(mSignupPresenter);

        presenter = mSignupPresenter;
    }

    @Override
    public void signUp(HashMap<String, String> map) {

        // A null map throws here, before the connection check.
        Intrinsics.checkParameterIsNotNull(map, "map");

        if (!presenter.isConnected()) {
            presenter.onError("No Internet");
            return;
        }

        RetrofitClient.instance
                .createApi()
                .userSignup(buildHeaders(null, "wordpower/v1/signup"), map)
                .enqueue(new ResponseCallback<SignupData>() {
                    @Override
                    public void onSuccess(@NotNull BaseResponse<SignupData> responseBody) {
                        Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");

                        // The same map that was sent is handed back, so the presenter sees exactly
                        // the fields submitted.
                        presenter.onSignUpSuccess(map, responseBody.getResponseData());
                    }

                    // A session rejection signs out to the splash screen, and the presenter's onError is
                    // not called.
                    @Override
                    public void onSessionInvalid() {
                        presenter.onSessionInvalid();
                    }

                    @Override
                    public void onError(int statusCode, @NotNull String errorMessage) {
                        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");

                        // statusCode is ignored; every failure is reduced to its message.
                        presenter.onError(errorMessage);
                    }

                    // An upgrade demand goes to the base handler, which shows the force-update dialog.
                    @Override
                    public void onUpgradeRequired() {
                        presenter.onUpgradeRequired();
                    }
                });
    }

    @Override
    public void checkReferralCode(String referralCode) {

        Intrinsics.checkParameterIsNotNull(referralCode, "referralCode");

        if (!presenter.isConnected()) {
            presenter.onError("No Internet");
            return;
        }

        RetrofitClient.instance
                .createApi()
                .checkReferralCode(buildHeaders(null, "wordpower/v1/verifyReferralCode"), referralCode)
                .enqueue(new ResponseCallback<ReferralCodeValidationData>() {
                    @Override
                    public void onSuccess(@NotNull BaseResponse<ReferralCodeValidationData> responseBody) {
                        Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");

                        // Only the validity flag is forwarded; the rest of the response data is
                        // unused.
                        presenter.onReferralChecked(responseBody.getResponseData().getReferralCodeValid());
                    }

                    @Override
                    public void onSessionInvalid() {
                        presenter.onSessionInvalid();
                    }

                    // Failures here go to onError.
                    @Override
                    public void onError(int statusCode, @NotNull String errorMessage) {
                        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");

                        presenter.onError(errorMessage);
                    }

                    @Override
                    public void onUpgradeRequired() {
                        presenter.onUpgradeRequired();
                    }
                });
    }

    @Override
    public void signInWithGoogle(HashMap<String, String> map) {

        Intrinsics.checkParameterIsNotNull(map, "map");

        if (!presenter.isConnected()) {
            presenter.onError("No Internet");
            return;
        }

        RetrofitClient.instance
                .createApi()
                .signInWithGoogle(buildHeaders(null, "wordpower/v1/signInWithGoogle"), map)
                .enqueue(new ResponseCallback<GoogleSignInData>() {
                    @Override
                    public void onSuccess(@NotNull BaseResponse<GoogleSignInData> responseBody) {
                        Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");

                        // As with signUp, the submitted map returns with the result, so the
                        // presenter keeps the values it sent.
                        presenter.onGoogleSignInSuccess(map, responseBody.getResponseData());
                    }

                    @Override
                    public void onSessionInvalid() {
                        presenter.onSessionInvalid();
                    }

                    @Override
                    public void onError(int statusCode, @NotNull String errorMessage) {
                        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");

                        // Sign-in failures use the same onError path as signup and referral
                        // checks, so the presenter cannot tell them apart.
                        presenter.onError(errorMessage);
                    }

                    @Override
                    public void onUpgradeRequired() {

                        presenter.onUpgradeRequired();
                    }
                });
    }
}

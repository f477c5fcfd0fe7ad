/*
 * Sends login, account-check and Google sign-in requests through the shared Retrofit client and
 * routes each outcome to the LoginPresenter given at construction. Every method first rejects a
 * null argument and then checks connectivity; when offline it reports the fixed text "No Internet"
 * through showError and sends nothing. Each request is enqueued, so the method returns at once,
 * and a ResponseCallback handler later reaches the presenter with success data, a session-invalid
 * notice, an error message or an upgrade notice.
 */
package com.draralor.ui.activity.login;

import com.draralor.model.AccountExistData;
import com.draralor.model.BaseResponse;
import com.draralor.model.GoogleSignInData;
import com.draralor.model.LoginData;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class LoginModelImpl extends BaseActivityPresenterImpl implements LoginModel {

    /**
     * The same object passed to super; it receives every result of this class's requests.
     */
    private final LoginPresenter presenter;

    /**
     * mLoginPresenter is handed to super before the null check runs, since the superclass call
     * must come first in a Java constructor.
     */
    public LoginModelImpl(LoginPresenter mLoginPresenter) {
        super(mLoginPresenter);
        Intrinsics.checkParameterIsNotNull(mLoginPresenter, "mLoginPresenter");
        this.presenter = mLoginPresenter;
    }

    @Override
    public void loginWithEmail(HashMap<String, String> map) {
        // Kotlin runtime check: a null map fails here with an exception instead of reaching the
        // request.
        Intrinsics.checkParameterIsNotNull(map, "map");
        if (!presenter.isConnected()) {
            presenter.showError("No Internet");
            return;
        }
        // No access token is passed to buildHeaders for any of the login-side calls.
        RetrofitClient.instance.createApi().userLogin(buildHeaders(null, "wordpower/v1/login"), map).enqueue(new ResponseCallback<LoginData>() {

            @Override
            public void onSuccess(BaseResponse<LoginData> responseBody) {
                Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");
                // Only the unwrapped response data is forwarded to the presenter, not the
                // BaseResponse wrapper.
                presenter.onLoginSuccess(responseBody.getResponseData());
            }

            // An invalid session hides the loading indicator, clears the stored session and opens
            // the splash screen.
            @Override
            public void onSessionInvalid() {
                presenter.onSessionInvalid();
            }

            @Override
            public void onError(int code, String errorMessage) {
                // The numeric code is not forwarded; the presenter sees only the message text.
                Intrinsics.checkParameterIsNotNull( errorMessage, "errorMessage");
                presenter.showError(errorMessage);
            }

            @Override
            public void onUpgradeRequired() {
                presenter.onUpgradeRequired();
            }
        });
    }

    @Override
    public void checkAccountExists(String email) {
       // The email is sent as a single argument rather than a map, unlike the other two calls.
       Intrinsics.checkParameterIsNotNull(email, "email");

        if (!presenter.isConnected()) {
            presenter.showError("No Internet");
            return;
        }

        // Uses its own endpoint path, and its result goes to onAccountExistChecked rather than a
        // login callback.
        RetrofitClient.instance.createApi().isAccountExist(buildHeaders(null,"wordpower/v1/userGoogleAccountExist"),email).enqueue(new ResponseCallback<AccountExistData>() {
            @Override
            public void onSuccess(BaseResponse<AccountExistData> responseBody) {
                Intrinsics.checkParameterIsNotNull(responseBody,"responseBody");
                presenter.onAccountExistChecked(responseBody.getResponseData());
            }

            @Override
            public void onSessionInvalid() {
                presenter.onSessionInvalid();
            }

            @Override
            public void onError(int code, String errorMessage) {
                Intrinsics.checkParameterIsNotNull( errorMessage,"errorMessage");
                presenter.showError(errorMessage);
            }

            @Override
            public void onUpgradeRequired() {
                presenter.onUpgradeRequired();
            }
        });
    }

    @Override
    public void signInWithGoogle(HashMap<String, String> map) {
        Intrinsics.checkParameterIsNotNull(map,"map");
        if (!presenter.isConnected()) {
            presenter.showError("No Internet");
            return;
        }
        // The anonymous callback captures map, which Java allows because the parameter is never
        // reassigned; onSuccess hands it back with the response so the presenter sees the
        // submitted fields next to the result.
        RetrofitClient.instance.createApi().signInWithGoogle(buildHeaders(null,"wordpower/v1/signInWithGoogle"),map).enqueue(new ResponseCallback<GoogleSignInData>() {
            @Override
            public void onSuccess(BaseResponse<GoogleSignInData> responseBody) {
                Intrinsics.checkParameterIsNotNull(responseBody,"responseBody");
                presenter.onGoogleSignInSuccess(map,responseBody.getResponseData());
            }

            @Override
            public void onSessionInvalid() {
                presenter.onSessionInvalid();
            }

            @Override
            public void onError(int code, String errorMessage) {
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

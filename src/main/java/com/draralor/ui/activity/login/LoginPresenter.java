/*
 * Callbacks and user actions for the login screen: LoginModelImpl delivers email login,
 * account-existence and Google sign-in results here, and routes offline and request errors to
 * showError.
 */
package com.draralor.ui.activity.login;

import com.draralor.forgotpassword.ForgotPasswordCallback;
import com.draralor.dialog2.DialogListener;
import com.draralor.model.AccountExistData;
import com.draralor.model.GoogleSignInData;
import com.draralor.model.LoginData;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.HashMap;

public interface LoginPresenter extends BaseActivityInteractor, ForgotPasswordCallback, DialogListener {

    void onLoginSuccess(LoginData loginData);

    void restoreState(HashMap<String,Object> bundle);

   void onAccountExistChecked(AccountExistData responseData);

    void showError(String message);

    void onGoogleSignInClicked();

    void onForgotPasswordClicked();

    void onGoogleAccountSelected(String name, String email, String idToken);

    /**
     * Receives the same request map that signInWithGoogle sent, together with the response data.
     */
    void onGoogleSignInSuccess(HashMap<String, String> map, GoogleSignInData responseData);

    void validateLogin(String email, String password);

    HashMap<String,Object> saveState();
}

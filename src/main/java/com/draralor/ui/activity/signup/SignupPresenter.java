package com.draralor.ui.activity.signup;

import com.draralor.dialog2.DialogListener;
import com.draralor.model.GoogleSignInData;
import com.draralor.model.SignupData;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.HashMap;

/**
 * Receives the signup model's results. The success callbacks get back the same parameter map that
 * was sent, together with the response data.
 */
public interface SignupPresenter extends BaseActivityInteractor, DialogListener {

    void showProgress();
    void validateSignUp(String s, String userEmail, String pass, String confirmpass);
    void validateSignIn(String mobileEmailField, String password, String s, String s1);
    void onSignUpSuccess(HashMap<String, String> params, SignupData responseData);
    void onGoogleSignInSuccess(HashMap<String, String> params, GoogleSignInData responseData);
    void onReferralChecked(boolean includeUserReferralCode);
    void onError(String errorMessage);
    void onReferralError(String errorMessage);
}

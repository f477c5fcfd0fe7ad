/*
 * Contract between the signup view and its model. The view calls the action methods for form
 * signup, Google sign-in and referral submission. The model reports results through the
 * on-methods. It also receives dialog events as a DialogListener.
 */
package com.draralor.ui.activity.signup;

import com.draralor.dialog2.DialogListener;
import com.draralor.model.GoogleSignInData;
import com.draralor.model.SignupData;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.HashMap;

public interface SignupPresenter extends BaseActivityInteractor, DialogListener {

    void onGoogleSignInClicked();
    void onGoogleAccountSelected(String name, String email, String idToken, String referralCode);
    void validateSignUp(String name, String email, String password, String referralCode);
    void onSignUpSuccess(HashMap<String, String> params, SignupData responseData);
    void onGoogleSignInSuccess(HashMap<String, String> params, GoogleSignInData responseData);
    void onReferralChecked(boolean isValid);
    void onError(String errorMessage);
    void submitReferralCode(String referralCode);
}

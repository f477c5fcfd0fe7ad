package com.draralor.ui.activity.signup;

import android.text.SpannableString;

import com.draralor.ui.activity.baseactivity.BaseActivityView;

/**
 * Signup screen contract: Google sign-in, terms text, input backgrounds, navigation and referral-code
 * state.
 */
public interface SignupView extends BaseActivityView {

    void signOutOfGoogle();
    SpannableString getTermsText();
    void setInputBackground(int inputId, int drawableRes);
    void startGoogleSignIn();
    void navigateToCreateProfile(String firstName, String lastName, String email);
    void navigateToHome();
    void setReferralValid(boolean referralCodeValid);
}

/*
 * Network operations for the signup screen: account creation from form fields, Google sign-in, and
 * checking a referral code.
 */
package com.draralor.ui.activity.signup;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

import java.util.HashMap;

public interface SignupModel extends BaseActivityPresenter {

    void signUp(HashMap<String, String> hashMap);
    void checkReferralCode(String referralCode);
    void signInWithGoogle(HashMap<String, String> hashMap);
}

package com.draralor.ui.activity.signup;

import android.text.SpannableString;

import com.draralor.ui.activity.baseactivity.BaseActivityView;

/**
 * Signup screen contract: terms text highlighting, validation messages, progress and referral-code
 * state.
 */
public interface SignupView extends BaseActivityView {

    void showTerms();
    SpannableString getTermsText();
    void highlightText(int startIndex, int endIndex);
    void hideKeyboard();
    void showValidationError(String mobile, String password, String confirmPassword);
    void hideProgress();
    void setReferralValid(boolean referralCodeValid);
}

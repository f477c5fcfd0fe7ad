/*
 * Screen operations the login presenter drives: input styling, password visibility, terms text,
 * Google sign-in and sign-out, the forgot-password dialog, and navigation to home or profile
 * creation.
 */
package com.draralor.ui.activity.login;

import android.text.SpannableString;

import com.draralor.forgotpassword.ForgotPasswordCallback;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

public interface LoginView extends BaseActivityView {

    void setInputBackground(int inputId, int drawableRes);

    SpannableString getTermsSpannable();

    void setPasswordHidden(boolean hidden);

    void signOutOfGoogle();

    void startGoogleSignIn();

    void navigateToHome();

    void navigateToCreateProfile(String firstName, String lastName, String email);

    void showForgotPasswordDialog(ForgotPasswordCallback callback);

    boolean isPasswordHidden();
}

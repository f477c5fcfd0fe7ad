package com.draralor.ui.activity.login;

import android.text.SpannableString;

import com.draralor.forgotpassword.ForgotPasswordCallback;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

public interface LoginView extends BaseActivityView {

    /**
     * start and end are positions in the text from getTermsSpannable().
     */
    void highlightRange(int start, int end);

    SpannableString getTermsSpannable();

    void setCheckBoxEnabled(boolean b);

    void showLoadingIndicator();

    void hideLoadingIndicator();

    void hideKeyboard();

    void showConfirmAlert(String title, String message, String dialogTag);

    /**
     * LoginPresenter is itself a ForgotPasswordCallback, so the presenter can register itself.
     */
    void setForgotPasswordCallback(ForgotPasswordCallback loginPresenterImpl);

    boolean isTermsAccepted();
}

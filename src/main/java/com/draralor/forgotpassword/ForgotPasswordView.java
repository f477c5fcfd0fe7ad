/*
 * Screen operations the forgot-password presenter needs beyond the base view: code input,
 * enabling, backgrounds, navigation.
 */
package com.draralor.forgotpassword;

import com.draralor.fragment.base.BaseFragmentView;

public interface ForgotPasswordView extends BaseFragmentView {
    void showCodeInput();
    void setInputEnabled(boolean isEnabled);
    void setInputBackground(int inputId, int drawableRes);
    void navigateToResetPassword(String email, String verificationCode);
}

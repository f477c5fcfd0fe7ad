/*
 * Presenter contract for the password reset screen. requestPasswordReset takes the email, code and
 * new password, and the model answers through onResetSuccess or showError.
 */
package com.draralor.ui.activity.updatepassword;

import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.HashMap;

/**
 * Callbacks for the model. The saved state holds both password-visibility flags.
 */
public interface UpdatePasswordPresenterContract extends BaseActivityInteractor {

    HashMap<String, Object> getState();

    void requestPasswordReset(String email, String verificationCode, String password);

    void onResetSuccess();

    void showError(String errorMessage);

    void restoreState(HashMap<String, Object> state);

}

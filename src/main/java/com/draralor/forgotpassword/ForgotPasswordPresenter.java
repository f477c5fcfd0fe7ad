/*
 * Contract for the forgot-password logic: the view calls validateEmail, requestCode and
 * submitVerificationCode, and the interactor answers through onCodeSent, onCodeVerified and
 * showError.
 */
package com.draralor.forgotpassword;

import com.draralor.model.ForgotPassword;
import com.draralor.fragment.base.FragmentInteractor;

import java.util.HashMap;

public interface ForgotPasswordPresenter extends FragmentInteractor {
    void setCallback(ForgotPasswordCallback forgotPasswordCallback);
    void validateEmail(String email);
    void requestCode(String email);
    void submitVerificationCode(String verificationCode);
    void onCodeVerified(boolean isValid);
    void onCodeSent(ForgotPassword data);
    void showError(String errorMessage);
    /**
     * Together with restoreState, this carries the flow across screen recreation.
     */
    HashMap<String, Object> saveState();
    void restoreState(HashMap<String, Object> map);
}

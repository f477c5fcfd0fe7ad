/*
 * Declares the two recovery requests: sending a code to an email, then checking that code.
 */
package com.draralor.forgotpassword;

import com.draralor.fragment.base.UrlRequestListener;

import java.util.HashMap;

public interface ForgotPasswordInteractor extends UrlRequestListener {
    void verifyVerificationCode(HashMap<String, String> map);
    void sendForgotPasswordCode(String email);
}

/*
 * Empty marker type that the forgot-password presenter accepts through setCallback.
 */
package com.draralor.forgotpassword;

public interface ForgotPasswordCallback {
}

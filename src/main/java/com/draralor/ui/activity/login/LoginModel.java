/*
 * Login network operations: email login, an account-exists check by email, and Google sign-in,
 * each reporting back asynchronously through LoginPresenter.
 */
package com.draralor.ui.activity.login;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

import java.util.HashMap;

public interface LoginModel extends BaseActivityPresenter {

    void checkAccountExists(String email);

    void signInWithGoogle(HashMap<String, String> map);

    void loginWithEmail(HashMap<String, String> map);
}

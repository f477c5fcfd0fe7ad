/*
 * Network side of the password reset; it takes no access token and receives its request fields as
 * a map.
 */
package com.draralor.ui.activity.updatepassword;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

import java.util.HashMap;

/**
 * The map must hold emailId, password and verificationCode.
 */
public interface UpdatePasswordDataSource extends BaseActivityPresenter {

    void resetPassword(HashMap<String, String> hashMap);
}

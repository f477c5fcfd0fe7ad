package com.draralor.ui.activity.changepassword;

import com.draralor.ui.activity.baseactivity.BaseActivityView;

/**
 * Visibility flags for the three password fields, saved and restored together by the interactor.
 */
public interface ChangePasswordView extends BaseActivityView {

    boolean isNewPasswordVisible();

    void setNewPasswordVisible(boolean isShow);

    void setConfirmPasswordVisible(boolean isShow);

    void setOldPasswordVisible(boolean isShow);

    boolean isOldPasswordVisible();

    boolean isConfirmPasswordVisible();

}

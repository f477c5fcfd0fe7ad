package com.draralor.ui.activity.changepassword;

import com.draralor.ui.activity.baseactivity.BaseActivityView;

/**
 * Masked flags for the three password fields, saved and restored together by the presenter.
 */
public interface ChangePasswordView extends BaseActivityView {

    boolean isNewPasswordHidden();

    void setNewPasswordHidden(boolean hidden);

    void setConfirmPasswordHidden(boolean hidden);

    void setOldPasswordHidden(boolean hidden);

    boolean isOldPasswordHidden();

    boolean isConfirmPasswordHidden();

}

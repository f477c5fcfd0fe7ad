package com.draralor.ui.activity.updatepassword;

import com.draralor.ui.activity.baseactivity.BaseActivityView;

/**
 * Screen operations. finishScreen is called only after a successful reset.
 */
public interface UpdatePasswordViewImpl extends BaseActivityView {

    void finishScreen();

    boolean isNewPasswordVisible();

    void setNewPasswordVisible(boolean passwordVisible);

    boolean isConfirmPasswordVisible();

    void setConfirmPasswordVisible(boolean passwordVisible);

}

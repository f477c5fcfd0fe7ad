package com.draralor.ui.activity.updatepassword;

import com.draralor.ui.activity.baseactivity.BaseActivityView;

/**
 * Screen operations. navigateToLogin is called only after a successful reset.
 */
public interface UpdatePasswordView extends BaseActivityView {

    void navigateToLogin();

    boolean isNewPasswordHidden();

    void setNewPasswordHidden(boolean hidden);

    boolean isConfirmPasswordHidden();

    void setConfirmPasswordHidden(boolean hidden);

}

/*
 * Adds no members to BaseActivityPresenter and inherits its header building unchanged.
 */
package com.draralor.ui.activity.changepassword;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

public interface ChangePasswordModel extends BaseActivityPresenter {
}

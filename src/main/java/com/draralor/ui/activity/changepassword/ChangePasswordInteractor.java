/*
 * Adds dialog button callbacks to the base lifecycle actions for the password-change screen:
 * validating and submitting the form, reporting success or errors, and saving or restoring field
 * masking as a map.
 */
package com.draralor.ui.activity.changepassword;

import com.draralor.dialog2.DialogListener;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.HashMap;

public interface ChangePasswordInteractor extends BaseActivityInteractor, DialogListener {

    void setVisibilityState(HashMap<String, Object> map);

    void submitPasswordChange(String oldPassword, String newPassword, String confirmPassword);

    HashMap<String, Object> getVisibilityState();

    void showError(String errorMessage);

    void onPasswordChangeSuccess();

}

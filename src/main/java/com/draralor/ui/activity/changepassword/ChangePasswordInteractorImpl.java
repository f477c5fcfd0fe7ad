/*
 * Validates the password-change form, sends the old and new passwords through its model, and
 * drives the view's progress, error and dialog output. submitPasswordChange stops at the first
 * failing check and writes that message into one text view; only a fully valid form shows the
 * progress dialog and starts a request. onPasswordChangeSuccess and showError each hide that
 * dialog before showing their result. Field masking is saved to and restored from a three-key map.
 */
package com.draralor.ui.activity.changepassword;

import com.draralor.dialog.DialogHost;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;
import com.draralor.util.ValidationKt;
import com.garvitec.ielts.R;

import kotlin.NotImplementedError;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

/**
 * Owns its model and passes itself as that model's presenter, so every request callback
 * comes back to this class.
 */
public final class ChangePasswordInteractorImpl extends BaseActivityInteractorImpl implements ChangePasswordInteractor {

    private final ChangePasswordModelImpl model;

    private final ChangePasswordView view;

    public ChangePasswordInteractorImpl(ChangePasswordView mChangePasswordView) {
        super(mChangePasswordView);

        this.view = mChangePasswordView;

        // Created last, so view is already set before any model callback can use it.
        this.model = new ChangePasswordModelImpl(this);
    }

    /**
     * OK goes in the negative slot with callbackId 0 and the positive text is empty, so tapping OK
     * lands in onNegativeClick and goes back.
     */
    public void showSuccessDialog() {
        String message = view.getStringResource(R.string.password_change_successfully);
        // the title keeps its default, empty
        DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(view, message, "", true, "", view.getStringResource(R.string.text_ok), 0);
    }

    @Override
    public void onPasswordChangeSuccess() {
        this.view.hideProgressDialog();
        this.showSuccessDialog();
    }

    @Override
    public void setVisibilityState(HashMap<String, Object> map) {
        // Each value passes through String.valueOf and then parseBoolean, so a missing key (null
        // becomes "null") gives false, while a Boolean true gives true.
        view.setOldPasswordHidden(Boolean.parseBoolean(String.valueOf(map.get("is_old_password_visible"))));
        view.setNewPasswordHidden(Boolean.parseBoolean(String.valueOf(map.get("is_new_password_visible"))));
        view.setConfirmPasswordHidden(Boolean.parseBoolean(String.valueOf(map.get("is_confirm_password_visible"))));
    }

    @Override
    public void submitPasswordChange(String oldPassword, String newPassword, String confirmPassword) {
        // Clears any earlier message first, so a form that passes every check leaves no stale
        // error behind.
        view.setViewText(R.id.tv_passwoordnotmatch, "");

        String error;

        // Checks run in a fixed order and only the first failure shows; old "x" with new "" gives
        // the empty-new-password error without looking at the confirmation. A null argument throws
        // at length().
        if (oldPassword.length() == 0) {
            error = view.getStringResource(R.string.error_empty_old_password);
            view.setViewText(R.id.tv_passwoordnotmatch, error);
        } else {
            if (newPassword.length() == 0) {
                error = view.getStringResource(R.string.error_empty_new_password);
                view.setViewText(R.id.tv_passwoordnotmatch, error);
            } else {
                // Only the new password goes through ValidationKt.isPassword; the old one is only
                // checked for being non-empty.
                if (!ValidationKt.isPassword(newPassword)) {
                    error = view.getStringResource(R.string.error_invalid_password);
                    view.setViewText(R.id.tv_passwoordnotmatch, error);
                } else {
                    if (confirmPassword.length() == 0) {
                        error = view.getStringResource(R.string.error_empty_confirm_password);
                        view.setViewText(R.id.tv_passwoordnotmatch, error);
                    } else {
                        if (!confirmPassword.equals(newPassword)) {
                            error = view.getStringResource(R.string.error_password_mismatch);
                            view.setViewText(R.id.tv_passwoordnotmatch, error);
                        } else {
                            view.showProgressDialog();

                            // A null token throws NullPointerException, and no request is sent.
                            String accessToken = getAccessToken();
                            if (accessToken == null) {
                                throw new NullPointerException();
                            }
                            // The confirmation is checked only here and is not sent.
                            this.model.requestChangePassword(accessToken, MapsKt.hashMapOf(
                                    TuplesKt.to("oldPassword", oldPassword),
                                    TuplesKt.to("newPassword", newPassword)
                            ));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPositiveClick(int callbackId) {
    }

    @Override
    public void onNegativeClick(int callbackId) {
        // Only id 0 acts. It calls dismissAlertDialog on the view, then the base onBackPressed, which
        // goes back and calls applyCloseTransition.
        if (callbackId == 0) {
            view.dismissAlertDialog();
            super.onBackPressed();
        }
    }

    @Override
    public HashMap<String, Object> getVisibilityState() {
        // Stores the view's hidden flags as Booleans under the keys setVisibilityState reads, so
        // the two round-trip.
        return MapsKt.hashMapOf(
                TuplesKt.to("is_old_password_visible", view.isOldPasswordHidden()),
                TuplesKt.to("is_new_password_visible", view.isNewPasswordHidden()),
                TuplesKt.to("is_confirm_password_visible", view.isConfirmPasswordHidden())
        );
    }

    @Override
    public void onCreate() {
        // Once registered, dialog clicks on this screen come back to the click callbacks in this
        // class.
        view.setDialogCallback(this);
        super.onCreate();
        view.setUpViews();
    }

    @Override
    public void onNeutralClick(int callbackId) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public void showError(String errorMessage) {
        // Hides the request's progress dialog before the snackbar shows the message.
        this.view.hideProgressDialog();
        // The remaining parameters keep their defaults.
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(this.view, errorMessage);
    }
}

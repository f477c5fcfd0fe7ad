/*
 * Drives the password reset screen: requestPasswordReset shows a progress dialog and sends the
 * email, code and new password as a map to the remote data source, which reports back through
 * onResetSuccess or showError. Across recreation, getState and restoreState carry the hidden state
 * of the two password fields.
 */
package com.draralor.ui.activity.updatepassword;

import com.draralor.dialog.DialogHost;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.util.HashMap;

/**
 * Its data source, created in the constructor, reports back through UpdatePasswordPresenterContract.
 */
public final class UpdatePasswordPresenterImpl extends BaseActivityInteractorImpl implements UpdatePasswordPresenterContract {

    private final UpdatePasswordView view;
    private final UpdatePasswordDataSource model;

    public UpdatePasswordPresenterImpl(UpdatePasswordView mUpdatePasswordView) {
        super(mUpdatePasswordView);
        this.view = mUpdatePasswordView;
        // The data source gets this presenter as its callback target for onResetSuccess and
        // showError.
        model = new UpdatePasswordRemoteDataSource(this);
    }

    @Override
    public void requestPasswordReset(String email, String verificationCode, String password) {
        view.showProgressDialog();
        // Only the verification code is trimmed. The email and password are sent exactly as entered.
        HashMap<String, String> hashMap = MapsKt.hashMapOf(TuplesKt.to("emailId", email), TuplesKt.to("password", password), TuplesKt.to("verificationCode", StringsKt.trim(verificationCode).toString()));
        model.resetPassword(hashMap);
    }

    @Override
    public void onResetSuccess() {
        // Both success and error call view.hideProgressDialog first. Success then closes the screen,
        // and an error shows a snackbar instead.
        view.hideProgressDialog();
        view.navigateToLogin();
    }

    @Override
    public void showError(String errorMessage) {
        view.hideProgressDialog();
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, errorMessage);
    }

    @Override
    public void restoreState(HashMap<String, Object> savedInstanceState) {
        // Keys named is_..._visible hold the values of isNewPasswordHidden and
        // isConfirmPasswordHidden from getState and go back to the matching setters, so each field
        // returns as it was; a missing key reads as false, since Boolean.parseBoolean("null") is
        // false.
        view.setNewPasswordHidden(Boolean.parseBoolean(String.valueOf(savedInstanceState.get("is_new_password_visible"))));
        view.setConfirmPasswordHidden(Boolean.parseBoolean(String.valueOf(savedInstanceState.get("is_confirm_password_visible"))));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        view.setUpViews();
    }

    @Override
    public HashMap<String, Object> getState() {
        return MapsKt.hashMapOf(TuplesKt.to("is_new_password_visible", view.isNewPasswordHidden()),
                TuplesKt.to("is_confirm_password_visible", view.isConfirmPasswordHidden()));
    }
}

/*
 * Drives two-step password recovery: an email is validated and a code requested for it, then the
 * entered code is checked and, if valid, the screen moves to password reset. The email, the
 * trimmed code and whether a code was sent live in fields, so the verify request and a recreated
 * screen can use them. Requests go through the interactor it creates, which calls back into
 * onCodeSent, onCodeVerified or showError, where the progress dialog shown before each request is
 * hidden.
 */
package com.draralor.forgotpassword;

import com.draralor.model.ForgotPassword;
import com.draralor.dialog.DialogHost;
import com.draralor.fragment.base.FragmentInteractorImpl;
import com.draralor.util.ValidationKt;
import com.garvitec.ielts.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class ForgotPasswordPresenterImpl extends FragmentInteractorImpl implements ForgotPasswordPresenter {
    /**
     * Set only by onCodeSent or restoreState; when true, onStart shows the code input with input
     * disabled.
     */
    private boolean codeSent;
    private String email;
    private final ForgotPasswordInteractor interactor;
    private final ForgotPasswordView view;
    private String verificationCode;

    public ForgotPasswordPresenterImpl(ForgotPasswordView mForgotPasswordView) {
        super(mForgotPasswordView);
        this.view = mForgotPasswordView;
        this.interactor = new ForgotPasswordInteractorImpl(this);
        this.verificationCode = "";
        this.email = "";
    }

    /**
     * Puts both fields back to the normal background and hides both error labels before a new
     * validation.
     */
    private final void resetErrors() {
        this.view.setInputBackground(R.id.etEmail, R.drawable.round_normal_edittext);
        this.view.hideView(R.id.tvErrorEmail);
        this.view.setInputBackground(R.id.etCode, R.drawable.round_normal_edittext);
        this.view.hideView(R.id.tvErrorCode);
    }

    @Override
    public void onCodeSent(ForgotPassword data) {
        this.codeSent = true;
        this.view.showCodeInput();
        this.view.hideProgressDialog();
        DialogHost.DialogHostHelpers.showToastMessageWithResource(this.view, this.view.getStringResource(R.string.message_forgot_password_verification_code_sent));
    }

    @Override
    public HashMap<String, Object> saveState() {
        // Keys must match those read in restoreState; codeSent is boxed so all values fit one
        // Object map.
        return MapsKt.hashMapOf(TuplesKt.to("isCodeSent", Boolean.valueOf(this.codeSent)), TuplesKt.to("verification_code", this.verificationCode), TuplesKt.to("email", this.email));
    }

    @Override
    public void onCodeVerified(boolean success) {
        this.view.hideProgressDialog();
        // On failure the dialog is already hidden and input is left as it was, so the user can
        // edit the code and submit again.
        if (success) {
            this.view.navigateToResetPassword(this.email, this.verificationCode);
            return;
        }
        this.view.setViewText(R.id.tvErrorCode, this.view.getStringResource(R.string.error_code_incorrect));
        this.view.showView(R.id.tvErrorCode);
    }

    @Override
    public void onStart() {
        this.view.setUpViews();
        // After recreation with a sent code, this restores the same look validateEmail and
        // onCodeSent left: code input visible, input disabled.
        if (this.codeSent) {
            this.view.showCodeInput();
            this.view.setInputEnabled(false);
        }
    }

    @Override
    public void requestCode(String email) {
        // A resend may carry an edited address; the code is then checked against that one.
        this.email = email;
        this.interactor.sendForgotPasswordCode(email);
    }

    @Override
    public void validateEmail(String email) {
        this.view.hideView(R.id.tvErrorEmail);
        resetErrors();
        // Emptiness is checked before format, so an empty field gets the empty-mail message rather
        // than the invalid-email one.
        if (email.length() == 0) {
            this.view.setInputBackground(R.id.etEmail, R.drawable.round_error_edittext);
            this.view.setViewText(R.id.tvErrorEmail, this.view.getStringResource(R.string.error_empty_mail));
            this.view.showView(R.id.tvErrorEmail);
        } else if (!ValidationKt.isEmail(email)) {
            this.view.setInputBackground(R.id.etEmail, R.drawable.round_error_edittext);
            this.view.setViewText(R.id.tvErrorEmail, this.view.getStringResource(R.string.error_invalid_email));
            this.view.showView(R.id.tvErrorEmail);
        } else {
            // The email is stored when a code is requested for it (here once valid, or on resend).
            // submitVerificationCode sends this stored value, not the field text.
            this.email = email;
            // Input stays disabled until showError re-enables it after a failed request.
            this.view.setInputEnabled(false);
            this.view.showProgressDialog();
            this.interactor.sendForgotPasswordCode(email);
        }
    }

    // The callback is accepted but not kept by this presenter.
    @Override
    public void setCallback(ForgotPasswordCallback forgotPasswordCallback) {
    }

    @Override
    public void submitVerificationCode(String code) {
        this.view.hideView(R.id.tvErrorCode);
        // Only a zero-length string is rejected here; trimming happens afterwards, so " 1234 " is
        // stored and sent as "1234".
        if (code.length() == 0) {
            this.view.setViewText(R.id.tvErrorCode, this.view.getStringResource(R.string.error_empty_code));
            this.view.showView(R.id.tvErrorCode);
            return;
        }
        this.verificationCode = StringsKt.trim(code).toString();
        this.view.showProgressDialog();
        this.interactor.verifyVerificationCode(MapsKt.hashMapOf(TuplesKt.to("emailId", this.email), TuplesKt.to("verificationCode", this.verificationCode)));
    }

    @Override
    public void showError(String errorMessage) {
        this.view.hideProgressDialog();
        // Re-enabling input lets the user correct the email after a failed send; the message
        // appears as a toast.
        this.view.setInputEnabled(true);
        DialogHost.DialogHostHelpers.showToastMessageWithResource(this.view, errorMessage);
    }

    @Override
    public void restoreState(HashMap<String, Object> map) {
        // String.valueOf turns a missing key into "null", so codeSent becomes false and
        // verificationCode and email become the text "null" when the map lacks them.
        this.codeSent = Boolean.parseBoolean(String.valueOf(map.get("isCodeSent")));
        this.verificationCode = String.valueOf(map.get("verification_code"));
        this.email = String.valueOf(map.get("email"));
    }
}

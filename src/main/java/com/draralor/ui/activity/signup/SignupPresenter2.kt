/*
 * Drives the signup screen by checking the typed name, email and password, marking each failing
 * field with an error background and message, and, once all pass, packing the details into a
 * string map for the model's signUp. A Google path first shows a consent dialog, whose positive
 * button starts Google sign-in. The chosen account's name, email and token then go to the model's
 * signInWithGoogle. The model answers through onSignUpSuccess, onGoogleSignInSuccess, onError and
 * onReferralChecked, which hide the progress dialog shown before each request and then store names
 * or navigate. onCreate must run first so that the view is built and dialog clicks reach this
 * presenter.
 */
package com.draralor.ui.activity.signup

import com.draralor.model.GoogleSignInData
import com.draralor.model.SignupData
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl
import com.draralor.util.ValidationKt.isEmail
import com.draralor.util.ValidationKt.isFullName
import com.draralor.util.ValidationKt.isPassword
import com.draralor.dialog.DialogHost
import com.garvitec.ielts.R

class SignupPresenter2(mSignupView: SignupView) : BaseActivityInteractorImpl(mSignupView),
    SignupPresenter {

    private val view: SignupView = mSignupView
    /**
     * The model is given this presenter, so its results come back through the callback methods
     * below.
     */
    private val model: SignupModel = SignupModelImpl(this)

    /**
     * The empty-name message takes precedence over the invalid-name one. A valid name leaves the
     * field as it is, so resetFieldStates must run first to clear an earlier error.
     */
    private fun validateName(name: String) {

        if (name.isEmpty()) {
            view.setInputBackground(R.id.etName, R.drawable.round_error_edittext)
            view.setViewText(R.id.tvErrorName, view.getStringResource(R.string.error_enter_name))
            view.showView(R.id.tvErrorName)
        } else if (!isFullName(name)) {
            view.setInputBackground(R.id.etName, R.drawable.round_error_edittext)
            view.setViewText(R.id.tvErrorName, view.getStringResource(R.string.error_invalid_name))
            view.showView(R.id.tvErrorName)
        }
    }

    private fun validatePassword(password: String) {

        if (password.isEmpty()) {
            view.setInputBackground(R.id.etPassword, R.drawable.round_error_edittext)
            view.setViewText(R.id.tvErrorPasswword, view.getStringResource(R.string.error_empty_password))
            view.showView(R.id.tvErrorPasswword)
        } else if (!isPassword(password)) {
            view.setInputBackground(R.id.etPassword, R.drawable.round_error_edittext)
            view.setViewText(R.id.tvErrorPasswword, view.getStringResource(R.string.error_invalid_password))
            view.showView(R.id.tvErrorPasswword)
        }
    }

    /**
     * Puts all three inputs back to the normal background and hides their error texts, so each
     * validation pass shows only the errors of the current input.
     */
    private fun resetFieldStates() {

        view.setInputBackground(R.id.etName, R.drawable.round_normal_edittext)
        view.hideView(R.id.tvErrorName)

        view.setInputBackground(R.id.etEmail, R.drawable.round_normal_edittext)
        view.hideView(R.id.tvErrorEmail)

        view.setInputBackground(R.id.etPassword, R.drawable.round_normal_edittext)
        view.hideView(R.id.tvErrorPasswword)
    }

    /**
     * resId chooses the message for an empty email. A non-empty but malformed email always gets
     * the invalid-email message.
     */
    private fun validateEmail(email: String, resId: Int) {
        if (email.isEmpty()) {
            view.setInputBackground(R.id.etEmail, R.drawable.round_error_edittext)
            view.setViewText(R.id.tvErrorEmail, view.getStringResource(resId))
            view.showView(R.id.tvErrorEmail)
        } else if (!isEmail(email)) {
            view.setInputBackground(R.id.etEmail, R.drawable.round_error_edittext)
            view.setViewText(R.id.tvErrorEmail, view.getStringResource(R.string.error_invalid_email))
            view.showView(R.id.tvErrorEmail)
        }
    }

    /**
     * callbackId is not read, so a positive click on any dialog routed here dismisses it and
     * starts Google sign-in; the consent dialog from onGoogleSignInClicked is the one this
     * presenter shows.
     */
    override fun onPositiveClick(callbackId: Int) {
        view.dismissAlertDialog()
        view.startGoogleSignIn()
    }

    override fun onGoogleAccountSelected(
        name: String,
        email: String,
        idToken: String,
        referralCode: String
    ) {

        view.signOutOfGoogle()

        // Splits on single spaces: the first piece becomes the first name and the rest, rejoined
        // with spaces, becomes the last name. For example, "Ana Maria Lopez" gives firstName "Ana"
        // and lastName "Maria Lopez", and a one-word name gives an empty lastName. split always
        // returns at least one element, so str[0] exists even for an empty name.
        val str: List<String> = name.split(" ")
        val value = StringBuilder()
        for (i in 1 until str.size) {
            value.append(str[i]).append(" ")
        }

        view.showProgressDialog()

        // onGoogleSignInSuccess reads firstName, lastName and email back from this map with !!, so
        // these keys must stay.
        val map: HashMap<String, String> = hashMapOf()
        map["firstName"] = str[0]
        map["lastName"] = value.toString().trim()
        map["email"] = email
        map["idToken"] = idToken
        map["deviceId"] = getDeviceId()
        map["referralCode"] = referralCode

        model.signInWithGoogle(map)
    }

    /**
     * Shared failure callback for both request kinds; it closes the progress dialog opened before
     * the request.
     */
    override fun onError(errorMessage: String) {
        view.hideProgressDialog()
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, errorMessage)
    }

    override fun onNegativeClick(callbackId: Int) {
        view.dismissAlertDialog()
    }

    private fun signUpWithEmail(
        name: String,
        email: String,
        password: String,
        referralCode: String
    ) {

        // Same split as the Google path: "Li Wei" gives firstName "Li" and lastName "Wei".
        val str: List<String> = name.split(" ")
        val value = StringBuilder()
        for (i in 1 until str.size) {
            value.append(str[i]).append(" ")
        }

        view.showProgressDialog()

        // onSignUpSuccess reads firstName, lastName and email back from this map with !!, so these
        // keys must stay.
        val map: HashMap<String, String> = hashMapOf()
        map["deviceId"] = getDeviceId()
        map["email"] = email
        map["password"] = password
        map["firstName"] = str[0]
        map["lastName"] = value.toString().trim()
        map["referralCode"] = referralCode
        model.signUp(map)
    }

    override fun onNeutralClick(callbackId: Int) {
    }

    override fun onGoogleSignInClicked() {

        // Without a connection only a snackbar appears. With one, a consent dialog appears whose
        // continue and cancel clicks come back through the dialog callback set in onCreate.
        if (!isConnected()) {
            DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, "No Internet")
        } else {
            val msg = view.getStringResource(R.string.text_user_consent)
            DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(
                view,
                view.getTermsText(),
                msg,
                false,
                view.getStringResource(R.string.text_continue),
                view.getStringResource(R.string.text_cancel)
            )
        }
    }

    override fun validateSignUp(
        name: String,
        email: String,
        password: String,
        referralCode: String
    ) {
        // Clears earlier errors before any check, because the helpers below only set error states
        // and never clear them.
        resetFieldStates()

        // Any failing field takes this branch, which runs every field's check so all errors show
        // at once. A password must also have at least 7 characters, so a 6-character password that
        // passes isPassword still gets the invalid-password message.
        if (name.isNullOrEmpty() || !isFullName(name) || email.isNullOrEmpty() || !isEmail(email) || password.isEmpty() || !isPassword(password)
            || password.length < 7
        ) {

            validateName(name)
            validateEmail(email, R.string.error_empty_mail)

            if (password.isEmpty()) {

                view.setInputBackground(R.id.etPassword, R.drawable.round_error_edittext)
                view.setViewText(R.id.tvErrorPasswword, view.getStringResource(R.string.error_empty_password))
                view.showView(R.id.tvErrorPasswword)

            } else if (!isPassword(password) || password.length < 7) {

                view.setInputBackground(R.id.etPassword, R.drawable.round_error_edittext)
                view.setViewText(R.id.tvErrorPasswword, view.getStringResource(R.string.error_invalid_password))
                view.showView(R.id.tvErrorPasswword)

            }
        } else {
            // Reached only when every condition above passed, so the nested checks lead on to
            // signUpWithEmail.
            if (email.isNullOrEmpty() || !isEmail(email)) {

                validateEmail(email, R.string.error_empty_mail)

            } else {
                if (password.isEmpty() || !isPassword(password)) {
                    validatePassword(password)
                } else {
                    signUpWithEmail(name, email, password, referralCode)
                }
            }
        }
    }

    /**
     * The map is the one built in onGoogleAccountSelected. A positive credit count from the
     * response sends the user to profile creation with the stored names. Zero or less goes
     * straight to home. Either way the signup screen closes.
     */
    override fun onGoogleSignInSuccess(
        map: HashMap<String, String>,
        googleSignInData: GoogleSignInData
    ) {

        view.hideProgressDialog()

        val creditsEarned = googleSignInData.getEarnedCredits()
        if (creditsEarned > 0) {

            setFirstName(map["firstName"]!!)
            setLastName(map["lastName"]!!)
            view.navigateToCreateProfile(
                map["firstName"]!!,
                map["lastName"]!!,
                map["email"]!!
            )
            setLogin(false)
        } else {
            view.navigateToHome()
        }
        view.closeScreen()
    }

    override fun onReferralChecked(isValid: Boolean) {
        if (isValid)
            // Passes the model's verdict on the referral code straight to the view.
            view.setReferralValid(true)
        else
            view.setReferralValid(false)
    }

    /**
     * Email signup always stores the names and leads to profile creation, using the map built in
     * signUpWithEmail.
     */
    override fun onSignUpSuccess(
        map: HashMap<String, String>,
        signupData: SignupData
    ) {
        view.hideProgressDialog()
        setLogin(false)
        setFirstName(map["firstName"]!!)
        setLastName(map["lastName"]!!)
        view.navigateToCreateProfile(
            map["firstName"]!!,
            map["lastName"]!!,
            map["email"]!!
        )

        view.closeScreen()
    }

    override fun onCreate() {
        super.onCreate()

        view.setUpViews()
        // Registers this presenter for dialog button clicks, which onGoogleSignInClicked's consent
        // dialog depends on.
        view.setDialogCallback(this)
    }

    override fun submitReferralCode(referralCode: String) {
        // The result arrives later through onReferralChecked.
        model.checkReferralCode(referralCode)
    }
}

/*
 * Holds the login logic: it validates email and password input and runs the Google path of account
 * check, an optional consent dialog and then sign-in. It turns results into navigation or error
 * messages on the view. The result handlers onAccountExistChecked, onGoogleSignInSuccess,
 * onLoginSuccess and showError each hide the progress dialog first. userData and consentDialogOpen
 * carry the Google flow from one step to the next, and saveState and restoreState keep them across
 * activity recreation. The presenter registers itself as the dialog callback, so the consent
 * dialog's buttons arrive at onPositiveClick and onNegativeClick.
 */
package com.draralor.ui.activity.login

import com.draralor.dialog.DialogHost
import com.draralor.model.AccountExistData
import com.draralor.model.GoogleSignInData
import com.draralor.model.LoginData
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl
import com.draralor.util.ValidationKt.isEmail
import com.draralor.util.ValidationKt.isPassword
import com.garvitec.ielts.R

class LoginPresenterImpl(loginView: LoginView) : BaseActivityInteractorImpl(loginView), LoginPresenter {
    /**
     * True while the Google consent dialog is showing; it is set when a new Google account needs
     * consent and cleared by either dialog button.
     */
    private var consentDialogOpen = false
    private val view: LoginView = loginView
    private val model: LoginModel = LoginModelImpl(this)
    /**
     * Google sign-up fields built in onGoogleAccountSelected, kept so that a positive consent
     * click, even after recreation, can still sign in.
     */
    private var userData: HashMap<String, String> = HashMap()

    private fun resetFieldErrors() {
        view.setInputBackground(R.id.etEmail, R.drawable.round_normal_edittext)
        view.hideView(R.id.tvErrorEmail)
        view.setInputBackground(R.id.etPassword, R.drawable.round_normal_edittext)
        view.hideView(R.id.tvErrorPasswword)
    }

    override fun onPositiveClick(callbackId: Int) {
        consentDialogOpen = false
        view.dismissAlertDialog()
        view.showProgressDialog()
        model.signInWithGoogle(userData)
    }

    override fun onNegativeClick(callbackId: Int) {
        consentDialogOpen = false
        view.dismissAlertDialog()
    }

    /**
     * The first key holds the hidden flag from isPasswordHidden, and restoreState writes it back
     * through setPasswordHidden.
     */
    override fun saveState(): HashMap<String, Any> = hashMapOf(
            "is_password_visible" to view.isPasswordHidden(),
            "user_data" to userData,
            "is_user_consent_dialog_open" to consentDialogOpen
    )

    override fun onCreate() {
        super.onCreate()
        view.setDialogCallback(this)
        view.setUpViews()
        // Show the consent dialog again if it was open before the state was restored
        if (consentDialogOpen) {
            DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(view, view.getTermsSpannable(), view.getStringResource(R.string.text_user_consent), positiveButton = view.getStringResource(R.string.text_continue), negativeButton = view.getStringResource(R.string.text_cancel))
        }
    }

    override fun restoreState(map: java.util.HashMap<String, Any>) {
        // toString().toBoolean() gives true only for the text true, so a missing key reads as
        // false.
        view.setPasswordHidden(map["is_password_visible"].toString().toBoolean())
        userData = map["user_data"] as HashMap<String, String>
        consentDialogOpen = map["is_user_consent_dialog_open"].toString().toBoolean()
    }

    override fun onGoogleSignInClicked() {
        // Connectivity is checked before the Google picker opens; when offline, only a snackbar is
        // shown.
        if (!isConnected())
            DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, "No Internet")
        else view.startGoogleSignIn()
    }

    override fun onForgotPasswordClicked() = view.showForgotPasswordDialog(this)

    override fun onGoogleAccountSelected(name: String, email: String, idToken: String) {
        view.signOutOfGoogle()
        // Only the first two space-separated words are used: "Ann Lee Smith" gives firstName Ann
        // and lastName Lee, and a one-word name gives an empty lastName.
        var nameList = name.split(" ")
        userData = hashMapOf("firstName" to nameList[0], "lastName" to if (nameList.size > 1) nameList[1] else "", "email" to email, "idToken" to idToken, "deviceId" to getDeviceId())
        view.showProgressDialog()
        model.checkAccountExists(email)
    }


    override fun validateLogin(email: String, password: String) {

        // Errors from the previous attempt are cleared first, so only the current problems stay
        // visible.
        resetFieldErrors()

        if (email.isNotEmpty() && password.isNotEmpty() && isEmail(email) && isPassword(password)) {
            view.showProgressDialog()
            val data = hashMapOf("deviceId" to getDeviceId(), "email" to email, "password" to password)
            model.loginWithEmail(data)
        } else {
            // Email and password are checked separately, so both error labels can show at once,
            // and an empty field gets the empty message rather than the format one.
            if (email.isEmpty()) {
                view.setInputBackground(R.id.etEmail, R.drawable.round_error_edittext)
                view.setViewText(R.id.tvErrorEmail, view.getStringResource(R.string.error_empty_mail))
                view.showView(R.id.tvErrorEmail)
            } else if (!isEmail(email)) {
                view.setInputBackground(R.id.etEmail, R.drawable.round_error_edittext)
                view.setViewText(R.id.tvErrorEmail, view.getStringResource(R.string.error_mail))
                view.showView(R.id.tvErrorEmail)
            }

            if (password.isEmpty()) {
                view.setInputBackground(R.id.etPassword, R.drawable.round_error_edittext)
                view.setViewText(R.id.tvErrorPasswword, view.getStringResource(R.string.error_empty_password))
                view.showView(R.id.tvErrorPasswword)
            } else if (!isPassword(password)) {
                view.setInputBackground(R.id.etPassword, R.drawable.round_error_edittext)
                view.setViewText(R.id.tvErrorPasswword, view.getStringResource(R.string.error_password))
                view.showView(R.id.tvErrorPasswword)
            }
        }
    }

    override fun onAccountExistChecked(accountExistData: AccountExistData) {
        view.hideProgressDialog()
        // Known accounts sign in straight away. New ones must accept the terms in the consent
        // dialog, whose positive click calls signInWithGoogle with the same userData.
        if (accountExistData.getAccountExist()) {
            view.showProgressDialog()
            model.signInWithGoogle(userData)
        } else {
            consentDialogOpen = true
            DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(view, view.getTermsSpannable(), view.getStringResource(R.string.text_user_consent), positiveButton = view.getStringResource(R.string.text_continue), negativeButton = view.getStringResource(R.string.text_cancel))
        }
    }

    override fun onGoogleSignInSuccess(map: HashMap<String, String>, googleSignInData: GoogleSignInData) {
        view.hideProgressDialog()
        // With credits earned the user goes to profile creation, otherwise to HomeActivity. Both
        // paths then call closeScreen.
        if (googleSignInData.getEarnedCredits() > 0) {
            setFirstName(map["firstName"]!!)
            setLastName(map["lastName"]!!)
            view.navigateToCreateProfile(map["firstName"]!!, map["lastName"]!!, map["email"]!!)
            setLogin(false)
        } else {
            view.navigateToHome()
        }
        view.closeScreen()
    }

    override fun onLoginSuccess(loginData: LoginData) {
        view.hideProgressDialog()
        view.navigateToHome()
        view.closeScreen()
    }

    override fun showError(errorMessage: String) {
        view.hideProgressDialog()
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, errorMessage)
    }

    /**
     * The consent dialog offers only positive and negative buttons, so neutral clicks are ignored.
     */
    override fun onNeutralClick(callbackId: Int) {}
}

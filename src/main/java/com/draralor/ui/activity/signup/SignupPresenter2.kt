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

    private val view13: SignupView = mSignupView
    private val interactor: SignupModel = SignupModelImpl(this)

    private fun validateName(name: String) {

        if (name.isEmpty()) {
            view13.setInputBackground(R.id.etName, R.drawable.round_error_edittext)
            view13.setViewText(R.id.tvErrorName, view13.getStringResource(R.string.error_enter_name))
            view13.showView(R.id.tvErrorName)
        } else if (!isFullName(name)) {
            view13.setInputBackground(R.id.etName, R.drawable.round_error_edittext)
            view13.setViewText(R.id.tvErrorName, view13.getStringResource(R.string.error_invalid_name))
            view13.showView(R.id.tvErrorName)
        }
    }

    private fun validatePassword(password: String) {

        if (password.isEmpty()) {
            view13.setInputBackground(R.id.etPassword, R.drawable.round_error_edittext)
            view13.setViewText(R.id.tvErrorPasswword, view13.getStringResource(R.string.error_empty_password))
            view13.showView(R.id.tvErrorPasswword)
        } else if (!isPassword(password)) {
            view13.setInputBackground(R.id.etPassword, R.drawable.round_error_edittext)
            view13.setViewText(R.id.tvErrorPasswword, view13.getStringResource(R.string.error_invalid_password))
            view13.showView(R.id.tvErrorPasswword)
        }
    }

    private fun resetFieldStates() {

        view13.setInputBackground(R.id.etName, R.drawable.round_normal_edittext)
        view13.hideView(R.id.tvErrorName)

        view13.setInputBackground(R.id.etEmail, R.drawable.round_normal_edittext)
        view13.hideView(R.id.tvErrorEmail)

        view13.setInputBackground(R.id.etPassword, R.drawable.round_normal_edittext)
        view13.hideView(R.id.tvErrorPasswword)
    }

    private fun validateEmail(email: String, resId: Int) {
        if (email.isEmpty()) {
            view13.setInputBackground(R.id.etEmail, R.drawable.round_error_edittext)
            view13.setViewText(R.id.tvErrorEmail, view13.getStringResource(resId))
            view13.showView(R.id.tvErrorEmail)
        } else if (!isEmail(email)) {
            view13.setInputBackground(R.id.etEmail, R.drawable.round_error_edittext)
            view13.setViewText(R.id.tvErrorEmail, view13.getStringResource(R.string.error_invalid_email))
            view13.showView(R.id.tvErrorEmail)
        }
    }

    override fun onPositiveClick(callbackId: Int) {
        view13.dismissAlertDialog()
        view13.startGoogleSignIn()
    }

    override fun onGoogleAccountSelected(
        name: String,
        email: String,
        idToken: String,
        referralCode: String
    ) {

        view13.signOutOfGoogle()

        val str: List<String> = name.split(" ")
        val value = StringBuilder()
        for (i in 1 until str.size) {
            value.append(str[i]).append(" ")
        }

        view13.showProgressDialog()

        val map: HashMap<String, String> = hashMapOf()
        map["firstName"] = str[0]
        map["lastName"] = value.toString().trim()
        map["email"] = email
        map["idToken"] = idToken
        map["deviceId"] = getDeviceId()
        map["referralCode"] = referralCode

        interactor.signInWithGoogle(map)
    }

    override fun onError(errorMessage: String) {
        view13.hideProgressDialog()
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view13, errorMessage)
    }

    override fun onNegativeClick(callbackId: Int) {
        view13.dismissAlertDialog()
    }

    private fun signUpWithEmail(
        name: String,
        email: String,
        password: String,
        referralCode: String
    ) {

        val str: List<String> = name.split(" ")
        val value = StringBuilder()
        for (i in 1 until str.size) {
            value.append(str[i]).append(" ")
        }

        view13.showProgressDialog()

        val map: HashMap<String, String> = hashMapOf()
        map["deviceId"] = getDeviceId()
        map["email"] = email
        map["password"] = password
        map["firstName"] = str[0]
        map["lastName"] = value.toString().trim()
        map["referralCode"] = referralCode
        interactor.signUp(map)
    }

    override fun onNeutralClick(callbackId: Int) {
    }

    override fun onGoogleSignInClicked() {

        if (!isConnected()) {
            DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view13, "No Internet")
        } else {
            val msg = view13.getStringResource(R.string.text_user_consent)
            DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(
                view13,
                view13.getTermsText(),
                msg,
                false,
                view13.getStringResource(R.string.text_continue),
                view13.getStringResource(R.string.text_cancel)
            )
        }
    }

    override fun validateSignUp(
        name: String,
        email: String,
        password: String,
        referralCode: String
    ) {
        resetFieldStates()

        if (name.isNullOrEmpty() || !isFullName(name) || email.isNullOrEmpty() || !isEmail(email) || password.isEmpty() || !isPassword(password)
            || password.length < 7
        ) {

            validateName(name)
            validateEmail(email, R.string.error_empty_mail)

            if (password.isEmpty()) {

                view13.setInputBackground(R.id.etPassword, R.drawable.round_error_edittext)
                view13.setViewText(R.id.tvErrorPasswword, view13.getStringResource(R.string.error_empty_password))
                view13.showView(R.id.tvErrorPasswword)

            } else if (!isPassword(password) || password.length < 7) {

                view13.setInputBackground(R.id.etPassword, R.drawable.round_error_edittext)
                view13.setViewText(R.id.tvErrorPasswword, view13.getStringResource(R.string.error_invalid_password))
                view13.showView(R.id.tvErrorPasswword)

            }
        } else {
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

    override fun onGoogleSignInSuccess(
        map: HashMap<String, String>,
        googleSignInData: GoogleSignInData
    ) {

        view13.hideProgressDialog()

        val creditsEarned = googleSignInData.getEarnedCredits()
        if (creditsEarned > 0) {

            setFirstName(map["firstName"]!!)
            setLastName(map["lastName"]!!)
            view13.navigateToCreateProfile(
                map["firstName"]!!,
                map["lastName"]!!,
                map["email"]!!
            )
            setLogin(false)
        } else {
            view13.navigateToHome()
        }
        view13.closeScreen()
    }

    override fun onReferralChecked(isValid: Boolean) {
        if (isValid)
            view13.setReferralValid(true)
        else
            view13.setReferralValid(false)
    }

    override fun onSignUpSuccess(
        map: HashMap<String, String>,
        signupData: SignupData
    ) {
        view13.hideProgressDialog()
        setLogin(false)
        setFirstName(map["firstName"]!!)
        setLastName(map["lastName"]!!)
        view13.navigateToCreateProfile(
            map["firstName"]!!,
            map["lastName"]!!,
            map["email"]!!
        )

        view13.closeScreen()
    }

    override fun onCreate() {
        super.onCreate()

        view13.setUpViews()
        view13.setDialogCallback(this)
    }

    override fun submitReferralCode(referralCode: String) {
        interactor.checkReferralCode(referralCode)
    }
}

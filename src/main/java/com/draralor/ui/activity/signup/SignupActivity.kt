/*
 * Runs the signup screen: it collects name, email and password, offers an optional referral code
 * through a dialog, and hands validation and Google sign-in to the presenter, which reports back
 * through setReferralValid, setInputBackground and the navigate methods. Referral and
 * password-visibility state lives in a few flags that pick which of three referral labels is
 * shown. These flags are packed into a HashMap in onSaveInstanceState and read back in onCreate
 * before the dialog is reopened and the labels are set. The code a user submits, not the text they
 * are typing, is what goes out with signup and Google sign-in.
 */
package com.draralor.ui.activity.signup

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.draralor.dialog.DialogHost.DialogHostHelpers.showToastMessageWithResource
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.createprofile.CreateProfileActivity
import com.draralor.ui.activity.home.HomeActivity
import com.draralor.ui.activity.login.LoginActivity
import com.draralor.ui.activity.webView.WebViewActivity
import com.draralor.util.anim.AppUtils
import com.draralor.util.anim.PasswordTouchListener
import com.draralor.util.anim.auth.GoogleSignInHelper
import com.garvitec.ielts.R
import kotlinx.android.synthetic.main.activity_refralcode.view.*
import kotlinx.android.synthetic.main.activity_signup.*

class SignupActivity : BaseActivity(), SignupView {

    // True while the referral dialog should be on screen. Cancel, setReferralValid and an outside
    // touch clear it, and onCreate reopens the dialog when it is restored as true.
    private var dialogOpen = false
    // Verdict of the last referral check; read only when showReferralCodeText is false.
    private var referralCodeVerified = false
    private lateinit var alertDialog: AlertDialog
    private var referralCode = ""
    // Text currently typed in the dialog, kept so a reopened or recreated dialog shows the same
    // characters.
    private var referralCodeInput = ""
    // setUpViews reads this to pick the password field's look, and the touch listener flips it.
    private var passwordObscured = true
    // True until a referral verdict arrives or after cancelling with an empty field; while true
    // only the prompt label is shown.
    private var showReferralCodeText = true
    private val presenter: SignupPresenter = SignupPresenter2(this)


    // Inflates a fresh dialog on every call and replaces alertDialog, so dismiss calls elsewhere
    // act on the newest one. setCancelable(false) at the end means only the cancel button or
    // setReferralValid closes it.
    @SuppressLint("InflateParams")
    private fun showReferralCodeDialog() {
        dialogOpen = true
        val dialogView: View = LayoutInflater.from(this)
            .inflate(R.layout.activity_refralcode, null)
        alertDialog = AlertDialog.Builder(this)
            .setView(dialogView).create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

        dialogView.otp_view.isLongClickable = false
        // Restores the earlier typed text before the watcher is attached.
        dialogView.otp_view.setText(referralCodeInput)

        dialogView.otp_view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Stores every edit, so a half-typed code survives closing the dialog.
                referralCodeInput = s!!.toString()
            }
        })

        dialogView.submitbtn.setOnClickListener {
            // Any text shorter than 6 characters is refused. For example, "AB12C" (5) shows the
            // toast and nothing is submitted.
            if (dialogView.otp_view.text!!.isEmpty() || dialogView.otp_view.text.toString().length < 6) {
                showToastMessageWithResource(this@SignupActivity,
                    this@SignupActivity.getStringResource(
                        R.string.text_valid_referral_code
                    )
                )
                return@setOnClickListener
            }
            // referralCode is set only here (and cleared by cancelling with an empty field), so
            // signup sends the last submitted code, not whatever was typed afterwards.
            referralCode = dialogView.otp_view.text.toString()
            // The presenter answers through setReferralValid, which dismisses this dialog.
            presenter.submitReferralCode(referralCode)
        }

        dialogView.cancel.setOnClickListener {
            dialogOpen = false
            // Cancelling with an empty field resets everything: the submitted code is dropped and
            // both result labels are hidden, so only the prompt remains.
            if (dialogView.otp_view.text!!.isEmpty()) {
                showReferralCodeText = true
                referralCode = ""
                tvRefererralcodeFailure.visibility = View.GONE
                tvRefererralcodeSuccessful.visibility = View.GONE
                referralcode1.visibility = View.VISIBLE
            }
            // With text left in the field, the earlier verdict is shown again. For example, a code
            // verified earlier brings back the success label.
            if (showReferralCodeText) {
                referralcode1.visibility = View.VISIBLE
            } else if (referralCodeVerified) {
                referralcode1.visibility = View.GONE
                tvRefererralcodeSuccessful.visibility = View.VISIBLE
            } else if (!referralCodeVerified) {
                referralcode1.visibility = View.GONE
                tvRefererralcodeFailure.visibility = View.VISIBLE
            }
            alertDialog.dismiss()
        }
        alertDialog.setCancelable(false)
    }

    @Suppress("UNCHECKED_CAST")
    fun restoreState(savedState: HashMap<String, Any>) {
        dialogOpen = savedState["isAlertDialogOpen"].toString().toBoolean()
        referralCodeVerified = savedState["isReferralCodeTrue"].toString().toBoolean()
        showReferralCodeText = savedState["showHaveaReferralCodeText"].toString().toBoolean()
        referralCodeInput = savedState["referral_code"].toString()
        referralCode = savedState["submitted_referral_code"].toString()
        passwordObscured = savedState["is_obsecure"].toString().toBoolean()
    }

    // Holds only Booleans and Strings, so the map can be stored as Serializable in the Bundle.
    fun saveState(): HashMap<String, Any> {
        return hashMapOf(
            "isAlertDialogOpen" to dialogOpen,
            "isReferralCodeTrue" to referralCodeVerified,
            "showHaveaReferralCodeText" to showReferralCodeText,
            "referral_code" to referralCodeInput,
            "submitted_referral_code" to referralCode,
            "is_obsecure" to passwordObscured
        )

    }

    // Makes the two link labels inside the message clickable, each spanning its first occurrence.
    // Both labels must appear in the message: indexOf would give -1 and setSpan rejects a negative
    // start. For example, in "By signing up you accept Terms of Use and Privacy Policy" the label
    // "Terms of Use" spans 25 to 37.
    override fun getTermsText(): SpannableString {
        val message = this@SignupActivity.getStringResource(R.string.message_terms_of_use)
        val spannableString = SpannableString(message)
        val texttermsOfUse = this@SignupActivity.getStringResource(R.string.text_terms_of_use)
        val textprivacyPolicy = this@SignupActivity.getStringResource(R.string.text_privacy_policy)

        val termsSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens WebViewActivity with the link label as its title.
                openWebPage(texttermsOfUse, this@SignupActivity.getStringResource(R.string.text_url_tnc))
            }
        }

        spannableString.setSpan(
            termsSpan,
            message.indexOf(texttermsOfUse),
            message.indexOf(texttermsOfUse) + texttermsOfUse.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val privacyPolicySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebPage(
                    textprivacyPolicy,
                    this@SignupActivity.getStringResource(R.string.text_url_privacy_policy)
                )
            }
        }
        spannableString.setSpan(
            privacyPolicySpan,
            message.indexOf(textprivacyPolicy),
            message.indexOf(textprivacyPolicy) + textprivacyPolicy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    override fun signOutOfGoogle() {
        // Signs out of GoogleSignInHelper, so the picker asks for an account. Its results arrive
        // through onActivityResult below.
        GoogleSignInHelper.signOut(this@SignupActivity)
    }

    override fun startGoogleSignIn() {
        // The selected account is sent together with the last submitted referral code, so a code
        // verified before this tap reaches the presenter.
        GoogleSignInHelper.signIn(this) { account ->
            presenter.onGoogleAccountSelected(
                account.displayName!!,
                account.email!!,
                account.id!!,
                referralCode
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result so GoogleSignInHelper can finish the Google sign-in it started.
        GoogleSignInHelper.handleResult(requestCode, resultCode, data)
    }

    override fun getLayoutId(): Int =
        R.layout.activity_signup

    // State is restored first, because the dialog reopening and the label choice below both read
    // the restored flags.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val savedState: HashMap<String, Any> =
                savedInstanceState.getSerializable("saved_instance") as HashMap<String, Any>
            restoreState(savedState)
        }
        if (dialogOpen) {
            showReferralCodeDialog()
        }
        // Same three-way label choice as the dialog's cancel button, applied to the restored
        // flags.
        if (showReferralCodeText) {
            tvRefererralcodeFailure.visibility = View.GONE
            referralcode1.visibility = View.VISIBLE
        } else if (referralCodeVerified) {
            referralcode1.visibility = View.GONE
            tvRefererralcodeSuccessful.visibility = View.VISIBLE
        } else if (!referralCodeVerified) {
            referralcode1.visibility = View.GONE
            tvRefererralcodeFailure.visibility = View.VISIBLE
        }
        presenter.onCreate()
    }

    override fun onDestroy() {
        // The referral dialog belongs to this window; dialogOpen reopens it after recreation.
        if (::alertDialog.isInitialized) alertDialog.dismiss()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the key onCreate reads back.
        outState.putSerializable("saved_instance", saveState())
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // An outside touch clears dialogOpen, so a later recreation does not reopen the referral
        // dialog.
        if (event!!.action == MotionEvent.ACTION_OUTSIDE) {
            dialogOpen = false
        }
        return super.onTouchEvent(event)
    }

    override fun navigateToHome() {
        startActivity(Intent(this@SignupActivity, HomeActivity::class.java))
    }

    // Applies the saved passwordObscured state, so after recreation the field's visibility and
    // icon match the flag. The typeface is copied from etName because changing a password input
    // type can change the field's font.
    @SuppressLint("SetTextI18n")
    override fun setUpViews() {

        if (passwordObscured) {
            etPassword.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            etPassword.typeface = etName.typeface
            etPassword.transformationMethod = PasswordTransformationMethod()
            etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.selector_edittext_password_drawable, 0, R.drawable.ic_password_hide, 0
            )
        } else {
            etPassword.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            etPassword.typeface = etName.typeface
            etPassword.transformationMethod = null
            etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.selector_edittext_password_drawable, 0, R.drawable.ic_password_show, 0
            )
        }

        tvLogin.text = AppUtils.colorSubstring(
            this@SignupActivity, tvLogin.text.toString(), getString(R.string.text_login)
        )
        tvLogin.setOnClickListener {
            val newIntent = Intent(this@SignupActivity, LoginActivity::class.java)
            // REORDER_TO_FRONT brings an existing LoginActivity forward instead of stacking a new
            // one.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(newIntent)
        }
        // Hides the failure label and reopens the dialog holding the last typed code.
        tvRefererralcodeFailure.setOnClickListener {
            tvRefererralcodeFailure.visibility = View.GONE
            showReferralCodeDialog()
        }
        referralcode1.setOnClickListener {
            showReferralCodeDialog()
        }
        ivGoogle.setOnClickListener {
            presenter.onGoogleSignInClicked()
        }
        termsOfUseTv.text = getTermsText()
        termsOfUseTv.movementMethod = LinkMovementMethod.getInstance()
        // btnSignup gets its click listener only the first time the box is checked, and the
        // listener stays after unchecking. That is why the click re-tests isChecked; alpha only
        // signals the state.
        checkbox.setOnCheckedChangeListener { _, _ ->
            if (checkbox.isChecked) {
                btnSignup.alpha = 1.0f
                btnSignup.setOnClickListener {
                    if (checkbox.isChecked) {
                        // Name and email are trimmed but the password is passed as typed. Only the
                        // last submitted referral code is sent.
                        presenter.validateSignUp(
                            etName.text.toString().trim(),
                            etEmail.text.toString().trim(),
                            etPassword.text.toString(),
                            referralCode
                        )
                    }
                }
            } else {
                btnSignup.alpha = 0.5f
            }
        }

        // Tapping the password field's end drawable toggles between hidden and visible text
        etPassword.setOnTouchListener(
            object : PasswordTouchListener(etPassword) {
                // Applies the opposite of the current state, then flips the flag. For example,
                // when obscured is true the text is shown with the show icon and the flag becomes
                // false.
                override fun onTouch(v: View, event: MotionEvent, drawableSize: Int) {
                    AppUtils.showKeyboard(this@SignupActivity, etPassword)
                    if (passwordObscured) {
                        etPassword.inputType =
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        etPassword.typeface = etName.typeface
                        etPassword.transformationMethod = null
                        etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.selector_edittext_password_drawable,
                            0,
                            R.drawable.ic_password_show,
                            0
                        )
                    } else {
                        etPassword.inputType = InputType.TYPE_CLASS_TEXT or
                                InputType.TYPE_TEXT_VARIATION_PASSWORD
                        etPassword.typeface = etName.typeface
                        etPassword.transformationMethod =
                            PasswordTransformationMethod()
                        etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.selector_edittext_password_drawable,
                            0,
                            R.drawable.ic_password_hide,
                            0
                        )
                    }
                    passwordObscured = !passwordObscured
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    override fun setReferralValid(isValid: Boolean) {
        dialogOpen = false
        if (isValid) {
            showReferralCodeText = false
            referralCodeVerified = true
            alertDialog.dismiss()
            referralcode1.visibility = View.GONE
            tvRefererralcodeSuccessful.visibility = View.VISIBLE
        } else {
            showReferralCodeText = false
            referralCodeVerified = false
            alertDialog.dismiss()
            referralcode1.visibility = View.GONE
            tvRefererralcodeFailure.visibility = View.VISIBLE
        }

    }

    fun openWebPage(title: String, url: String) {
        // WebViewActivity receives the title under "section" and the address under "url".
        val intent = Intent(this@SignupActivity, WebViewActivity::class.java)
        intent.putExtra("section", title)
        intent.putExtra("url", url)
        startActivity(intent)
    }


    override fun setInputBackground(inputId: Int, drawableRes: Int) {
        // inputId must be an EditText in this layout; the presenter uses this call to change a
        // field's background.
        findViewById<EditText>(inputId).setBackgroundResource(drawableRes)
    }

    override fun navigateToCreateProfile(firstName: String, lastname: String, email: String) {
        val intent = Intent(this@SignupActivity, CreateProfileActivity::class.java)
        intent.putExtra("first_name", firstName)
        intent.putExtra("last_name", lastname)
        intent.putExtra("email", email)
        // NEW_TASK with CLEAR_TASK empties the task, so back from profile creation does not return
        // to signup.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}

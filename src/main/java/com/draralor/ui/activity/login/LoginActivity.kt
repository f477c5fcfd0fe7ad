/*
 * Hosts the login screen with email, password and Google sign-in, and acts as the view half of a
 * presenter pair. It builds the widgets and forwards clicks and the chosen Google account to
 * LoginPresenterImpl. In return it carries out the navigation, dialogs and field styling that the
 * presenter asks for through LoginView. onCreate must restore the saved presenter state before it
 * calls presenter.onCreate, which calls back into setUpViews. The passwordHidden flag is the only
 * UI state the activity owns, and the presenter reads and writes it when the activity is saved and
 * recreated.
 */
package com.draralor.ui.activity.login

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.draralor.forgotpassword.ForgotPasswordCallback
import com.draralor.forgotpassword.ForgotPasswordFragment
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.createprofile.CreateProfileActivity
import com.draralor.ui.activity.home.HomeActivity
import com.draralor.ui.activity.signup.SignupActivity
import com.draralor.ui.activity.webView.WebViewActivity
import com.draralor.util.anim.AppUtils
import com.draralor.util.anim.PasswordTouchListener
import com.draralor.util.anim.auth.GoogleSignInHelper
import com.garvitec.ielts.R
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), LoginView {
    // Created with this activity as its LoginView, so every view call the presenter makes lands on
    // the overrides below.
    private val presenter: LoginPresenter = LoginPresenterImpl(this)

    // Builds the consent text with two clickable ranges, and each one opens its URL in
    // WebViewActivity through openWebPage. Both link texts must occur inside message_terms_of_use,
    // and each span covers only the first occurrence: a link text found at index 20 with length 12
    // spans 20 up to 32.
    override fun getTermsSpannable(): SpannableString {
        val message: String = getStringResource(R.string.message_terms_of_use)

        val spannableTnC = SpannableString(message)

        val termsOfUse = getStringResource(R.string.text_terms_of_use)
        val privacyPolicy = getStringResource(R.string.text_privacy_policy)


        spannableTnC.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebPage(termsOfUse, getStringResource(R.string.text_url_tnc))
            }
        }, message.indexOf(termsOfUse), message.indexOf(termsOfUse) + termsOfUse.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableTnC.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebPage(privacyPolicy, getStringResource(R.string.text_url_privacy_policy))
            }
        }, message.indexOf(privacyPolicy), message.indexOf(privacyPolicy) + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableTnC
    }

    // The presenter calls this as soon as an account has been picked, before it checks whether the
    // account exists.
    override fun signOutOfGoogle() {
        GoogleSignInHelper.signOut(this)
    }

    // The chosen account's display name, email and id go to the presenter, which splits the name
    // and starts the account check.
    override fun startGoogleSignIn() {
        GoogleSignInHelper.signIn(this) { googleSignInAccount ->
            presenter.onGoogleAccountSelected(googleSignInAccount.displayName!!, googleSignInAccount.email!!, googleSignInAccount.id!!)
        }
    }

    // When true, setup masks the field and the next touch on it reveals the text. Each touch flips
    // the flag. It is saved and restored through isPasswordHidden and setPasswordHidden.
    private var passwordHidden = true

    override fun isPasswordHidden() = passwordHidden
    override fun setPasswordHidden(hidden: Boolean) {
        passwordHidden = hidden
    }

    // Every result goes to GoogleSignInHelper after the base class has seen it, whatever the
    // request code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GoogleSignInHelper.handleResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         *  Restore the state saved in onSaveInstanceState
         */
        if (savedInstanceState != null) {
            // The state must be restored before presenter.onCreate(), because that call reads the
            // restored flags to set up the password field and to reshow the consent dialog.
            presenter.restoreState(savedInstanceState.getSerializable("saved_instance") as HashMap<String, Any>)
        }
        presenter.onCreate()
    }

    // The presenter's map is stored under the same key that onCreate reads back.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("saved_instance", presenter.saveState())
    }

    override fun navigateToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
    }

    // Runs from presenter.onCreate after any restore, so the password field starts in the saved
    // masked or visible state.
    override fun setUpViews() {

        /**
         *  Handle password field visibility
         */
        if (passwordHidden) {
            etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Changing inputType can change the field's typeface, so the email field's typeface is
            // copied back to keep both inputs looking alike.
            etPassword.typeface = etEmail.typeface
            etPassword.transformationMethod = PasswordTransformationMethod()
            etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.selector_edittext_password_drawable, 0, R.drawable.ic_password_hide, 0)
        } else {
            etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            etPassword.typeface = etEmail.typeface
            etPassword.transformationMethod = null
            etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.selector_edittext_password_drawable, 0, R.drawable.ic_password_show, 0)
        }


        /**
         *  Initialise tvSignup and update text views
         */
        tvSignup.text = AppUtils.colorSubstring(this, tvSignup.text.toString(), getString(R.string.text_sign_up))


        /**
         *  Handle events of all the elements
         */
        btnLogin.setOnClickListener {
            presenter.validateLogin(etEmail.text.toString().trim(), etPassword.text.toString())
        }
        tvSignup.setOnClickListener {
            // REORDER_TO_FRONT brings an existing SignupActivity forward instead of stacking a
            // second one.
            startActivity(Intent(this, SignupActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }
        ivGoogle.setOnClickListener { presenter.onGoogleSignInClicked() }
        tvForgotPassword.setOnClickListener { presenter.onForgotPasswordClicked() }


        // Each touch opens the keyboard, switches the field to the opposite of passwordHidden and
        // then flips the flag, so the flag matches what is now shown.
        etPassword.setOnTouchListener(object : PasswordTouchListener(etPassword) {
            override fun onTouch(view: View, event: MotionEvent, pos: Int) {
                AppUtils.showKeyboard(this@LoginActivity, etPassword)
                if (passwordHidden) {
                    etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    etPassword.typeface = etEmail.typeface
                    etPassword.transformationMethod = null
                    etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.selector_edittext_password_drawable, 0, R.drawable.ic_password_show, 0)
                } else {
                    etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    etPassword.typeface = etEmail.typeface
                    etPassword.transformationMethod = PasswordTransformationMethod()
                    etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.selector_edittext_password_drawable, 0, R.drawable.ic_password_hide, 0)
                }
                passwordHidden = !passwordHidden
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    // The title travels as the section extra next to the url.
    fun openWebPage(title: String, url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("section", title)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    override fun navigateToCreateProfile(firstName: String, lastname: String, email: String) {
        val intent = Intent(this, CreateProfileActivity::class.java)
        intent.putExtra("first_name", firstName)
        intent.putExtra("last_name", lastname)
        intent.putExtra("email", email)
        // NEW_TASK together with CLEAR_TASK drops the login screen and everything below it from
        // the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun showForgotPasswordDialog(forgotPasswordCallback: ForgotPasswordCallback) {
        val forgotPasswordFragment = ForgotPasswordFragment()
        forgotPasswordFragment.setCallback(forgotPasswordCallback)
        // Not cancelable, so a back press or an outside touch does not dismiss it; the callback
        // set above is the presenter.
        forgotPasswordFragment.isCancelable = false
        forgotPasswordFragment.show(supportFragmentManager, ForgotPasswordFragment::class.java.name)
    }

    // Looks the view up by id as an EditText; the presenter passes etEmail or etPassword with a
    // normal or error background.
    override fun setInputBackground(inputId: Int, drawableRes: Int) = findViewById<EditText>(inputId).setBackgroundResource(drawableRes)
}

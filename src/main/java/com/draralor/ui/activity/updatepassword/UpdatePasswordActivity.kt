/*
 * Collects a new password and its confirmation, checks them, and hands a valid pair to the
 * presenter along with the email and code from the launching intent. Two flags record whether each
 * field is masked: setUpViews draws the fields from them, the touch listeners flip them, and the
 * presenter can read or set them through the view methods. The presenter's state goes through the
 * Bundle under "saved_instance" and is restored before presenter.onCreate runs, so the presenter
 * starts from the saved values. navigateToLogin opens the login screen in place of the current
 * task.
 */
package com.draralor.ui.activity.updatepassword

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.login.LoginActivity
import com.draralor.util.anim.AppUtils
import com.draralor.util.anim.PasswordTouchListener
import com.draralor.util.ValidationKt.isPassword
import com.garvitec.ielts.R
import kotlinx.android.synthetic.main.activity_update_password.*

class UpdatePasswordActivity : BaseActivity(), UpdatePasswordView {

    // the presenter takes this activity as its view
    private val presenter: UpdatePasswordPresenterContract = UpdatePasswordPresenterImpl(this)
    // True means the new-password field is masked; it starts masked and flips on each handled
    // touch.
    private var newPasswordHidden = true
    private var confirmPasswordHidden = true

    override fun getLayoutId(): Int = R.layout.activity_update_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Runs only when the activity is being recreated; the unchecked cast relies on
            // getState having stored a HashMap under the same key.
            presenter.restoreState((savedInstanceState.getSerializable("saved_instance")) as HashMap<String, Any>)
        }
        presenter.onCreate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate, or a recreated activity gets no saved state
        // to restore.
        outState.putSerializable("saved_instance", presenter.getState())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setUpViews() {

        // Draws each field from its flag: masked uses the password variation, a
        // PasswordTransformationMethod and the hide icon at the end; shown uses the visible
        // variation, no transformation and the show icon. The start drawable is 0 here, while the
        // touch handlers put the selector drawable there.
        if (newPasswordHidden) {
            etPassword.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            etPassword.transformationMethod = PasswordTransformationMethod()
            etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_password_hide,
                0
            );
        } else {
            etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            // A null transformation method displays the text as typed.
            etPassword.transformationMethod = null
            etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_password_show,
                0
            );

        }
        if (confirmPasswordHidden) {
            etRenterPassword.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            etRenterPassword.transformationMethod = PasswordTransformationMethod()
            etRenterPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_password_hide,
                0
            );
        } else {
            etRenterPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            etRenterPassword.transformationMethod = null
            etRenterPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_password_show,
                0
            );

        }

        tvBack.setOnClickListener {
            onBackPressed()
        }

        btn_confirm.setOnClickListener { validateInputs() }

        // Each onTouch shows the keyboard, draws the opposite of the current state, then flips the
        // flag; with newPasswordHidden true, the text becomes readable, the show icon appears, and
        // the flag becomes false.
        etPassword.setOnTouchListener(object : PasswordTouchListener(etPassword) {
            override fun onTouch(view: View?, event: MotionEvent?, position: Int) {
                AppUtils.showKeyboard(this@UpdatePasswordActivity, etPassword)
                if (newPasswordHidden) {
                    etPassword.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    etPassword.transformationMethod = null
                    etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.selector_edittext_password_drawable,
                        0,
                        R.drawable.ic_password_show,
                        0
                    );

                } else {
                    etPassword.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    etPassword.transformationMethod = PasswordTransformationMethod()
                    etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.selector_edittext_password_drawable,
                        0,
                        R.drawable.ic_password_hide,
                        0
                    );

                }
                // Flipped after drawing so the branch above reads the state from before the touch.
                newPasswordHidden = !newPasswordHidden

            }
        })


        // Same toggle as the new-password field, driven by confirmPasswordHidden.
        etRenterPassword.setOnTouchListener(object : PasswordTouchListener(etRenterPassword) {
            override fun onTouch(view: View?, event: MotionEvent?, position: Int) {
                AppUtils.showKeyboard(this@UpdatePasswordActivity, etRenterPassword)
                if (confirmPasswordHidden) {
                    etRenterPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    etRenterPassword.transformationMethod = null
                    etRenterPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.selector_edittext_password_drawable,
                        0,
                        R.drawable.ic_password_show,
                        0
                    )
                } else {
                    etRenterPassword.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    etRenterPassword.transformationMethod = PasswordTransformationMethod()
                    etRenterPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.selector_edittext_password_drawable,
                        0,
                        R.drawable.ic_password_hide,
                        0
                    );

                }
                confirmPasswordHidden = !confirmPasswordHidden

            }
        })
    }

    override fun isNewPasswordHidden(): Boolean = newPasswordHidden

    override fun isConfirmPasswordHidden(): Boolean = confirmPasswordHidden

    // Changes only the flag; the field is redrawn the next time setUpViews or a touch handler
    // runs.
    override fun setNewPasswordHidden(hidden: Boolean) {
        newPasswordHidden = hidden
    }

    override fun setConfirmPasswordHidden(hidden: Boolean) {
        confirmPasswordHidden = hidden
    }


    // The request is sent only when both fields are filled, the first passes isPassword and both
    // match; a mismatch reports only under the confirm field. Any other case falls through to the
    // per-field checks below.
    private fun validateInputs() {
        // Both message views are passed to hideView before any checks run.
        hideView(R.id.tvEmptyPassword)
        hideView(R.id.tvErrorPasswword)
        // The match check is reached only when the first password is valid, so "abc" entered in
        // both fields yields the invalid-password message rather than a match.
        if (etPassword.text!!.isNotEmpty() && etRenterPassword.text!!.isNotEmpty()) {
            if (isPassword(etPassword.text.toString())) {
                if (etPassword.text.toString() == etRenterPassword.text.toString()) {
                    // Both extras must be on the launching intent; a missing one throws at the !!
                    // below. The code is trimmed but the password is sent as typed.
                    val email = intent.getStringExtra("email")
                    val code = intent.getStringExtra("varificationcode")?.trim()
                    presenter.requestPasswordReset(email!!, code!!,etPassword.text.toString())
                    return
                } else {
                    setViewText(R.id.tvErrorPasswword, getStringResource(R.string.error_password_not_match))
                    showView(R.id.tvErrorPasswword)
                    return
                }
            }
        }
        // Reached only when a field is empty or the first password fails isPassword; an empty
        // first field shows the empty message and never the invalid one.
        if (etPassword.text!!.isEmpty()) {
            setViewText(R.id.tvEmptyPassword, getStringResource(R.string.error_empty_password))
            showView(R.id.tvEmptyPassword)
        } else if (!isPassword(etPassword.text.toString())) {
            setViewText(R.id.tvEmptyPassword, getStringResource(R.string.error_invalid_password))
            showView(R.id.tvEmptyPassword)
        }
        // The confirm field is only checked for emptiness here, so a filled but different
        // confirmation gets no message when the first password is invalid.
        if (etRenterPassword.text!!.isEmpty()) {
            setViewText(R.id.tvErrorPasswword, getStringResource(R.string.error_confirm_password))
            showView(R.id.tvErrorPasswword)
        }
    }

    override fun navigateToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        // With CLEAR_TASK the current task, this screen included, is cleared, so Back from login
        // does not come back here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}

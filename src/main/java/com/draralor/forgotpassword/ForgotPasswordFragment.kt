/*
 * Runs a two-step password-reset dialog: the user enters an email, then a verification code, and
 * on success is sent to UpdatePasswordActivity with both values. The send button's label marks the
 * step. It reads send until the presenter calls showCodeInput, which reveals the code field and
 * the resend link and changes the label to continue. Validation and requests go to the presenter,
 * which calls back into this view to mark inputs, lock the email field or navigate. Its state
 * survives recreation through saveState and restoreState under a single bundle key.
 */
package com.draralor.forgotpassword

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.draralor.IdResources
import com.draralor.dialog.DialogHost
import com.draralor.ui.activity.updatepassword.UpdatePasswordActivity
import com.draralor.fragment.base.BaseDialogFragment
import com.garvitec.ielts.R

class ForgotPasswordFragment : BaseDialogFragment(), ForgotPasswordView {

    private val presenter: ForgotPasswordPresenter = ForgotPasswordPresenterImpl(this)

    override fun setInputEnabled(enabled: Boolean) {
        rootView.findViewById<AppCompatEditText>(IdResources.etEmail).isEnabled = enabled
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_forgot_password
    }

    override fun initView(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // Restoring runs before onStart, so the presenter starts from the saved state.
            presenter.restoreState(it.getSerializable("saved_instance") as HashMap<String, Any>)
        }
        presenter.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showCodeInput() {
        rootView.findViewById<TextView>(R.id.tvResendVerificationCode).visibility = View.VISIBLE
        rootView.findViewById<EditText>(R.id.etCode).visibility = View.VISIBLE
        rootView.findViewById<AppCompatButton>(IdResources.btnSend).text = getString(R.string.text_continue)
    }

    override fun setInputBackground(inputId: Int, drawableRes: Int) {
        rootView.findViewById<EditText>(inputId).setBackgroundResource(drawableRes)
    }

    override fun navigateToResetPassword(email: String, verificationCode: String) {
        // The dialog is dismissed before the activity starts; extras are looked up by their exact
        // key string, so the receiving activity must use these same spellings.
        this.dismiss()
        val intent = Intent(requireContext(), UpdatePasswordActivity::class.java)
        intent.putExtra("email", email)
        intent.putExtra("varificationcode", verificationCode)
        startActivity(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("saved_instance", presenter.saveState())
    }

    fun setCallback(forgotPasswordCallback: ForgotPasswordCallback) {
        presenter.setCallback(forgotPasswordCallback)
    }

    override fun setUpViews() {
        rootView.findViewById<AppCompatTextView>(IdResources.tvResendVerificationCode).setOnClickListener {
            // The toast appears before the request is made, and the request uses whatever email is
            // in the field at that moment.
            DialogHost.DialogHostHelpers.showToastMessageWithResource(this, getStringResource(R.string.message_forgot_password_resend_code_sent))
            presenter.requestCode(rootView.findViewById<AppCompatEditText>(IdResources.etEmail).text.toString())
        }

        rootView.findViewById<AppCompatImageView>(IdResources.ivCancel).setOnClickListener {
            this.dismiss()
        }

        rootView.findViewById<AppCompatButton>(IdResources.btnSend).setOnClickListener {

            // Each tap acts on the current label: send validates the email, and continue checks
            // the code.
            if (requireView().findViewById<AppCompatButton>(IdResources.btnSend).text == getString(R.string.text_send)) {
                presenter.validateEmail(rootView.findViewById<AppCompatEditText>(IdResources.etEmail).text.toString())
            }

            if (requireView().findViewById<AppCompatButton>(IdResources.btnSend).text == getString(
                    R.string.text_continue
                )
            ) {
                // An empty code shows the error text and is not passed to the presenter.
                if (requireView().findViewById<AppCompatEditText>(IdResources.etCode).text!!.isEmpty()) {
                    setViewText(R.id.tvErrorCode, getStringResource(R.string.error_empty_code))
                    requireView().findViewById<AppCompatTextView>(IdResources.tvErrorCode).visibility = View.VISIBLE
                } else {
                    presenter.submitVerificationCode(rootView.findViewById<EditText>(R.id.etCode).text.toString())
                }
            }
        }
    }
}

/*
 * Lets the user delete their account through a confirm dialog, while a DeleteAccountPresenter does
 * the work and calls back through DeleteAccountView. The delete button asks the presenter to show
 * the dialog. bindDialogView wires the dialog's cancel and delete buttons, and onAccountDeleted
 * opens the signup screen in a fresh task. Presenter state is saved and restored under
 * "saved_instance", and restoreState runs before presenter.onCreate.
 */
package com.draralor.ui.activity.deleteAccount

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.draralor.IdResources
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.signup.SignupActivity
import com.garvitec.ielts.R

class DeleteAccountActivity : BaseActivity(), DeleteAccountView {
    private val presenter : DeleteAccountPresenterContract = DeleteAccountPresenter(this)

    override fun setUpViews() {
        findViewById<AppCompatButton>(IdResources.btnDeleteAccount).setOnClickListener { presenter.showConfirmDialog() }
        findViewById<AppCompatTextView>(IdResources.tvBack).setOnClickListener { super.onBackPressed() }
        findViewById<AppCompatButton>(IdResources.btnReport).setOnClickListener { presenter.showReportDialog() }
        // Try again hands recovery from a lost connection to the presenter.
        findViewById<AppCompatButton>(IdResources.btntryAgain).setOnClickListener { presenter.retryAfterNoInternet() }
    }

    override fun getLayoutId(): Int = R.layout.activity_delete_account

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null)
            presenter.restoreState(savedInstanceState.getSerializable("saved_instance") as HashMap<String, Any>)
        // Registered before presenter.onCreate, so any dialog the presenter opens from then on
        // gets its buttons wired through bindDialogView.
        setAlertDialogViewBinder(this)
        presenter.onCreate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("saved_instance", presenter.saveState())
    }

    override fun bindDialogView(itemView: View) {
        itemView.findViewById<AppCompatButton>(IdResources.btnCancel).setOnClickListener { dismissAlertDialog() }
        itemView.findViewById<AppCompatButton>(IdResources.btnDelete).setOnClickListener { presenter.deleteAccount() }
    }

    override fun sendLogs() {
        sendLogs(this)
    }
    override fun onAccountDeleted() {
        val intent = Intent(this, SignupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // CLEAR_TASK together with NEW_TASK discards the current task, so Back from signup cannot
        // return to this screen or to earlier ones.
        intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}

/*
 * Shows the credits screen and passes its user actions to a CreditsPresenter, which drives the
 * view back through the CreditsView callbacks, such as showing and hiding the loader. The
 * presenter's state survives recreation: onSaveInstanceState stores the map from saveState under
 * "saved_instance", and onCreate hands it to restoreState before calling presenter.onCreate, so
 * the presenter starts from the restored state.
 */
package com.draralor.ui.activity.credits

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.draralor.IdResources
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.garvitec.ielts.R

class CreditsActivity : BaseActivity(), CreditsView {

    /**
     * Built with this activity as its view when the field is set, so each activity instance has
     * its own presenter.
     */
    private val presenter: CreditsPresenterContract = CreditsPresenter(this)

    override fun setUpViews() {
        // Try again reloads the credits through the presenter, and the report button asks the
        // presenter to open its report dialog.
        findViewById<AppCompatButton>(IdResources.btntryAgain).setOnClickListener { presenter.loadCredits() }
        findViewById<AppCompatTextView>(IdResources.tvBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatButton>(IdResources.btnReport).setOnClickListener { presenter.showReportDialog() }
        // scroll the credits downwards once the view is laid out
        findViewById<androidx.core.widget.NestedScrollView>(IdResources.credits).post {
            findViewById<androidx.core.widget.NestedScrollView>(IdResources.credits).fullScroll(View.FOCUS_DOWN)
        }
    }


    /**
     * Hides the credits loader; showProgressDialog shows it again.
     */
    override fun hideProgressDialog() {
        val creditsLoader = findViewById<ProgressBar>(IdResources.pbCreditLoader)
        // GONE also frees the bar's layout space, which INVISIBLE would keep.
        creditsLoader.visibility = View.GONE
    }

    override fun showProgressDialog() {
        val creditsLoader = findViewById<ProgressBar>(IdResources.pbCreditLoader)
        creditsLoader.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int = R.layout.activity_credits

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null)
            presenter.restoreState(savedInstanceState.getSerializable("saved_instance") as HashMap<String, Any>)
        presenter.onCreate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("saved_instance", presenter.saveState())
    }

    override fun sendLogs() {
        sendLogs(this)
    }
}

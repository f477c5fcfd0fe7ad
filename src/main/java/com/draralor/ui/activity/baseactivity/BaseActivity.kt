package com.draralor.ui.activity.baseactivity

import android.app.Activity
import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.draralor.dialog2.DialogListener
import com.garvitec.ielts.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Base for screens. Subclasses supply the layout through getLayoutId, which is inflated in
 * onCreate.
 */
abstract class BaseActivity(): AppCompatActivity(), BaseActivityView {

    /**
     * This is built during field initialisation, before onCreate, so the activity it receives has
     * no content view yet.
     */
    private val presenter: BaseActivityInteractor = BaseActivityInteractorImpl(this)
    private var alertDialogViewBinder: DialogListener.ViewBinder? = null
    lateinit var mActivity : Activity
    private var alertDialog : AlertDialog? = null
    private var dialogCallback : DialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before setContentView so the layout inflates with day resources. The setting
        // is process-wide and applies to every activity, not only this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setContentView(getLayoutId())
        // mActivity is lateinit, so calling getActivity before this point throws instead of
        // returning null.
        mActivity = this
        // This runs after mActivity is assigned, so getActivity already has a value here. A
        // subclass's own onCreate code runs only after this returns.
        presenter.onCreate()
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        presenter.afterStartActivity()
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        presenter.afterStartActivity()
    }

    /**
     * Back does not finish the activity here; the presenter handles it. closeScreen is the path
     * that calls finish.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun createHandler () = BaseActivityView.BaseActivityViewHelper.createHandler(this)

    override fun closeScreen() {
        this.finish()

    }

    override fun setDialogCallback(callback: DialogListener) {
        BaseActivityView.BaseActivityViewHelper.setDialogCallback(this, callback)
    }
    override fun setCallbackListener (callback: DialogListener.ViewBinder) {
        BaseActivityView.BaseActivityViewHelper.setAlertDialogViewBinder(this, callback)
    }

    override fun getStringResource(stringId: Int) = BaseActivityView.BaseActivityViewHelper.getStringResource(this, stringId)

    override fun getActivity(): Activity {
        return mActivity
    }

    override fun getDialogCallback (): DialogListener? {
        return this.dialogCallback
    }

    override fun storeDialogCallback (callback: DialogListener) {
        this.dialogCallback = callback
    }


    override fun getAlertDialogViewBinder (): DialogListener.ViewBinder? {
        return alertDialogViewBinder
    }

    override fun getAlertDialog (): AlertDialog? {
        return alertDialog
    }

    override fun setAlertDialog (dialog: AlertDialog?) {
        this.alertDialog = dialog
    }

    override fun setAlertDialogViewBinder (callback: DialogListener.ViewBinder) {
        this.alertDialogViewBinder = callback
    }

    override fun showProgressDialog () {
        BaseActivityView.BaseActivityViewHelper.showProgressDialog(this)
    }

    override fun dismissAlertDialog () {
        BaseActivityView.BaseActivityViewHelper.dismissDialog(this)
    }

    override fun navigateBack () {
        super.onBackPressed()
    }

    fun formatDate(date: Long) : String {
        // A new formatter is built per call because SimpleDateFormat keeps mutable state.
        // Locale.ENGLISH keeps the digits ASCII. The device's default time zone is used, so 0
        // gives "01-01-1970" under UTC but "31-12-1969" anywhere west of UTC.
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        return dateFormat.format(Date(date))
    }

    override fun showForceUpdateDialog () {
        BaseActivityView.BaseActivityViewHelper.showForceUpdateDialog(this)
    }

    override fun isConnected(): Boolean {
        return BaseActivityView.BaseActivityViewHelper.isNetworkAvailable(this)
    }

    override fun showToastMessage (message: String, resId: Int) {
        BaseActivityView.BaseActivityViewHelper.showToastMessageWithResource(this, message, resId)
    }

    override fun showSnackbarMessage (
        message: String,
        textResId: Int,
        colorResId: Int,
        isLong: Boolean
    ) {
        BaseActivityView.BaseActivityViewHelper.showSnackbarMessageWithColor(this, message, textResId, colorResId, isLong)
    }

    override fun showPrimaryAlertDialog(message: Any, title: String, cancelable: Boolean, positiveButton: String, negativeButton: String, callbackId: Int) {
        BaseActivityView.BaseActivityViewHelper.showPrimaryAlertDialogWithTitle(this, message, title, cancelable, positiveButton, negativeButton, callbackId)
    }

    override fun showAlertDialog (
        message: Any, cancelable: Boolean, positiveButton: Int,
        negativeButton: Int, neutralButton: Int, callbackId: Int, layoutId: Int?
    ) {
        BaseActivityView.BaseActivityViewHelper.showAlertDialog(
            this, message, cancelable,
            positiveButton, negativeButton, neutralButton, callbackId, layoutId
        )
    }

    override fun showConfirmDialog(
        message: String,
        cancelable: Boolean,
        positiveButton: String,
        callbackId: Int
    ) {
        BaseActivityView.BaseActivityViewHelper.showConfirmDialog(this, message, cancelable, positiveButton,
            callbackId)
    }

    override fun applyScreenOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    override fun applyOpenTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
    }

    override fun setViewText(viewId: Int, text: String) {
        // findViewById returns null for an id absent from the current layout, and setting text
        // then throws.
        this.findViewById<TextView>(viewId).text = text
    }

    override fun hideView(viewId: Int) {
        this.findViewById<View>(viewId).visibility = View.GONE
    }

    override fun showView(viewId: Int) {
        this.findViewById<View>(viewId).visibility = View.VISIBLE
    }

    override fun hideProgressDialog() {
        BaseActivityView.BaseActivityViewHelper.hideProgressDialog(this)
    }

    override fun navigateToActivity(activityClass: Class<out BaseActivity>?) {
        BaseActivityView.BaseActivityViewHelper.navigateToActivity(this, activityClass)
    }

    override fun applyCloseTransition() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    }

    fun stopServiceByClass(serviceClass: Class<out Service>) {
        this.stopService(Intent(this, serviceClass))
    }

    override fun isServiceRunning(serviceClass: Class<out Service>) : Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE puts no cap on the list. The match uses fully qualified names, so a
        // same-named class in another package does not count. On Android 8.0 and later this call
        // reports only the caller's own services.
        for (service in manager.getRunningServices(Integer.MAX_VALUE))
            if (serviceClass.name == service.service.className)
                return true
        return false
    }

    override fun sendLogs(context: Context) {
        BaseActivityView.BaseActivityViewHelper.sendLogs(this, context)
    }
}

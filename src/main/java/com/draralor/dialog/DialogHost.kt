/*
 * Declares what a dialog-showing screen must provide, and supplies static helpers that build and
 * show dialogs, toasts, snackbars and a progress indicator for any such host. Each dialog helper
 * builds an AlertDialog from the host's activity and stores it with setAlertDialog. It then reads
 * the dialog back with getAlertDialog to show it, so a host's getter must return what its setter
 * last received. Button taps are forwarded with the caller's callbackId to whatever DialogListener
 * getDialogCallback returns at click time, so a listener set after the dialog opens still gets the
 * click. dismissDialog closes the stored dialog and clears it.
 */
package com.draralor.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import com.draralor.IdResources
import com.draralor.dialog2.DialogListener
import com.draralor.dialog2.DialogListener.ViewBinder
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.util.FileLogger
import com.draralor.util.StorageHelper
import com.draralor.util.anim.AppUtils
import com.draralor.util.view.custom.ProgressDialogHelper
import com.garvitec.ielts.R
import java.util.Locale

/**
 * Implementers hold the state the helpers read and write: the current AlertDialog, the
 * DialogListener used for button clicks and the ViewBinder used for custom layouts.
 */
interface DialogHost {
    fun getStringResource(resId: Int): String
    fun setViewText(viewId: Int, text: String)
    /**
     * Passing null clears the stored dialog; dismissDialog relies on this so that a second call
     * does nothing.
     */
    fun setAlertDialog(dialog: AlertDialog?)
    fun setAlertDialogViewBinder(callback: ViewBinder)
    fun setDialogCallback(callback: DialogListener)
    fun navigateToActivity(activityClass: Class<out BaseActivity>?)
    fun showPrimaryAlertDialog(
        message: Any,
        title: String,
        cancelable: Boolean,
        positiveButton: String,
        negativeButton: String,
        callbackId: Int
    )

    /**
     * A null layoutId gives a standard message dialog with resource-labelled buttons; a non-null
     * one inflates that layout and hands it to the ViewBinder instead.
     */
    fun showAlertDialog(
        message: Any,
        cancelable: Boolean,
        positiveButton: Int,
        negativeButton: Int,
        neutralButton: Int,
        callbackId: Int,
        layoutId: Int?
    )

    fun showToastMessage(message: String, resId: Int)
    fun showSnackbarMessage(message: String, textRes: Int, colorRes: Int, isLong: Boolean)
    fun showConfirmDialog(
        message: String,
        cancelable: Boolean,
        positiveButton: String,
        callbackId: Int
    )

    fun isConnected(): Boolean
    fun navigateBack()
    fun hideView(viewId: Int)
    fun storeDialogCallback(callback: DialogListener)
    fun showForceUpdateDialog()
    fun showView(viewId: Int)
    fun dismissAlertDialog()
    fun setUpViews()
    fun hideProgressDialog()
    fun getActivity(): Activity
    fun getDialogCallback(): DialogListener?
    fun getAlertDialogViewBinder(): ViewBinder?
    fun getAlertDialog(): AlertDialog?
    fun showProgressDialog()


    object DialogHostHelpers {

        // The only wired button is tvNegative, and it reports the negative click (onNegativeClick)
        // with callbackId. Tapping it does not dismiss the dialog, so the callback has to.
        @JvmStatic fun showDeleteAccountDialog(host: DialogHost, message: String, cancelable: Boolean, positiveButton: String, callbackId: Int) {
            val builder = AlertDialog.Builder(host.getActivity())
            val view = View.inflate(host.getActivity(),R.layout.dialog_delete_acount_disclaimer,null);
            view.findViewById<AppCompatTextView>(IdResources.tvMessage).text = message
            view.findViewById<AppCompatButton>(IdResources.tvNegative).text =positiveButton
            view.findViewById<AppCompatButton>(IdResources.tvNegative).setOnClickListener{host.getDialogCallback()?.onNegativeClick(callbackId)}
            // With an empty label the dialog has no button at all, so only a cancel gesture, when
            // cancelable is true, can close it.
            if (positiveButton.isEmpty()){
                view.findViewById<AppCompatButton>(IdResources.tvNegative).visibility = View.GONE
            }
            builder.setView(view);
            builder.setCancelable(cancelable);
            var dialog = builder.create();
            // The animation style must be on the window attributes before show() to apply to the
            // entry. The transparent background removes the default frame, so only the inflated
            // layout's own background is drawn.
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            // The dialog is stored before it is shown so that dismissDialog can later reach and
            // close it.
            host.setAlertDialog(dialog)
            host.getAlertDialog()!!.show()
        }

        // A failure to hide is only printed, never thrown to the caller.
        @JvmStatic fun hideProgressDialog(host: DialogHost) {
            try {
                ProgressDialogHelper.hide()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic fun createHandler(host: DialogHost): Handler {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, normally the main thread.
            return Handler()
        }

        @JvmStatic fun isNetworkAvailable(host: DialogHost): Boolean {
            return AppUtils.isNetworkConnected(host.getActivity())
        }

        // The dialog is not cancelable, and the Update button opens the store without dismissing
        // it. A user who comes back to the app still faces the dialog.
        @JvmStatic fun showForceUpdateDialog(host: DialogHost) {
            val builder = AlertDialog.Builder(host.getActivity())
            val view = View.inflate(host.getActivity(), R.layout.dialog_force_update_app,null)
            val updateButton = view.findViewById<Button>(R.id.btnUpdate)
            builder.setView(view)
            builder.setCancelable(false)
            var dialog = builder.create()
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            host.setAlertDialog(dialog)
            updateButton.setOnClickListener {
                try {
                    // The store scheme is tried first; ActivityNotFoundException means no
                    // installed app handles it.
                    host.getActivity().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.app")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    // No store app installed, fall back to the web page
                    host.getActivity().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                        )
                    )
                }
            }

            host.getAlertDialog()!!.show()
        }

        @JvmStatic fun showProgressDialog(host: DialogHost) {
            ProgressDialogHelper.show(host.getActivity())
        }

        // After dismissing, the stored reference is cleared, so repeated calls are harmless
        // no-ops.
        @JvmStatic fun dismissDialog(host: DialogHost) {
            if (host.getAlertDialog() != null) {
                host.getAlertDialog()!!.dismiss();
                host.setAlertDialog(null)
            }
        }

        // @JvmOverloads generates Java overloads that drop trailing defaults. Passing
        // negativeButton = "" with the default "Ok" shows a single Ok button that reports
        // onPositiveClick(-1).
        @JvmStatic @JvmOverloads fun showPrimaryAlertDialogWithTitle(
            host: DialogHost,
            message: Any = "",
            title: String = "",
            cancelable: Boolean = false,
            positiveButton: String = "Ok",
            negativeButton: String = "Cancel",
            callbackId: Int = -1
        ) {
            val builder = AlertDialog.Builder(host.getActivity())
            val view = View.inflate(host.getActivity(), R.layout.dialog_alert_primary, null)

            view.findViewById<AppCompatTextView>(IdResources.tvTitle).text = title

            // Only a SpannableString gets LinkMovementMethod, which makes its clickable spans
            // respond to taps. Any other value is shown through toString() without link handling.
            if (message is SpannableString) {
                view.findViewById<AppCompatTextView>(IdResources.tvMessage).movementMethod = LinkMovementMethod.getInstance();
                view.findViewById<AppCompatTextView>(IdResources.tvMessage).text = message
            } else {
                view.findViewById<AppCompatTextView>(IdResources.tvMessage).text = message.toString()
            }


            view.findViewById<AppCompatTextView>(IdResources.tvPositive).text = positiveButton
            // Neither custom button dismisses the dialog; the listener must call
            // dismissAlertDialog if the dialog should close.
            view.findViewById<AppCompatTextView>(IdResources.tvPositive)
                .setOnClickListener { host.getDialogCallback()?.onPositiveClick(callbackId) };

            if (positiveButton.isEmpty()) {
                view.findViewById<AppCompatTextView>(IdResources.tvPositive).visibility = View.GONE
            }

            view.findViewById<AppCompatButton>(IdResources.tvNegative).text = negativeButton
            view.findViewById<AppCompatButton>(IdResources.tvNegative)
                .setOnClickListener {
                    host.getDialogCallback()?.onNegativeClick(callbackId)
                }


            if (negativeButton.isEmpty()) {
                view.findViewById<AppCompatButton>(IdResources.tvNegative).visibility = View.GONE
            }

            builder.setView(view);
            builder.setCancelable(cancelable);

            var dialog = builder.create();
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            host.setAlertDialog(dialog)
            host.getAlertDialog()!!.show()
        }

        // Buttons added through the builder dismiss the dialog automatically after their listener
        // runs, unlike the custom-layout buttons in the helpers above.
        @JvmStatic @JvmOverloads fun showAlertDialog(
            host: DialogHost,
            message: Any = "",
            cancelable: Boolean = false,
            positiveButton: Int = R.string.text_ok,
            negativeButton: Int = R.string.empty,
            neutralButton: Int = R.string.empty,
            callbackId: Int = -1,
            layoutId: Int? = null
        ) {
            val builder = AlertDialog.Builder(host.getActivity())
            if (layoutId == null) {
                // An Int is treated as a string resource id and resolved by the builder, not shown
                // as a number.
                if (message is Int) {
                    builder.setMessage(message)
                } else {
                    builder.setMessage(message.toString())
                }
                // The positive button is always added; only the negative and neutral buttons are
                // checked for empty labels.
                builder.setPositiveButton(
                    positiveButton,
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        host.getDialogCallback()?.onPositiveClick(callbackId)
                    })
                builder.setCancelable(cancelable)
                // Buttons whose label resolves to an empty string are left out
                if (host.getActivity().getString(negativeButton).isNotEmpty()) {
                    builder.setNegativeButton(
                        negativeButton,
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            host.getDialogCallback()?.onNegativeClick(callbackId)
                        })
                }
                if (host.getActivity().getString(neutralButton).isNotEmpty()) {
                    builder.setNeutralButton(
                        neutralButton,
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            host.getDialogCallback()?.onNeutralClick(callbackId);
                        })
                }
            } else {

                // In this branch no message, buttons or cancelable flag are set, so the builder's
                // default of cancelable applies.
                val view = View.inflate(
                    host.getActivity(),
                    layoutId,
                    null
                );
                builder.setView(view);
                // The binder runs before create() so it can fill views and attach listeners; with
                // no binder set, the layout is shown as inflated.
                host.getAlertDialogViewBinder()?.bindDialogView(view)
            }


            host.setAlertDialog(builder.create())
            // The window exists once create() has returned, which is why the animation and
            // background are applied only after the dialog is stored.
            host.getAlertDialog()!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
            host.getAlertDialog()!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            host.getAlertDialog()!!.show()
        }

        @JvmStatic @JvmOverloads fun showToastMessageWithResource(
            host: DialogHost,
            message: String = "",
            resId: Int = R.string.message_unknown
        ) {
            // An empty message falls back to the resource id, which defaults to message_unknown.
            if (message.isEmpty()) {
                Toast.makeText(host.getActivity(), resId, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(host.getActivity(), message, Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic @JvmOverloads fun showSnackbarMessageWithColor(
            host: DialogHost,
            message: String = "",
            textRes: Int = R.string.message_unknown,
            colorRes: Int = R.color.colorNegativeSnackBar,
            isLong: Boolean = true
        ) {
            // Both message and textRes are passed on; AppUtils.showSnackbar decides which one is
            // displayed.
            AppUtils.showSnackbar(host.getActivity(), message, textRes, colorRes, isLong)
        }

        @JvmStatic fun setDialogCallback(host: DialogHost, callback: DialogListener) {
            // This helper routes to storeDialogCallback, not to the host's setDialogCallback.
            host.storeDialogCallback(callback)
        }

        @JvmStatic fun setAlertDialogViewBinder(host: DialogHost, callback: ViewBinder) {
            // Unlike setDialogCallback above, this helper forwards to the host method of the same
            // name.
            host.setAlertDialogViewBinder(callback)
        }

        @JvmStatic fun getStringResource(host: DialogHost, resId: Int): String {
            return host.getActivity().getString(resId)
        }

        // A null class does nothing.
        @JvmStatic fun navigateToActivity(host: DialogHost, activityClass: Class<out BaseActivity>?) {
            activityClass?.let {
                val intent = Intent(host.getActivity(), it)
                // CLEAR_TASK with NEW_TASK empties the current task, so the target becomes its
                // root and Back does not return to earlier screens. finish() also ends the calling
                // activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                host.getActivity().startActivity(intent)
                host.getActivity().finish()
            }
        }

        @JvmStatic fun sendLogs(host: DialogHost, context: Context) {
            try {
                // The package name is used as the FileProvider authority. If it does not match a
                // provider declared for the app, getUriForFile throws, and the catch below logs
                // the error.
                val uri = FileProvider.getUriForFile(
                    context,
                    context.packageName,
                    StorageHelper.instance.getLogFile(context)
                )
                val to = arrayOf("logs@app.example")
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "IELTS WordPower App Logs")
                emailIntent.type = "text/plain"
                // The read grant lets the receiving app open the attached content URI. Assigning
                // flags this way replaces any flags set earlier.
                emailIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri)
                val pm = context.packageManager
                val matches = pm.queryIntentActivities(emailIntent, 0)
                // Prefer a Gmail client when one is installed
                var best: ResolveInfo? = null
                // Every match is checked, and a later match overwrites an earlier one, so the last
                // matching client in the list is used. With no match the intent stays implicit.
                for (info in matches) if (info.activityInfo.packageName.endsWith(".gm") || info
                        .activityInfo.name.lowercase(Locale.ENGLISH).contains("gmail")
                ) best = info
                if (best != null) emailIntent.setClassName(
                    best.activityInfo.packageName,
                    best.activityInfo.name
                )
                // Checking resolveActivity first avoids ActivityNotFoundException when nothing can
                // handle the intent; the user gets a toast instead.
                if (emailIntent.resolveActivity(pm) != null) {
                    context.startActivity(emailIntent)
                } else {
                    Toast.makeText(
                        context,
                        "No application is available to handle action",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                // Any exception, from the URI lookup, the query or the launch, is written to the
                // file log and not rethrown.
                FileLogger.instance
                    .error("LOGS_IELTS_WORDPOWER", "EXCEPTION MESSAGE: $e")
            }
        }
    }
}

/*
 * Holds at most one loading dialog: show dismisses any previous one before building a new one, and
 * hide does nothing when none is shown.
 */
package com.draralor.util.view.custom

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.garvitec.ielts.R

/**
 * The one modal loading dialog, shown while a request runs and hidden when it answers.
 */
object ProgressDialogHelper {
    private var dialog: Dialog? = null

    fun show(activity: Activity) {
        hide()
        val progress = Dialog(activity)
        progress.setContentView(R.layout.dialog_progress)
        // Not cancelable, so the back button does not dismiss it.
        progress.setCancelable(false)
        progress.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progress.show()
        dialog = progress
    }

    fun hide() {
        val progress = dialog ?: return
        dialog = null
        progress.dismiss()
    }
}

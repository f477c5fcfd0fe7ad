/*
 * Groups stateless Activity and Context helpers for locale, connectivity, keyboard, snackbars,
 * partial text coloring, device id and a press animation. showSnackbar hides the keyboard first so
 * it does not cover the bar. animatePress shrinks a view and hands off to PressScaleListener,
 * which restores the scale before the caller's listener runs.
 */
package com.draralor.util.anim

import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.garvitec.ielts.R
import java.util.Locale

object AppUtils {


    /**
     * Sets the JVM default locale and rewrites this context's resources configuration, so later
     * lookups through these resources use the new language.
     */
    fun setLanguage(context: Context, language:String){
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.locale = locale
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    fun isNetworkConnected(act: Activity): Boolean {
        val cm = act.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // False when there is no active network, otherwise true while it is connected or still
        // connecting.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }

    /**
     * A non-blank msg is shown as text, otherwise the string resource resId is used; isLongTime
     * false keeps the bar up until dismissed.
     */
    fun showSnackbar(
        act: Activity,
        msg: String,
        resId: Int,
        colorResId: Int,
        isLongTime: Boolean
    ) {
        hideKeyboard(act)
        val snackbar: Snackbar
        if (msg.trim().length > 0) {
            val root = act.window.decorView.rootView.findViewById<View>(android.R.id.content)
            snackbar = Snackbar.make(root, msg, if (isLongTime) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE)
        } else {
            val root = act.window.decorView.findViewById<View>(android.R.id.content)
            snackbar = Snackbar.make(root, resId, if (isLongTime) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE)
        }

        val view = snackbar.view
        view.setBackgroundColor(ContextCompat.getColor(act, colorResId))

        val params = view.layoutParams
        // Widens the snackbar to the parent's width by changing its params object in place before
        // show.
        params.width = FrameLayout.LayoutParams.MATCH_PARENT
        snackbar.show()
    }

    fun hideKeyboard(act: Activity) {
        try {
            val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view there is no window token to hide from, so it returns early.
            val view = act.currentFocus ?: return
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showKeyboard(act: Activity, v:View) {
        try {
            val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scales to 95% over 50 ms; the restore step and then the caller's listener run from
     * PressScaleListener.
     */
    fun animatePress(view:View, listener:AnimatorListenerAdapter){
        view.animate().scaleX(.95f).scaleY(.95f)
            .setDuration(50)
            .setListener(PressScaleListener(view, listener))
            .start()
    }

    fun colorSubstring(context: Context, fullText: String, subText: String, colorId:Int = R.color.colorAccent): Spannable {
        val spanText = SpannableString(fullText)
        // Only the first occurrence is colored; subText must occur in fullText, since a start of
        // -1 gives an invalid span range.
        val start = fullText.indexOf(subText)

        spanText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(context, colorId)
            ), start, start + subText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spanText
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }
}

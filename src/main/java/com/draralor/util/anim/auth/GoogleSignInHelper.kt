/*
 * Keeps one pending account callback between signIn and handleResult, so only the latest signIn's
 * callback runs, and at most once.
 */
package com.draralor.util.anim.auth

import android.app.Activity
import android.content.Intent
import com.draralor.util.FileLogger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in for the log-in and sign-up screens: signIn opens the account picker, and the
 * picker's result, forwarded from onActivityResult to handleResult, hands the chosen account on.
 */
object GoogleSignInHelper {
    private const val RC_SIGN_IN = 9001
    /**
     * Set by signIn and cleared in handleResult before use, so a second result for the same
     * request finds null and does nothing.
     */
    private var onAccount: ((GoogleSignInAccount) -> Unit)? = null

    private fun client(activity: Activity) = GoogleSignIn.getClient(
        activity, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
    )

    // Forgets the last account, so the picker asks again.
    fun signOut(activity: Activity) {
        client(activity).signOut()
    }

    fun signIn(activity: Activity, onAccount: (GoogleSignInAccount) -> Unit) {
        this.onAccount = onAccount
        activity.startActivityForResult(client(activity).signInIntent, RC_SIGN_IN)
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes belong to other flows and are ignored.
        if (requestCode != RC_SIGN_IN) return
        val callback = onAccount ?: return
        // Cleared before the callback runs, so it cannot run twice even if it throws.
        onAccount = null
        try {
            callback(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)!!)
        } catch (e: ApiException) {
            // A failed sign-in is only logged with its status code; the callback is dropped and
            // never called.
            FileLogger.instance.error("LOGS_IELTS_WORDPOWER", "GOOGLE SIGN-IN FAILED: " + e.statusCode)
        }
    }
}

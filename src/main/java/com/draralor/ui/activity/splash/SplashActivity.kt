/*
 * Runs the launch screen. onCreate hands control to the presenter, whose calls back into this
 * activity request a Firebase device token, schedule a delayed navigation and open signup, login
 * or home. Setting up the views wires the retry button and starts a SafetyNet attestation. A nonce
 * of random bytes plus timestamp text is sent, the returned JWS payload is parsed, and the
 * activity finishes unless the payload's nonce matches and both integrity flags are true. The
 * flags are fields written only by the parser and read by the success listener right after it
 * runs. Views looked up by id are cached in a map created on first use.
 */
package com.draralor.ui.activity.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import com.draralor.IdResources
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.home.HomeActivity
import com.draralor.ui.activity.login.LoginActivity
import com.draralor.ui.activity.signup.SignupActivity
import com.draralor.util.anim.AppUtils
import com.draralor.util.anim.permission.PermissionResultLogger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.safetynet.SafetyNet
import com.google.firebase.iid.FirebaseInstanceId
import com.nimbusds.jose.JWSObject
import com.garvitec.ielts.R
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.SecureRandom
import java.text.ParseException
import java.util.Random

class SplashActivity : BaseActivity(), SplashView {

    private val presenter: SplashPresenter = SplashPresenterImpl(this)
    private lateinit var delayHandler: Handler
    private var jwsResult: String = ""
    // Both stay false unless a parsed result sets them, so a result that fails to parse or lacks
    // the flags does not pass.
    private var basicIntegrity: Boolean = false
    private var ctsProfileMatch: Boolean = false
    /**
     * SecureRandom supplies nonce bytes that cannot be predicted, even though the field is typed
     * as Random.
     */
    private val secureRandom: Random = SecureRandom()
    /**
     * Created on first use by getViewById.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun getAndroidId(): String {
        val androidId = AppUtils.getAndroidId(this)
        Log.v("DEVICE ID :: ", androidId)
        return androidId
    }

    override fun navigateToDashboard() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
    }

    override fun navigateToSignup(deviceId: String) {
        val intent = Intent(this, SignupActivity::class.java)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so back does not return to it.
        finish()
    }

    override fun navigateToLogin(deviceId: String) {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun requestDeviceToken() {

        // The token arrives asynchronously. A failed task passes its exception message to the
        // presenter, and a successful one passes the token.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener {
            if (!it.isSuccessful) {
                presenter.onDeviceTokenError(it.exception!!.message!!)
                return@addOnCompleteListener
            }
            val token = it?.result?.token!!
            Log.v("DEVICE TOKEN :: ", token)
            presenter.onDeviceTokenReceived(token)
        }
    }

    private fun runSafetyNetCheck() {
        // The timestamp text, with the 24 random bytes buildSafetyNetNonce puts before it, makes
        // each request's nonce differ.
        val nonceText = "Safety Net Sample: ${System.currentTimeMillis()}"
        val nonceData: ByteArray? = buildSafetyNetNonce(nonceText)

        val apiAvailability = GoogleApiAvailability.getInstance()

        // Attestation runs only when Play services report SUCCESS. Otherwise a toast asks for an
        // update and the activity finishes.
        if (apiAvailability.isGooglePlayServicesAvailable(this) ==
            ConnectionResult.SUCCESS) {
            SafetyNet.getClient(this)
                .attest(nonceData!!, "YOUR_SAFETYNET_API_KEY")
                .addOnSuccessListener(this) { response ->

                    jwsResult = response.jwsResult
                    Log.d("Success safetynet", jwsResult)

                    // The parser sets the flags synchronously, so the check below sees this
                    // response's values. A payload that fails to parse leaves them false, which
                    // finishes the activity.
                    parseJwsPayload(jwsResult, nonceData)

                    if (!ctsProfileMatch ||
                        !basicIntegrity) {
                        finish()
                    }
                }
                .addOnFailureListener(this) { e ->
                    if (e is ApiException) {
                        // Both branches only log, so a failed attestation request leaves the
                        // activity running.
                        Log.d("Error: ", e.toString())
                    } else {
                        Log.d("Error: ", e.toString())
                    }
                }
        } else {
            // Prompt user to update Google Play services.
            Toast
                .makeText(
                    this,
                    "Please update your google play services",
                    Toast.LENGTH_LONG
                ).show()
            finish()
        }
    }

    // Nonce: 24 random bytes followed by the given text.
    private fun buildSafetyNetNonce(data: String): ByteArray? {
        val byteStream = ByteArrayOutputStream()
        // For example, a 13-digit millisecond count makes the text 19 + 13 = 32 bytes, so the
        // nonce is 24 + 32 = 56 bytes.
        val bytes = ByteArray(24)
        secureRandom.nextBytes(bytes)
        try {
            byteStream.write(bytes)
            byteStream.write(data.toByteArray())
        } catch (e: IOException) {
            return null
        }
        return byteStream.toByteArray()
    }

    private fun parseJwsPayload(jws: String, nonce: ByteArray) {
        try {
            // JWSObject.parse throws ParseException on a malformed compact string. Only the
            // payload's nonce and two flags are read; the header and signature are printed.
            val jwsObject = JWSObject.parse(jws)
            Log.d("ABC", jwsObject.toString())

            println("header = " + jwsObject.header)
            val header = jwsObject.header
            println("header = " + header.toJSONObject())
            println("payload = " + jwsObject.payload.toJSONObject())

            val payloadObj = jwsObject.payload.toJSONObject().toString()
            val obj = JSONObject(payloadObj)
            // A result counts only for the nonce sent with this request, not a replayed one.
            val nonceMatches = Base64.decode(obj.getString("nonce"), Base64.DEFAULT).contentEquals(nonce)
            // A flag counts as true only when it is true in the payload and the nonce matched, so
            // a correct flag with a wrong nonce still yields false.
            ctsProfileMatch = nonceMatches && obj.getBoolean("ctsProfileMatch")
            basicIntegrity = nonceMatches && obj.getBoolean("basicIntegrity")

            println("signature = " + jwsObject.signature)
            println("signature = " + jwsObject.signature.decodeToString())
        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun delayNavigation(delayMs: Long) {
        // The handler is kept in a field so onPause can cancel the pending startNavigation.
        delayHandler = createHandler()
        delayHandler.postDelayed({ presenter.startNavigation() }, delayMs)
    }

    override fun setUpViews() {
        val btnRetry = getViewById(IdResources.btnRetry) as AppCompatButton
        btnRetry.setOnClickListener {
            presenter.onRetry()
        }
        runSafetyNetCheck()
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending navigation so it does not fire while the screen is paused.
        delayHandler.removeCallbacksAndMessages(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionResultLogger.handlePermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    /**
     * Caches findViewById results per id so later lookups skip the view tree search. A stored null
     * reads as missing, so an id not found is searched for again on the next call.
     */
    fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}

/*
 * Sign-up screen lookups on the Activity, one findViewById per read. The referral flow uses three
 * of them: referralcode1 opens the code dialog, and the failure and success views show the result,
 * as SignupTest checks.
 */
package kotlinx.android.synthetic.main.activity_signup

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garvitec.ielts.R

// The views of layout activity_signup by id, as the Kotlin Android Extensions plugin gave them on an Activity.
val Activity.etName: EditText get() = findViewById(R.id.etName)
val Activity.etEmail: EditText get() = findViewById(R.id.etEmail)
val Activity.etPassword: EditText get() = findViewById(R.id.etPassword)
val Activity.tvLogin: TextView get() = findViewById(R.id.tvLogin)
val Activity.referralcode1: TextView get() = findViewById(R.id.referralcode1)
val Activity.tvRefererralcodeFailure: TextView get() = findViewById(R.id.tvRefererralcodeFailure)
val Activity.tvRefererralcodeSuccessful: TextView get() = findViewById(R.id.tvRefererralcodeSuccessful)
val Activity.ivGoogle: ImageView get() = findViewById(R.id.ivGoogle)
val Activity.termsOfUseTv: TextView get() = findViewById(R.id.termsOfUseTv)
/**
 * A CheckBox, so callers read isChecked; SignupTest toggles it with performClick.
 */
val Activity.checkbox: CheckBox get() = findViewById(R.id.checkbox)
val Activity.btnSignup: Button get() = findViewById(R.id.btnSignup)

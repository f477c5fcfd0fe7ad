/*
 * Login-form lookups on the Activity, one findViewById per read. LoginTest drives the same ids,
 * etEmail, etPassword, btnLogin and ivGoogle, by calling findViewById directly, so renaming an id
 * affects both.
 */
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garvitec.ielts.R

// The views of layout activity_login by id, as the Kotlin Android Extensions plugin gave them on an Activity.
val Activity.etPassword: EditText get() = findViewById(R.id.etPassword)
val Activity.etEmail: EditText get() = findViewById(R.id.etEmail)
val Activity.tvSignup: TextView get() = findViewById(R.id.tvSignup)
val Activity.btnLogin: Button get() = findViewById(R.id.btnLogin)
val Activity.ivGoogle: ImageView get() = findViewById(R.id.ivGoogle)
val Activity.tvForgotPassword: TextView get() = findViewById(R.id.tvForgotPassword)

/*
 * Password-update lookups on the Activity, each calling findViewById on every read.
 * PasswordResetTest fills etPassword and etRenterPassword and taps btn_confirm through the same
 * ids.
 */
package kotlinx.android.synthetic.main.activity_update_password

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.garvitec.ielts.R

// The views of layout activity_update_password by id, as the Kotlin Android Extensions plugin gave them on an Activity.
val Activity.etPassword: EditText get() = findViewById(R.id.etPassword)
val Activity.etRenterPassword: EditText get() = findViewById(R.id.etRenterPassword)
val Activity.tvBack: TextView get() = findViewById(R.id.tvBack)
val Activity.btn_confirm: Button get() = findViewById(R.id.btn_confirm)

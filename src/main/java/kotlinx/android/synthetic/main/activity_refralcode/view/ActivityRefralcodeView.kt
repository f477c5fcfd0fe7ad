/*
 * Unlike the other getter files, these extend View, so they search the children of an inflated
 * view, such as a dialog's content, rather than an Activity. SignupTest reaches otp_view and
 * submitbtn on a dialog the same way.
 */
package kotlinx.android.synthetic.main.activity_refralcode.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.garvitec.ielts.R

// The views of layout activity_refralcode by id, as the Kotlin Android Extensions plugin gave them on an inflated view.
val View.otp_view: EditText get() = findViewById(R.id.otp_view)
val View.submitbtn: Button get() = findViewById(R.id.submitbtn)
/**
 * cancel is typed as plain View, so any view class may carry this id.
 */
val View.cancel: View get() = findViewById(R.id.cancel)

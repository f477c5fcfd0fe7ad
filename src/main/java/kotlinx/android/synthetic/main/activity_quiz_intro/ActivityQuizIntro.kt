/*
 * Quiz-intro lookups that repeat findViewById on every read. All five names also exist in other
 * packages with the same ids, so the import only decides which package a name comes from.
 */
package kotlinx.android.synthetic.main.activity_quiz_intro

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.garvitec.ielts.R

// The views of layout activity_quiz_intro by id, as the Kotlin Android Extensions plugin gave them on an Activity.
val Activity.tvBack: TextView get() = findViewById(R.id.tvBack)
val Activity.tvSkip: TextView get() = findViewById(R.id.tvSkip)
val Activity.btnNext: Button get() = findViewById(R.id.btnNext)
val Activity.btntryAgain: Button get() = findViewById(R.id.btntryAgain)
val Activity.btnReport: Button get() = findViewById(R.id.btnReport)

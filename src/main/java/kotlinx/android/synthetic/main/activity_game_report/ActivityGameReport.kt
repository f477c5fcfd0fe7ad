/*
 * Two Button getters that each repeat findViewById on every read. A missing id fails the read,
 * because the declared type is non-null.
 */
package kotlinx.android.synthetic.main.activity_game_report

import android.app.Activity
import android.widget.Button
import com.garvitec.ielts.R

// The views of layout activity_game_report by id, as the Kotlin Android Extensions plugin gave them on an Activity.
val Activity.btnCancel: Button get() = findViewById(R.id.btnCancel)
val Activity.btnPlayAgain: Button get() = findViewById(R.id.btnPlayAgain)

/*
 * Six getters into the current Activity's view tree, each repeating findViewById on every read.
 * tvBack, btntryAgain and btnReport share their ids with properties in other packages, so they
 * find whichever view with that id the Activity holds.
 */
package kotlinx.android.synthetic.main.activity_game_instruction

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.garvitec.ielts.R

// The views of layout activity_game_instruction by id, as the Kotlin Android Extensions plugin gave them on an Activity.
val Activity.btnReport: Button get() = findViewById(R.id.btnReport)
val Activity.btntryAgain: Button get() = findViewById(R.id.btntryAgain)
val Activity.btnLetsPlay: Button get() = findViewById(R.id.btnLetsPlay)
val Activity.ivGameIntro: ImageView get() = findViewById(R.id.ivGameIntro)
val Activity.tvIntroDesc: TextView get() = findViewById(R.id.tvIntroDesc)
val Activity.tvBack: TextView get() = findViewById(R.id.tvBack)

/*
 * Game-screen lookups on the Activity, repeated on each read. The three life images are separate
 * getters rather than a list. llOptions is typed LinearLayout, so its children are reachable
 * through ViewGroup members without a cast.
 */
package kotlinx.android.synthetic.main.activity_synonyms_qa

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import com.garvitec.ielts.R

// The views of layout activity_synonyms_qa by id, as the Kotlin Android Extensions plugin gave them on an Activity.
val Activity.ivLife_1: ImageView get() = findViewById(R.id.ivLife_1)
val Activity.ivLife_2: ImageView get() = findViewById(R.id.ivLife_2)
val Activity.ivLife_3: ImageView get() = findViewById(R.id.ivLife_3)
val Activity.llOptions: LinearLayout get() = findViewById(R.id.llOptions)
val Activity.ivTimerAnimation: ImageView get() = findViewById(R.id.ivTimerAnimation)
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)

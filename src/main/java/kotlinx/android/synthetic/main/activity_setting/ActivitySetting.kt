/*
 * Settings-screen lookups on the Activity, each calling findViewById again when read and failing
 * if the layout lacks the id. The notification choice is exposed twice: as the group
 * rgNotification and as its four buttons. A caller can therefore read the group's checked id or
 * test a single button.
 */
package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.garvitec.ielts.R

// The views of layout activity_setting by id, as the Kotlin Android Extensions plugin gave them on an Activity.
val Activity.tvBack: TextView get() = findViewById(R.id.tvBack)
val Activity.tvPurpose: TextView get() = findViewById(R.id.tvPurpose)
val Activity.ivSoundIcon: ImageView get() = findViewById(R.id.ivSoundIcon)
val Activity.rgPurpose: RadioGroup get() = findViewById(R.id.rgPurpose)
val Activity.rbVacabulary: RadioButton get() = findViewById(R.id.rbVacabulary)
val Activity.rbIelts: RadioButton get() = findViewById(R.id.rbIelts)
val Activity.rbOther: RadioButton get() = findViewById(R.id.rbOther)
val Activity.etOther: EditText get() = findViewById(R.id.etOther)
val Activity.rgNotification: RadioGroup get() = findViewById(R.id.rgNotification)
/**
 * These four are separate getters, so code that maps a frequency to a button has to choose among
 * them by name.
 */
val Activity.rbDontNotify: RadioButton get() = findViewById(R.id.rbDontNotify)
val Activity.rbOnceADay: RadioButton get() = findViewById(R.id.rbOnceADay)
val Activity.rbTwiceADay: RadioButton get() = findViewById(R.id.rbTwiceADay)
val Activity.rbThriceADay: RadioButton get() = findViewById(R.id.rbThriceADay)
val Activity.btnSave: Button get() = findViewById(R.id.btnSave)

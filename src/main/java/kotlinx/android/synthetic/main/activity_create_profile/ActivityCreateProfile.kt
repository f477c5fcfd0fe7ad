/*
 * Each property is an extension getter on Activity that calls findViewById with the matching R.id
 * on every read, with no caching. Reading before setContentView, or from an Activity whose layout
 * lacks the id, gives null, which fails at the read because the declared types are non-null. A
 * view of another class under that id fails the cast. Names such as btnNext, tvPurpose and
 * rgPurpose also appear in other layout packages with the same ids, so importing either one
 * performs the same lookup.
 */
package kotlinx.android.synthetic.main.activity_create_profile

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.garvitec.ielts.R

// The views of layout activity_create_profile by id, as the Kotlin Android Extensions plugin gave them on an Activity.
val Activity.layout_profile_1: View get() = findViewById(R.id.layout_profile_1)
/**
 * The two profile containers are typed as plain View, so only View members are available without a
 * cast.
 */
val Activity.layout_profile_2: View get() = findViewById(R.id.layout_profile_2)
val Activity.ivSound: ImageView get() = findViewById(R.id.ivSound)
val Activity.ivEditAvatar: ImageView get() = findViewById(R.id.ivEditAvatar)
val Activity.ivAvatar: ImageView get() = findViewById(R.id.ivAvatar)
val Activity.etDOB: EditText get() = findViewById(R.id.etDOB)
val Activity.btnNext: Button get() = findViewById(R.id.btnNext)
val Activity.skip: TextView get() = findViewById(R.id.skip)
val Activity.rgGender: RadioGroup get() = findViewById(R.id.rgGender)
val Activity.rgPurpose: RadioGroup get() = findViewById(R.id.rgPurpose)
val Activity.rbVocabulary: RadioButton get() = findViewById(R.id.rbVocabulary)
val Activity.rbIeltsPrep: RadioButton get() = findViewById(R.id.rbIeltsPrep)
val Activity.rbOthers: RadioButton get() = findViewById(R.id.rbOthers)
val Activity.etOthers: EditText get() = findViewById(R.id.etOthers)
val Activity.rgNotification: RadioGroup get() = findViewById(R.id.rgNotification)
val Activity.tvPurpose: TextView get() = findViewById(R.id.tvPurpose)

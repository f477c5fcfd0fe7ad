/*
 * Edits the user's Profile: the purpose, the notification frequency and a sound toggle. The
 * presenter loads the profile and calls showProfile, which checks the matching radio buttons. Save
 * reads the checked buttons into settings and passes it to presenter.updateProfile, and
 * onSettingsSaved closes the screen. The sound toggle is separate from Save: each tap is sent to
 * the presenter immediately.
 */
package com.draralor.ui.activity.setting

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.draralor.model.Profile
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.garvitec.ielts.R
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity(), SettingView {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    private val presenter: SettingPresenter = SettingPresenterImpl(this)

    // Mirrors presenter.isSoundOn and decides which way the next tap on the icon toggles.
    private var soundOn = false
    // Replaced by the profile that showProfile receives, so saving edits that loaded object rather
    // than an empty one.
    private var settings = Profile()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()

    }

    override fun setUpViews() {
        tvBack.setOnClickListener {
            onBackPressed()
        }

        // Colours the asterisk in the purpose label dark red.
        tvPurpose.text = colorSubstring(tvPurpose.text.toString(), "*", R.color.colorDarkRed)

        soundOn = presenter.isSoundOn()

        if(soundOn) {
            ivSoundIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sound_on))
        } else {
            ivSoundIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sound_off))
        }

        rgPurpose.setOnCheckedChangeListener { _, checkedId ->
            etOther.visibility = View.GONE
            when(checkedId) {
                R.id.rbVacabulary -> {
                    settings.purpose = rbVacabulary.text.toString().trim()
                }
                R.id.rbIelts -> {
                    settings.purpose = rbIelts.text.toString().trim()
                }
                R.id.rbOther -> {
                    // Other sets no purpose here, because the text may not be typed yet. Save
                    // reads it from etOther.
                    etOther.visibility = View.VISIBLE
                }
            }
        }

        rgNotification.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbDontNotify -> {
                    // The values are notifications per day, from 0 to 3, and they match the cases
                    // in showProfile.
                    settings.notificationFrequency = 0
                }
                R.id.rbOnceADay -> {
                    settings.notificationFrequency = 1

                }
                R.id.rbTwiceADay -> {
                    settings.notificationFrequency = 2
                }
                R.id.rbThriceADay -> {
                    settings.notificationFrequency = 3
                }
            }
        }



        ivSoundIcon.setOnClickListener {
            if(!soundOn) {
                ivSoundIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sound_on))
                presenter.setSoundOn(true)
            } else {
                ivSoundIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sound_off))
                presenter.setSoundOn(false)
            }
            // The flag is read back from the presenter instead of being flipped locally, so it
            // follows what the presenter reports.
            soundOn = presenter.isSoundOn()
        }

        btnSave.setOnClickListener {
            // Save reads the checked buttons again so that text typed into Other after it was
            // checked is included. If no button is checked, the loaded value stays.
            when(rgPurpose.checkedRadioButtonId) {
                R.id.rbVacabulary -> {
                    settings.purpose = rbVacabulary.text.toString().trim()
                }
                R.id.rbIelts -> {
                    settings.purpose = rbIelts.text.toString().trim()
                }
                R.id.rbOther -> {
                    settings.purpose = etOther.text.toString().trim()
                }
            }

            when (rgNotification.checkedRadioButtonId) {
                R.id.rbDontNotify -> {
                    settings.notificationFrequency = 0
                }
                R.id.rbOnceADay -> {
                    settings.notificationFrequency = 1

                }
                R.id.rbTwiceADay -> {
                    settings.notificationFrequency = 2
                }
                R.id.rbThriceADay -> {
                    settings.notificationFrequency = 3
                }
            }

            presenter.updateProfile(settings)
        }
    }

    override fun onSettingsSaved() {
        finish()
    }

    override fun showProfile(responseData: Profile) {
        settings = responseData
        // Only these two exact strings select a fixed option. Any other purpose, for example
        // "Business", checks Other and fills etOther with that text.
        when(settings.purpose) {
            "IELTS Preparation" -> {
                rbIelts.isChecked = true
            }
            "Vocabulary Builder" -> {
                rbVacabulary.isChecked = true
            }
            else -> {
                rbOther.isChecked = true
                etOther.visibility = View.VISIBLE
                etOther.setText(settings.purpose)
            }
        }

        when(settings.notificationFrequency) {
            1 -> {
                rbOnceADay.isChecked = true
            }
            2 -> {
                rbTwiceADay.isChecked = true
            }
            3 -> {
                rbThriceADay.isChecked = true
            }
            else -> {
                rbDontNotify.isChecked = true
            }
        }
    }

    // Colours the first occurrence of substring in text.
    private fun colorSubstring(text: String, substring: String, color: Int): Spannable {
        val spannable = SpannableString(text)
        // The span runs from the match to the match plus its length, so for "Purpose*" it covers
        // index 7 to 8. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, color)),
            text.indexOf(substring),
            text.indexOf(substring) + substring.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}

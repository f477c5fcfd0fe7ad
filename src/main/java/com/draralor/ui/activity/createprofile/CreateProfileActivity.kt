/*
 * Runs a two-step sign-up form that fills in a Profile and hands each step to a presenter, which
 * in turn calls back into this activity to show views, the date picker, avatars or the next
 * screen. Radio-group listeners update the profile as the user taps, and submitStep reads the same
 * groups again before sending step 1 or step 2, picking the step by which layout is visible.
 * Avatar images are loaded with Glide, and each loaded bitmap is passed to StorageHelper.
 * Presenter state is written to and read back from the bundle under the key "saved_instance".
 */
package com.draralor.ui.activity.createprofile

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.draralor.model.Avatar
import com.draralor.model.Profile
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.quizintro.QuizIntroActivity
import com.draralor.avatarselection.AvatarSelectionFragment
import com.draralor.avatarselection.AvatarSelectionCallback
import com.draralor.welcome.WelcomeDialogFragment
import com.draralor.util.FileLogger
import com.draralor.util.StorageHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garvitec.ielts.R
import kotlinx.android.synthetic.main.activity_create_profile.*
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class CreateProfileActivity : BaseActivity(), CreateProfileView, AvatarSelectionCallback {

    override fun getLayoutId(): Int {
        return R.layout.activity_create_profile
    }

    private var soundEnabled = false
    private var avatars = ArrayList<Avatar>()
    /**
     * Built when the activity object is created, with this activity as its view, so it already
     * exists before onCreate runs.
     */
    private val presenter: CreateProfilePresenterContract = CreateProfilePresenterImpl(this)
    /**
     * Starts as an empty Profile and is replaced whenever the presenter calls setProfile, so
     * listeners always write into whichever instance is current at that moment.
     */
    private var profile = Profile()
    /**
     * Image URL for the chosen avatar; it is set by showAvatars or onItemSelected and read back by
     * the presenter through getAvatarUrl.
     */
    private var profilePic = ""
    /**
     * Captured once when the activity is created, and used as the date picker's upper limit.
     */
    private val calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Presenter state is restored before the intent extras are applied and before
        // presenter.onCreate runs, so the presenter starts from its saved values.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState.getSerializable("saved_instance") as HashMap<String, Any>)
        }

        // The name and email from the intent are copied into the profile on every onCreate,
        // recreation included, before the presenter takes over.
        profile.firstName = intent!!.getStringExtra("first_name")
        profile.lastName = intent!!.getStringExtra("last_name")
        profile.email = intent!!.getStringExtra("email")

        presenter.onCreate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that onCreate reads, so the map round-trips across recreation.
        outState.putSerializable("saved_instance", presenter.saveState())
    }

    /**
     * Switching layouts also switches submitStep to step 2, because it checks which layout is
     * visible.
     */
    override fun showStepTwo() {
        layout_profile_1.visibility = View.GONE
        layout_profile_2.visibility = View.VISIBLE
    }

    override fun isOtherPurposeSelected(): Boolean {
        // etOthers is shown only by the purpose listener when rbOthers is checked, so its
        // visibility tracks that choice.
        return etOthers.visibility == View.VISIBLE
    }

    override fun getAvatarUrl(): String {
        return profilePic
    }

    override fun setAvatarUrl(profilePic: String) {
        // Overwrites the URL that avatar loading uses and that getAvatarUrl returns.
        this.profilePic = profilePic
    }

    override fun getProfileData(): Profile {
        return profile
    }

    override fun showDatePicker(mYear: Int, mMonth: Int, mDay: Int) {
        // Year, month and day are passed straight to setBirthDate as the dialog reports them;
        // Android's DatePickerDialog counts months from zero.
        val datePickerDialog = DatePickerDialog(this,
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                presenter.setBirthDate(year, month, dayOfMonth)
            }, mYear, mMonth, mDay
        )
        val datePicker = datePickerDialog.datePicker
        // Dates later than the moment this activity was created cannot be picked.
        datePicker.maxDate = calendar.timeInMillis

        datePickerDialog.show()

    }

    override fun setUpViews() {
        // The welcome dialog appears only until the presenter reports that it has been dismissed.
        if(!presenter.isWelcomeDismissed) {
            showWelcomeDialog()
        }

        // The sound flag and its icon both start from the presenter's isSoundOn.
        soundEnabled = presenter.isSoundOn

        if (soundEnabled) {
            ivSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sound_on))
        } else {
            ivSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sound_off))
        }

        ivEditAvatar.setOnClickListener {
            presenter.onEditAvatarClicked()
        }

        etDOB.setOnClickListener {
            presenter.onDateOfBirthClicked()
        }

        btnNext.setOnClickListener {
            submitStep()
        }

        // Any checked id other than female or male, including -1 when the group is cleared, is
        // stored as "O" here, while submitStep stores "NA" when nothing is checked.
        rgGender.setOnCheckedChangeListener({ rgGender, id ->
            when {
                id == R.id.rbFemale -> profile.gender = "F"
                id == R.id.rbMale -> profile.gender = "M"
                else -> profile.gender = "O"
            }
        })

        // etOthers is hidden first and shown again only for rbOthers; the radio label stored here
        // for rbOthers is later replaced by the typed text in submitStep.
        rgPurpose.setOnCheckedChangeListener({ rgGender, id ->
            etOthers.visibility = View.GONE
            when (id) {
                R.id.rbVocabulary -> profile.purpose = rbVocabulary.text.toString().trim()
                R.id.rbIeltsPrep -> profile.purpose = rbIeltsPrep.text.toString().trim()
                R.id.rbOthers -> {
                    profile.purpose = rbOthers.text.toString().trim()
                    etOthers.visibility = View.VISIBLE
                }
            }
        })

        // Ids outside the four options leave the stored frequency unchanged.
        rgNotification.setOnCheckedChangeListener({ rgGender, id ->
            when {
                id == R.id.rbDoNotNotify -> profile.notificationFrequency = 0
                id == R.id.rbOnce -> profile.notificationFrequency = 1
                id == R.id.rbTwice -> profile.notificationFrequency = 2
                id == R.id.rbThrice -> profile.notificationFrequency = 3
            }
        })

        // The icon is chosen from the old flag inverted, and then the flag is re-read from the
        // presenter. For example, with the flag false this calls setSoundOn(true), shows
        // ic_sound_on, and then sets the flag to whatever isSoundOn returns.
        ivSound.setOnClickListener {
            presenter.setSoundOn(!soundEnabled)
            if (!soundEnabled) {
                ivSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sound_on))
            } else {
                ivSound.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sound_off))
            }
            soundEnabled = presenter.isSoundOn
        }

        skip.setOnClickListener {
            navigateToQuizIntro()
        }

        // The avatar image is loaded only when the profile already has a URL.
        profile.avatarPreSignedUrl?.let {
            Glide.with(this).load(it).into(ivAvatar)
        }

        // Colours the "*" marker in the purpose label dark red.
        tvPurpose.text = highlightText(tvPurpose.text.toString(), "*", R.color.colorDarkRed)

    }

    private fun submitStep() {
        when {
            // Checked radio ids are read again at submit time, so the values sent do not depend
            // only on listener callbacks having fired. If neither layout is visible, nothing is
            // submitted.
            layout_profile_1.visibility == View.VISIBLE -> {
                when (rgPurpose.checkedRadioButtonId) {
                    R.id.rbVocabulary -> profile.purpose = rbVocabulary.text.toString().trim()
                    R.id.rbIeltsPrep -> profile.purpose = rbIeltsPrep.text.toString().trim()
                    // For "others", the free text from etOthers is sent rather than the radio
                    // button's label.
                    R.id.rbOthers -> profile.purpose = etOthers.text.toString().trim()
                }

                when (rgGender.checkedRadioButtonId) {
                    R.id.rbFemale -> profile.gender = "F"
                    R.id.rbMale -> profile.gender = "M"
                    R.id.rbOther -> profile.gender = "O"
                    else -> profile.gender = "NA"
                }
                presenter.submitStep(profile, 1)
            }
            layout_profile_2.visibility == View.VISIBLE -> {
                when (rgNotification.checkedRadioButtonId) {
                    R.id.rbDoNotNotify -> profile.notificationFrequency = 0
                    R.id.rbOnce -> profile.notificationFrequency = 1
                    R.id.rbTwice -> profile.notificationFrequency = 2
                    R.id.rbThrice -> profile.notificationFrequency = 3
                }
                presenter.submitStep(profile, 2)
            }
        }
    }

    override fun setProfile(profile: Profile) {
        this.profile = profile
    }

    override fun showAvatars(avatarMasterData: ArrayList<Avatar>) {
        avatars = avatarMasterData
        // An avatarId of 0 means no avatar is chosen, which onItemSelected also sets for a null
        // pick; in that case the first avatar in the list becomes the default.
        if (profile.avatarId == 0) {
            profile.avatarId = avatars[0].avatarId
            profilePic = avatars[0].avatarPreSignedUrl
        }
        // The listener returns false in both callbacks, so Glide still places the placeholder or
        // the bitmap into ivAvatar itself; a successful load also saves the bitmap.
        Glide.with(this)
            .asBitmap()
            .load(profilePic)
            .placeholder(R.drawable.ic_profile)
            .dontAnimate()
            .listener(object : RequestListener<Bitmap?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    FileLogger.instance.error("LOGS_IELTS_WORDPOWER", "EXCEPTION MESSAGE: " + e!!.message)
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    StorageHelper.instance.saveAvatar(resource!!, this@CreateProfileActivity)
                    return false
                }

            })
            .into(ivAvatar)

    }

    override fun showAvatarSelection() {
        // Each call builds a fragment holding the current list and avatarId. The user's choice
        // comes back through onItemSelected because this activity is set as the callback.
        val reviewFragment = AvatarSelectionFragment.newInstance(avatars, profile.avatarId)
        reviewFragment.setCallback(this)
        if (!reviewFragment.isAdded) reviewFragment.show(supportFragmentManager, AvatarSelectionFragment::class.java.name)
    }

    override fun navigateToQuizIntro() {
        val intent = Intent(this, QuizIntroActivity::class.java)
        // The "is_signup" flag tells QuizIntroActivity that it was reached from sign-up; finish
        // removes this screen from the back stack.
        intent.putExtra("is_signup", true)
        startActivity(intent)
        finish()
    }

    override fun onItemSelected(avatar: Avatar?) {
        // A null selection clears the avatar to id 0 and an empty URL; the Glide load below then
        // runs with that empty URL.
        if (avatar != null) {
            profile.avatarId = avatar.avatarId
            profilePic = avatar.avatarPreSignedUrl
        } else {
            profile.avatarId = 0
            profilePic = ""
        }
        Glide.with(this)
            .asBitmap()
            .load(profilePic)
            .placeholder(R.drawable.ic_profile)
            .dontAnimate()
            .listener(object : RequestListener<Bitmap?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    FileLogger.instance.error("LOGS_IELTS_WORDPOWER", "EXCEPTION MESSAGE: " + e!!.message)
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    StorageHelper.instance.saveAvatar(resource!!, this@CreateProfileActivity)
                    return false
                }

            })
            .into(ivAvatar)
    }

    /**
     * Colours only the first occurrence of textToHighlight. For example, in "Purpose *"
     * indexOf("*") is 8, so the span covers index 8 up to 9.
     */
    private fun highlightText(searchInStr: String, textToHighlight: String, color: Int): Spannable {
        val spannableString = SpannableString(searchInStr)

        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, color)),
            searchInStr.indexOf(textToHighlight),
            searchInStr.indexOf(textToHighlight) + textToHighlight.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun showWelcomeDialog() {
        val fragment: WelcomeDialogFragment
        // A dialog already registered under this tag, for example one restored after recreation,
        // is reused instead of creating a second one.
        if (supportFragmentManager.findFragmentByTag(WelcomeDialogFragment::class.java.name) != null) {
            fragment = supportFragmentManager.findFragmentByTag(WelcomeDialogFragment::class.java.name) as WelcomeDialogFragment
        } else {
            fragment = WelcomeDialogFragment()
        }
        // Back presses and outside taps cannot close the welcome dialog.
        fragment.isCancelable = false
        if (!fragment.isAdded) fragment.show(supportFragmentManager, WelcomeDialogFragment::class.java.name)
    }

}

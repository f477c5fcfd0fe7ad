package com.draralor.ui.activity.createprofile

import com.draralor.model.Avatar
import com.draralor.model.Profile
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl
import com.draralor.dialog.DialogHost
import com.garvitec.ielts.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CreateProfilePresenterImpl(mCreateProfileView: CreateProfileView): BaseActivityInteractorImpl(mCreateProfileView), CreateProfilePresenterContract {

    private val view3: CreateProfileView
    private var screenType: Int = 0
    private val model: CreateProfileModel

    init {
        view3 = mCreateProfileView
        model = CreateProfileModelImpl(this)
    }
    override fun onEditAvatarClicked() {
        view3.showAvatarSelection()
    }

    override fun isSoundOn(): Boolean {
        return isSoundEnabled()
    }

    override fun onDateOfBirthClicked() {
        // the picker starts at the same day 18 years back
        val calendar = Calendar.getInstance()
        val value = calendar.get(Calendar.YEAR) - 18
        view3.showDatePicker(value, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
    }

    override fun isWelcomeDismissed(): Boolean {
        return isWelcomeDialogDismissed() ?: false
    }

    /**
     * Expects the keys written by saveState; a missing "profile" entry makes the cast throw.
     */
    override fun restoreState(map: HashMap<String, Any>) {
        view3.setProfile(map["profile"] as Profile)
        // "screen" is saved as an Int, so the round trip through toString gives back the same
        // number.
        screenType = map["screen"].toString().toInt()
        view3.setAvatarUrl(map["avatar"].toString())
    }

    override fun setBirthDate(year: Int, month: Int, day: Int) {
        // Day and month are zero-padded so the text matches the "dd-MM-yyyy" pattern parsed below,
        // e.g. year 2000, month 2, day 5 gives "05-03-2000".
        val dayStr = if (day < 10) "0$day" else {day.toString()}
        // month comes in zero-based
        val monthStr = if (month+1 < 10) "0${month+1}" else {(month+1).toString()}
        val date = "$dayStr-$monthStr-$year"
        view3.setViewText(R.id.etDOB, date)
        // A fixed locale keeps parsing of this numeric pattern independent of the device language.
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val mDate = sdf.parse(date)
        // Stored as epoch milliseconds in text form, taken at midnight of that day in the device's
        // default time zone.
        view3.getProfileData().dateOfBirth = mDate.getTime().toString()
    }

    override fun saveState(): HashMap<String, Any> {
        return hashMapOf("profile" to view3.getProfileData(), "screen" to screenType, "avatar" to view3.getAvatarUrl())
    }

    override fun setSoundOn(soundOn: Boolean) {
        setSoundEnabled(soundOn)
    }

    override fun onCreate() {
        super.onCreate()
        view3.setUpViews()
        // Screen type 1 means the purpose step was passed, so the avatar picker is shown again.
        if (screenType == 1)
            view3.showStepTwo()
        model.loadMasterAvatar(getAccessToken()!!)
    }

    override fun setAvatarList(avatarMasterData: ArrayList<Avatar>) {
        view3.showAvatars(avatarMasterData)
    }

    /**
     * Screen 1 advances only when a purpose is set, and only then updates screenType. Screen 2
     * submits the profile. Other values do nothing.
     */
    override fun submitStep(profile: Profile, screen: Int) {
        if (screen == 1) {
            if (!profile.purpose.isNullOrEmpty()) {
                screenType = screen
                view3.showStepTwo()
            } else {
                DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view3, "", if (view3.isOtherPurposeSelected()) R.string.message_specify_purpose else R.string.message_purpose_of_using_word_power)
            }
        } else if (screen == 2) {
            view3.showProgressDialog()
            model.updateUserProfile(getAccessToken()!!, profile)
        }
    }

    /**
     * Hides the loader and goes home; a save the server did not apply stays with the generic error.
     */
    override fun onProfileUpdated(status: Boolean) {
        view3.hideProgressDialog()
        if (status) view3.navigateToQuizIntro()
        else DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view3)
    }

    override fun showError(errorMessage: String) {
        view3.hideProgressDialog()
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view3, errorMessage)
    }


}

/*
 * Drives the two-step create-profile screen. The view supplies input and holds the profile being
 * built. The model, created here with this presenter as its receiver, fetches avatars in onCreate
 * and saves the profile on the second step. screenType records the step reached and travels
 * through saveState and restoreState with the profile and avatar URL. restoreState must therefore
 * run before onCreate for the second step to reappear.
 */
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

    private val view: CreateProfileView
    /**
     * Only submitStep assigns it here, and only the value 1; restoreState can bring back whatever
     * number was saved.
     */
    private var screenType: Int = 0
    private val model: CreateProfileModel

    init {
        view = mCreateProfileView
        // The model reports back through this presenter, so it is built with this as its receiver.
        model = CreateProfileModelImpl(this)
    }
    override fun onEditAvatarClicked() {
        view.showAvatarSelection()
    }

    override fun isSoundOn(): Boolean {
        return isSoundEnabled()
    }

    override fun onDateOfBirthClicked() {
        // the picker starts at the same day 18 years back
        val calendar = Calendar.getInstance()
        val value = calendar.get(Calendar.YEAR) - 18
        // Calendar.MONTH is zero-based and goes to the picker unchanged, the same convention
        // setBirthDate later adds one to.
        view.showDatePicker(value, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
    }

    override fun isWelcomeDismissed(): Boolean {
        // A null from isWelcomeDialogDismissed counts as not dismissed.
        return isWelcomeDialogDismissed() ?: false
    }

    /**
     * Expects the keys written by saveState; a missing "profile" entry makes the cast throw.
     */
    override fun restoreState(map: HashMap<String, Any>) {
        view.setProfile(map["profile"] as Profile)
        // "screen" is saved as an Int, so the round trip through toString gives back the same
        // number.
        screenType = map["screen"].toString().toInt()
        view.setAvatarUrl(map["avatar"].toString())
    }

    override fun setBirthDate(year: Int, month: Int, day: Int) {
        // Day and month are zero-padded so the text matches the "dd-MM-yyyy" pattern parsed below,
        // e.g. year 2000, month 2, day 5 gives "05-03-2000".
        val dayStr = if (day < 10) "0$day" else {day.toString()}
        // month comes in zero-based
        val monthStr = if (month+1 < 10) "0${month+1}" else {(month+1).toString()}
        val date = "$dayStr-$monthStr-$year"
        view.setViewText(R.id.etDOB, date)
        // A fixed locale keeps parsing of this numeric pattern independent of the device language.
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val mDate = sdf.parse(date)
        // Stored as epoch milliseconds in text form, taken at midnight of that day in the device's
        // default time zone.
        view.getProfileData().dateOfBirth = mDate.getTime().toString()
    }

    override fun saveState(): HashMap<String, Any> {
        // These keys must match the ones restoreState reads; renaming a key on only one side
        // breaks the restore.
        return hashMapOf("profile" to view.getProfileData(), "screen" to screenType, "avatar" to view.getAvatarUrl())
    }

    override fun setSoundOn(soundOn: Boolean) {
        setSoundEnabled(soundOn)
    }

    override fun onCreate() {
        super.onCreate()
        // Views are set up first; a restored screenType of 1 then jumps straight to the second
        // step before the avatars arrive.
        view.setUpViews()
        // Screen type 1 means the purpose step was passed, so the avatar picker is shown again.
        if (screenType == 1)
            view.showStepTwo()
        // The avatars load on every onCreate, including after a restore; a null access token makes
        // the !! throw here.
        model.loadMasterAvatar(getAccessToken()!!)
    }

    override fun setAvatarList(avatarMasterData: ArrayList<Avatar>) {
        view.showAvatars(avatarMasterData)
    }

    /**
     * Screen 1 advances only when a purpose is set, and only then updates screenType. Screen 2
     * submits the profile. Other values do nothing.
     */
    override fun submitStep(profile: Profile, screen: Int) {
        if (screen == 1) {
            if (!profile.purpose.isNullOrEmpty()) {
                screenType = screen
                view.showStepTwo()
            } else {
                // The snackbar text depends on whether the "other" purpose option is chosen: it
                // asks the user either to specify the purpose or to pick one.
                DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, "", if (view.isOtherPurposeSelected()) R.string.message_specify_purpose else R.string.message_purpose_of_using_word_power)
            }
        } else if (screen == 2) {
            // The loader shown here is hidden by onProfileUpdated or showError, whichever the
            // model calls.
            view.showProgressDialog()
            model.updateUserProfile(getAccessToken()!!, profile)
        }
    }

    /**
     * Hides the loader and goes home; a save the server did not apply stays with the generic error.
     */
    override fun onProfileUpdated(status: Boolean) {
        view.hideProgressDialog()
        if (status) view.navigateToQuizIntro()
        else DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view)
    }

    override fun showError(errorMessage: String) {
        view.hideProgressDialog()
        // The message is shown as given, including the literal offline text from the model.
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, errorMessage)
    }


}

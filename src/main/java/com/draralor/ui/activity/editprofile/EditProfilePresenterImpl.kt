/*
 * Drives the profile editing screen, sitting between EditProfileView and a remote data source
 * created with this presenter. onCreate sets up the view and starts fetching the avatar list, and
 * also the profile unless one was restored; the results are passed on to the view. saveProfile
 * validates the name, fills in the Profile and sends it for update, and onProfileUpdated or
 * showError then hides the progress dialog. The restored profile and the report-dialog flag
 * survive recreation through saveState and restoreState, and restoreState must run before onCreate
 * for the profile fetch to be skipped.
 */
package com.draralor.ui.activity.editprofile

import com.draralor.dialog.DialogHost
import com.draralor.model.Avatar
import com.draralor.model.Profile
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl
import com.draralor.util.ValidationKt.isFullName
import com.garvitec.ielts.R
import java.text.SimpleDateFormat
import java.util.Locale

class EditProfilePresenterImpl(private val mEditProfileView: EditProfileView) : BaseActivityInteractorImpl(mEditProfileView),EditProfilePresenterContract
{
    private val repository: EditProfileDataSource = EditProfileRemoteDataSource(this)
    // Only restoreState sets this. Fetched profiles go straight to the view, so outside a restore
    // it stays null and every retry fetches the profile again.
    private var profile: Profile? = null
    // True from showReportDialog until either report button is clicked.
    private var isReportAlertDialogOpen = false

    override fun saveState(): HashMap<String, Any> {
        // getProfile first copies the form fields into the profile, so unsaved edits become part
        // of the saved state.
        val map  = hashMapOf(
                "profile" to mEditProfileView.getProfile(),
                "selectedAvatar" to mEditProfileView.getSelectedAvatar()!!,
                "isReportAlertDialogOpen" to isReportAlertDialogOpen
                             )
        return map
    }

    override fun restoreState(hashMap: HashMap<String, Any?>)
    {
        profile = hashMap["profile"] as Profile
        mEditProfileView.setSelectedAvatar(hashMap["selectedAvatar"] as Avatar?)
        mEditProfileView.showProfile(profile!!)
        // Converting through a string means a missing entry reads as "null" and becomes false.
        isReportAlertDialogOpen =  hashMap["isReportAlertDialogOpen"].toString().toBoolean()
    }

    /*
            Load the profile data
     */
    override fun onCreate()
    {
        super.onCreate()
        mEditProfileView.setUpViews()
        // Registers this presenter for dialog button clicks, which arrive in onPositiveClick and
        // onNegativeClick.
        mEditProfileView.setDialogCallback(this)
        repository.fetchAvatarData(getAccessToken()!!)
        if (profile == null)
        {
            repository.fetchProfile(getAccessToken()!!)
        }
    }

    override fun onProfileUpdated(profileUpdated: Boolean)
    {
        mEditProfileView.hideProgressDialog()
        // A save the server did not apply keeps the screen and its edits open.
        if (profileUpdated) mEditProfileView.closeScreen()
        else DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(mEditProfileView)
    }

    override fun onEditAvatarClicked()
    {
        mEditProfileView.showAvatarSelection()
    }

    override fun showReportDialog()
    {
        isReportAlertDialogOpen = true
        // As in every report dialog, the positive button cancels and the negative one sends.
        DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(mEditProfileView, message = mEditProfileView.getStringResource(R.string.reportMessage),
                positiveButton = mEditProfileView.getStringResource(R.string.text_cancel),
                negativeButton = mEditProfileView.getStringResource(R.string.text_ok))
    }

    override fun showNoInternet()
    {
        mEditProfileView.hideProgressDialog()
        mEditProfileView.showView(R.id.includeNoInternet)
    }

    override fun showAvatars(avatarMasterData: ArrayList<Avatar>)
    {
        mEditProfileView.showAvatars(avatarMasterData)
    }

    override fun showProfile(responseData: Profile)
    {
        mEditProfileView.fillProfile(responseData)
    }

    override fun saveProfile(name: String, dateOfBirth: String,genderId: Int, profile: Profile)
    {
        when {
            // The checks run in order, first an empty name and then one that isFullName rejects;
            // either one only shows a message and sends nothing.
            name.isEmpty() ->
            {
                DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(mEditProfileView, textRes = R.string.error_enter_name)
            }
            !isFullName(name) ->
            {
                DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(mEditProfileView, textRes = R.string.error_invalid_name)
            }
            else ->
            {
                val fullName = name
                // Uses the same split as the view's getProfile: the first word is the first name
                // and the rest is the last name.
                val nameArr = fullName.split(" ")
                profile.firstName = nameArr[0]
                setFirstName(profile.firstName)
                val sbLastName = StringBuilder()
                if (nameArr.size > 1)
                {
                    for (i in 1 until nameArr.size)
                    {
                        sbLastName.append(nameArr[i])
                        sbLastName.append(" ")
                    }
                }
                profile.lastName = sbLastName.toString().trim()
                setLastName(profile.lastName)
                // RadioGroup reports -1 when no button is checked.
                profile.gender = if (genderId == -1) "NA" else mEditProfileView.getGenderCode(genderId)
                // An empty field clears the stored date; otherwise dd-MM-yyyy text becomes epoch
                // milliseconds held as a string.
                profile.dateOfBirth = if (dateOfBirth.isNullOrEmpty()) null else SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(dateOfBirth)?.time.toString()
                // This progress dialog is hidden again in onProfileUpdated, showError or
                // showNoInternet.
                mEditProfileView.showProgressDialog()
                repository.updateProfile(getAccessToken()!!,profile)
            }
        }
    }

    override fun showError(errorMessage: String)
    {
        mEditProfileView.hideProgressDialog()
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(mEditProfileView, message = errorMessage)
    }

    override fun onTryAgainClicked()
    {
        // Hides the no-internet view and repeats the same fetches as onCreate.
        mEditProfileView.hideView(R.id.includeNoInternet)
        repository.fetchAvatarData(getAccessToken()!!)
        if (profile == null)
        {
            repository.fetchProfile(getAccessToken()!!)
        }
    }

    override fun onPositiveClick(callbackId: Int)
    {
        isReportAlertDialogOpen = false
        mEditProfileView.dismissAlertDialog()
    }

    override fun onNegativeClick(callbackId: Int)
    {
        isReportAlertDialogOpen = false
        // The flag is cleared here as well, so both report buttons end the open state.
        mEditProfileView.sendLogs()
    }

    override fun onNeutralClick(callbackId: Int)
    {
    }
}

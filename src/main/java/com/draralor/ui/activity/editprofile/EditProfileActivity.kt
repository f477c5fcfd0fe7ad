/*
 * Runs the profile editing screen. It reads name, date of birth and gender from the form, keeps a
 * Profile in step with them, and hands each user action to an EditProfilePresenterImpl created
 * with this activity as its view. The presenter sends data back through showAvatars, showProfile
 * and fillProfile, which store the avatar list and the profile and write them into the views.
 * Avatar choices come back from AvatarSelectionFragment through onItemSelected, which records the
 * choice and loads its image. When the activity is recreated, it saves the presenter's state map
 * under one Bundle key and restores it before the presenter starts.
 */
package com.draralor.ui.activity.editprofile

import android.app.DatePickerDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.draralor.IdResources
import com.draralor.avatarselection.AvatarSelectionFragment
import com.draralor.avatarselection.AvatarSelectionCallback
import com.draralor.model.Avatar
import com.draralor.model.Profile
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.util.FileLogger
import com.draralor.util.StorageHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.textfield.TextInputEditText
import com.garvitec.ielts.R
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class EditProfileActivity : BaseActivity(), EditProfileView, AvatarSelectionCallback
{
    override fun getLayoutId(): Int = R.layout.activity_edit_profile
    // Set by onItemSelected or by the presenter's restoreState; while non-null with a URL,
    // fillProfile shows this image instead of the profile's own.
    private var selectedAvatar : Avatar? = null
    private var avatarList = ArrayList<Avatar>()
    private val presenter: EditProfilePresenterContract = EditProfilePresenterImpl(this)
    private var profile = Profile()
    // Read once when the activity is built, so both the picker's opening date and its latest
    // selectable date come from this moment.
    private val c = Calendar. getInstance()
    // The picker opens 18 years back, but only maxDate limits the choice, so any past date up to
    // today can still be picked.
    private val initialYear = c.get(Calendar.YEAR) - 18
    private val initialMonth = c.get(Calendar.MONTH)
    private val initialDay = c.get(Calendar.DAY_OF_MONTH)


    // Passes the raw text and the checked radio id to the presenter, which validates and parses
    // them; the id is -1 when no gender is checked.
    private fun submitProfile()
    {
        val name  = findViewById<TextInputEditText>(IdResources.etName).text.toString()
        val dob  = findViewById<TextInputEditText>(IdResources.etDOB).text.toString()
        val genderId = findViewById<RadioGroup>(IdResources.rgGender).checkedRadioButtonId
        presenter.saveProfile(name, dob, genderId, profile)
    }

    private fun showDatePicker()
    {
        // Writes the date as dd-MM-yyyy, the pattern that getProfile and the presenter parse.
        // monthOfYear counts from zero, so day 5 with monthOfYear 0 becomes "05-01-" plus the
        // year.
        val dpd = DatePickerDialog(this, DatePickerDialog.OnDateSetListener
        { view, year, monthOfYear, dayOfMonth ->

         // Display Selected date in textbox
                val mFormattedDD =
                    if (dayOfMonth < 10) "0$dayOfMonth" else "" + dayOfMonth
                val mFormattedMM =
                    if (monthOfYear + 1 < 10) "0" + (monthOfYear + 1) else "" + (monthOfYear + 1)
                findViewById<TextInputEditText>(IdResources.etDOB).setText(mFormattedDD+"-"+mFormattedMM+"-"+year)

        }, initialYear, initialMonth, initialDay)
        // Capping at c's time blocks every date after the moment the activity was built.
        dpd.datePicker.maxDate  = c.timeInMillis
        dpd.show()
    }

    //  Returns the Profile bean object from the view after taking the user input values
    override fun getProfile(): Profile
    {
        val fullName = findViewById<TextInputEditText>(IdResources.etName).text.toString()
        // Splits on single spaces. The first word becomes the first name, and the remaining words,
        // rejoined and trimmed, become the last name, so "Ann Marie Lee" gives "Ann" and "Marie
        // Lee".
        val nameArr = fullName.split(" ")
        profile.firstName = nameArr[0]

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

        // An empty field leaves dateOfBirth as it was. Otherwise the text is parsed to epoch
        // milliseconds in the default time zone and stored as a string, the form that fillProfile
        // reads back.
        if (this.findViewById<TextInputEditText>(IdResources.etDOB).text!!.isNotEmpty())
        {
            if (!findViewById<TextInputEditText>(IdResources.etDOB).text.isNullOrBlank())
            {
                val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                val d = sdf.parse(findViewById<TextInputEditText>(IdResources.etDOB).text.toString())
                profile.dateOfBirth = d?.time.toString()
            }
        }

        // Returns the same object that the gender listener and onItemSelected write to, so
        // saveState also captures the gender and the avatar id.
        return profile
    }

    //  Close the screen
    override fun closeScreen()
    {
        finish()
    }

    //  Show the avatar selection dialog
    override  fun showAvatarSelection()
    {
        // The fragment gets the cached avatar list and the current avatar id, and this activity
        // becomes its callback, so a choice arrives in onItemSelected.
        val dialog = AvatarSelectionFragment.newInstance(avatarList,profile.avatarId!!)
        dialog.setCallback(this)
        // Calls show only when the fragment returned by newInstance is not already attached.
        if (!dialog.isAdded)
        {
            dialog.show(supportFragmentManager, AvatarSelectionFragment::class.java.name)
        }
    }

    override fun getSelectedAvatar(): Avatar
    {
        // Falls back to an empty Avatar rather than null, so the non-null assertion in the
        // presenter's saveState holds when nothing was picked.
        return this.selectedAvatar?:Avatar()
    }

    //  Event listeners
    override fun setUpViews()
    {
        /*
                Back button Click Listener
         */
        findViewById<AppCompatTextView>(IdResources.tvBack).setOnClickListener{
            presenter.onBackPressed()
        }

        /*
                Edit Avatar Click event listener
         */
        findViewById<CircleImageView>(IdResources.ivEditAvatar).setOnClickListener{
            presenter.onEditAvatarClicked()
        }

        /*
                DOB Click
         */
        this.findViewById<TextInputEditText>(IdResources.etDOB).setOnClickListener{
            showDatePicker()
        }

        findViewById<AppCompatButton>(IdResources.btnSave).setOnClickListener {
            submitProfile()
        }

        // Keeps profile.gender in step with the radio buttons, using the same M/F/O/NA codes as
        // getGenderCode.
        findViewById<RadioGroup>(IdResources.rgGender).setOnCheckedChangeListener { radioGroup, i ->
            when (i)
            {
                R.id.rbMale -> { profile.gender = "M" }
                R.id.rbFemale -> {profile.gender = "F" }
                R.id.rbOther -> {profile.gender = "O" }
                else -> profile.gender = "NA"
            }
        }

        /*
                No internet alert dialog try again button
                call load avatars from presenter to reload the view
         */
        findViewById<AppCompatButton>(IdResources.btntryAgain).setOnClickListener{
            presenter.onTryAgainClicked()
        }

        /*
                    No internet alert dialog report button
                A report dialog is displayed upon clicking this button
         */
        findViewById<AppCompatButton>(IdResources.btnReport).setOnClickListener {
            presenter.showReportDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Restoring before presenter.onCreate() leaves the presenter holding a profile, so the
        // profile is not fetched again and unsaved edits survive. The key must match
        // onSaveInstanceState.
        savedInstanceState?.let {bundle -> presenter.restoreState(bundle.getSerializable("saved_instance") as HashMap<String, Any?>) }
        presenter.onCreate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter builds this map through getProfile, so field edits that have not been
        // saved yet are captured too.
        outState.putSerializable("saved_instance",presenter.saveState())
    }



    //  Must implement methods
    override fun sendLogs()
    {
        sendLogs(this)
    }

    override fun showAvatars(avatarMasterData: ArrayList<Avatar>)
    {
        // Only cached here; the list is used when the avatar dialog opens.
        avatarList = avatarMasterData
    }

    override fun showProfile(profile: Profile)
    {
        // The presenter's restoreState calls this with the saved profile.
        this.profile = profile
        fillProfile(profile)
    }

    override fun fillProfile(profile: Profile)
    {
        // Assigned first, so the gender listener that check() fires below writes into this profile
        // and not the previous one.
        this.profile = profile
        /////////////////////////////// First & Last name
        val fullName: String
         // A blank last name shows the first name alone, with no trailing space.
         if (profile.lastName!!.isNotEmpty())
         {
             fullName = "${profile.firstName} ${profile.lastName}"
         }
        else
             fullName = profile.firstName!!
        findViewById<TextInputEditText>(IdResources.etName).setText(fullName)
        /////////////////////////////// DOB
        if (profile.dateOfBirth!= null)
        {
            // dateOfBirth holds epoch milliseconds as a string; zero or a negative value leaves
            // the field as it is.
            if (profile.dateOfBirth!!.toLong() > 0)
            {
                findViewById<EditText>(IdResources.etDOB).setText(formatDate(profile.dateOfBirth!!.toLong()))
            }
        }
        ///////////////////////////////Avatar
        if (selectedAvatar!= null && selectedAvatar!!.avatarPreSignedUrl!!.isNotEmpty())
        {
            Glide.with(this)
                .load(selectedAvatar!!.avatarPreSignedUrl).into(findViewById<CircleImageView>(IdResources.ivAvatar))
        }
       else if  (profile.avatarPreSignedUrl != null)
            {
            Glide.with(this)
                .load(profile.avatarPreSignedUrl).into(findViewById<CircleImageView>(IdResources.ivAvatar))
            }
        ///////////////////////////////Gender
        when (profile.gender)
        {
            "M" -> findViewById<RadioGroup>(IdResources.rgGender).check(R.id.rbMale)
            "F" -> findViewById<RadioGroup>(IdResources.rgGender).check(R.id.rbFemale)
            "O" -> findViewById<RadioGroup>(IdResources.rgGender).check(R.id.rbOther)
            else -> profile.gender = "NA"
        }
        ///////////////////////////////Email
        findViewById<TextInputEditText>(IdResources.etEmail).setText(profile.email)
    }

    override fun setSelectedAvatar(x: Avatar?)
    {
        selectedAvatar = x
    }

    // A null choice stores avatar id 0.
    override fun onItemSelected(x: Avatar?) {
        selectedAvatar = x
        if (x != null)
            profile.avatarId = x.avatarId
        else
            profile.avatarId = 0

        // Loads the image as a bitmap so it can also be saved locally. Both listener methods
        // return false, so Glide still sets the image, or its failure drawable, on the view as
        // usual.
        Glide.with(getActivity())
                .asBitmap()
                .load(x?.avatarPreSignedUrl)
                .placeholder(R.drawable.ic_profile)
                .dontAnimate()
                .listener(object: RequestListener<Bitmap>{
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?,isFirstResource: Boolean): Boolean
                    {
                        FileLogger.instance.error("LOGS_IELTS_WORDPOWER","EXCEPTION MESSAGE: ${e!!.message}")
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean
                    {
                        // Runs only when the download succeeds, so a failed load saves nothing.
                        StorageHelper.instance.saveAvatar(resource!!,this@EditProfileActivity)
                        return false
                    }
                })
                .into(findViewById<CircleImageView>(IdResources.ivAvatar))
    }

    // Maps the radio ids to the codes that profile.gender uses; any other id, including -1 when
    // nothing is checked, gives "NA".
    override fun getGenderCode(id: Int): String {
        return when(id)
        {
            R.id.rbMale -> "M"
            R.id.rbFemale -> "F"
            R.id.rbOther -> "O"
            else -> "NA"
        }
    }
}

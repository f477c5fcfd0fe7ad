/*
 * Keeps the user's account values and client details. The constructor reads the client name,
 * origin, registration code and package name from resources. It takes the version from the package
 * manager, the display language from the default locale and the device model from Build, falling
 * back to resource strings when a value is null or empty. initData loads uid, password and email
 * from a RecordStore4Preference and copies password and email so that changed can detect edits.
 * saveData writes the three values back between one beginEdit and commit.
 */
package com.garvitec.ielts.data;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.garnovia.core.data.Data4Observer;
import com.garnovia.core.data.DataModel;
import com.garnovia.core.data.RecordStore4Preference;
import com.garvitec.ielts.R;

import java.util.Locale;

/**
 * Personal data -- ID, password and email. When the flag of regist is true,
 * means that the person had regist, Otherwise, did not regist.
 * 
 */
public class PersonalData implements DataModel {

    /**
     * Set only by initData, and true only when a user id is stored.
     */
    public boolean regist = false;
    public boolean login = false;
    public boolean request = false;
    public String uid;
    public String password;
    public String email;
    /**
     * These copies are taken in initData; changed compares the current values against them.
     */
    public String passwordOrigin;
    public String emailOrigin;

    private String packageName;
    private String clientName;
    private String version;
    private String language;
    private String model;
    private String regcode;
    private String origin;
    private String userAgreement;

    public PersonalData(Activity act) {
        super();
        packageName = act.getString(R.string.package_name);
        clientName = act.getString(R.string.client_name);
        origin = act.getString(R.string.origin);
        regcode = act.getString(R.string.regcode);

        PackageManager pm = act.getPackageManager();
        try {
            // If the package is not found, the exception is printed and version stays null, so the
            // fallback below replaces it.
            PackageInfo info = pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Locale locale = Locale.getDefault();
        // The language name is given in the default locale, for example "English" under an English
        // locale.
        language = locale.getDisplayLanguage();

        model = android.os.Build.MODEL;
        if (version == null || version.length() == 0) {
            version = act.getString(R.string.version);
        }
        if (language == null || language.length() == 0) {
            language = act.getString(R.string.language);
        }
        if (model == null || model.length() == 0) {
            model = act.getString(R.string.phone_mode);
        }
        Log.d("IELTS", packageName + "," + clientName + "," + version
                + "," + language + "," + locale.getCountry() + "," + model);
    }

    @Override
    public void initial() {

    }

    @Override
    public void release() {
        // This also clears the client details read in the constructor, so their getters return
        // null afterwards. userAgreement, the flags and the origin copies are kept.
        email = password = uid = regcode = origin = clientName = version = packageName = model = language = null;
    }

    @Override
    public void update(Data4Observer d4Observer, Object arg) {

    }

    /**
     * Bulid the personal info from RecordStore4Preference.
     * 
     * @param rs
     *            date source
     */
    public void initData(RecordStore4Preference rs) {
        uid = rs.getString("userId", null);
        password = rs.getString("password", null);
        email = rs.getString("email", null);
        passwordOrigin = password;
        emailOrigin = email;
        // A stored email or password without a user id still counts as not registered.
        regist = (uid != null);
    }

    public String getLanguage() {
        return language;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public String getClientName() {
        return clientName;
    }

    public String getRegcode() {
        return regcode;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getOrigin() {
        return origin;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public boolean changed() {
        // Password is compared with equals, so it must be non-null here. Email counts as changed
        // in either direction, with nulls handled: set from null, cleared to null, or altered. For
        // example, emailOrigin null and email "a" gives true through the second test.
        return !password.equals(passwordOrigin)
                || (email != null && !email.equals(emailOrigin))
                || (emailOrigin != null && !emailOrigin.equals(email));
    }

    /**
     * Save data to the RecordStore4Preference.
     * 
     * @param rs
     */
    public void saveData(RecordStore4Preference rs) {
        // The three puts are grouped between beginEdit and commit, which must be called in this
        // order.
        rs.beginEdit();

        rs.putString("userId", uid);
        rs.putString("password", password);
        rs.putString("email", email);

        rs.commit();
    }

}

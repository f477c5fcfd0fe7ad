/*
 * Presenter contract for editing a profile. User actions such as retry, edit avatar, save and
 * report come in from the view. The show methods and onProfileUpdated receive the remote data
 * source's results.
 */
package com.draralor.ui.activity.editprofile;

import com.draralor.model.Avatar;
import com.draralor.model.Profile;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;
import com.draralor.dialog2.DialogListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

public interface EditProfilePresenterContract  extends  BaseActivityInteractor, DialogListener {

    void onTryAgainClicked();

    void onEditAvatarClicked ();

    void showReportDialog ();

    void onProfileUpdated (boolean profileUpdated);

    void showAvatars (ArrayList<Avatar> avatarArrayList);

    void showError (String message);

    void showProfile (Profile profile);

    void showNoInternet ();

    /**
     * Takes the edited name, date of birth and gender id together with the profile being saved.
     */
    void saveProfile(String name, String dateOfBirth, int genderId, Profile profile);


    /**
     * Reads back a map produced by saveState.
     */
    void restoreState(@NotNull HashMap<String, Object> map);

    HashMap<String, Object> saveState();
}

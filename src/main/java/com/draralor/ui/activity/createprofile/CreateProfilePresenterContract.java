/*
 * Presenter contract for the create-profile screen, called from both the view and the model. From
 * the view side it covers avatar editing, the birth date picker, the sound and welcome flags, and
 * the two-step submit. It also saves and restores the screen state as a string-keyed map.
 */
package com.draralor.ui.activity.createprofile;

import com.draralor.model.Avatar;
import com.draralor.model.Profile;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives the model's results: setAvatarList after the avatar load, onProfileUpdated with the
 * profileUpdated flag, and showError for offline or failed requests.
 */
public interface CreateProfilePresenterContract extends BaseActivityInteractor {

    void onEditAvatarClicked();

    boolean isSoundOn();

    void onDateOfBirthClicked();

    boolean isWelcomeDismissed();

    void submitStep(Profile mProfile, int step);

    void showError(String errorMessage);

    void setAvatarList(ArrayList<Avatar> avatarMasterList);

    void restoreState(HashMap<String, Object> stateMap);

    void onProfileUpdated(boolean profileUpdated);

    void setBirthDate(int year, int month, int day);

    void setSoundOn(boolean soundOn);

    HashMap<String, Object> saveState();
}

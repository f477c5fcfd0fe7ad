package com.draralor.ui.activity.createprofile;

import com.draralor.model.Avatar;
import com.draralor.model.Profile;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives the model's results: setAvatarList after the avatar load, setSubmitEnabled with the
 * profileUpdated flag, and showError for offline or failed requests.
 */
public interface CreateProfilePresenterContract extends BaseActivityInteractor {

    void showProgressBar();

    boolean isFormValid();

    void clearErrors();

    boolean isProfileComplete();

    void selectProfileItem(Profile mProfile, int i);

    void showError(String errorMessage);

    void setAvatarList(ArrayList<Avatar> avatarMasterList);

    void restoreState(HashMap<String, Object> stateMap);

    void setSubmitEnabled(boolean isEnable);

    void setBirthDate(int year, int month, int day);

    void setLoading(boolean isLoading);

    HashMap<String, Object> saveState();
}

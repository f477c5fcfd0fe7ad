package com.draralor.ui.activity.createprofile;

import com.draralor.model.Avatar;
import com.draralor.model.Profile;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

import java.util.ArrayList;

/**
 * Extends BaseActivityView, so the loader and dialog helpers in BaseActivityViewHelper also apply to
 * this screen.
 */
public interface CreateProfileView extends BaseActivityView {

    void showAvatarSelection();

    void showStepTwo();

    void showAvatars(ArrayList<Avatar> mAvatars);

    void setAvatarUrl(String avatarUrl);

    void showDatePicker(int year, int month, int day);

    void setProfile(Profile mProfile);

    void navigateToQuizIntro();

    boolean isOtherPurposeSelected();

    String getAvatarUrl();

    Profile getProfileData();
}

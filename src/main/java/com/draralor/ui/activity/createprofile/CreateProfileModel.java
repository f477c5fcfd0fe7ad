/*
 * Network side of profile creation: it fetches the master avatar list and saves the user's
 * profile, and each call is answered through the presenter contract.
 */
package com.draralor.ui.activity.createprofile;

import com.draralor.model.Profile;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

/**
 * Both calls take the access token used to build the request headers.
 */
public interface CreateProfileModel extends BaseActivityPresenter {

    void loadMasterAvatar(String accessToken);

    void updateUserProfile(String accessToken, Profile profile);
}

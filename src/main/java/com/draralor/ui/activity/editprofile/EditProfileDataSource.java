/*
 * Contract for loading the profile and the avatar list, and for saving a profile, each using an
 * access token.
 */
package com.draralor.ui.activity.editprofile;

import com.draralor.model.Profile;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

public interface EditProfileDataSource extends BaseActivityPresenter {

    void fetchProfile(String accessToken);

    void fetchAvatarData(String accessToken);

    void updateProfile(String accessToken, Profile profile);

}

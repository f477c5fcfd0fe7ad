/*
 * Contract for the settings screen's network work: loading the user's profile and saving edits,
 * each with an access token.
 */
package com.draralor.ui.activity.setting;

import com.draralor.model.Profile;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

public interface SettingModel extends BaseActivityPresenter {

    void fetchProfile(String accessToken);
    void updateProfile(String accessToken, Profile profile);
}

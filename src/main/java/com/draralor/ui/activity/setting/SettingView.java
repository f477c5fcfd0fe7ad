/*
 * View side of the settings screen: shows a loaded profile and reacts to a completed save.
 */
package com.draralor.ui.activity.setting;

import com.draralor.model.Profile;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

public interface SettingView extends BaseActivityView {

    void showProfile(Profile responseData);
    void onSettingsSaved();
}

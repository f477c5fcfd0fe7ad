/*
 * Callbacks and actions for the settings screen: the model reports load, update and error results
 * here, and the view reads and sets sound and requests saves.
 */
package com.draralor.ui.activity.setting;

import com.draralor.model.Profile;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

public interface SettingPresenter extends BaseActivityInteractor {

    void onError(String errorMessage);
    boolean isSoundOn();
    void updateProfile(Profile profile);
    void setSoundOn(boolean useSoundEffect);
    void onProfileLoaded(Profile profile);
    void onProfileUpdated(boolean profileUpdated);
}

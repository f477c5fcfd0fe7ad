/*
 * Coordinates the settings screen between its view and a model it creates for itself. onCreate
 * sets up the views and requests the profile, which comes back through onProfileLoaded to fill the
 * view. Saving checks that a purpose is given, shows the progress dialog and sends the profile.
 * onProfileUpdated or onError then hides the dialog and reports the outcome. The sound setting is
 * read and written through the base class.
 */
package com.draralor.ui.activity.setting;

import com.draralor.model.Profile;
import com.draralor.dialog.DialogHost;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;
import com.garvitec.ielts.R;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class SettingPresenterImpl extends BaseActivityInteractorImpl implements SettingPresenter {

    private final SettingView mSettingView;
    private final SettingModel model;

    public SettingPresenterImpl(SettingView mSettingView) {
        super(mSettingView);

        this.mSettingView = mSettingView;
        // The model is given this presenter, so its network callbacks land back in this class.
        model = new SettingModelImpl(this);
    }

    @Override
    public boolean isSoundOn() {
        return super.isSoundEnabled();
    }

    /**
     * Hides the progress dialog first, then shows the message as a snackbar.
     */
    @Override
    public void onError(@NotNull String errorMessage) {

        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");

        mSettingView.hideProgressDialog();
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(mSettingView, errorMessage);
    }

    @Override
    public void updateProfile(@NotNull Profile profile) {

        Intrinsics.checkParameterIsNotNull(profile, "profile");

        // Saving requires a non-empty purpose.
        if (profile.getPurpose() == null || profile.getPurpose().length() == 0) {
            DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(mSettingView, "", R.string.message_specify_purpose);
        } else {
            // The progress dialog shows before the request starts; onError and onProfileUpdated
            // hide it again.
            mSettingView.showProgressDialog();
            // The access token comes from the base class at call time, not from a stored field
            // here.
            model.updateProfile(getAccessToken(), profile);
        }
    }

    @Override
    public void setSoundOn(boolean useSoundEffect) {
        setSoundEnabled(useSoundEffect);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mSettingView.setUpViews();
        // The fetch starts only after setUpViews, so showProfile later fills views that already
        // exist.
        model.fetchProfile(getAccessToken());
    }

    @Override
    public void onProfileLoaded(@NotNull Profile responseData) {

        Intrinsics.checkParameterIsNotNull(responseData, "responseData");

        mSettingView.showProfile(responseData);
    }

    /**
     * A save the server did not apply keeps the screen open with the generic error.
     */
    @Override
    public void onProfileUpdated(boolean profileUpdated) {

        mSettingView.hideProgressDialog();
        if (!profileUpdated) {
            DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(mSettingView);
            return;
        }
        DialogHost.DialogHostHelpers.showToastMessageWithResource(mSettingView, mSettingView.getStringResource(R.string.text_setting_update_successfully));
        // onSettingsSaved runs only for a confirmed update, after the success toast.
        mSettingView.onSettingsSaved();
    }
}

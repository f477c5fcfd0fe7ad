/*
 * Performs the settings screen's two server calls and passes each outcome to the presenter given
 * to the constructor. Both methods first ask the presenter whether a connection exists. When
 * offline they report "No Internet" through onError and send nothing. Otherwise they enqueue an
 * asynchronous Retrofit request with headers built from the token and an endpoint path. The
 * callback then maps success, session rejection, errors and upgrade demands onto presenter
 * methods, so nothing is returned to the caller directly.
 */
package com.draralor.ui.activity.setting;

import com.draralor.model.BaseResponse;
import com.draralor.model.Profile;
import com.draralor.model.ProfileData;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class SettingModelImpl extends BaseActivityPresenterImpl implements SettingModel {

    /**
     * Target of every result and error; the same object is also handed to the base class in the
     * constructor.
     */
    private final SettingPresenter presenter;

    public SettingModelImpl(SettingPresenter presenter) {
        super(presenter);
        
        this.presenter = presenter;
    }

    @Override
    public void fetchProfile(String accessToken) {

        // A null token throws here, before the connection check or any request.
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");

        if (!presenter.isConnected()) {
            presenter.onError("No Internet");
            return;
        }

        // enqueue returns at once, and the callback methods run later when the response arrives,
        // so fetchProfile itself reports nothing.
        RetrofitClient.instance
                .createApi()
                .getUserProfile(buildHeaders(accessToken, "wordpower/v1/getUserProfile"))
                .enqueue(new ResponseCallback<Profile>() {
                    @Override
                    public void onSuccess(@NotNull BaseResponse<Profile> responseBody) {
                        Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");

                        // The loaded profile goes straight to the presenter without any checks
                        // here.
                        presenter.onProfileLoaded(responseBody.getResponseData());
                    }

                    // A session rejection signs out to the splash screen, and no message reaches the
                    // presenter.
                    @Override
                    public void onSessionInvalid() {
                        presenter.onSessionInvalid();
                    }

                    @Override
                    public void onError(int statusCode, @NotNull String errorMessage) {
                        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");

                        // The status code is dropped; only the message reaches the presenter.
                        presenter.onError(errorMessage);
                    }

                    // An upgrade demand goes to the base handler, which shows the force-update
                    // dialog.
                    @Override
                    public void onUpgradeRequired() {
                        presenter.onUpgradeRequired();
                    }
                });
    }

    @Override
    public void updateProfile(String accessToken, Profile profile) {

        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        Intrinsics.checkParameterIsNotNull(profile, "profile");

        if (!presenter.isConnected()) {
            presenter.onError("No Internet");
            return;
        }

        RetrofitClient.instance
                .createApi()
                .updateUserProfile(buildHeaders(accessToken, "wordpower/v1/updateUserProfile"), profile)
                .enqueue(new ResponseCallback<ProfileData>() {
                    @Override
                    public void onSuccess(@NotNull BaseResponse<ProfileData> responseBody) {
                        Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");

                        // Only the server's profileUpdated flag is forwarded; the presenter
                        // chooses between the success toast and the error snackbar from it.
                        presenter.onProfileUpdated(responseBody.getResponseData().getProfileUpdated());
                    }

                    @Override
                    public void onSessionInvalid() {
                        presenter.onSessionInvalid();
                    }

                    @Override
                    public void onError(int statusCode, @NotNull String errorMessage) {
                        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");

                        // Like fetchProfile, only the message is passed on, and the status code is
                        // ignored.
                        presenter.onError(errorMessage);
                    }

                    @Override
                    public void onUpgradeRequired() {
                        presenter.onUpgradeRequired();
                    }
                });
    }
}

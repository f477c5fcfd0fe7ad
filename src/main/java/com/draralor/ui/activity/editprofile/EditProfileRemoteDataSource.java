/*
 * Remote source for the edit-profile screen. Each of its three methods checks connectivity through
 * the presenter, then queues one Retrofit call with headers built from the access token and that
 * call's endpoint path. Upgrade and session problems go to the presenter's handlers, errors go to
 * showError, and success goes to showProfile, showAvatars or onProfileUpdated. The two fetches
 * treat offline as showNoInternet, while a save reports it as an error message.
 */
package com.draralor.ui.activity.editprofile;

import com.draralor.model.AvatarMasterData;
import com.draralor.model.BaseResponse;
import com.draralor.model.Profile;
import com.draralor.model.ProfileData;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import org.jetbrains.annotations.NotNull;

public final class EditProfileRemoteDataSource extends BaseActivityPresenterImpl implements EditProfileDataSource {

    /**
     * Typed as the contract, so any EditProfilePresenterContract implementation can receive these
     * callbacks.
     */
    private final EditProfilePresenterContract presenter;

    public EditProfileRemoteDataSource(EditProfilePresenterContract presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void fetchProfile(String accessToken) {

        // When offline, the profile fetch calls presenter.showNoInternet and sends no request.
        if (!presenter.isConnected()) {
            presenter.showNoInternet();
        } else {
            // buildHeaders receives the endpoint path of this particular call.
            RetrofitClient.instance.createApi().getUserProfile(buildHeaders(accessToken, "wordpower/v1/getUserProfile")).enqueue(new ResponseCallback<Profile>() {
                @Override
                public void onUpgradeRequired() {
                    // Upgrade and session failures pass straight to the presenter; this class does
                    // no handling of its own.
                    presenter.onUpgradeRequired();
                }

                @Override
                public void onSessionInvalid() {
                    presenter.onSessionInvalid();
                }

                @Override
                public void onError(int errorCode, final String errorMessage) {
                    // The error code is dropped; only the message reaches the presenter.
                    presenter.showError(errorMessage);
                }

                @Override
                public void onSuccess(final BaseResponse<Profile> responseBody) {
                    // The unwrapped Profile goes to showProfile.
                    presenter.showProfile(responseBody.getResponseData());
                }
            });
        }
    }

    @Override
    public void fetchAvatarData(String accessToken) {
        if (!presenter.isConnected()) {
            // Offline handling is the same as fetchProfile: showNoInternet instead of a request.
            presenter.showNoInternet();
        } else {
            RetrofitClient.instance.createApi().getMasterAvatarData(buildHeaders(accessToken, "wordpower/v1/getMasterAvatarData"))
                    .enqueue(new ResponseCallback<AvatarMasterData>() {
                        @Override
                        public void onUpgradeRequired() {
                            presenter.onUpgradeRequired();
                        }

                        @Override
                        public void onSessionInvalid() {
                            presenter.onSessionInvalid();
                        }

                        @Override
                        public void onError(int errorCode, @NotNull String errorMessage) {
                            presenter.showError(errorMessage);
                        }

                        @Override
                        public void onSuccess(@NotNull BaseResponse<AvatarMasterData> responseBody) {
                            // Only the avatar list inside the master data is passed on, to
                            // showAvatars.
                            presenter.showAvatars(responseBody.getResponseData().getAvatarMasterData());
                        }
                    });
        }
    }

    @Override
    public void updateProfile(String accessToken, Profile profile) {
        if (!presenter.isConnected()) {
            // An offline save goes to showError with the literal text "No Internet" instead of
            // showNoInternet, so a save does not use the offline panel.
            presenter.showError("No Internet");
        } else {
            // The profile is passed along with the headers as the second argument of
            // updateUserProfile.
            RetrofitClient.instance.createApi().updateUserProfile(buildHeaders(accessToken, "wordpower/v1/updateUserProfile"), profile)
                    .enqueue(new ResponseCallback<ProfileData>() {
                        @Override
                        public void onUpgradeRequired() {
                            presenter.onUpgradeRequired();
                        }

                        @Override
                        public void onSessionInvalid() {
                            presenter.onSessionInvalid();
                        }

                        @Override
                        public void onError(int errorCode, @NotNull String errorMessage) {
                            // A failed save reaches showError the same way a failed fetch does.
                            presenter.showError(errorMessage);
                        }

                        @Override
                        public void onSuccess(@NotNull BaseResponse<ProfileData> responseBody) {
                            // The save result is the server's profile-updated flag.
                            presenter.onProfileUpdated(responseBody.getResponseData().getProfileUpdated());
                        }
                    });
        }
    }

}

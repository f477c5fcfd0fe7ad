/*
 * Performs the two profile-creation requests, fetching the master avatar list and saving the
 * profile, and reports each outcome to the CreateProfilePresenterContract it is built with. That
 * presenter is also passed to the base class, which supplies buildHeaders, and each call pairs the
 * access token with its own endpoint path. Replies arrive later through enqueue, so both methods
 * return before the presenter hears back.
 */
package com.draralor.ui.activity.createprofile;

import com.draralor.model.AvatarMasterData;
import com.draralor.model.BaseResponse;
import com.draralor.model.Profile;
import com.draralor.model.ProfileData;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

/**
 * Each request checks connectivity first. When offline, showError gets the literal "No Internet"
 * and nothing is enqueued.
 */
public final class CreateProfileModelImpl extends BaseActivityPresenterImpl implements CreateProfileModel {

    /**
     * Receives every result and also answers the offline check through isConnected.
     */
    private final CreateProfilePresenterContract interactor;

    public CreateProfileModelImpl(CreateProfilePresenterContract mCreateProfilePresenter) {
        super(mCreateProfilePresenter);

        this.interactor = mCreateProfilePresenter;
    }

    @Override
    public void loadMasterAvatar(String accessToken) {
        if (!this.interactor.isConnected()) {
            this.interactor.showError("No Internet");
        } else {
            // Outcomes map to setAvatarList on success, showError on error, onSessionInvalid on session
            // expiry and onUpgradeRequired when an upgrade is required.
            RetrofitClient.instance.createApi().getMasterAvatarData(buildHeaders(accessToken, "wordpower/v1/getMasterAvatarData")).enqueue(new ResponseCallback<AvatarMasterData>() {
                @Override
                public void onSuccess(BaseResponse<AvatarMasterData> responseBody) {
                    // Unwraps the response data and passes only its avatar list on; an empty list
                    // goes to setAvatarList the same way.
                    interactor.setAvatarList(responseBody.getResponseData().getAvatarMasterData());
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // The error code is dropped, and the server's text goes to the same showError
                    // that the offline message uses.
                    interactor.showError(errorMessage);
                }

                @Override
                public void onSessionInvalid() {
                    // Session expiry is handed to the presenter without any handling here.
                    interactor.onSessionInvalid();
                }

                @Override
                public void onUpgradeRequired() {
                    interactor.onUpgradeRequired();
                }
            });
        }

    }

    @Override
    public void updateUserProfile(String accessToken, Profile profile) {
        // When offline, the presenter's showError also hides the progress dialog that submitStep
        // showed before calling this.
        if (!interactor.isConnected()) {
            interactor.showError("No Internet");
        } else {
            // The profile is sent as the request body exactly as given; nothing is validated here.
            RetrofitClient.instance.createApi().updateUserProfile(buildHeaders(accessToken, "wordpower/v1/updateUserProfile"), profile).enqueue(new ResponseCallback<ProfileData>() {
                @Override
                public void onSuccess(BaseResponse<ProfileData> responseBody) {
                    // The server's profileUpdated flag becomes the submit state, so false disables
                    // submitting.
                    interactor.onProfileUpdated(responseBody.getResponseData().getProfileUpdated());
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // The presenter's showError hides the progress dialog before the snackbar, so
                    // a failed save does not leave the loader showing.
                    interactor.showError(errorMessage);
                }

                @Override
                public void onSessionInvalid() {
                    // Session expiry goes through onSessionInvalid, the same route as in the
                    // change-password flow.
                    interactor.onSessionInvalid();
                }

                @Override
                public void onUpgradeRequired() {
                    interactor.onUpgradeRequired();
                }
            });
        }
    }

}

/*
 * Fetches dashboard data over the network and sends each result back to the presenter. Both loads
 * check connectivity first: home data falls back to the presenter's stored copy, while the
 * referral code, which has no stored copy, reports a No Internet message. Requests are queued with
 * Retrofit, and each reply lands in one of four paths: success, invalid session, error message or
 * required upgrade.
 */
package com.draralor.dashboard;

import androidx.annotation.NonNull;

import com.draralor.model.BaseResponse;
import com.draralor.model.HomeScreenData;
import com.draralor.model.ReferralCode;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.fragment.base.UrlFragmentHelper;

public final class DashboardRepository extends UrlFragmentHelper implements DashboardDataSource {

    /**
     * Both the target for every reply and the source of the connectivity check.
     */
    private final DashboardPresenter presenter;

    public DashboardRepository(@NonNull DashboardPresenter mDashboardPresenter) {
        super(mDashboardPresenter);
        this.presenter = mDashboardPresenter;
    }

    @Override
    public void loadHomeScreenData(@NonNull String accessToken) {
        // Without a connection the locally stored data is shown instead
        if (!presenter.isConnected()) {
            // Shows the saved name, avatar and levels without touching the network.
            presenter.showStoredData();
        } else {
            // buildHeaders builds the request headers from the access token and the endpoint path.
            RetrofitClient.instance.createApi().getHomeScreenData(buildHeaders(accessToken, "wordpower/v1/getHomeScreenData"))
                    .enqueue(new ResponseCallback<HomeScreenData>() {
                        @Override
                        public void onSuccess(@NonNull BaseResponse<HomeScreenData> responseBody) {
                            // onHomeScreenLoaded throws if the data lacks a first name or a
                            // progress list.
                            presenter.onHomeScreenLoaded(responseBody.getResponseData());
                        }

                        @Override
                        public void onSessionInvalid() {
                            // Session-invalid and upgrade-required results go to onSessionInvalid and
                            // onUpgradeRequired, not to a message.
                            presenter.onSessionInvalid();
                        }

                        @Override
                        public void onError(int resultCode, @NonNull String errorMessage) {
                            // The message shows as a snackbar and hides any progress dialog,
                            // unless the fragment has left its activity.
                            presenter.showMessage(errorMessage);
                        }

                        @Override
                        public void onUpgradeRequired() {
                            presenter.onUpgradeRequired();
                        }
                    });
        }
    }

    @Override
    public void loadReferralCode(@NonNull String accessToken) {
        if (!presenter.isConnected()) {
            // showMessage also hides the progress dialog that onShareReferralClicked opened, so it
            // does not stay on screen.
            presenter.showMessage("No Internet");
        } else {
            RetrofitClient.instance.createApi().getReferralCode(buildHeaders(accessToken, "wordpower/v1/getReferralCode"))
                    .enqueue(new ResponseCallback<ReferralCode>() {
                        @Override
                        public void onSuccess(@NonNull BaseResponse<ReferralCode> responseBody) {
                            // Leads on to the share chooser with the returned code.
                            presenter.onReferralLoaded(responseBody.getResponseData());
                        }

                        @Override
                        public void onSessionInvalid() {
                            presenter.onSessionInvalid();
                        }

                        @Override
                        public void onError(int resultCode, @NonNull String errorMessage) {
                            presenter.showMessage(errorMessage);
                        }

                        @Override
                        public void onUpgradeRequired() {
                            presenter.onUpgradeRequired();
                        }
                    });
        }
    }
}

package com.draralor.sharecredit;

import com.draralor.fragment.base.UrlFragmentHelper;
import com.draralor.model.BaseResponse;
import com.draralor.model.UpdateNotificationStatus;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;

import java.util.HashMap;

/**
 * Repository that marks share credit notifications as read.
 */
public final class ShareCreditRepository extends UrlFragmentHelper implements ShareCreditDataSource {
    private final ShareCreditPresenterContract presenter;

    @Override
    public void markNotificationRead(String accessToken, HashMap<String, String> map) {
        // Offline, no request is sent and the presenter receives "No Internet" as an error.
        if (this.presenter.isConnected()) {
            // buildHeaders combines the access token with the path; the map is sent with the request.
            RetrofitClient.instance.createApi().updateNotificationToRead(this.buildHeaders(accessToken, "wordpower/v1/updateNotificationStatusToRead"), map).enqueue(new ResponseCallback<UpdateNotificationStatus>() {
                // Each outcome is forwarded to the presenter; an upgrade request and an invalid
                // session go to its inherited handlers, not to onError.
                @Override
                public void onSuccess(BaseResponse<UpdateNotificationStatus> responseBody) {
                    presenter.onMarkedRead(responseBody.getResponseData());
                }

                @Override
                public void onUpgradeRequired() {
                    presenter.onUpgradeRequired();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    presenter.onError(errorMessage);
                }

                @Override
                public void onSessionInvalid() {
                    presenter.onSessionInvalid();
                }
            });
        } else {
            this.presenter.onError("No Internet");
        }
    }

    public ShareCreditRepository(ShareCreditPresenterContract mShareCreditPresenter) {
        super(mShareCreditPresenter);
        this.presenter = mShareCreditPresenter;
    }
}

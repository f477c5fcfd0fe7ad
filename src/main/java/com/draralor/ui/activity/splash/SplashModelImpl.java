/*
 * Sends the splash screen's device-id check to the server and reports the result to the presenter.
 * When offline it reports "No Internet" through onError and sends nothing. Otherwise the request
 * goes out asynchronously with headers built with a null token. The callback then forwards the
 * response data, errors, session rejection and upgrade demands to the presenter.
 */
package com.draralor.ui.activity.splash;

import com.draralor.model.BaseResponse;
import com.draralor.model.VerifyDeviceData;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class SplashModelImpl extends BaseActivityPresenterImpl implements SplashModel {

    private final SplashPresenter presenter;

    public SplashModelImpl(SplashPresenter mSplashPresenter) {
        super(mSplashPresenter);

        presenter = mSplashPresenter;
    }

    @Override
    public void verifyDeviceId(@NotNull String deviceId) {

        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");

        if (!presenter.isConnected()) {
            // Offline and failed requests reach the same onError, so the presenter handles both
            // alike.
            presenter.onError("No Internet");
            return;
        }

        RetrofitClient.instance
                .createApi()
                .verifyDeviceId(buildHeaders(null, "wordpower/v1/verifydeviceId"), deviceId)
                .enqueue(new ResponseCallback<VerifyDeviceData>() {
                    @Override
                    public void onSuccess(@NotNull BaseResponse<VerifyDeviceData> responseBody) {
                        Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");

                        // The whole response data goes to the presenter, which chooses the next
                        // screen from it.
                        presenter.onDeviceVerified(responseBody.getResponseData());
                    }

                    // A session rejection signs out to the splash screen. onDeviceVerified is not called,
                    // so routing stops here.
                    @Override
                    public void onSessionInvalid() {
                        presenter.onSessionInvalid();
                    }

                    @Override
                    public void onError(int statusCode, @NotNull String errorMessage) {
                        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");

                        // The status code is dropped; only the message is passed on.
                        presenter.onError(errorMessage);
                    }

                    // An upgrade demand only shows the force-update dialog.
                    @Override
                    public void onUpgradeRequired() {
                        presenter.onUpgradeRequired();
                    }
                });
    }
}

package com.draralor.ui.activity.splash;

import com.draralor.model.VerifyDeviceData;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;
import com.draralor.util.helper.callback.PermissionCallback;
import org.jetbrains.annotations.NotNull;

/**
 * Drives splash routing and also receives permission callbacks. onDeviceVerified picks the next
 * screen from the server's answer.
 */
public interface SplashPresenter extends BaseActivityInteractor, PermissionCallback {

    void startNavigation();
    void onRetry();
    void onDeviceVerified(VerifyDeviceData verifyDeviceData);
    void onDeviceTokenError(@NotNull String message);
    void onError(String errorMessage);
    void onDeviceTokenReceived(String deviceToken);
}

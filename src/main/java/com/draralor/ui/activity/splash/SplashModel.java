/*
 * Network call that checks a given device id with the server.
 */
package com.draralor.ui.activity.splash;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;
import org.jetbrains.annotations.NotNull;

public interface SplashModel extends BaseActivityPresenter {

    void verifyDeviceId(@NotNull String deviceId);
}

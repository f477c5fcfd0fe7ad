package com.draralor.ui.activity.splash;

import com.draralor.ui.activity.baseactivity.BaseActivityView;

/**
 * Navigation targets for the splash screen. getAndroidId supplies the id the presenter stores and
 * verifies.
 */
public interface SplashView extends BaseActivityView {

    void delayNavigation(long millis);
    void navigateToDashboard();

    void navigateToLogin(String deviceId);
    void requestDeviceToken();
    void navigateToSignup(String deviceId);
    String getAndroidId();
}

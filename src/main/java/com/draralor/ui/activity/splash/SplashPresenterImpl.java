package com.draralor.ui.activity.splash;

import com.draralor.model.VerifyDeviceData;
import com.draralor.dialog.DialogHost;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;
import com.garvitec.ielts.R;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Chooses the first screen. A stored access token goes to the dashboard. Otherwise the device id
 * is verified, and the answer picks login or signup.
 */
public final class SplashPresenterImpl extends BaseActivityInteractorImpl implements SplashPresenter {

    private final SplashView mSplashView;
    private final SplashModel model;

    public SplashPresenterImpl(SplashView mSplashView) {
        super(mSplashView);

        this.mSplashView = mSplashView;
        model = new SplashModelImpl(this);
    }

    /**
     * When offline it hides pbLoader, shows btnRetry and a snackbar, then stops. onRetry runs
     * this again.
     */
    @Override
    public void startNavigation() {

        if (!isConnected()) {
            mSplashView.hideView(R.id.pbLoader);
            mSplashView.showView(R.id.btnRetry);
            DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(mSplashView, "No Internet");
            return;
        }

        // A stored access token skips device verification entirely.
        if (hasAccessToken()) {
            mSplashView.closeScreen();
            mSplashView.navigateToDashboard();
        } else {
            proceedWithDeviceId();
        }
    }

    /**
     * Hides btnRetry and shows pbLoader before retrying, as proceedWithDeviceId does.
     */
    @Override
    public void onRetry() {

        mSplashView.hideView(R.id.btnRetry);
        mSplashView.showView(R.id.pbLoader);
        startNavigation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NotNull String[] perms) {

        Intrinsics.checkParameterIsNotNull(perms, "perms");

        mSplashView.hideView(R.id.pbLoader);
        mSplashView.showView(R.id.btnRetry);
    }

    @Override
    public void onDeviceTokenError(@NotNull String message) {

        Intrinsics.checkParameterIsNotNull(message, "message");

        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(mSplashView, message);
        mSplashView.hideView(R.id.pbLoader);
        mSplashView.showView(R.id.btnRetry);
    }

    /**
     * Unlike onDeviceTokenError, errorMessage is not null-checked before display.
     */
    @Override
    public void onError(String errorMessage) {

        mSplashView.hideView(R.id.pbLoader);
        mSplashView.showView(R.id.btnRetry);
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(mSplashView, errorMessage);
    }

    /**
     * On resume, navigation is scheduled after 2000 ms, that is two seconds.
     */
    @Override
    public void onResume() {
        mSplashView.delayNavigation(2000);
    }

    /**
     * Stores the token before verifying. The device id sent is whatever setDeviceId last stored.
     */
    @Override
    public void onDeviceTokenReceived(String deviceToken) {

        setDeviceToken(deviceToken);
        model.verifyDeviceId(getDeviceId());
    }

    /**
     * The id is stored first because verification and both navigation branches read it back
     * through getDeviceId.
     */
    @Override
    public void proceedWithDeviceId() {

        setDeviceId(mSplashView.getAndroidId());
        mSplashView.showView(R.id.pbLoader);
        mSplashView.hideView(R.id.btnRetry);

        // Without a device token one is requested first, and onDeviceTokenReceived then verifies.
        if (getDeviceToken() == null) {
            mSplashView.requestDeviceToken();
        } else {
            model.verifyDeviceId(getDeviceId());
        }
    }

    /**
     * Both branches pass the stored device id to the next screen.
     */
    @Override
    public void onDeviceVerified(@NotNull VerifyDeviceData verifyDeviceData) {

        Intrinsics.checkParameterIsNotNull(verifyDeviceData, "verifyDeviceData");

        if (verifyDeviceData.getDoesDeviceIdExist()) {
            mSplashView.navigateToLogin(getDeviceId());
        } else {
            mSplashView.navigateToSignup(getDeviceId());
        }
    }

    @Override
    public void onCreate() {
        mSplashView.setUpViews();
    }
}

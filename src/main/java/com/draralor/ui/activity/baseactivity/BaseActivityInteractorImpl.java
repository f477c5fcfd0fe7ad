package com.draralor.ui.activity.baseactivity;

import com.draralor.preferences.UserPreferences;
import com.draralor.ui.activity.splash.SplashActivity;

/**
 * Extends UserPreferences, so the clear() call below acts on the inherited preferences.
 */
public class BaseActivityInteractorImpl extends UserPreferences implements BaseActivityInteractor {

    private final BaseActivityView view;

    public BaseActivityInteractorImpl(BaseActivityView mBaseActivityView) {
        this.view = mBaseActivityView;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean isConnected() {
        return view.isConnected();
    }

    @Override
    public void onUpgradeRequired() {
        view.showForceUpdateDialog();
    }

    /**
     * The order is fixed: the view's hideProgressDialog runs, then preferences are cleared, then
     * SplashActivity opens. The presenters' session-invalid callbacks land here.
     */
    @Override
    public void onSessionInvalid() {
        view.hideProgressDialog();
        clear();
        view.navigateToActivity(SplashActivity.class);
    }

    @Override
    public void onCreate() {
        view.applyScreenOrientation();
    }

    @Override
    public void afterStartActivity() {
        view.applyOpenTransition();
    }

    @Override
    public void onBackPressed() {
        // Calls navigateBack on the view first, then applyCloseTransition.
        view.navigateBack();
        view.applyCloseTransition();
    }
}

/*
 * Base interactor that keeps user preferences through UserPreferences and reports to a
 * BaseFragmentView. Connectivity checks and upgrade prompts are handed to that view, and an
 * invalid session ends in SplashActivity. Its lifecycle hooks have empty bodies.
 */
package com.draralor.fragment.base;

import com.draralor.preferences.UserPreferences;
import com.draralor.ui.activity.splash.SplashActivity;

import org.jetbrains.annotations.NotNull;

public class FragmentInteractorImpl extends UserPreferences implements FragmentInteractor {
    /**
     * Receives every view-side call this interactor makes.
     */
    private final BaseFragmentView baseFragment;

    @Override
    public boolean isConnected() {
        return this.baseFragment.isConnected();
    }

    @Override
    public void onUpgradeRequired() {
        this.baseFragment.showForceUpdateDialog();
    }

    /**
     * Order matters: hideProgressDialog on the view, then clear the stored preferences, then open
     * SplashActivity.
     */
    @Override
    public void onSessionInvalid() {
        this.baseFragment.hideProgressDialog();
        // clear() is inherited from UserPreferences.
        clear();
        this.baseFragment.navigateToActivity(SplashActivity.class);
    }

    public FragmentInteractorImpl(@NotNull BaseFragmentView mBaseFragment) {

        this.baseFragment = mBaseFragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}

/*
 * Presenter contract for the dashboard. showStoredData, onHomeScreenLoaded and onReferralLoaded
 * feed the screen, showMessage reports text, and onShareReferralClicked starts a referral share.
 * The DashboardCallback registered with setDashboardCallback is the one getCallback returns for
 * sending dashboard events out. Only the first name may be null; every other argument is non-null.
 */
package com.draralor.dashboard;

import com.draralor.fragment.base.FragmentInteractor;
import com.draralor.model.HomeScreenData;
import com.draralor.model.ReferralCode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dashboard presenter contract built on FragmentInteractor.
 */
public interface DashboardPresenter extends FragmentInteractor {
    void showStoredData();

    void onShareReferralClicked();

    void onHomeScreenLoaded(@NotNull HomeScreenData homeScreenData);

    void onReferralLoaded(@NotNull ReferralCode referralCode);

    void showMessage(@NotNull String message);

    void setDashboardCallback(@NotNull DashboardCallback callback);

    /**
     * Non-null by contract, so setCallback must run before anything reads this.
     */
    @NotNull
    DashboardCallback getCallback();

    void clearAvatarUrl();

    /**
     * The result may be null, so callers check before use.
     */
    @org.jetbrains.annotations.Nullable
    String getUserFirstName();

}

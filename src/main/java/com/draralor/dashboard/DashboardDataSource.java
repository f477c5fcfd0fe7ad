/*
 * Network side of the dashboard: it loads the referral code and the home screen data, matching the
 * presenter's onReferralLoaded and onHomeScreenLoaded.
 */
package com.draralor.dashboard;

import com.draralor.fragment.base.UrlRequestListener;

import org.jetbrains.annotations.NotNull;

/**
 * Extends UrlRequestListener for header building. Both loads take the access token.
 */
public interface DashboardDataSource extends UrlRequestListener {

    void loadReferralCode(@NotNull String accessToken);

    void loadHomeScreenData(@NotNull String accessToken);

}

package com.draralor.dashboard;

import com.draralor.fragment.base.UrlRequestListener;

import org.jetbrains.annotations.NotNull;

/**
 * Extends UrlRequestListener for header building. Success and error both carry a package name.
 */
public interface DashboardDataSource extends UrlRequestListener {

    void loadReferralCode(@NotNull String accessToken);

    void loadHomeScreenData(@NotNull String accessToken);

}

/*
 * Carries dashboard events out of the presenter to whatever object was handed to
 * DashboardPresenter.setDashboardCallback, which getCallback later returns.
 */
package com.draralor.dashboard;

import com.draralor.model.GameProgress;
import com.draralor.model.NotificationObj;

import org.jetbrains.annotations.NotNull;

/**
 * Receives dashboard events: a promotion click, a notification, or game progress. All arguments are non-null.
 */
public interface DashboardCallback {
    void onPromotionClicked();

    void onNotification(@NotNull NotificationObj notification);

    void onGameProgress(@NotNull GameProgress gameProgress);
}

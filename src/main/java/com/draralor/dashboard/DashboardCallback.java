package com.draralor.dashboard;

import com.draralor.model.GameProgress;
import com.draralor.model.NotificationObj;

import org.jetbrains.annotations.NotNull;

/**
 * Receives dashboard events: finish, a notification, or game progress. All arguments are non-null.
 */
public interface DashboardCallback {
    void onFinish();

    void onNotification(@NotNull NotificationObj notification);

    void onGameProgress(@NotNull GameProgress gameProgress);
}

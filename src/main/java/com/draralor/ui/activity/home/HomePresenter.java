/*
 * Declares the home screen presenter. It combines the profile, dashboard, game, challenges and
 * dialog callbacks with operations to switch among four tabs, to track the current tab and the
 * level recommendation flag, and to save and restore its state as a string-keyed map.
 */
package com.draralor.ui.activity.home;

import com.draralor.dialog2.DialogListener;
import com.draralor.dashboard.DashboardCallback;
import com.draralor.fragment.challenges.ChallengesCallback;
import com.draralor.game.GameCallback;
import com.draralor.profile.ProfileCallback;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;

import java.util.HashMap;

public interface HomePresenter extends BaseActivityInteractor, ProfileCallback, DashboardCallback, GameCallback, ChallengesCallback, DialogListener {
    void showReportDialog();
    void setShowLevelRecommendation(boolean show);
    int getCurrentTab();
    boolean shouldShowLevelRecommendation();
    boolean isReselectIgnored();
    HashMap<String, Object> saveState();
    void restoreState(HashMap<String, Object> hashMap);
    void openDashboard();
    void openGame();
    void openChallenges();
    void openProfile();
}

/*
 * Declares what the home presenter can ask of its activity: showing the dashboard, game,
 * challenges and profile tabs as fragments, selecting a tab, and opening settings, web, store,
 * credit, profile and quiz screens. The nested helper class supplies defaulted arguments for the
 * four fragment calls by reading a bit mask, then forwards to the interface methods.
 */
package com.draralor.ui.activity.home;

import com.draralor.dashboard.DashboardCallback;
import com.draralor.fragment.challenges.ChallengesCallback;
import com.draralor.game.GameCallback;
import com.draralor.model.Gametype;
import com.draralor.model.NotificationObj;
import com.draralor.profile.ProfileCallback;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

import java.util.HashMap;

public interface HomeView extends BaseActivityView {
    void openChangePassword();
    void openGameSets(int gameLevelId, Gametype gametype);
    void showChallengesFragment(ChallengesCallback challengesCallback, boolean isInitial, boolean isPush);
    void showGameFragment(GameCallback gameCallback, HashMap<String, Object> hashMap, boolean isPush, boolean isLoginUser);
    void showDashboardFragment(DashboardCallback dashboardCallback, HashMap<String, Object> hashMap, boolean isPush, boolean isLoginUser, boolean sendNotificationEvent);

    /**
     * Each helper takes a mask whose set bits mean "use the default for this argument", plus a
     * marker that must be null or the call throws UnsupportedOperationException. The callback
     * argument is always passed on as given.
     */
    public static final class HomeViewDefaults {
        public static void showDashboardFragment(HomeView homeView, DashboardCallback dashboardCallback, HashMap hashMap, boolean push, boolean loginUser, boolean notify, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDashboardFragment");
            }
            // Bit 2 replaces the map with null, bit 4 sets isPush to false, bit 8 sets isLoginUser
            // to false and bit 16 sets sendNotificationEvent to true. For example, mask 6 passes a
            // null map and isPush false while keeping the given login and notify flags.
            if ((mask & 2) != 0) {
                hashMap = null;
            }
            boolean isPush = (mask & 4) != 0 ? false : push;
            boolean isLoginUser = (mask & 8) != 0 ? false : loginUser;
            boolean sendNotificationEvent = (mask & 16) != 0 ? true : notify;
            homeView.showDashboardFragment(dashboardCallback, hashMap, isPush, isLoginUser, sendNotificationEvent);
        }

        public static void showProfileFragment(HomeView homeView, ProfileCallback profileCallback, HashMap hashMap, boolean push, boolean loginUser, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showProfileFragment");
            }
            // Uses the same bits as the dashboard helper, without bit 16; for example, mask 12
            // keeps the map but forces both flags to false.
            if ((mask & 2) != 0) {
                hashMap = null;
            }
            boolean isPush = (mask & 4) != 0 ? false : push;
            boolean isLoginUser = (mask & 8) != 0 ? false : loginUser;
            homeView.showProfileFragment(profileCallback, hashMap, isPush, isLoginUser);
        }

        public static void showGameFragment(HomeView homeView, GameCallback gameCallback, HashMap hashMap, boolean push, boolean loginUser, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showGameFragment");
            }
            // The mask is handled exactly as in showProfileFragment.
            if ((mask & 2) != 0) {
                hashMap = null;
            }
            boolean isPush = (mask & 4) != 0 ? false : push;
            boolean isLoginUser = (mask & 8) != 0 ? false : loginUser;
            homeView.showGameFragment(gameCallback, hashMap, isPush, isLoginUser);
        }

        public static void showChallengesFragment(HomeView homeView, ChallengesCallback challengesCallback, boolean isInitial, boolean push, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showChallengesFragment");
            }
            // Only bit 4 is read here; isInitial has no default and always passes through.
            boolean isPush = (mask & 4) != 0 ? false : push;
            homeView.showChallengesFragment(challengesCallback, isInitial, isPush);
        }
    }

    void showProfileFragment(ProfileCallback profileCallback, HashMap<String, Object> hashMap, boolean isPush, boolean isLoginUser);
    void showShareCreditDialog(NotificationObj notificationObj);
    void openSettings();
    void openDeleteAccount();
    void setTabSelected(int tab);
    void openQuizIntro();
    void openWebPage(String title, String url);
    void openStorePage(String packageName);
    void sendLogs();
    void openEditProfile();
    boolean isNoInternetShown();
    void openCredits();
}

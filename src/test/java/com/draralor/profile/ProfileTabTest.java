/*
 * Checks every entry of the Profile tab of Home by clicking it and waiting for the matching
 * activity to reach the top of Host's stack. profileTab signs a user in, starts HomeActivity,
 * switches to the tab and waits for its cards; SessionTest builds on it too. open clicks one
 * entry, checks the screen type, finishes that screen and waits for Home to return to the top.
 * That lets entries be tried one after another on the same Home. Logout is checked twice: once for
 * showing its dialog, and once for ending the session both locally and on the server.
 */
package com.draralor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import com.draralor.IdResources;
import com.draralor.mvp.logout.LogoutDialog;
import com.draralor.preferences.UserPreferences;
import com.draralor.ui.activity.login.LoginActivity;
import com.draralor.ui.activity.changepassword.ChangePasswordActivity;
import com.draralor.ui.activity.credits.CreditsActivity;
import com.draralor.ui.activity.deleteAccount.DeleteAccountActivity;
import com.draralor.ui.activity.editprofile.EditProfileActivity;
import com.draralor.ui.activity.home.HomeActivity;
import com.draralor.ui.activity.quizintro.QuizIntroActivity;
import com.draralor.ui.activity.setting.SettingActivity;
import com.draralor.ui.activity.webView.WebViewActivity;
import com.garvitec.ielts.R;
import host.Accounts;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Profile tab of Home: every menu entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    /** Home as a signed-in user finds it, switched to the Profile tab. */
    static HomeActivity profileTab(Host host, String email) throws Exception {
        // Signing in stores the token that Home and the later server checks rely on.
        Accounts.signedIn("Omar", email, "secret12");
        HomeActivity home = (HomeActivity) host.start(HomeActivity.class, null);
        // A fixed 1000 ms pause comes before the tab button is clicked.
        host.run(1000, () -> false);
        home.findViewById(R.id.nav_profile).performClick();
        // The tab counts as shown once cvSettings can be found, and the test fails if that takes
        // longer than 2000 ms.
        assertTrue(host.run(2000, () -> home.findViewById(IdResources.cvSettings) != null));
        return home;
    }

    /**
     * The simple class name is the failure message, so a failing entry names the screen it
     * expected.
     */
    private static Activity open(Host host, HomeActivity home, int entry, Class<?> screen) throws Exception {
        home.findViewById(entry).performClick();
        assertTrue(screen.getSimpleName(), host.run(3000, () -> screen.isInstance(host.top())));
        Activity opened = host.top();
        // Finishing the opened screen puts Home back on top for the next click; the wait's result
        // is not asserted. The finished activity is still returned so callers can inspect its
        // WebView.
        opened.finish();
        host.run(300, () -> host.top() == home);
        return opened;
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Host host = new Host();
        HomeActivity home = profileTab(host, "omar.tab@example.test");
        assertTrue(host.texts().contains("Omar"));

        // Each call leaves Home on top, so the entries can follow in any order.
        open(host, home, IdResources.tvEditProfile, EditProfileActivity.class);
        open(host, home, IdResources.cvCredits, CreditsActivity.class);
        open(host, home, IdResources.cvSettings, SettingActivity.class);
        open(host, home, IdResources.cvQuiz, QuizIntroActivity.class);
        open(host, home, IdResources.cvChangePassword, ChangePasswordActivity.class);
        open(host, home, IdResources.cvDeleteAccount, DeleteAccountActivity.class);
        // Both legal entries open WebViewActivity, and the loaded URL tells them apart.
        Activity terms = open(host, home, IdResources.cvTermsofUse, WebViewActivity.class);
        assertEquals(home.getString(R.string.text_url_tnc),
                shadowOf((WebView) terms.findViewById(IdResources.webview)).getLastLoadedUrl());
        Activity privacy = open(host, home, IdResources.cvPrivacyPolicy, WebViewActivity.class);
        assertEquals(home.getString(R.string.text_url_privacy_policy),
                shadowOf((WebView) privacy.findViewById(IdResources.webview)).getLastLoadedUrl());

        // Here logout only shows the dialog, and the session stays alive.
        home.findViewById(IdResources.btnLogout).performClick();
        host.run(300, () -> false);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(LogoutDialog.class.getName()).isAdded());
    }

    @Test
    public void logoutEndsTheSessionAtLogin() throws Exception {
        Host host = new Host();
        HomeActivity home = profileTab(host, "omar.logout@example.test");
        String token = new UserPreferences().getAccessToken();
        home.findViewById(IdResources.btnLogout).performClick();
        host.run(300, () -> false);
        LogoutDialog dialog = (LogoutDialog) home.getSupportFragmentManager().findFragmentByTag(LogoutDialog.class.getName());
        // tvLogout is the confirming choice in the dialog.
        dialog.getView().findViewById(IdResources.tvLogout).performClick();
        assertTrue(host.run(3000, () -> host.top() instanceof LoginActivity));
        // The token is cleared on the device, and the server now answers status 2 for the old
        // token.
        assertNull(new UserPreferences().getAccessToken());
        assertEquals(2, CreateProfileTest.serverStatus(token));
    }
}

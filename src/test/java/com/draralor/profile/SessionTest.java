/*
 * Checks how screens react when the server reports an ended session (status 2) or requires a newer
 * app. endedSession signs in and then logs out directly through the API, so the device keeps a
 * token the server no longer accepts. The first test expects the token to be cleared and
 * SplashActivity to open, both from a settings screen and from the logout dialog. The second test
 * raises the server's required app version and expects the force-update dialog and a store intent.
 * It restores the version in finally so later tests are unaffected.
 */
package com.draralor.profile;

import static com.draralor.dialog.ApiHeaders.HeaderBuilder.buildHeaders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.draralor.IdResources;
import com.draralor.mvp.logout.LogoutDialog;
import com.draralor.preferences.UserPreferences;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.editprofile.EditProfileActivity;
import com.draralor.ui.activity.home.HomeActivity;
import com.draralor.ui.activity.setting.SettingActivity;
import com.draralor.ui.activity.splash.SplashActivity;
import com.garvitec.ielts.R;
import host.Accounts;
import host.Host;
import host.Servers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The server ends a session (status 2) or asks for a newer app (426) on any call. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /** A user signed in on this device whose session the server has since ended. */
    private static String endedSession(String email) throws Exception {
        String token = Accounts.signedIn("Eli", email, "secret12");
        // The logout goes straight to the server, so UserPreferences still holds the token.
        RetrofitClient.instance.createApi().logout(buildHeaders(null, token, "wordpower/v1/logout")).execute();
        return token;
    }

    @Test
    public void anEndedSessionIsClearedAndTheAppStartsAgain() throws Exception {
        endedSession("eli.settings@example.test");
        Host host = new Host();
        // Starting SettingActivity with no taps must be enough to end up at SplashActivity.
        host.start(SettingActivity.class, null);
        assertTrue(host.run(3000, () -> host.top() instanceof SplashActivity));
        assertNull(new UserPreferences().getAccessToken());

        // the same from a dialog: log out of a session the server has already ended
        Host logoutHost = new Host();
        // A second user on a fresh Host reaches the Profile tab with a live session, which is
        // ended on the server before logout is tapped.
        HomeActivity home = ProfileTabTest.profileTab(logoutHost, "eli.logout@example.test");
        // The token read here is the second user's, stored by profileTab.
        RetrofitClient.instance.createApi().logout(buildHeaders(null, new UserPreferences().getAccessToken(), "wordpower/v1/logout")).execute();
        home.findViewById(IdResources.btnLogout).performClick();
        logoutHost.run(300, () -> false);
        ((LogoutDialog) home.getSupportFragmentManager().findFragmentByTag(LogoutDialog.class.getName()))
                .getView().findViewById(IdResources.tvLogout).performClick();
        // Logging out of an already ended session lands on Splash, not on Login as a normal logout
        // does.
        assertTrue(logoutHost.run(3000, () -> logoutHost.top() instanceof SplashActivity));
        assertNull(new UserPreferences().getAccessToken());
    }

    @Test
    public void anOutdatedAppIsAskedToUpdate() throws Exception {
        Accounts.signedIn("Eli", "eli.upgrade@example.test", "secret12");
        // Raised for this test only, and the finally block puts back 300010.
        Servers.wordpower().requireAppVersion(300011);
        try {
            Host host = new Host();
            Activity a = host.start(EditProfileActivity.class, null);
            assertTrue(host.run(3000, () -> host.texts().contains(a.getString(R.string.text_force_update))));
            // The Update button must start a view intent whose data ends in the store details path
            // for the package id.
            ShadowDialog.getLatestDialog().findViewById(IdResources.btnUpdate).performClick();
            Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().endsWith("details?id=com.example.app"));
        } finally {
            Servers.wordpower().requireAppVersion(300010);
        }
    }
}

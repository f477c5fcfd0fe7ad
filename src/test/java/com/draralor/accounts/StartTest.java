/*
 * Drives the app from its launcher entry and checks which screen it settles on in four cases: a
 * fresh device, a device with a seeded Android ID, a stored access token, and no network. Each
 * test begins in setUp with the server set up, a new Host and cleared preferences. It then starts
 * the launcher intent and waits, within a time limit, for a condition on the top activity or on
 * the visible texts.
 */
package com.draralor.accounts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import com.draralor.ui.activity.home.HomeActivity;
import com.draralor.ui.activity.login.LoginActivity;
import com.draralor.ui.activity.signup.SignupActivity;
import com.garvitec.ielts.R;
import com.draralor.preferences.UserPreferences;
import host.Accounts;
import host.Host;
import host.Servers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: after the integrity check, Signup for a new device, Login for a known one, Home with a token. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;

    @Before
    public void setUp() {
        // This runs before every test. Clearing preferences here stops a token stored by one test,
        // such as storedTokenGoesToHome, from sending another test straight to Home.
        Servers.wordpower();
        host = new Host();
        new UserPreferences().clear();
    }

    /**
     * True only when the current top activity is an instance of cls. If host.top() has nothing to
     * return yet, isInstance(null) is false and the wait simply goes on.
     */
    private boolean on(Class<? extends Activity> cls) {
        return cls.isInstance(host.top());
    }

    @Test
    public void newDeviceGoesToSignup() throws Exception {
        host.start(Host.launcher("com.draralor"), null);
        assertTrue(host.run(15000, () -> on(SignupActivity.class)));
    }

    @Test
    public void knownDeviceGoesToLogin() throws Exception {
        // Giving the device this Android ID before launch is what turns the start into the
        // known-device case. Without it the same launch takes the new-device route and ends on
        // Signup.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "seed-device-1");
        host.start(Host.launcher("com.draralor"), null);
        assertTrue(host.run(15000, () -> on(LoginActivity.class)));
    }

    @Test
    public void storedTokenGoesToHome() throws Exception {
        Accounts.signedIn("Tomas", "tomas.start@example.test", "secret12");
        host.start(Host.launcher("com.draralor"), null);
        assertTrue(host.run(15000, () -> on(HomeActivity.class)));
    }

    @Test
    public void offlineShowsRetryThenRetryGoesOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared, so the same NetworkInfo can be put
        // back later for the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = host.start(Host.launcher("com.draralor"), null);
        assertTrue(host.run(5000, () -> host.texts().contains("No Internet")));
        View retry = splash.findViewById(R.id.btnRetry);
        assertTrue(retry.isShown());

        // The network is restored before the click, so the retry finds a connection and goes on
        // along the new-device path to Signup.
        shadowOf(cm).setActiveNetworkInfo(network);
        retry.performClick();
        assertTrue(host.run(15000, () -> on(SignupActivity.class)));
    }
}

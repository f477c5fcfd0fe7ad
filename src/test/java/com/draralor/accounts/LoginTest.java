/*
 * Robolectric tests that drive LoginActivity through its views and wait on results through Host.
 * Before each test, setUp makes the Servers call, builds a fresh Host and clears saved user data.
 * Tests that need an existing account call Accounts.signedIn, and then open clears the data again
 * and starts the activity. Every wait has the form assertTrue(host.run(limit, condition)), so a
 * condition not met in time fails the test.
 */
package com.draralor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.draralor.preferences.UserPreferences;
import com.draralor.ui.activity.createprofile.CreateProfileActivity;
import com.draralor.ui.activity.home.HomeActivity;
import com.draralor.ui.activity.login.LoginActivity;
import com.garvitec.ielts.R;
import host.Accounts;
import host.Host;
import host.Servers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log-in with e-mail and with Google. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Host host;
    /**
     * Set only by open, so each test must call open before type or a click.
     */
    private Activity login;

    @Before
    public void setUp() {
        // Called for its effect; the result is not kept here.
        Servers.wordpower();
        host = new Host();
        new UserPreferences().clear();
    }

    private void open() {
        // Clearing after Accounts.signedIn means the access token checked later can only come from
        // the login itself.
        new UserPreferences().clear();
        login = host.start(LoginActivity.class, null);
    }

    /**
     * setText fires the EditText's text watchers as typing would.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void wrongPasswordShowsTheServerMessageThenRightOneGoesHome() throws Exception {
        Accounts.signedIn("Ivo", "ivo.login@example.test", "secret12");
        open();
        type(R.id.etEmail, "ivo.login@example.test");
        type(R.id.etPassword, "secret99");
        login.findViewById(R.id.btnLogin).performClick();
        // The wrong password must keep LoginActivity on top and show the server's own message,
        // compared as a literal string rather than through R.string.
        assertTrue(host.run(10000, () -> host.texts().contains("Incorrect password. Please try again.")));
        assertTrue(host.top() == login);

        // Same activity, only the password changed. Success means reaching HomeActivity and
        // storing an access token.
        type(R.id.etPassword, "secret12");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(host.run(10000, () -> host.top() instanceof HomeActivity));
        assertTrue(new UserPreferences().getAccessToken() != null);
    }

    @Test
    public void emptyAndShortFieldsShowTheirMessages() throws Exception {
        open();
        type(R.id.etEmail, "");
        type(R.id.etPassword, "abc");
        // An empty e-mail and a 3-character password fail the local checks. The error views are
        // read with no wait, so validation has to finish inside the click.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.error_empty_mail), ((TextView) login.findViewById(R.id.tvErrorEmail)).getText().toString());
        assertEquals(login.getString(R.string.error_password), ((TextView) login.findViewById(R.id.tvErrorPasswword)).getText().toString());
        // isShown is true only if every ancestor is visible as well, not just the TextView.
        assertTrue(login.findViewById(R.id.tvErrorEmail).isShown());
        assertTrue(login.findViewById(R.id.tvErrorPasswword).isShown());
    }

    @Test
    public void newGoogleAccountConsentsThenCreatesProfile() throws Exception {
        open();
        login.findViewById(R.id.ivGoogle).performClick();
        // The shadow records the started-for-result intent instead of launching it. receiveResult
        // returns a hand-built account Intent with id, email and displayName extras.
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        Intent account = new Intent().putExtra("id", "g-2002").putExtra("email", "omar.google@example.test")
                .putExtra("displayName", "Omar Haddad");
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, account);
        // For an account the server does not know, the consent text must appear before the profile
        // step; tvPositive accepts it.
        assertTrue(host.run(10000, () -> host.texts().contains(login.getString(R.string.text_user_consent))));
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tvPositive).performClick();
        assertTrue(host.run(10000, () -> host.top() instanceof CreateProfileActivity));
        // first_name is the first word of displayName, so "A B" gives "A".
        assertEquals("Omar", host.top().getIntent().getStringExtra("first_name"));
    }

    @Test
    public void knownGoogleAccountGoesHome() throws Exception {
        // Accounts.signedIn takes no Google id, so reaching HomeActivity shows the account is
        // matched on the e-mail extra, with no consent dialog on the way.
        Accounts.signedIn("Pia", "pia.google@example.test", "secret12");
        open();
        login.findViewById(R.id.ivGoogle).performClick();
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        Intent account = new Intent().putExtra("id", "g-3003").putExtra("email", "pia.google@example.test")
                .putExtra("displayName", "Pia Test");
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, account);
        assertTrue(host.run(10000, () -> host.top() instanceof HomeActivity));
    }
}

/*
 * Every test starts on SignupActivity as the app opens it from its launcher with cleared
 * preferences. setUp fails if some other screen ends on top. Tests fill the form through submit
 * and then either wait for CreateProfileActivity or read the error views. The referral test also
 * rebuilds the activity from saved state and reads the credit total through the API.
 */
package com.draralor.accounts;

import static com.draralor.dialog.ApiHeaders.HeaderBuilder.buildHeaders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import com.draralor.preferences.UserPreferences;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.createprofile.CreateProfileActivity;
import com.draralor.ui.activity.signup.SignupActivity;
import com.garvitec.ielts.R;
import host.Host;
import androidx.test.platform.app.InstrumentationRegistry;
import host.Servers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up from the screen a new device gets: e-mail, referral code, Google. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    private Host host;
    private Activity signup;

    @Before
    public void setUp() throws Exception {
        Servers.wordpower();
        host = new Host();
        new UserPreferences().clear();
        // Host.launcher takes only the package name, so the first activity is not named here; the
        // wait requires only that SignupActivity ends up on top.
        host.start(Host.launcher("com.draralor"), null);
        assertTrue(host.run(15000, () -> host.top() instanceof SignupActivity));
        signup = host.top();
    }

    private void type(int id, String text) {
        ((EditText) signup.findViewById(id)).setText(text);
    }

    /** Fills the form, accepts the terms and taps Sign Up. */
    private void submit(String name, String email, String password) {
        type(R.id.etName, name);
        type(R.id.etEmail, email);
        type(R.id.etPassword, password);
        // performClick toggles the checkbox, so submit suits a fresh screen only. A second call on
        // the same activity would uncheck the terms.
        signup.findViewById(R.id.checkbox).performClick();
        signup.findViewById(R.id.btnSignup).performClick();
    }

    private String text(int id) {
        return ((TextView) signup.findViewById(id)).getText().toString();
    }

    @Test
    public void signUpWithEmailOpensCreateProfile() throws Exception {
        submit("Lena Marsh", "lena.signup@example.test", "secret123");
        assertTrue(host.run(15000, () -> host.top() instanceof CreateProfileActivity));
        // The name is split at its space: "A B" gives first_name "A" and last_name "B".
        assertEquals("Lena", host.top().getIntent().getStringExtra("first_name"));
        assertEquals("Marsh", host.top().getIntent().getStringExtra("last_name"));
    }

    @Test
    public void invalidFieldsShowTheirMessages() throws Exception {
        // An empty name, an e-mail with nothing after '@' and the 6-character "secret" each fail,
        // while "secret123" passes in the other tests.
        submit("", "lena@", "secret");
        // The result is ignored; the call only gives the host 300 before the error views are read.
        host.run(300, () -> false);
        assertEquals(signup.getString(R.string.error_enter_name), text(R.id.tvErrorName));
        assertEquals(signup.getString(R.string.error_invalid_email), text(R.id.tvErrorEmail));
        assertEquals(signup.getString(R.string.error_invalid_password), text(R.id.tvErrorPasswword));
        assertTrue(signup.findViewById(R.id.tvErrorPasswword).isShown());
        // Invalid input must not navigate anywhere.
        assertTrue(host.top() == signup);
    }

    @Test
    public void referralCodeIsCheckedOnTheServer() throws Exception {
        signup.findViewById(R.id.referralcode1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.otp_view)).setText("ASH");
        dialog.findViewById(R.id.submitbtn).performClick();
        // The toast for the 3-character code is read with no wait, so it comes without a server
        // reply, and the dialog stays open for the next entry.
        assertEquals(signup.getString(R.string.text_valid_referral_code), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.otp_view)).setText("NOPE99");
        dialog.findViewById(R.id.submitbtn).performClick();
        // The longer code goes to the server. A rejection closes the dialog and shows the failure
        // view, and the message argument prints host.texts() if the wait fails.
        assertTrue(String.valueOf(host.texts()), host.run(10000, () -> signup.findViewById(R.id.tvRefererralcodeFailure).isShown()));
        assertTrue(!dialog.isShowing());

        signup.findViewById(R.id.tvRefererralcodeFailure).performClick();
        // Tapping the failure view opens a new dialog, so it is fetched again.
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.otp_view)).setText("ASHA01");
        again.findViewById(R.id.submitbtn).performClick();
        assertTrue(host.run(10000, () -> signup.findViewById(R.id.tvRefererralcodeSuccessful).isShown()));

        // the checked code outlives a rotation and goes with the sign-up: 10 credits, 20 for the code
        Bundle state = new Bundle();
        // Saving to a Bundle and building a new SignupActivity from it imitates recreation. The
        // success view must still show afterwards, so the checked code has to be in saved state.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(signup, state);
        signup = Robolectric.buildActivity(SignupActivity.class).setup(state).get();
        assertTrue(signup.findViewById(R.id.tvRefererralcodeSuccessful).isShown());
        // signup now refers to the rebuilt activity, so submit fills its form and checks its own
        // unchecked box.
        submit("Tom Reed", "tom.referred@example.test", "secret123");
        assertTrue(host.run(15000, () -> host.top() instanceof CreateProfileActivity));
        // The credit call uses the token the sign-up stored, so it also proves a token was saved.
        assertEquals(30, RetrofitClient.instance.createApi().userCredits(buildHeaders(null,
                new UserPreferences().getAccessToken(), "wordpower/v1/getUserCredit")).execute().body().getResponseData().getAvailableCredit());
    }

    @Test
    public void signUpWithGoogleOpensCreateProfile() throws Exception {
        signup.findViewById(R.id.ivGoogle).performClick();
        // Here consent comes before the account picker, the reverse of LoginTest's order, so the
        // dialog is read straight after the tap.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals(signup.getString(R.string.text_user_consent), ((TextView) consent.findViewById(R.id.tvTitle)).getText().toString());
        consent.findViewById(R.id.tvPositive).performClick();
        Intent picker = shadowOf(signup).getNextStartedActivityForResult().intent;
        // The picker is identified only by its action string.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", picker.getAction());
        Intent account = new Intent().putExtra("id", "g-1001").putExtra("email", "nora.google@example.test")
                .putExtra("displayName", "Nora Vale");
        shadowOf(signup).receiveResult(picker, Activity.RESULT_OK, account);
        assertTrue(host.run(15000, () -> host.top() instanceof CreateProfileActivity));
        // The Google e-mail is passed on to profile creation as the "email" extra.
        assertEquals("nora.google@example.test", host.top().getIntent().getStringExtra("email"));
    }
}

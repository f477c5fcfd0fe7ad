/*
 * Covers the forgot-password dialog opened from LoginActivity: sending, resending and checking a
 * code. It then covers UpdatePasswordActivity: a new password, followed by a login that uses it.
 * Codes issued by the server are read back with verificationCodeFor(email), so the test types real
 * codes. setUp does not clear UserPreferences; each test clears it itself after Accounts.signedIn,
 * so it starts logged out.
 */
package com.draralor.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.draralor.preferences.UserPreferences;
import com.draralor.ui.activity.home.HomeActivity;
import com.draralor.ui.activity.login.LoginActivity;
import com.draralor.ui.activity.updatepassword.UpdatePasswordActivity;
import com.garvitec.ielts.R;
import host.Accounts;
import host.Host;
import host.Servers;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password from Login: the code by e-mail, its check, then the new password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    private Host host;

    @Before
    public void setUp() {
        Servers.wordpower();
        host = new Host();
    }

    @Test
    public void forgotPasswordSendsResendsAndChecksTheCode() throws Exception {
        String email = "rosa.reset@example.test";
        Accounts.signedIn("Rosa", email, "secret12");
        new UserPreferences().clear();
        Activity login = host.start(LoginActivity.class, null);
        login.findViewById(R.id.tvForgotPassword).performClick();
        // The condition is never true and the result is not checked. The call only gives the host
        // its 300 budget before the dialog is read.
        host.run(300, () -> false);
        // Held in a local that the lambdas below read. It is the dialog that the tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etEmail)).setText(email);
        dialog.findViewById(R.id.btnSend).performClick();
        // The code field appearing shows that the first send finished; the toast is checked only
        // after that.
        assertTrue(host.run(10000, () -> dialog.findViewById(R.id.etCode).isShown()));
        assertEquals(login.getString(R.string.message_forgot_password_verification_code_sent), ShadowToast.getTextOfLatestToast());
        // Read before the resend, which replaces the stored code.
        String first = Servers.wordpower().verificationCodeFor(email);

        dialog.findViewById(R.id.tvResendVerificationCode).performClick();
        // The resend toast is read at once, but the new code may arrive later, so the next wait
        // polls until the stored code differs from first.
        assertEquals(login.getString(R.string.message_forgot_password_resend_code_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(host.run(10000, () -> !first.equals(Servers.wordpower().verificationCodeFor(email))));

        ((EditText) dialog.findViewById(R.id.etCode)).setText(first);
        dialog.findViewById(R.id.btnSend).performClick();
        // The code replaced by the resend must be rejected with error_code_incorrect, so only the
        // latest code is accepted.
        assertTrue(host.run(10000, () -> ((TextView) dialog.findViewById(R.id.tvErrorCode)).getText().toString()
                .equals(login.getString(R.string.error_code_incorrect))));

        // The current code passes. Both e-mail and code travel to UpdatePasswordActivity as extras
        // under the keys "email" and "varificationcode".
        String code = Servers.wordpower().verificationCodeFor(email);
        ((EditText) dialog.findViewById(R.id.etCode)).setText(code);
        dialog.findViewById(R.id.btnSend).performClick();
        assertTrue(host.run(10000, () -> host.top() instanceof UpdatePasswordActivity));
        assertEquals(email, host.top().getIntent().getStringExtra("email"));
        assertEquals(code, host.top().getIntent().getStringExtra("varificationcode"));
    }

    @Test
    public void resetPasswordReturnsToLoginWhereTheNewPasswordWorks() throws Exception {
        String email = "sami.reset@example.test";
        Accounts.signedIn("Sami", email, "secret12");
        new UserPreferences().clear();
        // Skips the dialog: execute() runs the forgotPassword call synchronously so that a code
        // exists, and the activity then starts with the extras the dialog would have passed.
        com.draralor.retrofit.RetrofitClient.instance.createApi().forgotPassword(
                com.draralor.dialog.ApiHeaders.HeaderBuilder.buildHeaders(null, null, "wordpower/v1/sendForgetpasswordVerificationCode"),
                email).execute();
        Intent intent = new Intent().putExtra("email", email)
                .putExtra("varificationcode", Servers.wordpower().verificationCodeFor(email));
        Activity reset = host.start(UpdatePasswordActivity.class, intent);
        ((EditText) reset.findViewById(R.id.etPassword)).setText("newsecret7");
        ((EditText) reset.findViewById(R.id.etRenterPassword)).setText("newsecret8");
        reset.findViewById(R.id.btn_confirm).performClick();
        // Mismatched entries fail locally; the error text is read right after the click with no
        // wait.
        assertEquals(reset.getString(R.string.error_password_not_match),
                ((TextView) reset.findViewById(R.id.tvErrorPasswword)).getText().toString());

        ((EditText) reset.findViewById(R.id.etRenterPassword)).setText("newsecret7");
        reset.findViewById(R.id.btn_confirm).performClick();
        // Once the entries match, the reset returns to LoginActivity.
        assertTrue(host.run(10000, () -> host.top() instanceof LoginActivity));

        // The LoginActivity the reset opened, not one the test started. Logging in there with the
        // new password and reaching HomeActivity shows the server took the change.
        Activity login = host.top();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("newsecret7");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(host.run(10000, () -> host.top() instanceof HomeActivity));
    }
}

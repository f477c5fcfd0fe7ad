/*
 * Exercises dialog buttons and session ending on DeleteAccountActivity under Robolectric. The
 * first test opens the report dialog twice. The positive button only dismisses it, and the
 * negative button sends an ACTION_SEND mail intent to a registered handler. The second test calls
 * BaseActivityInteractorImpl.onSessionInvalid directly, then checks the cleared token, the next
 * started activity and that the screen is finishing.
 */
package com.draralor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.draralor.IdResources;
import com.draralor.preferences.UserPreferences;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;
import com.draralor.ui.activity.deleteAccount.DeleteAccountActivity;
import com.draralor.ui.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Dialog buttons and session ends reach the screen's presenter and the base plumbing. */
@RunWith(RobolectricTestRunner.class)
public class DialogButtonsTest {

    @Test
    public void reportDialogButtonsReachThePresenter() {
        ActivityController<DeleteAccountActivity> controller = Robolectric.buildActivity(DeleteAccountActivity.class).setup();
        DeleteAccountActivity activity = controller.get();
        // a mail app that takes the log
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // The component must exist in the shadow package manager before an intent filter can be
        // attached to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, new IntentFilter(Intent.ACTION_SEND) {{
            addCategory(Intent.CATEGORY_DEFAULT);
            // addDataType throws a checked exception, so the initializer rethrows it as an
            // AssertionError. A well-formed type like this one never reaches that branch.
            try { addDataType("text/plain"); } catch (MalformedMimeTypeException e) { throw new AssertionError(e); }
        }});

        activity.findViewById(IdResources.btnReport).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(IdResources.tvPositive).performClick();
        // Idling the main looper lets any work queued by the click run before isShowing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        // The second click opens a new dialog. getLatestDialog returns that one, not the one
        // dismissed above.
        activity.findViewById(IdResources.btnReport).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdResources.tvNegative).performClick();
        // getNextStartedActivity returns the earliest started intent not yet taken, so the mail
        // intent must be the first activity started since setup.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("logs@app.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** An invalid session (status 2) ends it: the token goes and the app starts again at Splash. */
    @Test
    public void invalidSessionClearsTheTokenAndRestartsAtSplash() {
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        UserPreferences preferences = new UserPreferences();
        preferences.setAccessToken("tok");
        // A fresh interactor wrapping the activity is called with no server call involved, so only
        // the session-end handling is tested.
        new BaseActivityInteractorImpl(activity).onSessionInvalid();
        assertNull(preferences.getAccessToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

package com.garvitec.ielts;

import static host.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import host.Host;
import host.Servers;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start of the second program, against the stand-in server: logo, menu, registration, sign-in, exit. */
@RunWith(RobolectricTestRunner.class)
public class IeltsStartTest {
    @BeforeClass
    public static void startServer() {
        Servers.ielts();
    }

    /** The launcher of package com.garvitec.ielts, as the manifest declares it. */
    private static ActivityController<? extends Activity> launch() throws Exception {
        // setup runs the whole launch sequence through resume, so the returned Activity is already
        // showing its first layout.
        return Robolectric.buildActivity(Host.launcher("com.garvitec.ielts.")).setup();
    }

    /**
     * A layout counts as shown when its root id is found in the Activity's current views.
     */
    private static boolean shows(Activity a, int rootId) {
        return a.findViewById(rootId) != null;
    }

    private static Activity toMenu() throws Exception {
        Activity a = launch().get();
        waitFor("the menu", () -> shows(a, R.id.menu_layout));
        return a;
    }

    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("IELTS_ublmoble", Context.MODE_PRIVATE);
    }

    /**
     * True while the most recent dialog is still open; the tests use it to spot the progress
     * dialog shown during sign-in.
     */
    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    @Test
    public void logoThenMenuAfterFourSeconds() throws Exception {
        // Measured in wall-clock time, since waitFor really sleeps between idles; the menu must
        // take at least 4000 ms to appear.
        long start = System.currentTimeMillis();
        Activity a = launch().get();
        assertTrue(shows(a, R.id.logo_layout));
        assertFalse(shows(a, R.id.menu_layout));
        waitFor("the menu", () -> shows(a, R.id.menu_layout));
        assertTrue(System.currentTimeMillis() - start >= 4000);
        assertFalse(shows(a, R.id.logo_layout));
    }

    @Test
    public void firstTapRegistersAndOpensItsFunction() throws Exception {
        Activity a = toMenu();
        // An empty store means this tap has to register before it opens the share screen.
        assertNull(store().getString("userId", null));
        a.findViewById(R.id.menu_share_btn).performClick();
        waitFor("the share screen", () -> shows(a, R.id.share_layout));
        // Registration saves both credentials, and the progress dialog is closed by the time the
        // share screen shows.
        assertNotNull(store().getString("userId", null));
        assertNotNull(store().getString("password", null));
        assertFalse(loading());
    }

    @Test
    public void laterStartSignsIn() throws Exception {
        // The controller is kept so the first Activity can be taken down before the second launch,
        // as a restart would.
        ActivityController<? extends Activity> first = launch();
        Activity a = first.get();
        waitFor("the menu", () -> shows(a, R.id.menu_layout));
        a.findViewById(R.id.menu_share_btn).performClick();
        waitFor("the share screen", () -> shows(a, R.id.share_layout));
        String uid = store().getString("userId", null);
        first.pause().stop().destroy();

        Activity b = toMenu();
        b.findViewById(R.id.menu_share_btn).performClick();
        waitFor("the share screen", () -> shows(b, R.id.share_layout));
        // The user id is unchanged, so the second start signed in with the stored credentials
        // instead of registering again.
        assertEquals(uid, store().getString("userId", null));
    }

    @Test
    public void failedSignInStaysOnMenu() throws Exception {
        // commit writes at once, before the launch below reads the store; the server refuses these
        // credentials.
        store().edit().putString("userId", "nobody").putString("password", "wrong").commit();
        Activity a = toMenu();
        a.findViewById(R.id.menu_share_btn).performClick();
        assertTrue(loading());
        Dialog loader = ShadowDialog.getLatestDialog();
        // The alert is noticed as soon as it replaces the progress dialog as the latest dialog.
        waitFor("the sign-in alert", () -> ShadowDialog.getLatestDialog() != loader);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(loader.isShowing());
        assertTrue(alert.isShowing());
        assertEquals("Sign-in failed.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertTrue(shows(a, R.id.menu_layout));
        assertFalse(shows(a, R.id.share_layout));
        // A failed sign-in leaves the stored credentials as they were.
        assertEquals("nobody", store().getString("userId", null));
    }

    @Test
    public void backOnMenuAsksToExitAndOkCloses() throws Exception {
        Activity a = toMenu();
        // A back key press on the menu only opens an exit dialog; the Activity finishes only after
        // OK is pressed.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(a.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}

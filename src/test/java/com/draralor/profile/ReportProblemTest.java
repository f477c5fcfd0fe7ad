/*
 * Checks the report-a-problem path reached from the no-connection view of EditProfileActivity.
 * offlineEditProfile signs in, drops the active network so the no-internet layout shows, taps
 * Report and then the dialog's negative button. The report is sent within those clicks. The first
 * test registers an activity that handles ACTION_SEND for text/plain, marks external storage as
 * mounted and writes a log line through FileLogger. It then checks that the started intent points
 * at the day's log file. The second test registers no such activity and expects a toast instead.
 */
package com.draralor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import com.draralor.IdResources;
import com.draralor.ui.activity.editprofile.EditProfileActivity;
import com.draralor.util.FileLogger;
import com.draralor.util.StorageHelper;
import host.Accounts;
import host.Host;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Report a problem from a screen that has no connection: the day's log goes out by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ReportProblemTest {

    /**
     * Any package-manager or storage setup must happen before this call, since the report goes out
     * during the clicks inside it.
     */
    private Activity offlineEditProfile(Host host, String email) throws Exception {
        Accounts.signedIn("Pia", email, "secret12");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the screen show includeNoInternet on start.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity a = host.start(EditProfileActivity.class, null);
        assertTrue(a.findViewById(IdResources.includeNoInternet).isShown());
        a.findViewById(IdResources.btnReport).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdResources.tvNegative).performClick();
        return a;
    }

    @Test
    public void theDaysLogIsSentToTheMailApp() throws Exception {
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        // The filter matches ACTION_SEND with the default category and text/plain, so the send
        // intent resolves to this activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, new IntentFilter(Intent.ACTION_SEND) {{
            addCategory(Intent.CATEGORY_DEFAULT);
            addDataType("text/plain");
        }});
        // Storage state and the log line are both set up before the screen starts.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        FileLogger.instance.error("REPORT_TEST", "something the user saw");
        Activity a = offlineEditProfile(new Host(), "pia.report@example.test");

        // Takes the first activity intent started since the test began.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri log = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        File day = StorageHelper.instance.getLogFile(a);
        // The URI must use the package name as its authority and end in the day's log file name.
        assertEquals(a.getPackageName(), log.getAuthority());
        assertEquals(day.getName(), log.getLastPathSegment());
        // The file must hold the line written earlier in this test.
        assertTrue(new String(Files.readAllBytes(day.toPath()), StandardCharsets.UTF_8).contains("something the user saw"));
    }

    @Test
    public void withoutAMailAppAToastSaysSo() throws Exception {
        // Nothing handles ACTION_SEND here, so the report ends in a toast.
        offlineEditProfile(new Host(), "pia.nomail@example.test");
        assertEquals("No application is available to handle action", ShadowToast.getTextOfLatestToast());
    }
}

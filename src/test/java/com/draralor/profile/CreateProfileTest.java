/*
 * Drives profile creation end to end under Robolectric and checks the outcome against what the
 * server returns for the same access token. Each test signs a user in through Accounts and starts
 * CreateProfileActivity with name and e-mail extras via open. It then taps views through Host and
 * waits on Host.run conditions before asserting. The static helpers serverProfile and serverStatus
 * query the server with the token that signing in left in UserPreferences, and other test classes
 * reuse them. The welcome-dialog flag in UserPreferences is set before every start, because it
 * decides whether the welcome pager appears over the form.
 */
package com.draralor.profile;

import static com.draralor.dialog.ApiHeaders.HeaderBuilder.buildHeaders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.IdResources;
import com.draralor.model.Profile;
import com.draralor.preferences.UserPreferences;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.createprofile.CreateProfileActivity;
import com.draralor.ui.activity.quizintro.QuizIntroActivity;
import com.draralor.welcome.WelcomeDialogFragment;
import com.garvitec.ielts.R;
import host.Accounts;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new user's profile: welcome pager, the two steps, the avatar sheet, then the level quiz intro. */
@RunWith(RobolectricTestRunner.class)
public class CreateProfileTest {

    /**
     * Calls the profile endpoint directly with the given token and returns its response data.
     * execute() runs the request synchronously. A response with no body throws here rather than
     * returning null.
     */
    static Profile serverProfile(String token) throws Exception {
        return RetrofitClient.instance.createApi()
                .getUserProfile(buildHeaders(null, token, "wordpower/v1/getUserProfile")).execute().body().getResponseData();
    }

    /** The status the server gives this token for a profile request: 0, or 2 for an ended session. */
    static int serverStatus(String token) throws Exception {
        // Same request as serverProfile, but only the status code is read. ProfileTabTest uses it
        // to confirm that logout ended the session on the server.
        return RetrofitClient.instance.createApi()
                .getUserProfile(buildHeaders(null, token, "wordpower/v1/getUserProfile")).execute().body().getStatusCode();
    }

    /**
     * Signing in comes first so UserPreferences holds an access token before the activity reads
     * it. The first and last name extras reappear joined by a space on the welcome pager.
     */
    private Activity open(Host host, String email) throws Exception {
        Accounts.signedIn("Nadia", email, "secret12");
        Intent intent = new Intent().putExtra("first_name", "Nadia").putExtra("last_name", "Test").putExtra("email", email);
        return host.start(CreateProfileActivity.class, intent);
    }

    /** A tap on a view the user can see and touch. */
    private static void click(Activity a, int id) {
        // The view is looked up by id on every call, so a tap always hits the activity's current
        // view hierarchy.
        Host.tap(a.findViewById(id));
    }

    /**
     * Walks both steps of the form. Next with nothing chosen must show the purpose error, and
     * Others without a description must show the specify-purpose error. Then purpose, gender, date
     * and frequency are filled in, and the saved server profile is compared field by field.
     */
    @Test
    public void twoStepsSaveTheProfileThenTheQuizIntroOpens() throws Exception {
        // Marked dismissed before the start so no welcome dialog covers the form.
        new UserPreferences().setWelcomeDialogDismissed(true);
        Host host = new Host();
        Activity a = open(host, "nadia.create@example.test");
        // Read after open, because signing in is what stores the token.
        String token = new UserPreferences().getAccessToken();

        click(a, IdResources.btnNext);
        // The condition is always false, so run's result is ignored. The error text is asserted
        // afterwards, with all collected texts as the failure message.
        host.run(500, () -> false);
        assertTrue(host.texts().toString(), host.texts().contains(a.getString(R.string.message_purpose_of_using_word_power)));

        // Others with no description typed is rejected with a second error, which run polls for up
        // to 500 ms.
        click(a, IdResources.rbOthers);
        click(a, IdResources.btnNext);
        assertTrue(host.run(500, () -> host.texts().contains(a.getString(R.string.message_specify_purpose))));

        click(a, IdResources.rbIeltsPrep);
        click(a, IdResources.rbFemale);
        click(a, IdResources.etDOB);
        // The date field opens a DatePickerDialog, reached through the latest dialog shadow.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2001, 0, 31) is 31 January 2001, which the field shows as
        // 31-01-2001.
        picker.updateDate(2001, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(200, () -> false);
        assertEquals("31-01-2001", ((TextView) a.findViewById(IdResources.etDOB)).getText().toString());
        click(a, IdResources.btnNext);
        // After a valid first step the second layout is checked at once, with no wait.
        assertEquals(View.VISIBLE, a.findViewById(IdResources.layout_profile_2).getVisibility());
        // rbTwice is the choice the server later reports as notification frequency 2.
        click(a, IdResources.rbTwice);
        click(a, IdResources.btnNext);

        // Waits up to 5000 ms for the save to finish and the quiz intro to be on top before
        // reading the server.
        assertTrue(host.run(5000, () -> host.top() instanceof QuizIntroActivity));
        Profile saved = serverProfile(token);
        assertEquals(a.getString(R.string.text_ielts_prep), saved.getPurpose());
        assertEquals("F", saved.getGender());
        assertEquals(2, saved.getNotificationFrequency());
        // The avatar was never changed in this test, and the server reports id 1.
        assertEquals(1, saved.getAvatarId());
        // The date of birth comes back as epoch milliseconds in a string. It is formatted back to
        // dd-MM-yyyy in the default time zone to match what was picked.
        assertEquals("31-01-2001", new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ENGLISH)
                .format(new java.util.Date(Long.parseLong(saved.getDateOfBirth()))));
    }

    /**
     * Skip bypasses both steps, and only the screen change is checked, not the server profile.
     */
    @Test
    public void skipGoesStraightToTheQuizIntro() throws Exception {
        new UserPreferences().setWelcomeDialogDismissed(true);
        Host host = new Host();
        Activity a = open(host, "nadia.skip@example.test");
        click(a, IdResources.skip);
        assertTrue(host.run(2000, () -> host.top() instanceof QuizIntroActivity));
    }

    @Test
    public void welcomePagerShowsOnceUntilGetStarted() throws Exception {
        // Cleared so the pager appears on this start.
        new UserPreferences().setWelcomeDialogDismissed(false);
        Host host = new Host();
        FragmentActivity a = (FragmentActivity) open(host, "nadia.welcome@example.test");
        host.run(300, () -> false);
        // Found by its class-name tag. If it was never shown the lookup gives null and isAdded
        // throws.
        WelcomeDialogFragment welcome = (WelcomeDialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(WelcomeDialogFragment.class.getName());
        assertTrue(welcome.isAdded());
        androidx.viewpager.widget.ViewPager pager = welcome.getDialog().findViewById(IdResources.viewpager);
        // Page 1 is the one expected to show the full name from the intent extras.
        pager.setCurrentItem(1);
        host.run(300, () -> false);
        assertTrue(host.texts().contains("Nadia Test"));
        welcome.getDialog().findViewById(IdResources.btnGetStarted).performClick();
        host.run(300, () -> false);
        assertFalse(welcome.isAdded());
        assertTrue(new UserPreferences().isWelcomeDialogDismissed());
        // A second start with an empty intent proves the dismissal is read from the persisted
        // flag, not from state held by the first activity.
        FragmentActivity again = (FragmentActivity) host.start(CreateProfileActivity.class, new Intent());
        host.run(300, () -> false);
        assertNull(again.getSupportFragmentManager().findFragmentByTag(WelcomeDialogFragment.class.getName()));
    }

    /**
     * Picks the third avatar in the sheet and expects the server to store id 3.
     */
    @Test
    public void chosenAvatarIsTheOneSaved() throws Exception {
        new UserPreferences().setWelcomeDialogDismissed(true);
        Host host = new Host();
        FragmentActivity a = (FragmentActivity) open(host, "nadia.avatar@example.test");
        String token = new UserPreferences().getAccessToken();
        host.run(3000, () -> false);
        click(a, IdResources.rbVocabulary);
        click(a, IdResources.btnNext);
        // The avatar sheet opens from ivEditAvatar once a purpose has been chosen and Next tapped.
        click(a, IdResources.ivEditAvatar);
        host.run(300, () -> false);
        RecyclerView grid = sheet(a).getView().findViewById(IdResources.rvAvatar);
        // Six avatars are expected in the grid.
        assertEquals(6, grid.getAdapter().getItemCount());
        // Index 2 is the third child, which the server later reports as avatar id 3.
        grid.getChildAt(2).findViewById(IdResources.ivAvatar).performClick();
        sheet(a).getView().findViewById(IdResources.btnApply).performClick();
        host.run(300, () -> false);
        // Apply with a selection dismisses the sheet, so the tag lookup returns null.
        assertNull(sheet(a));

        click(a, IdResources.rbDoNotNotify);
        click(a, IdResources.btnNext);
        // On failure the message joins the on-screen texts and the latest toast, showing where
        // saving stalled.
        boolean ok = host.run(5000, () -> host.top() instanceof QuizIntroActivity);
        assertTrue(host.texts().toString() + ShadowToast.getTextOfLatestToast(), ok);
        assertEquals(3, serverProfile(token).getAvatarId());
    }

    /**
     * With no active network the avatar list stays empty, so Apply has nothing selected and must
     * show the error toast.
     */
    @Test
    public void applyWithNoAvatarAsksForOne() throws Exception {
        new UserPreferences().setWelcomeDialogDismissed(true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null); // the avatars never come
        Host host = new Host();
        FragmentActivity a = (FragmentActivity) open(host, "nadia.noavatar@example.test");
        click(a, IdResources.rbVocabulary);
        click(a, IdResources.btnNext);
        click(a, IdResources.ivEditAvatar);
        host.run(300, () -> false);
        // The toast is asserted straight after the click with no run, so it must be posted during
        // the click itself.
        sheet(a).getView().findViewById(IdResources.btnApply).performClick();
        assertEquals(a.getString(R.string.error_for_avatar_apply), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looked up afresh on every call, returning null once the sheet has been dismissed.
     */
    private static com.draralor.avatarselection.AvatarSelectionFragment sheet(FragmentActivity a) {
        return (com.draralor.avatarselection.AvatarSelectionFragment) a.getSupportFragmentManager()
                .findFragmentByTag(com.draralor.avatarselection.AvatarSelectionFragment.class.getName());
    }
}

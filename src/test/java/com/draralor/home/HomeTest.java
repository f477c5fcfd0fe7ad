/*
 * Tests Home's bottom-navigation shell and its dashboard for newly signed-up users. The helpers
 * start Home and wait for the Beginner level, switch tabs by selected item id, read the fragment
 * in flContainer, switch the shadow network on or off, and deliver taps through the window's decor
 * view. Several tests first set up server data through the API with the user's token, such as a
 * profile, a best score or a referred friend. They then check what Home shows, what it keeps in
 * preferences and files, and which intents leave the app, as collected in host.outside.
 */
package com.draralor.home;

import static com.draralor.dialog.ApiHeaders.HeaderBuilder.buildHeaders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.IdResources;
import com.draralor.dashboard.DashboardFragment;
import com.draralor.fragment.challenges.ChallengesFragment;
import com.draralor.game.GameFragment;
import com.draralor.model.Profile;
import com.draralor.preferences.UserPreferences;
import com.draralor.profile.ProfileFragment;
import com.draralor.retrofit.ApiInterface;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.home.HomeActivity;
import com.garvitec.ielts.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import host.Accounts;
import host.Host;
import host.Servers;
import java.io.File;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The home shell and its dashboard, signed in as a new user, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Host host;

    private static ApiInterface api() {
        // The server is set up before each API instance, because these tests call the API before
        // any screen exists.
        Servers.wordpower();
        return RetrofitClient.instance.createApi();
    }

    private FragmentActivity home() throws InterruptedException {
        // Each call replaces the host field, so after a second home() the earlier Host is no
        // longer used. Seeing the Beginner text means the dashboard's levels have loaded.
        host = new Host();
        FragmentActivity home = (FragmentActivity) host.start(HomeActivity.class, null);
        assertTrue(host.run(5000, () -> host.texts().contains("Beginner")));
        return home;
    }

    private static void tab(Activity home, int id) {
        ((BottomNavigationView) home.findViewById(IdResources.bottomNavigation)).setSelectedItemId(id);
    }

    private static Object shown(FragmentActivity home) {
        // Returns whatever fragment is attached to flContainer now, or null if there is none.
        return home.getSupportFragmentManager().findFragmentById(IdResources.flContainer);
    }

    private static void online(Context home, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // true installs a connected Wi-Fi NetworkInfo; false removes the active network
        // altogether, which is how offline is simulated.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A finger's tap at (x, y) of a view, handed to the window as the screen does. */
    private static void touch(Activity home, View v, int x, int y) {
        int[] at = new int[2];
        // The view's window position is added to (x, y), so the caller's x and y are relative to
        // the view's top-left corner.
        v.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        // DOWN and UP share the down time and event time t, making one zero-length tap that goes
        // through normal touch dispatch rather than performClick.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0));
        }
        // Lets the click handlers posted by the touch run before the caller checks results.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheirScreensBackGoesHomeThenLeaves() throws Exception {
        Accounts.signedIn("Tala", "tala-tabs@example.test", "secret12");
        FragmentActivity home = home();
        assertTrue(shown(home) instanceof DashboardFragment);
        tab(home, R.id.nav_challenges);
        // A pause with a condition that never holds, so the fragment transaction commits before
        // shown() is read.
        host.run(500, () -> false);
        assertTrue(shown(home) instanceof ChallengesFragment);
        tab(home, R.id.nav_profile);
        host.run(500, () -> false);
        assertTrue(shown(home) instanceof ProfileFragment);
        tab(home, R.id.nav_game);
        assertTrue(host.run(5000, () -> host.texts().contains("Thesaurus")));
        assertTrue(shown(home) instanceof GameFragment);

        // From the game tab, the first back returns to the dashboard and keeps the activity; only
        // a second back, from the dashboard, finishes it.
        home.onBackPressed();
        assertTrue(host.run(5000, () -> shown(home) instanceof DashboardFragment && host.texts().contains("Tala")));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineGameTabShowsNoInternetTryAgainReloadsReportMailsTheLog() throws Exception {
        Accounts.signedIn("Uma", "uma-offline@example.test", "secret12");
        FragmentActivity home = home();
        // The network is cut after the dashboard has loaded, so only the game tab's request meets
        // the offline state.
        online(home, false);
        tab(home, R.id.nav_game);
        host.run(500, () -> false);
        assertEquals(View.VISIBLE, home.findViewById(IdResources.llNoInternet).getVisibility());
        assertTrue(host.texts().contains("Try again"));

        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // A text/plain ACTION_SEND handler is registered so the report's mail intent has a
        // receiver.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(mail, new IntentFilter(Intent.ACTION_SEND) {{
            addCategory(Intent.CATEGORY_DEFAULT);
            try { addDataType("text/plain"); } catch (MalformedMimeTypeException e) { throw new AssertionError(e); }
        }});
        home.findViewById(IdResources.btnReport).performClick();
        assertTrue(host.texts().contains(home.getString(R.string.reportMessage)));
        ShadowDialog.getLatestDialog().findViewById(IdResources.tvNegative).performClick();
        host.run(200, () -> false);
        // The negative button sends the log. The first intent in host.outside must carry the log
        // mailbox as its first EXTRA_EMAIL entry.
        assertEquals("logs@app.example", host.outside.get(0).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        online(home, true);
        // Back online, Try again must reload the game list and hide the no-internet panel.
        home.findViewById(IdResources.btntryAgain).performClick();
        assertTrue(host.run(5000, () -> host.texts().contains("Thesaurus")));
        assertEquals(View.GONE, home.findViewById(IdResources.llNoInternet).getVisibility());
    }

    @Test
    public void dashboardShowsNameAvatarProgressAndCreditNotice() throws Exception {
        String token = Accounts.signedIn("Vera", "vera-dash@example.test", "secret12");
        // The first Profile argument is the avatar id, here 2, so the dashboard has a server
        // avatar to fetch and store.
        api().updateUserProfile(buildHeaders(null, token, "wordpower/v1/updateUserProfile"),
                new Profile(2, "", null, "Vera", "Test", "F", 0, "Vocabulary Builder", "vera-dash@example.test")).execute();
        HashMap<String, String> score = new HashMap<>();
        // One set finished with all 10 answers right. The dashboard is expected to show 16.67%,
        // which is 100 / 6 rounded to two decimals.
        score.put("gameSetId", "1");
        score.put("correctAnswers", "10");
        score.put("currentScore", "10");
        api().updateGameReport(buildHeaders(null, token, "wordpower/v1/updateBestScore"), score).execute();
        String code = api().getReferralCode(buildHeaders(null, token, "wordpower/v1/getReferralCode")).execute()
                .body().getResponseData().getReferralCode();
        HashMap<String, String> friend = new HashMap<>();
        friend.put("deviceId", "friend-device");
        friend.put("email", "vera-friend@example.test");
        friend.put("password", "secret12");
        friend.put("firstName", "Ravi");
        friend.put("lastName", "Kumar");
        // The user's own referral code goes into a second signup, which gives the dashboard a
        // joined-friend notice to show with the friend's full name.
        friend.put("referralCode", code);
        api().userSignup(buildHeaders(null, null, "wordpower/v1/signup"), friend).execute();

        FragmentActivity home = home();
        assertTrue(host.texts().contains("Vera"));
        assertTrue(host.texts().contains("16.67%"));
        assertEquals(3, ((RecyclerView) home.findViewById(IdResources.rvGameLevel)).getAdapter().getItemCount());
        assertTrue(host.texts().contains(home.getString(R.string.text_user_joined, "Ravi Kumar")));
        // the server's avatar is kept on the device, and the next start reads it from there
        assertTrue(host.run(5000, () -> new UserPreferences().getAvatarUrl().isEmpty()));
        // getDir creates the private avatar directory if needed. A non-zero length shows that
        // bytes were written, not just an empty file.
        assertTrue(new File(home.getDir("avatar", Context.MODE_PRIVATE), "avatar.jpg").length() > 0);
    }

    @Test
    public void offlineDashboardShowsWhatTheLastVisitStored() throws Exception {
        Accounts.signedIn("Wren", "wren-cache@example.test", "secret12");
        // before any visit nothing is stored: the name shows, with no levels
        new UserPreferences().setUserGameProgress(new java.util.ArrayList<>()); // the stored list, emptied
        // With the network off before the first Home and the stored list emptied, neither the
        // server nor the cache can fill the levels.
        online(RuntimeEnvironment.getApplication(), false);
        host = new Host();
        Activity first = host.start(HomeActivity.class, null);
        host.run(300, () -> false);
        assertTrue(host.texts().contains("Wren"));
        assertEquals(0, ((RecyclerView) first.findViewById(IdResources.rvGameLevel)).getAdapter().getItemCount());
        first.finish();
        // The network returns so the next home() loads from the server and stores the progress
        // list that the offline start then reads.
        online(first, true);

        home().finish();
        // The finished activity from home() is on top, and it serves only as a Context for cutting
        // the network before the third start.
        online(host.top(), false);
        host.start(HomeActivity.class, null);
        host.run(300, () -> false);
        assertTrue(host.texts().contains("Wren"));
        assertTrue(host.texts().contains("Beginner"));
        // This user has no scores, so the stored level shows 0%.
        assertTrue(host.texts().contains("0%"));
    }

    @Test
    public void profileDisclaimerReturnsOnRecreationAndOnceAgreedLeavesTheUsersTab() throws Exception {
        Accounts.signedIn("Ada", "ada-disclaimer@example.test", "secret12");
        new UserPreferences().setLogin(false); // as a log-in leaves it
        new UserPreferences().setProfileDisclaimerDue(true); // not agreed yet
        host = new Host();
        // Built with an ActivityController instead of the Host so the test can recreate the
        // activity.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        host.run(1000, () -> false);
        tab(c.get(), R.id.nav_profile);
        host.run(300, () -> false);
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertEquals(c.get().getString(R.string.text_disclaimer_for_account_inactivity),
                ((TextView) disclaimer.findViewById(IdResources.tvMessage)).getText().toString());
        // recreate() rebuilds the activity as a configuration change does. The disclaimer must
        // come back as a new Dialog that is showing.
        c.recreate();
        host.run(300, () -> false);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(disclaimer, again);
        assertTrue(again.isShowing());

        // After the user agrees and picks the home tab, another recreate must restore the
        // dashboard with nav_home selected, not return to the profile tab.
        again.findViewById(IdResources.tvNegative).performClick();
        tab(c.get(), R.id.nav_home);
        host.run(500, () -> false);
        c.recreate();
        host.run(500, () -> false);
        assertTrue(shown(c.get()) instanceof DashboardFragment);
        assertEquals(R.id.nav_home, ((BottomNavigationView) c.get().findViewById(IdResources.bottomNavigation)).getSelectedItemId());
    }

    @Test
    public void levelCardOpensThatLevelsGames() throws Exception {
        Accounts.signedIn("Xia", "xia-level@example.test", "secret12");
        FragmentActivity home = home();
        RecyclerView levels = home.findViewById(IdResources.rvGameLevel);
        // The test relies on child 0 being the third level's card after this scroll, and the
        // Expert tab check below confirms which card was clicked.
        levels.scrollToPosition(2);
        host.run(200, () -> false);
        levels.getChildAt(0).findViewById(IdResources.cvLevelFrame).performClick();
        assertTrue(host.run(5000, () -> host.texts().contains("Thesaurus")));
        TabLayout tabs = home.findViewById(IdResources.tlGameLevel);
        assertEquals("Expert", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void shareMyReferralCode() throws Exception {
        String token = Accounts.signedIn("Yara", "yara-share@example.test", "secret12");
        String code = api().getReferralCode(buildHeaders(null, token, "wordpower/v1/getReferralCode")).execute()
                .body().getResponseData().getReferralCode();
        FragmentActivity home = home();
        home.findViewById(IdResources.ivRedo).performClick();
        // The click sends a chooser. The first outside intent wraps the ACTION_SEND in
        // EXTRA_INTENT, with the referral code in the text.
        assertTrue(host.run(5000, () -> !host.outside.isEmpty()));
        Intent share = host.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.message_referral_code, code), share.getStringExtra(Intent.EXTRA_TEXT));
        // No dialog may still be showing after the share; a null latest dialog also passes.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void promotionLinksAndBookmark() throws Exception {
        Accounts.signedIn("Zed", "zed-promo@example.test", "secret12");
        FragmentActivity home = home();
        View card = home.findViewById(IdResources.cvDiscountFrame), text = home.findViewById(IdResources.moveToIelts);
        // The card is touched one pixel in from its left edge and half way down, and the text at
        // its centre. Real touch events reach whichever views actually take touches at those
        // points.
        touch(home, card, 1, card.getHeight() / 2);
        touch(home, text, text.getWidth() / 2, text.getHeight() / 2);
        host.top();
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (Intent i : host.outside) opened.add(i.getDataString());
        // Comparing as a Set ignores order but merges duplicates. If both taps opened the same
        // URI, the set would hold one entry and fail.
        assertEquals(java.util.Set.of("market://details?id=com.britishcouncil.ieltsprep", "https://share-link.example/open"), opened);

        ImageView bookmark = home.findViewById(IdResources.ivBookmark);
        // getCreatedFromResId gives the drawable resource the image came from. One click must swap
        // the outline icon for the filled one.
        assertEquals(R.drawable.ic_outline_bookmark, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        bookmark.performClick();
        assertEquals(R.drawable.ic_bookmark, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
    }
}

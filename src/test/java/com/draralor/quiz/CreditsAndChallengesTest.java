/*
 * Drives Home in a Robolectric host with a signed-in account and switches bottom-navigation tabs
 * through tab. The profile tab's credits card must open a screen showing the server's balance. The
 * Challenges tab must show its placeholder text.
 */
package com.draralor.quiz;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.draralor.IdResources;
import com.draralor.ui.activity.credits.CreditsActivity;
import com.draralor.ui.activity.home.HomeActivity;
import com.garvitec.ielts.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import host.Accounts;
import host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's profile menu opens the credit balance; the Challenges tab shows its screen. */
@RunWith(RobolectricTestRunner.class)
public class CreditsAndChallengesTest {

    @Test
    public void creditsShowTheServersBalance() throws Exception {
        Accounts.signedIn("Rui", "credits@example.test", "secret123");
        Host host = new Host();
        Activity home = host.start(HomeActivity.class, null);
        // A condition that never holds lets Home settle for the full two seconds before a tab is
        // picked.
        host.run(2000, () -> false);
        tab(home, R.id.nav_profile);
        assertTrue(host.run(5000, () -> home.findViewById(IdResources.cvCredits) != null));
        home.findViewById(IdResources.cvCredits).performClick();
        // Both must hold at once: the credits screen on top and the balance "10" among the texts.
        // If not, the assertion message shows what was on screen instead.
        boolean shown = host.run(10000, () -> host.top() instanceof CreditsActivity && host.texts().contains("10"));
        assertTrue(host.top() + " " + host.texts(), shown);
    }

    @Test
    public void challengesTabShowsItsScreen() throws Exception {
        Accounts.signedIn("Sol", "challenges@example.test", "secret123");
        Host host = new Host();
        Activity home = host.start(HomeActivity.class, null);
        host.run(2000, () -> false);
        tab(home, R.id.nav_challenges);
        assertTrue(host.run(2000, () -> host.texts().contains("Challenges are on their way. Keep playing!")));
    }

    /**
     * The view is cast to BottomNavigationView, and selecting an item id behaves as a tap on that
     * tab.
     */
    private static void tab(Activity home, int item) {
        ((BottomNavigationView) home.findViewById(IdResources.bottomNavigation)).setSelectedItemId(item);
    }
}

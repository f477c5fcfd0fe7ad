/*
 * Checks the referral notice on Home end to end. The signed-in user's referral code is read from
 * the server, and a second account signs up with it directly through the API. Starting Home must
 * then show ShareCreditDialog with the friend's name. Closing it must mark the notification read
 * on the server, so the home data afterwards lists none. dialog looks the fragment up by tag on
 * each call and returns null once it is gone.
 */
package com.draralor.profile;

import static com.draralor.dialog.ApiHeaders.HeaderBuilder.buildHeaders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import com.draralor.IdResources;
import com.draralor.model.HomeScreenData;
import com.draralor.retrofit.ApiInterface;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.sharecredit.ShareCreditDialog;
import com.draralor.ui.activity.home.HomeActivity;
import host.Accounts;
import host.Host;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend joined with my referral code: the notice on Home, closed once the server marks it read. */
@RunWith(RobolectricTestRunner.class)
public class ShareCreditTest {

    @Test
    public void friendJoinedNoticeIsMarkedReadThenCloses() throws Exception {
        ApiInterface api = RetrofitClient.instance.createApi();
        String token = Accounts.signedIn("Tara", "tara.credit@example.test", "secret12");
        // The code comes from the server, so the later sign-up is linked to this user.
        String code = api.getReferralCode(buildHeaders(null, token, "wordpower/v1/getReferralCode")).execute()
                .body().getResponseData().getReferralCode();
        HashMap<String, String> friend = new HashMap<>();
        friend.put("deviceId", "friend-device");
        friend.put("email", "friend.of.tara@example.test");
        friend.put("password", "secret12");
        friend.put("firstName", "Kofi");
        friend.put("lastName", "Mensah");
        friend.put("referralCode", code);
        // The sign-up response is not checked; the notice appearing on Home is what shows it
        // worked.
        api.userSignup(buildHeaders(null, null, "wordpower/v1/signup"), friend).execute();

        Host host = new Host();
        HomeActivity home = (HomeActivity) host.start(HomeActivity.class, null);
        // Both a missing fragment and one not yet added count as not shown.
        assertTrue(host.run(3000, () -> dialog(home) != null && dialog(home).isAdded()));
        // The notice text must start with the friend's full name followed by "joined".
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.startsWith("Kofi Mensah joined")));
        dialog(home).getDialog().findViewById(IdResources.ivCancel).performClick();
        // Closing waits up to 3000 ms for the fragment to be removed.
        assertTrue(host.run(3000, () -> dialog(home) == null));
        HomeScreenData data = api.getHomeScreenData(buildHeaders(null, token, "wordpower/v1/getHomeScreenData")).execute()
                .body().getResponseData();
        // Zero notifications means closing the dialog also marked it read on the server.
        assertEquals(0, data.getNotifications().size());
    }

    private static DialogFragment dialog(HomeActivity home) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(ShareCreditDialog.class.getName());
    }
}

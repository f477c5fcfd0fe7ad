/*
 * Checks that the Terms of Use and Privacy Policy links open WebViewActivity on the right URL,
 * both in sign-up's text and in the consent dialog of a Google log-in. tap finds the ClickableSpan
 * under a link's text, invokes it, reads the WebView's last loaded URL and goes back. Because each
 * tap returns to the original screen, the two links can be tapped in turn on the same view.
 */
package com.draralor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;
import com.draralor.IdResources;
import com.draralor.ui.activity.login.LoginActivity;
import com.draralor.ui.activity.signup.SignupActivity;
import com.draralor.ui.activity.webView.WebViewActivity;
import com.garvitec.ielts.R;
import host.Host;
import host.Servers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Terms of Use and Privacy Policy links of sign-up and of log-in's consent open the web page. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    /** Taps the link whose text is {@code link} in {@code text}, then returns the page it opened. */
    private static String tap(Host host, TextView text, String link) throws Exception {
        // The view's text must be a Spanned; plain text fails this cast.
        Spanned s = (Spanned) text.getText();
        // Only the link's first character is needed: getSpans over [at, at + 1) returns the span
        // covering it.
        int at = s.toString().indexOf(link);
        // The first span found is clicked directly with the view, without touch handling.
        s.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
        assertTrue(host.run(2000, () -> host.top() instanceof WebViewActivity));
        Activity page = host.top();
        String url = shadowOf((WebView) page.findViewById(IdResources.webview)).getLastLoadedUrl();
        // Going back leaves the original screen on top for the next link.
        page.findViewById(IdResources.ivBack).performClick();
        host.run(300, () -> !(host.top() instanceof WebViewActivity));
        return url;
    }

    @Test
    public void signupAndLoginConsentLinksOpenThePages() throws Exception {
        Servers.wordpower();
        Host host = new Host();
        Activity signup = host.start(SignupActivity.class, null);
        TextView terms = signup.findViewById(IdResources.termsOfUseTv);
        assertEquals(signup.getString(R.string.text_url_tnc), tap(host, terms, signup.getString(R.string.text_terms_of_use)));
        assertEquals(signup.getString(R.string.text_url_privacy_policy), tap(host, terms, signup.getString(R.string.text_privacy_policy)));

        // log-in with a Google account that has no WordPower account yet asks for consent first
        Activity login = host.start(LoginActivity.class, null);
        // Google sign-in starts a picker for result, and the test answers it with an id, an e-mail
        // and a display name.
        login.findViewById(IdResources.ivGoogle).performClick();
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("id", "g-terms-1").putExtra("email", "new.google@example.test").putExtra("displayName", "Ana Lima"));
        // An account with no match leads to the consent dialog, whose message carries the same two
        // links.
        assertTrue(host.run(3000, () -> host.texts().contains(login.getString(R.string.text_user_consent))));
        TextView consent = ShadowDialog.getLatestDialog().findViewById(IdResources.tvMessage);
        assertEquals(login.getString(R.string.text_url_tnc), tap(host, consent, login.getString(R.string.text_terms_of_use)));
        assertEquals(login.getString(R.string.text_url_privacy_policy), tap(host, consent, login.getString(R.string.text_privacy_policy)));
    }
}

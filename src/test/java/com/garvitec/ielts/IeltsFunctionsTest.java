/*
 * Drives this app's launcher activity, whose screens are layouts swapped inside one activity by a
 * Main object. Servers.ielts() runs the server once for the class. Helpers find views by id, wait
 * with waitFor until no ProgressDialog shows, press buttons and back while idling the main looper,
 * and fill and confirm AlertDialogs. main reads the activity's private main field so tests can
 * call httpRequest, control and func directly. The ids 200, 201, 251 and 252 are plain numbers,
 * not R.id constants.
 */
package com.garvitec.ielts;

import static host.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.garvitec.ielts.data.AuthQuestion;
import com.garvitec.ielts.data.FeedbackGroupData;
import com.garvitec.ielts.io.HttpData;
import com.garvitec.ielts.io.http.BlogHttp;
import com.garvitec.ielts.io.http.CategoryHttp;
import com.garvitec.ielts.io.http.CityHttp;
import com.garvitec.ielts.io.http.GetResHttp;
import com.garvitec.ielts.io.http.PostBlogHttp;
import com.garvitec.ielts.io.http.ProgramGroupHttp;
import com.garvitec.ielts.io.http.RegionHttp;
import com.garvitec.ielts.io.http.RequisitionHttp;
import com.garvitec.ielts.ui.MenuLayout;
import java.lang.reflect.Field;
import host.Host;
import host.Servers;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What Main offers besides the start: take IELTS, about and blog, news, settings, requisition, the other dialogs. */
@RunWith(RobolectricTestRunner.class)
public class IeltsFunctionsTest {
    @BeforeClass
    public static void startServer() {
        // Started once for the class; tests also use Servers.ielts().host() to build expected
        // URLs.
        Servers.ielts();
    }

    private static boolean shows(Activity a, int id) {
        // This checks presence only, and a found view may still be hidden. Screens are told apart
        // by their root layout id.
        return a.findViewById(id) != null;
    }

    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The waits treat a showing ProgressDialog as the latest dialog to mean a request not yet
        // answered, so most of them add !loading().
        return d instanceof android.app.ProgressDialog && d.isShowing();
    }

    /** The launcher from the manifest, run until its menu shows. */
    private static Activity toMenu() throws Exception {
        // setup takes the activity through create, start and resume before the wait for the menu
        // layout.
        Activity a = Robolectric.buildActivity(Host.launcher("com.garvitec.ielts.")).setup().get();
        waitFor("the menu", () -> shows(a, R.id.menu_layout));
        return a;
    }

    /** The Main the Activity created. */
    private static Main main(Activity a) throws Exception {
        // getDeclaredField sees only fields declared on the activity's own class, not inherited
        // ones, and the private field needs setAccessible before it can be read.
        Field f = a.getClass().getDeclaredField("main");
        f.setAccessible(true);
        return (Main) f.get(a);
    }

    /** Registers through the menu (its About button) and waits for the page it opens. */
    private static Activity signedIn() throws Exception {
        Activity a = toMenu();
        a.findViewById(R.id.menu_about_btn).performClick();
        // Waiting for the blog layout with no progress dialog covers both the registration and the
        // page load.
        waitFor("the about page", () -> shows(a, R.id.blog_layout) && !loading());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(Activity a) {
        // Only the key-down of back is dispatched, then the looper is idled so the resulting
        // screen change is visible.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog alert() {
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must be an AlertDialog that is already showing, or the cast or the
        // assertion fails.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static void type(AlertDialog d, String text) {
        // The first EditText found in the dialog's view tree receives the text.
        findEdit(d.getWindow().getDecorView()).setText(text);
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static void ok(AlertDialog d) {
        // The idle after the positive click lets its listener's work, such as a request or a
        // screen change, run before the next check.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void takeIeltsRegionsThenCountriesOpenTheCountryPage() throws Exception {
        Activity a = toMenu();
        a.findViewById(R.id.menu_take_btn).performClick();
        waitFor("the regions", () -> shows(a, R.id.take_region_layout) && !loading());
        // 200 is the first region row. After the tap, the same id belongs to the first country
        // row, while 201 marks the second.
        assertEquals("Europe", text(a, 200));
        tap(a, 200);
        waitFor("the countries", () -> shows(a, 201) && !loading());
        assertEquals("United Kingdom", text(a, 200));
        tap(a, 200);
        // A country with a page opens it through an ACTION_VIEW intent to the server's country
        // URL, with 11 as that country's id there.
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Servers.ielts().host() + "/ielts/country/11", page.getDataString());
        // Back from the countries returns to the regions, where 200 reads Europe again.
        back(a);
        assertEquals("Europe", text(a, 200));
    }

    @Test
    public void countryWithoutPageShowsItsAlert() throws Exception {
        Activity a = toMenu();
        a.findViewById(R.id.menu_take_btn).performClick();
        waitFor("the regions", () -> shows(a, R.id.take_region_layout) && !loading());
        tap(a, 200);
        waitFor("the countries", () -> shows(a, 201) && !loading());
        assertEquals("Ireland", text(a, 201));
        tap(a, 201);
        // The second country has no page, so it shows an alert with the country_alert text and
        // starts no activity.
        AlertDialog d = alert();
        assertEquals(a.getString(R.string.country_alert),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void citiesThenCentersThenDetailBackAndGotIt() throws Exception {
        Activity a = signedIn();
        // The cities request goes straight through Main for country 11, skipping the region and
        // country taps.
        main(a).httpRequest(new CityHttp(), 11L);
        waitFor("the cities", () -> shows(a, 201) && !loading());
        assertTrue(text(a, 200).endsWith("London"));
        tap(a, 200);
        // 252 and 251 are the rows of two centers. Back from a center's detail returns to the
        // centers list, where the other center can be opened.
        waitFor("the centers", () -> shows(a, 252) && !loading());
        tap(a, 252);
        assertTrue(shows(a, R.id.center_detail_layout));
        assertTrue(text(a, R.id.center_text).startsWith("London West Test Centre\nAddress:\n3 Sample Road"));
        tap(a, R.id.center_back_button);
        assertTrue(shows(a, 251));
        tap(a, 251);
        assertTrue(text(a, R.id.center_text).contains("Tel:+44 20 7946 0000\nEmail:london@example.org"));
        // Got it leaves the centers flow entirely and returns to the menu, unlike the back button.
        tap(a, R.id.center_got_button);
        assertTrue(shows(a, R.id.menu_layout));
    }

    @Test
    public void aboutShowsItsPage() throws Exception {
        Activity a = signedIn();
        WebView web = a.findViewById(R.id.web_view);
        // The about page is loaded as data from the about_webview string, not from a URL.
        assertEquals(a.getString(R.string.about_webview), shadowOf(web).getLastLoadData().data);
        tap(a, R.id.blog_func);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.blog_list_layout)).getChildCount());
        // the FAQ page on the same screen, shown again while it shows: one copy, and its toggles work
        Main main = main(a);
        // A second BlogLayout on the same layout manager is made current twice in a row. The list
        // must still hold one child, so showing a layout again must not add its content a second
        // time.
        com.garvitec.ielts.ui.BlogLayout faq = new com.garvitec.ielts.ui.BlogLayout(R.layout.blog, R.id.blog_layout, main.layoutManager, main);
        main.layoutManager.setCurrentLayout(faq);
        main.layoutManager.setCurrentLayout(faq);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.blog_list_layout)).getChildCount());
        tap(a, R.id.about_find_btn);
        // The find button reveals its info panel.
        assertEquals(View.VISIBLE, a.findViewById(R.id.about_find_info).getVisibility());
    }

    @Test
    public void blogFaqsPostAndDetail() throws Exception {
        Activity a = signedIn();
        Main main = main(a);
        main.httpRequest(new BlogHttp(), null);
        // blogData counts entries: three FAQs from the server, then four once the post is
        // accepted.
        waitFor("the FAQs", () -> main.blogData.getNum() == 3 && !loading());
        main.httpRequest(new PostBlogHttp(), "Where do I book a test?");
        waitFor("the post", () -> main.blogData.getNum() == 4 && !loading());
        assertTrue(shows(a, R.id.blog_layout));
        // EVENT_BLOG_DETAIL opens the detail on the posted question. last is hidden there because
        // nothing comes before it.
        main.control(Main.EVENT_BLOG_DETAIL);
        assertTrue(text(a, R.id.news_detail_title).startsWith("Where do I book a test?"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.news_last_button).getVisibility());
        tap(a, R.id.news_next_button);
        assertEquals("How long is the IELTS test?", text(a, R.id.news_detail_title));
        tap(a, R.id.news_last_button);
        // The posted entry's text is the question itself, so after last the body shows the same
        // words as the title did.
        assertEquals("Where do I book a test?", text(a, R.id.news_detail_text));
        tap(a, R.id.news_back_button);
        assertTrue(shows(a, R.id.blog_layout));
    }

    @Test
    public void newsTabsDetailLastNextBack() throws Exception {
        Activity a = signedIn();
        main(a).func(MenuLayout.IELTS_NEWS);
        waitFor("the news", () -> shows(a, R.id.news_layout) && !loading());
        // what a tap on the second tab does (the host's TabHost draws no tab views)
        ((android.widget.TabHost) a.findViewById(R.id.news_tab)).setCurrentTab(1);
        ViewGroup list = a.findViewById(R.id.news_item_list);
        // The second tab lists two items. In each row, the second child of the inner group holds
        // the title as its first child.
        assertEquals(2, list.getChildCount());
        ViewGroup first = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals("Read every day", ((TextView) ((ViewGroup) first.getChildAt(1)).getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        waitFor("the news detail", () -> shows(a, R.id.news_detail_layout) && !loading());
        assertEquals("Read every day", text(a, R.id.news_detail_title));
        android.graphics.Bitmap picture = ((android.graphics.drawable.BitmapDrawable)
                ((ImageView) a.findViewById(R.id.news_detail_image)).getDrawable()).getBitmap();
        // The detail image is the server's picture decoded into a bitmap, checked at its center
        // pixel.
        assertEquals(0xff2a6fb0, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        // On the tab's first item last is hidden. next and last then step through the items, each
        // waiting for its own request to finish.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.news_last_button).getVisibility());
        tap(a, R.id.news_next_button);
        waitFor("the next news", () -> text(a, R.id.news_detail_title).equals("Time your writing") && !loading());
        tap(a, R.id.news_last_button);
        waitFor("the last news", () -> text(a, R.id.news_detail_title).equals("Read every day") && !loading());
        tap(a, R.id.news_back_button);
        assertTrue(shows(a, R.id.news_layout));
    }

    @Test
    public void settingsChangePasswordAndEmailThenSave() throws Exception {
        Activity a = signedIn();
        Main main = main(a);
        main.control(Main.EVENT_SETTING);
        // The settings board shows pData's uid after an "ID:" prefix.
        assertEquals("ID:" + main.pData.uid, text(a, R.id.uid_board));
        tap(a, R.id.password_change_button);
        AlertDialog d = alert();
        // Spaces around the typed password are trimmed before it shows on the board.
        type(d, " secret42 ");
        ok(d);
        assertEquals("Password:secret42", text(a, R.id.password_board));
        tap(a, R.id.email_change_button);
        d = alert();
        type(d, "me@example.org");
        ok(d);
        assertEquals("Email:me@example.org", text(a, R.id.email_board));
        // Back from settings sends the changes. The reply comes as an alert titled modify_success;
        // after its OK the menu shows and the trimmed password is found in the IELTS_ublmoble
        // preferences.
        back(a);
        waitFor("the reply", () -> !loading());
        d = alert();
        assertEquals(a.getString(R.string.modify_success), shadowOf(d).getTitle().toString());
        ok(d);
        assertTrue(shows(a, R.id.menu_layout));
        assertEquals("secret42", a.getSharedPreferences("IELTS_ublmoble", 0).getString("password", null));
    }

    @Test
    public void settingsRefusedChangeShowsFailure() throws Exception {
        Activity a = signedIn();
        main(a).control(Main.EVENT_SETTING);
        tap(a, R.id.email_change_button);
        AlertDialog d = alert();
        // The server refuses this address, and the reply alert after back is titled modify_fail.
        type(d, "not an address");
        ok(d);
        back(a);
        waitFor("the reply", () -> !loading());
        d = alert();
        assertEquals(a.getString(R.string.modify_fail), shadowOf(d).getTitle().toString());
        ok(d);
        assertTrue(shows(a, R.id.menu_layout));
    }

    @Test
    public void settingsEmptyPasswordAlertKeepsSettings() throws Exception {
        Activity a = signedIn();
        main(a).control(Main.EVENT_SETTING);
        tap(a, R.id.password_change_button);
        AlertDialog d = alert();
        // Blank after trimming: back shows the password_alert message without sending, so no
        // progress dialog appears and settings stay on screen.
        type(d, "  ");
        ok(d);
        back(a);
        d = alert();
        assertEquals(a.getString(R.string.password_alert),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertFalse(loading());
        assertTrue(shows(a, R.id.setting_layout));
    }

    @Test
    public void userAgreementFromSettingsAndBack() throws Exception {
        Activity a = signedIn();
        main(a).control(Main.EVENT_SETTING);
        tap(a, R.id.agreement);
        waitFor("the agreement", () -> shows(a, R.id.browser_layout) && !loading());
        // The agreement text is fetched and shown in text_browser. On the second visit it shows
        // straight away, with no wait.
        assertTrue(text(a, R.id.text_browser).startsWith("IELTS Practice user agreement\n1."));
        back(a);
        assertTrue(shows(a, R.id.setting_layout));
        tap(a, R.id.agreement);
        assertTrue(shows(a, R.id.browser_layout));
    }

    @Test
    public void requisitionSessionIsSentOnceThenSignIn() throws Exception {
        // A user id and password are placed in the IELTS_ublmoble preferences before launch, as a
        // returning user would have them.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("IELTS_ublmoble", 0).edit()
                .putString("userId", "demo").putString("password", "demo123").commit();
        Activity a = toMenu();
        main(a).httpRequest(new RequisitionHttp(), null);
        waitFor("the reply", () -> !loading());
        assertEquals(AuthQuestion.UPDATE_NONE, main(a).auth.updateType);
        // After the reply, UPDATE_NONE means no update is asked for, the session is 32 lowercase
        // hex characters, and the download flag is set in preferences.
        assertTrue(HttpData.session.matches("[0-9a-f]{32}"));
        assertTrue(a.getSharedPreferences("IELTS_ublmoble", 0).getBoolean("download", false));
        assertTrue(shows(a, R.id.menu_layout));
        // A following request, here the regions, must still succeed after the requisition.
        a.findViewById(R.id.menu_take_btn).performClick();
        waitFor("the regions", () -> shows(a, R.id.take_region_layout) && !loading());
    }

    @Test
    public void newsBackReturnsToTheChosenTab() throws Exception {
        Activity a = signedIn();
        main(a).func(MenuLayout.IELTS_NEWS);
        waitFor("the news", () -> shows(a, R.id.news_layout) && !loading());
        // what a tap on the first tab does (the host's TabHost draws no tab views)
        ((android.widget.TabHost) a.findViewById(R.id.news_tab)).setCurrentTab(0);
        ViewGroup list = a.findViewById(R.id.news_item_list);
        // The first tab's second item is opened. Back must keep tab 0 current, with its first item
        // still first.
        list.getChildAt(1).performClick();
        waitFor("the news detail", () -> shows(a, R.id.news_detail_layout) && !loading());
        assertEquals("Results online", text(a, R.id.news_detail_title));
        tap(a, R.id.news_back_button);
        assertEquals(0, ((android.widget.TabHost) a.findViewById(R.id.news_tab)).getCurrentTab());
        ViewGroup first = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.news_item_list)).getChildAt(0)).getChildAt(0);
        assertEquals("New test dates announced", ((TextView) ((ViewGroup) first.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    /** The first question of a drag unit (0 pictures, 1 sound clips), as the practice screens ask for it. */
    private static Main dragUnit(Activity a, int unit) throws Exception {
        Main main = main(a);
        // The program groups load first, then the second program of the current group gives two
        // categories.
        main.httpRequest(new ProgramGroupHttp(), null);
        waitFor("the programs", () -> shows(a, R.id.practice_menu_layout) && !loading());
        main.programGroupData.getCurrProgramGroup().setSelect(1);
        main.httpRequest(new CategoryHttp(), main.programGroupData.getCurrProgramGroup().getProgramAt(1).getId());
        waitFor("the units", () -> main.categoryData.getNum() == 2 && !loading());
        main.categoryData.setSelect(1);
        main.categoryData.getCurrCategory().setSelect(unit);
        // initial is called on feedbackGroupData before FEEDBACK_FIRST_REQUEST asks for the chosen
        // unit's first question.
        main.feedbackGroupData.initial();
        main.testHttpRequest(FeedbackGroupData.FEEDBACK_FIRST_REQUEST);
        waitFor("the drag question", () -> shows(a, R.id.drag_exam_layout) && !loading());
        return main;
    }

    @Test
    public void picturesOfADragQuestion() throws Exception {
        Activity a = signedIn();
        Main main = dragUnit(a, 0);
        // GetResHttp gets the event to go on to once the resources arrive, so main.event turning
        // to EVENT_TEST_CONTINUE marks their arrival. The current question then holds three drag
        // exams.
        main.httpRequest(new GetResHttp(), new int[] {Main.EVENT_TEST_CONTINUE});
        waitFor("the pictures", () -> main.event == Main.EVENT_TEST_CONTINUE && !loading());
        assertEquals(3, main.questionData.getCurrQuestion().getDragExams().length);
        assertTrue(shows(a, R.id.drag_exam_layout));
    }

    @Test
    public void soundClipStillLoadingDoesNotPlayAfterBack() throws Exception {
        Activity a = signedIn();
        Main main = dragUnit(a, 1);
        String clip = Servers.ielts().host() + "/ielts/media/311.wav";
        // The clip at this URL is given a two-second length so the shadow player accepts it as a
        // data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Field f = Main.class.getDeclaredField("player");
        f.setAccessible(true);
        // Main's private player is read by reflection so it can be observed after the screen is
        // left.
        android.media.MediaPlayer player = (android.media.MediaPlayer) f.get(main);
        a.findViewById(R.id.drag_image).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();   // the clip's load dialog
        // Cancelling the load dialog, then pressing back, leaves the drag question for the
        // practice menu while the clip may still be preparing.
        back(a);
        assertTrue(shows(a, R.id.practice_menu_layout));
        // A real second passes and the looper is idled, so a late preparation has had time to
        // start playback; the player must still be silent.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
    }

    /** A server that takes the request and never answers; then, after "try again", the stand-in. */
    @Test
    public void timeoutDialogTriesTheRequestAgain() throws Exception {
        Activity a = signedIn();
        // Port 0 picks a free loopback port. Connections are accepted into a backlog of 5, but
        // nothing ever reads or replies, so the request times out. try-with-resources closes the
        // socket at the end.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            boolean[] down = {true};
            main(a).httpRequest(new RegionHttp() {
                // While down[0] is true the region request goes to the silent socket. Once it is
                // false the request falls back to the normal URL, so the retry reaches the class's
                // server.
                @Override public String getUrl() {
                    return down[0] ? "http://127.0.0.1:" + silent.getLocalPort() + "/ielts/servlet/getCenter" : super.getUrl();
                }
            }, null);
            // A new Host is used only for its run wait, up to 40 seconds.
            assertTrue(new Host().run(40000, () -> !loading()));   // the client waits 30 s
            AlertDialog d = alert();
            assertEquals(a.getString(R.string.http_timeout),
                    ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            down[0] = false;
            // OK on the timeout alert retries the request: a ProgressDialog shows again and the
            // regions load.
            ok(d);
            assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
            waitFor("the regions", () -> shows(a, R.id.take_region_layout) && !loading());
        }
    }

    @Test
    public void linkShareOpensTheSiteOrMail() throws Exception {
        Activity a = toMenu();
        // The link-share dialog is a three-row list. The second row starts a view intent for a
        // site. The first row starts an intent carrying an ACTION_SEND mail with the mail_content
        // text as its EXTRA_INTENT.
        a.showDialog(Main.LINK_SHARE_DIALOG_ID);
        ListView rows = alert().getListView();
        assertEquals(3, rows.getCount());
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals("http://www.facebook.com", shadowOf(a).getNextStartedActivity().getDataString());
        // The dialog is shown again before the second pick, and the ListView taken from the first
        // showing is clicked.
        a.showDialog(Main.LINK_SHARE_DIALOG_ID);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(a.getString(R.string.mail_content), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mailToSendsToTheTypedAddress() throws Exception {
        Activity a = toMenu();
        a.showDialog(Main.MAIL_TO_DIALOG_ID);
        AlertDialog d = alert();
        // Surrounding spaces are trimmed, so the mail goes to the bare address as the first
        // EXTRA_EMAIL entry.
        type(d, " friend@example.org ");
        ok(d);
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("friend@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}

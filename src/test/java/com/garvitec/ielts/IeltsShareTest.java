package com.garvitec.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import host.Host;
import host.Servers;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The share screen: browser links, the e-mail chooser, SMS to a typed number or to a contact's number. */
@RunWith(RobolectricTestRunner.class)
public class IeltsShareTest {
    /**
     * Made new by toShare before every test, so no stack or outside list carries over between
     * tests.
     */
    private Host host;
    private Activity a;

    /**
     * Servers.ielts starts the server only once per JVM and sets ielts.host before any Activity of
     * the app is built.
     */
    @BeforeClass
    public static void startServer() {
        Servers.ielts();
    }

    @Before
    public void toShare() throws Exception {
        host = new Host();
        a = host.start(Host.launcher("com.garvitec.ielts."), null);
        // host.run steps the looper 50 ms at a time for up to 15 s, so a menu that never appears
        // fails the setup rather than hanging it.
        if (!host.run(15000, () -> a.findViewById(R.id.menu_layout) != null)) fail("no menu");
        // On an empty preference store this tap first registers with the server, as IeltsStartTest
        // checks, so the share screen shows up only after a network round trip; that is why the
        // second wait is needed.
        a.findViewById(R.id.menu_share_btn).performClick();
        if (!host.run(15000, () -> a.findViewById(R.id.share_layout) != null)) fail("no share screen");
    }

    /**
     * Returns null when the click started no Activity; smsToATypedNumber relies on this to show
     * that the SMS button opens a dialog and sends nothing.
     */
    private Intent tap(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Precondition: the dialog's view tree holds an EditText; find returns the first one it meets,
     * depth first.
     */
    private static EditText field(AlertDialog d) {
        View v = d.getWindow().getDecorView();
        while (!(v instanceof EditText)) v = find(v);
        return (EditText) v;
    }

    /**
     * A view that is not a group comes back unchanged, and the parent's loop skips it because it
     * is no EditText; children are searched in index order, so the first EditText found wins.
     */
    private static View find(View v) {
        if (v instanceof EditText || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i));
            if (f instanceof EditText) return f;
        }
        return null;
    }

    /**
     * Like tap, but the click goes to one of the dialog's buttons; whatever Activity that button
     * starts is returned, or null.
     */
    private Intent press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheBrowserAndEmailTheChooser() {
        // Both social buttons send ACTION_VIEW with a plain URL, which the device's browser takes.
        Intent facebook = tap(R.id.facebook_btn);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("http://www.facebook.com", facebook.getDataString());
        assertEquals("http://www.twitter.com", tap(R.id.twitter_btn).getDataString());

        // The mail Intent is wrapped in a chooser and travels inside it as EXTRA_INTENT.
        Intent chooser = tap(R.id.email_btn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send e-mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertEquals("IELTS Helper", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(a.getString(R.string.mail_content), mail.getStringExtra(Intent.EXTRA_TEXT));
        // No recipient is filled in, so the user types the address in the mail app.
        assertNull(mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void smsToATypedNumber() {
        assertNull(tap(R.id.sms_btn));
        AlertDialog send = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(send.isShowing());
        // Whitespace alone counts as no number: the positive button then starts nothing.
        field(send).setText("  ");
        assertNull(press(send, AlertDialog.BUTTON_POSITIVE));   // no number, no message

        // The test goes on typing into the same send dialog object it took the first time.
        tap(R.id.sms_btn);
        field(send).setText("5550123");
        Intent sms = press(send, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number goes into the data URI after smsto: exactly as typed.
        assertEquals("smsto:5550123", sms.getDataString());
        assertEquals(a.getString(R.string.send_sms_text), sms.getStringExtra("sms_body"));
    }

    /** The device's contacts, as far as the app reads them: one contact with two numbers. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.getPath().startsWith("/contacts/7")) {
                MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                c.addRow(new Object[] {7, "Ann Example", 1});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && args != null && args[0].equals("7")) {
                c.addRow(new Object[] {"555-0100"});
                c.addRow(new Object[] {"555-0199"});
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void smsToANumberPickedFromContacts() {
        // Registers Contacts under ContactsContract.AUTHORITY, so the resolver sends the app's
        // contact queries to it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        tap(R.id.sms_btn);
        AlertDialog send = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the send dialog opens the contact picker rather than cancelling.
        Intent pick = press(send, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

        Uri ann = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
        // Delivers the picker's answer, the URI of contact 7, to the Activity's onActivityResult
        // as though the user had chosen it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ann));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog numbers = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(numbers.isShowing());
        assertEquals(2, numbers.getListView().getCount());
        // The provider's 555-0199 is listed as 5550199, so the dashes are gone; position 1 is the
        // second row.
        assertEquals("5550199", numbers.getListView().getItemAtPosition(1));

        // Choosing a number writes it into the send dialog's field and shows that dialog again,
        // ready to send.
        shadowOf(numbers).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(send.isShowing());
        assertEquals("5550199", field(send).getText().toString());
        Intent sms = press(send, AlertDialog.BUTTON_POSITIVE);
        assertEquals("smsto:5550199", sms.getDataString());
    }
}

/*
 * Tests the screens behind the Profile tab: editing profile data and the avatar, changing the
 * password, deleting the account, and saving settings. Each test signs in a new user, drives the
 * screen with typed text and taps, and then checks the server's copy. The server check uses
 * serverProfile from CreateProfileTest or a direct login call, and some tests also check
 * preferences. Validation errors are read from visible texts, so each expected message must be on
 * screen after its tap.
 */
package com.draralor.profile;

import static com.draralor.dialog.ApiHeaders.HeaderBuilder.buildHeaders;
import static com.draralor.profile.CreateProfileTest.serverProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.IdResources;
import com.draralor.model.Profile;
import com.draralor.preferences.UserPreferences;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.changepassword.ChangePasswordActivity;
import com.draralor.ui.activity.deleteAccount.DeleteAccountActivity;
import com.draralor.ui.activity.editprofile.EditProfileActivity;
import com.draralor.ui.activity.setting.SettingActivity;
import com.draralor.ui.activity.signup.SignupActivity;
import com.garvitec.ielts.R;
import host.Accounts;
import host.Host;
import java.util.HashMap;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens behind the Profile tab, each against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap on a view the user can see and touch. */
    private static void click(Activity a, int id) {
        Host.tap(a.findViewById(id));
    }

    private static int loginStatus(String email, String password) throws Exception {
        // Logs in straight through the API with a fixed device id and returns the server's status
        // code. The tests take 0 as success and anything else as a refused login.
        HashMap<String, String> login = new HashMap<>();
        login.put("deviceId", "d");
        login.put("email", email);
        login.put("password", password);
        return RetrofitClient.instance.createApi().userLogin(buildHeaders(null, null, "wordpower/v1/login"), login)
                .execute().body().getStatusCode();
    }

    private static boolean shows(Host host, Activity a, int stringId) throws Exception {
        // Waits up to 2 seconds for the resource string to appear, and returns false on time-out
        // so the caller's assert fails.
        return host.run(2000, () -> host.texts().contains(a.getString(stringId)));
    }

    @Test
    public void editProfileSavesNameBirthDateGenderAndAvatar() throws Exception {
        String token = Accounts.signedIn("Lena", "lena.edit@example.test", "secret12");
        Host host = new Host();
        Activity a = host.start(EditProfileActivity.class, null);
        // The name field shows first and last name joined by a space. Waiting for it ensures the
        // server profile has loaded before any field is edited.
        assertTrue(host.run(3000, () -> "Lena Test".equals(((EditText) a.findViewById(IdResources.etName)).getText().toString())));
        assertEquals("lena.edit@example.test", ((EditText) a.findViewById(IdResources.etEmail)).getText().toString());

        // An empty name and a name with a digit give different errors, checked in turn before the
        // valid edit.
        type(a, IdResources.etName, "");
        click(a, IdResources.btnSave);
        assertTrue(shows(host, a, R.string.error_enter_name));
        type(a, IdResources.etName, "Lena 2");
        click(a, IdResources.btnSave);
        assertTrue(shows(host, a, R.string.error_invalid_name));

        click(a, IdResources.ivEditAvatar);
        host.run(300, () -> false);
        // The avatar sheet is looked up with its class name as the fragment tag.
        androidx.fragment.app.Fragment sheet = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag(com.draralor.avatarselection.AvatarSelectionFragment.class.getName());
        ((androidx.recyclerview.widget.RecyclerView) sheet.getView().findViewById(IdResources.rvAvatar))
                .getChildAt(3).findViewById(IdResources.ivAvatar).performClick();
        // Child 3, the fourth avatar, is picked before Apply, and the server later holds avatar id
        // 4, so ids run from 1 in grid order.
        sheet.getView().findViewById(IdResources.btnApply).performClick();
        // A three-word name is split at its first space: the first word becomes the first name and
        // the rest becomes the last name, as asserted below.
        type(a, IdResources.etName, "Lena Maria Berg");
        click(a, IdResources.rbFemale);
        click(a, IdResources.etDOB);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the saved date formats as
        // 12-05-1990.
        picker.updateDate(1990, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(200, () -> false);
        click(a, IdResources.btnSave);
        // With every field valid, Save stores the profile and the screen finishes.
        assertTrue(host.run(3000, a::isFinishing));

        Profile saved = serverProfile(token);
        assertEquals("Lena", saved.getFirstName());
        assertEquals("Maria Berg", saved.getLastName());
        assertEquals("F", saved.getGender());
        assertEquals(4, saved.getAvatarId());
        // The birth date comes back as a string of epoch milliseconds, parsed and formatted
        // day-first for the comparison.
        assertEquals("12-05-1990", new java.text.SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                .format(new java.util.Date(Long.parseLong(saved.getDateOfBirth()))));
        // The new last name is also written to preferences, not only sent to the server.
        assertEquals("Maria Berg", new UserPreferences().getLastName());
    }

    @Test
    public void avatarSheetKeepsTheProfilesAvatarAndTheChoiceThroughRecreation() throws Exception {
        String token = Accounts.signedIn("Mira", "mira.avatar@example.test", "secret12");
        // Avatar id 3 is set on the server first, so grid child 2 must carry the selected mark and
        // child 0 must not.
        RetrofitClient.instance.createApi().updateUserProfile(buildHeaders(null, token, "wordpower/v1/updateUserProfile"),
                new Profile(3, "", null, "Mira", "Test", "F", 0, "Vocabulary Builder", "mira.avatar@example.test")).execute();
        Host host = new Host();
        ActivityController<EditProfileActivity> c = Robolectric.buildActivity(EditProfileActivity.class).setup();
        assertTrue(host.run(3000, () -> "Mira Test".equals(((EditText) c.get().findViewById(IdResources.etName)).getText().toString())));
        click(c.get(), IdResources.ivEditAvatar);
        host.run(300, () -> false);
        // The activity is recreated while the sheet is open. The sheet must come back under the
        // same tag with the profile's avatar still marked.
        c.recreate();
        host.run(300, () -> false);
        androidx.fragment.app.Fragment sheet = c.get().getSupportFragmentManager()
                .findFragmentByTag(com.draralor.avatarselection.AvatarSelectionFragment.class.getName());
        RecyclerView grid = sheet.getView().findViewById(IdResources.rvAvatar);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(IdResources.ivAvatarSelected).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(IdResources.ivAvatarSelected).getVisibility());

        // Child 4 is picked, giving avatar id 5 on the server after saving.
        grid.getChildAt(4).findViewById(IdResources.ivAvatar).performClick();
        sheet.getView().findViewById(IdResources.btnApply).performClick();
        host.run(300, () -> false);
        click(c.get(), IdResources.btnSave);
        assertTrue(host.run(3000, c.get()::isFinishing));
        assertEquals(5, serverProfile(token).getAvatarId());
    }

    @Test
    public void changePasswordChecksTheFieldsThenChangesIt() throws Exception {
        Accounts.signedIn("Ivo", "ivo.pw@example.test", "secret12");
        Host host = new Host();
        Activity a = host.start(ChangePasswordActivity.class, null);
        // Each row holds old, new and confirm values and the expected error. The rows run in
        // order: empty old, empty new, a new password that is too short, empty confirm, and a
        // mismatch.
        String[][] cases = {
                {"", "", "", a.getString(R.string.error_empty_old_password)},
                {"secret12", "", "", a.getString(R.string.error_empty_new_password)},
                {"secret12", "short", "", a.getString(R.string.error_invalid_password)},
                {"secret12", "better12", "", a.getString(R.string.error_empty_confirm_password)},
                {"secret12", "better12", "better13", a.getString(R.string.error_password_mismatch)},
        };
        for (String[] c : cases) {
            type(a, IdResources.etOldPassword, c[0]);
            type(a, IdResources.etNewPassword, c[1]);
            type(a, IdResources.etConfirmPassword, c[2]);
            click(a, IdResources.btnSave);
            // The expected text doubles as the assertion message, which names the failing row.
            assertTrue(c[3], host.texts().contains(c[3]));
        }
        // Only the confirm field changes; old and new keep the values from the last row.
        type(a, IdResources.etConfirmPassword, "better12");
        click(a, IdResources.btnSave);
        assertTrue(shows(host, a, R.string.password_change_successfully));
        // The success dialog's negative button closes it, and then the screen finishes.
        ShadowDialog.getLatestDialog().findViewById(IdResources.tvNegative).performClick();
        assertTrue(host.run(1000, a::isFinishing));
        // The password changed on the server: a fresh login with the new password returns status
        // 0.
        assertEquals(0, loginStatus("ivo.pw@example.test", "better12"));
    }

    @Test
    public void deleteAccountAfterConfirmGoesToSignup() throws Exception {
        Accounts.signedIn("Rui", "rui.delete@example.test", "secret12");
        Host host = new Host();
        Activity a = host.start(DeleteAccountActivity.class, null);
        click(a, IdResources.btnDeleteAccount);
        // After the delete is confirmed, Signup must be on top, the token must be cleared, and the
        // old credentials must no longer log in.
        ShadowDialog.getLatestDialog().findViewById(IdResources.btnDelete).performClick();
        assertTrue(host.run(3000, () -> host.top() instanceof SignupActivity));
        assertNull(new UserPreferences().getAccessToken());
        assertNotEquals(0, loginStatus("rui.delete@example.test", "secret12"));
    }

    @Test
    public void settingsSavePurposeRemindersAndSound() throws Exception {
        String token = Accounts.signedIn("Sami", "sami.settings@example.test", "secret12");
        // Sound starts off, so a single tap on the sound icon must leave it on.
        new UserPreferences().setSoundEnabled(false);
        Host host = new Host();
        Activity a = host.start(SettingActivity.class, null);
        // a new user has no purpose yet: "Other" with an empty text
        assertTrue(host.run(3000, () -> ((android.widget.RadioButton) a.findViewById(IdResources.rbOther)).isChecked()));
        // Saving with Other and an empty text is refused with a prompt to specify the purpose.
        click(a, IdResources.btnSave);
        assertTrue(shows(host, a, R.string.message_specify_purpose));

        click(a, IdResources.rbIelts);
        click(a, IdResources.rbTwiceADay);
        click(a, IdResources.ivSoundIcon);
        click(a, IdResources.btnSave);
        assertTrue(host.run(3000, a::isFinishing));
        assertEquals(a.getString(R.string.text_setting_update_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(new UserPreferences().isSoundEnabled());
        Profile saved = serverProfile(token);
        // The IELTS option is saved as the purpose text, and twice a day as notification frequency
        // 2.
        assertEquals("IELTS Preparation", saved.getPurpose());
        assertEquals(2, saved.getNotificationFrequency());
    }
}

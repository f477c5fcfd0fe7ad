/*
 * Reads and writes the user's session, profile and setting values as key/value entries in Paper's
 * default book. Every value lives in device storage, not in fields, so separate instances see the
 * same data. Each getter supplies its own fallback when a key is absent, and each nullable setter
 * deletes the key on null, so after a delete the getter returns its fallback. Paper.init must have
 * run before any call. clear resets the session values to those fallbacks but leaves the device id
 * and game progress in place.
 */
package com.draralor.preferences;

import com.draralor.model.GameProgress;

import kotlin.jvm.internal.Intrinsics;

import io.paperdb.Paper;

import java.util.ArrayList;

public class UserPreferences {
    /**
     * These strings are the stored keys, so renaming one leaves any data already saved under the
     * old name unread.
     */
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String DEVICE_ID = "device_id";
    private static final String DEVICE_TOKEN = "deviceToken";
    private static final String AVATAR_URL = "avatarUrl";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String IS_LOGIN = "isLogin";
    private static final String IS_SHOW_PROFILE_DISCLAIMER = "isProfileDisclaimerDismiss";
    private static final String IS_SOUND_ENABLED = "isSoundEnabled";
    private static final String IS_WELCOME_DIALOG_DISMISSED = "isWelcomeDialogDismissed";
    private static final String USER_GAME_PROGRESS = "userGameProgress";

    public final String getAccessToken() {
        // Returns null when no token is stored.
        return Paper.book().read(ACCESS_TOKEN, null);
    }

    public final String getDeviceId() {
        // Returns an empty string, never null, when no id has been stored.
        String read = Paper.book().read(DEVICE_ID, "");
        Intrinsics.checkNotNullExpressionValue(read, "Paper.book().read(DEVICE_ID, \"\")");
        return read;
    }

    public final void setDeviceId(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        Paper.book().write(DEVICE_ID, str);
    }

    public final String getDeviceToken() {
        return Paper.book().read(DEVICE_TOKEN, null);
    }

    public final String getAvatarUrl() {
        return Paper.book().read(AVATAR_URL, "");
    }

    public final String getFirstName() {
        return Paper.book().read(FIRST_NAME, "");
    }

    public final String getLastName() {
        return Paper.book().read(LAST_NAME, "");
    }

    /**
     * Checks whether the key is present, not what it holds; setAccessToken(null) removes the key,
     * so this then returns false.
     */
    public final boolean hasAccessToken() {
        return Paper.book().contains(ACCESS_TOKEN);
    }

    /**
     * Returns true when the value was never written, and clear writes true back.
     */
    public final boolean isLogin() {
        Boolean read = Paper.book().read(IS_LOGIN, true);
        Intrinsics.checkNotNullExpressionValue(read, "Paper.book().read(IS_LOGIN, true)");
        return read;
    }

    /**
     * Starts as true, so the disclaimer counts as due until setProfileDisclaimerDue(false) is
     * stored.
     */
    public final boolean isProfileDisclaimerDue() {
        Boolean read = Paper.book().read(IS_SHOW_PROFILE_DISCLAIMER, true);
        Intrinsics.checkNotNullExpressionValue(read, "Paper.book().read(IS_SHO…PROFILE_DISCLAIMER, true)");
        return read;
    }

    public final void setProfileDisclaimerDue(boolean due) {
        Paper.book().write(IS_SHOW_PROFILE_DISCLAIMER, Boolean.valueOf(due));
    }

    public final boolean isSoundEnabled() {
        // Sound is off unless it has been turned on explicitly.
        Boolean read = Paper.book().read(IS_SOUND_ENABLED, false);
        Intrinsics.checkNotNullExpressionValue(read, "Paper.book().read(IS_SOUND_ENABLED, false)");
        return read;
    }

    public final void setSoundEnabled(boolean isEnabled) {
        Paper.book().write(IS_SOUND_ENABLED, Boolean.valueOf(isEnabled));
    }

    /**
     * Returns a boxed Boolean that falls back to false. setWelcomeDialogDismissed(null) deletes
     * the key, so the value reads as false again afterwards.
     */
    public final Boolean isWelcomeDialogDismissed() {
        return Paper.book().read(IS_WELCOME_DIALOG_DISMISSED, false);
    }

    public final ArrayList<GameProgress> getUserGameProgress() {
        // An empty progress list is stored by deleting the key, so an absent key reads as an empty
        // list.
        ArrayList<GameProgress> read = Paper.book().read(USER_GAME_PROGRESS, new ArrayList<GameProgress>());
        Intrinsics.checkNotNullExpressionValue(read, "Paper.book().read(USER_GAME_PROGRESS)");
        return read;
    }

    /**
     * Null deletes the key instead of storing null, which keeps hasAccessToken and the null
     * fallback of getAccessToken in step.
     */
    public final void setAccessToken(String str) {
        if (str == null) {
            Paper.book().delete(ACCESS_TOKEN);
        } else {
            Paper.book().write(ACCESS_TOKEN, str);
        }
    }

    public final void setAvatarUrl(String str) {
        if (str == null) {
            Paper.book().delete(AVATAR_URL);
        } else {
            Paper.book().write(AVATAR_URL, str);
        }
    }

    public final void setDeviceToken(String str) {
        if (str == null) {
            Paper.book().delete(DEVICE_TOKEN);
        } else {
            Paper.book().write(DEVICE_TOKEN, str);
        }
    }

    public final void setFirstName(String str) {
        if (str == null) {
            Paper.book().delete(FIRST_NAME);
        } else {
            Paper.book().write(FIRST_NAME, str);
        }
    }

    public final void setLastName(String str) {
        if (str == null) {
            Paper.book().delete(LAST_NAME);
        } else {
            Paper.book().write(LAST_NAME, str);
        }
    }

    public final void setLogin(boolean z) {
        Paper.book().write(IS_LOGIN, Boolean.valueOf(z));
    }

    /**
     * Rejects null. A non-empty list replaces whatever list was stored, with no merging.
     */
    public final void setUserGameProgress(ArrayList<GameProgress> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "value");
        if (arrayList.isEmpty()) {
            Paper.book().delete(USER_GAME_PROGRESS);
        } else {
            Paper.book().write(USER_GAME_PROGRESS, arrayList);
        }
    }

    public final void setWelcomeDialogDismissed(Boolean bool) {
        if (bool == null) {
            Paper.book().delete(IS_WELCOME_DIALOG_DISMISSED);
        } else {
            Paper.book().write(IS_WELCOME_DIALOG_DISMISSED, bool);
        }
    }

    /**
     * Deletes the tokens, both names, the avatar URL and the welcome flag, and writes login true,
     * disclaimer due true and sound off, the same values the getters fall back to. The device id
     * and stored game progress are not touched.
     */
    public final void clear() {
        setAccessToken(null);
        setDeviceToken(null);
        setFirstName(null);
        setLastName(null);
        setLogin(true);
        setAvatarUrl(null);
        setWelcomeDialogDismissed(null);
        setProfileDisclaimerDue(true);
        setSoundEnabled(false);
    }
}

/*
 * Presenter contract for account deletion. It covers the confirm, delete and retry actions, the
 * report dialog, and a map-based save and restore of screen state, plus the base interactor and
 * dialog callbacks.
 */
package com.draralor.ui.activity.deleteAccount;

import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;
import com.draralor.dialog2.DialogListener;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public interface DeleteAccountPresenterContract extends BaseActivityInteractor, DialogListener {

    void retryAfterNoInternet();

    void showConfirmDialog();

    void deleteAccount();

    void restoreState(@NotNull HashMap<String, Object> map);

    HashMap<String, Object> saveState();

    void showReportDialog();
}

/*
 * Presenter contract for the credits screen: loading, the report dialog, and a map-based save and
 * restore of state, plus the dialog button callbacks.
 */
package com.draralor.ui.activity.credits;

import com.draralor.ui.activity.baseactivity.BaseActivityInteractor;
import com.draralor.dialog2.DialogListener;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public interface CreditsPresenterContract extends BaseActivityInteractor, DialogListener {

    void loadCredits();

    void restoreState(@NotNull HashMap<String, Object> map);

    HashMap<String, Object> saveState();

    void showReportDialog();
}

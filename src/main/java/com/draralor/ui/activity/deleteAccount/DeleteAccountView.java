/*
 * View contract that adds log sending and a hook the presenter calls after deletion, before
 * closing the screen.
 */
package com.draralor.ui.activity.deleteAccount;

import com.draralor.ui.activity.baseactivity.BaseActivityView;
import com.draralor.dialog2.DialogListener;

public interface DeleteAccountView extends BaseActivityView, DialogListener.ViewBinder {
    void sendLogs();

    void onAccountDeleted();
}

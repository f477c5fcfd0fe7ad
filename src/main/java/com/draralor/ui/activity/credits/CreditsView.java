package com.draralor.ui.activity.credits;

import com.draralor.ui.activity.baseactivity.BaseActivityView;

public interface CreditsView extends BaseActivityView {

    /**
     * Sends the day's log file by e-mail.
     */
    void sendLogs();

}

/*
 * Network call that marks a notification as read for the share credit dialog.
 */
package com.draralor.sharecredit;

import java.util.HashMap;

public interface ShareCreditDataSource {

    /**
     * The map carries the request fields; outcomes come back through the presenter contract.
     */
    void markNotificationRead(String accessToken, HashMap<String, String> map);

}

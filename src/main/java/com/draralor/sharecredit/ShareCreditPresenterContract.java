/*
 * Presenter contract for the share credit dialog: markAsRead starts the request, and either
 * onMarkedRead with the server's status or onError with a message reports back.
 */
package com.draralor.sharecredit;

import com.draralor.fragment.base.FragmentInteractor;
import com.draralor.model.UpdateNotificationStatus;

public interface ShareCreditPresenterContract extends FragmentInteractor {

    void onMarkedRead(UpdateNotificationStatus responseData);

    void onError(String errorMessage);

    /**
     * Called from the dialog's cancel button with the notification's id.
     */
    void markAsRead(long notificationId);

}

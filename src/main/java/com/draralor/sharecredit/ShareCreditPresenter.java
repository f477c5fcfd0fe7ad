/*
 * Connects the share credit dialog to ShareCreditRepository. markAsRead shows progress, gets the
 * access token and sends the notification id through the repository. The repository is built with
 * this presenter, so its outcome returns here. onMarkedRead hides progress and closes the dialog.
 * onError hides progress and passes the message to the toast helper, leaving the dialog open.
 */
package com.draralor.sharecredit;

import com.draralor.dialog.DialogHost;
import com.draralor.fragment.base.FragmentInteractorImpl;
import com.draralor.model.UpdateNotificationStatus;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ShareCreditPresenter extends FragmentInteractorImpl implements ShareCreditPresenterContract {

    private final ShareCreditDataSource repository;
    private final ShareCreditView view;

    @Override
    public void onMarkedRead(UpdateNotificationStatus responseData) {
        // On both success and error, view.hideProgressDialog() runs first.
        view.hideProgressDialog();
        view.dismissDialog();
    }

    @Override
    public void onError(String errorMessage) {
        view.hideProgressDialog();
        DialogHost.DialogHostHelpers.showToastMessageWithResource(this.view, errorMessage);
    }

    /**
     * fragment interface
     */
    @Override
    public void onStart() {
        view.setUpViews();
    }

    @Override
    public void markAsRead(long notificationId) {
        // The progress dialog is shown before the request starts.
        view.showProgressDialog();
        ShareCreditDataSource repository = this.repository;
        String accessToken = getAccessToken();

        if(accessToken != null) {
            // The id travels as a string in a one-entry map; id 42 gives {"notificationId": "42"}.
            repository.markNotificationRead(accessToken, MapsKt.hashMapOf(TuplesKt.to("notificationId", String.valueOf(notificationId))));
        }else {
            // A null token throws here after showProgressDialog has already run.
            throw  null;
        }
    }

    public ShareCreditPresenter(ShareCreditView mShareCreditView) {
        super(mShareCreditView);
        this.view = mShareCreditView;

        // The repository receives this presenter and reports its results back to it.
        this.repository = new ShareCreditRepository(this);
    }
}

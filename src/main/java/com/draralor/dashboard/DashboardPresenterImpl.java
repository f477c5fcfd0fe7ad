/*
 * Connects the dashboard view to its repository and to stored user data, which it reads and writes
 * through inherited getters and setters. onStart wires the views and asks the repository for home
 * data. The reply comes back through showStoredData when offline or through onHomeScreenLoaded,
 * which saves the data and redraws the name, avatar and level list. The share action opens a
 * progress dialog that onReferralLoaded or showMessage closes.
 */
package com.draralor.dashboard;

import androidx.annotation.NonNull;

import com.draralor.model.GameProgress;
import com.draralor.model.HomeScreenData;
import com.draralor.model.NotificationObj;
import com.draralor.model.ReferralCode;
import com.draralor.dialog.DialogHost;
import com.draralor.fragment.base.FragmentInteractorImpl;

import java.util.ArrayList;
import java.util.Collection;

public final class DashboardPresenterImpl extends FragmentInteractorImpl implements DashboardPresenter {
    private final DashboardView view;
    private final DashboardDataSource remote;
    /**
     * Null until setDashboardCallback is called; getCallback and onHomeScreenLoaded use it as is.
     */
    private DashboardCallback dashboardCallback;

    public DashboardPresenterImpl(@NonNull DashboardView mDashboardView) {
        super(mDashboardView);
        this.view = mDashboardView;
        // The repository gets this presenter back, so its replies arrive at the callbacks below.
        this.remote = new DashboardRepository(this);
    }

    @Override
    public void showStoredData() {
        DashboardView view = this.view;
        String firstName = getFirstName();
        if (firstName == null) {
            throw new NullPointerException();
        } else {
            String avatarUrl = getAvatarUrl();
            // A missing stored avatar URL becomes empty, so the view falls back to the saved file
            // or the default icon.
            view.showUserInfo(firstName, avatarUrl != null ? avatarUrl : "");
            // Levels come from the progress list stored by the last onHomeScreenLoaded.
            this.view.showGameLevels(getUserGameProgress());
            this.view.setupRecyclerView();
        }
    }

    @Override
    public void onShareReferralClicked() {
        // Shown before the request; onReferralLoaded or showMessage hides it.
        view.showProgressDialog();
        DashboardDataSource interactor = remote;
        String accessToken = getAccessToken();
        if (accessToken == null) {
            throw new NullPointerException();
        } else {
            interactor.loadReferralCode(accessToken);
        }
    }

    @Override
    public void setDashboardCallback(@NonNull DashboardCallback dashboardCallback) {
        this.dashboardCallback = dashboardCallback;
    }

    @Override
    @NonNull
    public DashboardCallback getCallback() {
        return this.dashboardCallback;
    }


    @Override
    public void clearAvatarUrl() {
        // Empty rather than null, so later showStoredData calls pass an empty URL and show the
        // saved avatar.
        setAvatarUrl("");
    }

    @Override
    public void onStart() {
        view.setUpViews();

        // A missing access token throws before any request is made, after the views are already
        // set up.
        String accessToken = getAccessToken();
        if (accessToken == null) {
            throw new NullPointerException();
        }

        remote.loadHomeScreenData(accessToken);
    }


    @Override
    public String getUserFirstName() {
        String firstName = getFirstName();
        if (firstName == null) {
            throw new NullPointerException();
        }
        return firstName;
    }

    @Override
    public void showMessage(@NonNull String errormessage) {
        // A reply for a fragment that has left its activity (replaced after a recreation) has no
        // screen to show on.
        if (view.getActivity() == null) return;
        view.hideProgressDialog();
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, errormessage);
    }

    @Override
    public void onHomeScreenLoaded(@NonNull HomeScreenData homeScreenData) {
        // Same guard as showMessage, placed before the setters, so a late reply is neither stored
        // nor shown.
        if (view.getActivity() == null) return;
        // Saved first so that an offline start can rebuild the screen through showStoredData.
        setFirstName(homeScreenData.getFirstName());
        setAvatarUrl(homeScreenData.getAvatarUrl());

        ArrayList<GameProgress> list = homeScreenData.getUserProgressReportList();
        if (list == null) {
            throw new NullPointerException();
        }

        setUserGameProgress(list);

        String firstName = homeScreenData.getFirstName();
        if (firstName == null) {
            throw new NullPointerException();
        }

        DashboardView view = this.view;
        String avatarUrl = homeScreenData.getAvatarUrl();

        view.showUserInfo(firstName, avatarUrl != null ? avatarUrl : "");

        view.showCreditScore(String.valueOf(homeScreenData.getAvailableCreditBalance()));
        // showGameLevels must come before setupRecyclerView, which attaches the adapter built here.
        view.showGameLevels(homeScreenData.getUserProgressReportList());
        view.setupRecyclerView();
        // Only the first pending notification is passed on
        Collection<NotificationObj> notifications = homeScreenData.getNotifications();
        if (notifications != null && !notifications.isEmpty()) {
            // Needs the dashboard callback to be set; with three notifications, for example, only
            // the element at index 0 is sent.
            dashboardCallback.onNotification(homeScreenData.getNotifications().get(0));
        }
    }

    @Override
    public void onReferralLoaded(@NonNull ReferralCode responsedata) {
        // Closes the dialog opened in onShareReferralClicked before the share chooser appears.
        view.hideProgressDialog();
        view.shareReferralCode(responsedata.getReferralCode());
    }
}

/*
 * Coordinates logout between LogoutView and LogoutInteractor. A click shows progress and sends the
 * stored access token to the interactor. Success hides progress, clears state through the
 * inherited clear and navigates to login. An error hides progress, dismisses the dialog and shows
 * the message as a snackbar.
 */
package com.draralor.mvp.logout;

import com.draralor.dialog.DialogHost;
import com.draralor.fragment.base.FragmentInteractorImpl;

import kotlin.jvm.internal.Intrinsics;

/**
 *  LogoutPresenterImpl class
 */
final public class LogoutPresenterImpl extends FragmentInteractorImpl implements LogoutPresenter {
    private final LogoutView view;
    private final LogoutInteractor interactor;

    @Override
    public void onLogoutClicked() {
        this.view.showProgressDialog();
        String accessToken = this.getAccessToken();
        // getAccessToken comes from FragmentInteractorImpl; a null value throws
        // NullPointerException here instead of reaching the interactor.
        if (accessToken == null) {
            Intrinsics.throwNpe();
        }
        this.interactor.logout(accessToken);
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        Intrinsics.checkNotNullParameter(logoutCallback, "logoutCallback");
    }

    /**
     * On logout success
     *
     */
    @Override
    public void onLogoutSuccess() {
        this.view.hideProgressDialog();
        this.clear();
        this.view.navigateToLogin();
    }

    @Override
    public void onStart() {
        this.view.setUpViews();
    }

    @Override
    public void onLogoutError(String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.view.hideProgressDialog();
        this.view.dismissOnError();
        // The snackbar is shown through the view after the dialog is dismissed.
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(this.view, errorMessage);
    }

    public LogoutPresenterImpl(LogoutView mLogoutView) {
        super(mLogoutView);
        Intrinsics.checkNotNullParameter(mLogoutView, "mLogoutView");
        this.view = mLogoutView;
        this.interactor = new LogoutInteractorImpl(this);
    }
}

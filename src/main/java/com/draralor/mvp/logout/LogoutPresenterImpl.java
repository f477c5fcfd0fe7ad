package com.draralor.mvp.logout;

import com.draralor.dialog.DialogHost;
import com.draralor.fragment.base.FragmentInteractorImpl;

import kotlin.jvm.internal.Intrinsics;

/**
 *  LogoutPresenterImpl class
 */
final public class LogoutPresenterImpl extends FragmentInteractorImpl implements LogoutPresenter {
    private final LogoutView view2;
    private final LogoutInteractor interactor3;

    @Override
    public void onLogoutClicked() {
        this.view2.showProgressDialog();
        String accessToken = this.getAccessToken();
        if (accessToken == null) {
            Intrinsics.throwNpe();
        }
        this.interactor3.logout2(accessToken);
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
        this.view2.hideProgressDialog();
        this.clear();
        this.view2.navigateToLogin();
    }

    @Override
    public void onStart() {
        this.view2.setUpViews();
    }

    @Override
    public void onLogoutError(String mMessage) {
        Intrinsics.checkNotNullParameter(mMessage, "errorMessage");
        this.view2.hideProgressDialog();
        this.view2.dismissOnError();
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(this.view2, mMessage);
    }

    public LogoutPresenterImpl(LogoutView mLogoutView) {
        super(mLogoutView);
        Intrinsics.checkNotNullParameter(mLogoutView, "mLogoutView");
        this.view2 = mLogoutView;
        this.interactor3 = new LogoutInteractorImpl(this);
    }
}

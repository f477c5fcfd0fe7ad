/*
 * Dialog asking the user to confirm logout. initView starts the presenter, which calls setUpViews
 * to wire the logout and cancel buttons. A logout click goes to the presenter, which performs the
 * request and then calls navigateToLogin on success or dismissOnError on failure.
 */
package com.draralor.mvp.logout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draralor.IdResources;
import com.draralor.fragment.base.BaseDialogFragment;
import com.draralor.ui.activity.login.LoginActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

final public class LogoutDialog extends BaseDialogFragment implements LogoutView {
    private final LogoutPresenter presenter = new LogoutPresenterImpl(this);
    private HashMap cachedViews;

    @Override
    public int getLayoutId() {
        return com.garvitec.ielts.R.layout.dialog_logout;
    }

    public final void setLogoutCallback(LogoutCallback logoutCallback) {
        // The null check reports the parameter as forgotPasswordCallback; the presenter's
        // setLogoutCallback also only checks it for null and keeps no reference.
        Intrinsics.checkNotNullParameter(logoutCallback, "forgotPasswordCallback");
        this.presenter.setLogoutCallback(logoutCallback);
    }

    /**
     * Handle UI
     *
     */
    @Override
    public void setUpViews() {
        this.getRootView().findViewById(IdResources.tvLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LogoutDialog.this.presenter.onLogoutClicked();
            }
        });
        // Cancel only dismisses without touching the presenter, so no request is made.
        this.getRootView().findViewById(IdResources.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LogoutDialog.this.dismiss();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.presenter.onStart();
    }

    /**
     * Navigate to login
     *
     */
    @Override
    public void navigateToLogin() {
        this.dismiss();
        Intent intent = new Intent(this.getContext(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, so back
        // navigation cannot return to screens from the ended session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    @Override
    public void dismissOnError() {
        this.dismiss();
    }

    @Override
    public void clearCachedViews() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }
}

package com.draralor.mvp.logout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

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
        Intrinsics.checkNotNullParameter(logoutCallback, "forgotPasswordCallback");
        this.presenter.setLogoutCallback(logoutCallback);
    }

    /**
     * Handle UI
     *
     */
    @Override
    public void setUpViews() {
        final View logoutParent = this.getRootView();
        ((AppCompatTextView)logoutParent.findViewById(IdResources.tvLogout)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LogoutDialog.this.presenter.onLogoutClicked();
            }
        }));
        final View cancelParent = this.getRootView();
        ((AppCompatButton)cancelParent.findViewById(IdResources.btnCancel)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LogoutDialog.this.dismiss();
            }
        }));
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
        intent.addFlags(268435456);
        intent.addFlags(32768);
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

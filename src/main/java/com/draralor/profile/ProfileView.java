package com.draralor.profile;

import com.draralor.fragment.base.BaseFragmentView;
import com.draralor.mvp.logout.LogoutCallback;

/**
 * View of the profile screen; lets the presenter show the logout dialog.
 */
public interface ProfileView extends BaseFragmentView {
    /**
     * Shows the logout dialog; receives the presenter itself from onLogoutClicked.
     */
    void showLogoutDialog(LogoutCallback callback);
}

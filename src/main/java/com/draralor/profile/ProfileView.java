package com.draralor.profile;

import com.draralor.fragment.base.BaseFragmentView;
import com.draralor.mvp.logout.LogoutCallback;

/**
 * View of the profile screen; lets the presenter register its logout callback.
 */
public interface ProfileView extends BaseFragmentView {
    /**
     * Receives the presenter itself from registerListener.
     */
    void registerLogoutCallback(LogoutCallback callback);
}

package com.draralor.profile;

import com.draralor.dialog2.DialogListener;
import com.draralor.fragment.base.FragmentInteractor;
import com.draralor.mvp.logout.LogoutCallback;

import java.util.HashMap;

/**
 * Presenter of the profile screen.
 */
public interface ProfilePresenter extends FragmentInteractor, DialogListener, LogoutCallback {

    /**
     * The returned map is what restoreState expects back.
     */
    HashMap<String, Object> saveState();

    void restoreState(HashMap<String, Object> map);

    ProfileCallback getCallback();

    /**
     * Must be called before getCallback, which otherwise throws.
     */
    void setCallback(ProfileCallback callback);

    void onLogoutClicked(); // asks the view to show the logout dialog, with this presenter as its logout callback

    String getUserFirstName();

}

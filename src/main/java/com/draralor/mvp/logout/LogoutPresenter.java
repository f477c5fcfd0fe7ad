/*
 * Presenter contract for logout: handling the click, registering a callback, and receiving the
 * interactor's success or error result.
 */
package com.draralor.mvp.logout;

import com.draralor.fragment.base.FragmentInteractor;

public interface LogoutPresenter extends FragmentInteractor {

    void onLogoutClicked();

    public void setLogoutCallback(LogoutCallback logoutCallback);

    public void onLogoutSuccess();

    public void onLogoutError(String errorMessage);
}

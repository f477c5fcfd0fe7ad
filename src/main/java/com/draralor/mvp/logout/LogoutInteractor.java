/*
 * Contract for the network logout call; its results come back to the presenter.
 */
package com.draralor.mvp.logout;

import com.draralor.fragment.base.UrlRequestListener;

public interface LogoutInteractor extends UrlRequestListener {
    public void logout(String accessToken);
}

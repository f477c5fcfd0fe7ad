package com.draralor.profile;

import com.draralor.fragment.base.UrlRequestListener;

/**
 * Profile specific view, implemented by ProfileCoordinator.
 * Common methods come from UrlRequestListener.
 */
public interface ProfileView extends UrlRequestListener {

}

package com.draralor.profile;

import com.draralor.fragment.base.UrlRequestListener;

/**
 * Profile specific model, implemented by ProfileModelImpl.
 * Common methods come from UrlRequestListener.
 */
public interface ProfileModel extends UrlRequestListener {

}

/*
 * Binds UrlFragmentHelper to the profile presenter, so ProfileModel gets its UrlRequestListener
 * methods without adding any of its own.
 */
package com.draralor.profile;

import com.draralor.fragment.base.UrlFragmentHelper;

/**
 * Created in ProfilePresenterImpl's constructor, which keeps no reference to it.
 */
public final class ProfileModelImpl extends UrlFragmentHelper implements ProfileModel {
    public ProfileModelImpl(ProfilePresenter mProfilePresenter) {
        super(mProfilePresenter);
    }
}

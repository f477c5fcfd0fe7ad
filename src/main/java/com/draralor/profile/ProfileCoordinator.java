package com.draralor.profile;

import com.draralor.fragment.base.UrlFragmentHelper;

/**
 * Created in ProfilePresenterImpl's constructor, which keeps no reference to it.
 */
public final class ProfileCoordinator extends UrlFragmentHelper implements ProfileView {
    public ProfileCoordinator(ProfilePresenter mProfilePresenter) {
        super(mProfilePresenter);
    }
}

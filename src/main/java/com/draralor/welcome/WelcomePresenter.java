package com.draralor.welcome;

import com.draralor.fragment.base.FragmentInteractor;

/**
 * Presenter class for welcome dialogFragment
 */
public interface WelcomePresenter extends FragmentInteractor, WelcomeCallback {
    /**
     * The implementation returns itself, so the pager calls back into the presenter.
     */
    WelcomeCallback getCallback();
}

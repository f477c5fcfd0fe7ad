package com.draralor.fragment.base;

import com.draralor.dialog.BasePresenter;

/**
 * Lifecycle hooks a fragment forwards to its interactor, on top of BasePresenter.
 */
public interface FragmentInteractor extends BasePresenter {

    void onStart();

    void onResume();

    void onPause();
}

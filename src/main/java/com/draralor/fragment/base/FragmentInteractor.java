package com.draralor.fragment.base;

import com.draralor.dialog.NetworkView;

/**
 * Lifecycle hooks a fragment forwards to its interactor, on top of NetworkView.
 */
public interface FragmentInteractor extends NetworkView {

    void onStart();

    void onResume();

    void onPause();
}

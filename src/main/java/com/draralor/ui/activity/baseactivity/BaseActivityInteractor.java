package com.draralor.ui.activity.baseactivity;

import com.draralor.dialog.NetworkView;

/**
 * Adds five no-argument actions to the NetworkView members that every interactor must provide.
 */
public interface BaseActivityInteractor extends NetworkView {

    void onCreate();

    void onResume();

    void onActivityStarted();

    void onBackPressed();

    void onPause();

}

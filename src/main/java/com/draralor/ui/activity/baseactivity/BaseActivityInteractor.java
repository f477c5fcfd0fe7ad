package com.draralor.ui.activity.baseactivity;

import com.draralor.dialog.BasePresenter;

/**
 * Adds five no-argument actions to the BasePresenter members that every interactor must provide.
 */
public interface BaseActivityInteractor extends BasePresenter {

    void onCreate();

    void onResume();

    void afterStartActivity();

    void onBackPressed();

    void onPause();

}

package com.draralor.welcome;

/**
 * interface class for welcome dialogFragment
 */
public interface WelcomeCallback {

    /**
     * Invoked when the user taps the button on the congrats page of the welcome pager.
     */
    void onGetStarted();

    /**
     * Supplies the name shown on the congrats page.
     */
    String getFullName();
}

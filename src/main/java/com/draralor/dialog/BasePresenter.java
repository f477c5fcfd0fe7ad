/*
 * Shared hooks for forced upgrades, ended sessions and a connectivity check.
 */
package com.draralor.dialog;

public interface BasePresenter {
    void onUpgradeRequired();

    void onSessionInvalid();

    boolean isConnected();
}

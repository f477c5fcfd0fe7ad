/*
 * Reports the permission step's result: either the refused permissions with their request code, or
 * a signal to continue.
 */
package com.draralor.util.helper.callback;

/**
 * Permission outcome for the splash flow: denied shows the retry, granted goes on with the device id.
 */
public interface PermissionCallback {

    void onPermissionsDenied(int requestCode, String[] perms);

    void proceedWithDeviceId();
}

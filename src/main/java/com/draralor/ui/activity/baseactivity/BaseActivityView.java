/*
 * Defines what a screen offers its interactor beyond DialogHost: service checks, orientation and
 * transition hooks, closing, a layout id, a Handler, a dialog view binder and log sending.
 * BaseActivityViewHelper holds static forwarders into DialogHost.DialogHostHelpers, each taking
 * the view as its first argument and passing the other arguments through unchanged. The forwarders
 * hold no state, so they can be called from any implementation without setup.
 */
package com.draralor.ui.activity.baseactivity;

import android.app.Service;
import android.content.Context;
import android.os.Handler;

import com.draralor.dialog.DialogHost;
import com.draralor.dialog2.DialogListener;

public interface BaseActivityView extends DialogHost {

    boolean isServiceRunning(Class<? extends Service> serviceClass);

    void applyScreenOrientation();

    void applyOpenTransition();

    void applyCloseTransition();

    void closeScreen();

    int getLayoutId();

    Handler createHandler();

    void setCallbackListener(DialogListener.ViewBinder callback);

    void sendLogs(Context context);

    /**
     * Each method calls the DialogHostHelpers method of the same name, except showConfirmDialog,
     * whose target has a different name.
     */
    final class BaseActivityViewHelper {

        public static Handler createHandler(BaseActivityView view) {
            return DialogHost.DialogHostHelpers.createHandler(view);
        }

        public static void sendLogs(BaseActivityView view, Context context) {
            DialogHost.DialogHostHelpers.sendLogs(view, context);
        }

        /**
         * Takes the same ViewBinder type as setCallbackListener on the interface.
         */
        public static void setAlertDialogViewBinder(BaseActivityView view, DialogListener.ViewBinder callback) {
            DialogHost.DialogHostHelpers.setAlertDialogViewBinder(view, callback);
        }

        public static void setDialogCallback(BaseActivityView view, DialogListener callback) {
            DialogHost.DialogHostHelpers.setDialogCallback(view, callback);
        }

        /**
         * Arguments pass through unchanged and in the same order, and callbackId is given to the helper
         * as is.
         */
        public static void showPrimaryAlertDialogWithTitle(BaseActivityView view, Object message, String title, boolean cancelable, String positiveButton, String negativeButton, int callbackId) {
            DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(view, message, title, cancelable, positiveButton, negativeButton, callbackId);
        }

        /**
         * layoutId is boxed, so unlike the other resource ids it may be null.
         */
        public static void showAlertDialog(BaseActivityView view, Object message, boolean cancelable, int positiveButton, int negativeButton, int neutralButton, int callbackId, Integer layoutId) {
            DialogHost.DialogHostHelpers.showAlertDialog(view, message, cancelable, positiveButton, negativeButton, neutralButton, callbackId, layoutId);
        }

        /**
         * Forwards to showDeleteAccountDialog with the same message, cancelable flag, single
         * positive button text and callback id, so a confirm dialog is shown through that helper.
         */
        public static void showConfirmDialog(BaseActivityView view, String message, boolean cancelable, String positiveButton, int callbackId) {
            DialogHost.DialogHostHelpers.showDeleteAccountDialog(view, message, cancelable, positiveButton, callbackId);
        }

        public static void showToastMessageWithResource(BaseActivityView view, String message, int resId) {
            DialogHost.DialogHostHelpers.showToastMessageWithResource(view, message, resId);
        }

        public static void showSnackbarMessageWithColor(BaseActivityView view, String message, int textResId, int colorResId, boolean isLong) {
            DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, message, textResId, colorResId, isLong);
        }

        public static void hideProgressDialog(BaseActivityView view) {
            DialogHost.DialogHostHelpers.hideProgressDialog(view);
        }

        public static boolean isNetworkAvailable(BaseActivityView view) {
            return DialogHost.DialogHostHelpers.isNetworkAvailable(view);
        }

        public static void showForceUpdateDialog(BaseActivityView view) {
            DialogHost.DialogHostHelpers.showForceUpdateDialog(view);
        }

        public static void showProgressDialog(BaseActivityView view) {
            DialogHost.DialogHostHelpers.showProgressDialog(view);
        }

        public static void dismissDialog(BaseActivityView view) {
            DialogHost.DialogHostHelpers.dismissDialog(view);
        }

        public static String getStringResource(BaseActivityView view, int resId) {
            return DialogHost.DialogHostHelpers.getStringResource(view, resId);
        }

        /**
         * The class bound admits only BaseActivity subclasses, so any other class is rejected at
         * compile time.
         */
        public static void navigateToActivity(BaseActivityView view, Class<? extends BaseActivity> cls) {
            DialogHost.DialogHostHelpers.navigateToActivity(view, cls);
        }
    }
}

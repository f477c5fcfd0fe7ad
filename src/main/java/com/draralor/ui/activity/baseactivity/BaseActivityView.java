package com.draralor.ui.activity.baseactivity;

import android.app.Service;
import android.content.Context;
import android.os.Handler;

import com.draralor.dialog.DialogHost;
import com.draralor.dialog2.DialogListener;

public interface BaseActivityView extends DialogHost {

    boolean isServiceRunning(Class<? extends Service> serviceClass);

    void showLoader();

    void hideLoader();

    void finishActivity2();

    void onBackPressed2();

    int getLayoutId();

    Handler getHandler();

    void setCallbackListener(DialogListener.ViewBinder callback);

    void attachContext(Context context);

    /**
     * Static helpers that only forward to the DialogHost.DialogHostHelpers method named in each
     * body. Behaviour comes from that target, including null handling, so read the target before
     * reusing a helper.
     */
    final class BaseActivityViewKt {

        public static Handler getHandler(BaseActivityView view) {
            return DialogHost.DialogHostHelpers.createHandler(view);
        }

        /**
         * The context is handed to sendLogs and is not stored here.
         */
        public static void attachContext(BaseActivityView view, Context context) {
            DialogHost.DialogHostHelpers.sendLogs(view, context);
        }

        public static void setCallbackListener(BaseActivityView view, DialogListener.ViewBinder callback) {
            DialogHost.DialogHostHelpers.setAlertDialogViewBinder(view, callback);
        }

        public static void setDialogCallback(BaseActivityView view, DialogListener callback) {
            DialogHost.DialogHostHelpers.setDialogCallback(view, callback);
        }

        /**
         * Arguments pass through unchanged and in the same order, and type is given to the helper
         * as is.
         */
        public static void showAlertDialog(BaseActivityView view, Object message, String title, boolean canceledOnTouchOutside, String positiveButton, String negativeButton, int type) {
            DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(view, message, title, canceledOnTouchOutside, positiveButton, negativeButton, type);
        }

        /**
         * closableResId is boxed, so unlike the other resource ids it may be null.
         */
        public static void showMessageDialog(BaseActivityView view, Object message, boolean cancelable, int maxMessageLimit, int positiveTextId, int positiveResId, int closableTextId, Integer closableResId) {
            DialogHost.DialogHostHelpers.showAlertDialog(view, message, cancelable, maxMessageLimit, positiveTextId, positiveResId, closableTextId, closableResId);
        }

        public static void showConfirmDialog(BaseActivityView view, String message, boolean canceledOnTouchOutside, String positiveButton, int i) {
            DialogHost.DialogHostHelpers.showDeleteAccountDialog(view, message, canceledOnTouchOutside, positiveButton, i);
        }

        public static void showToast(BaseActivityView view, String message, int type) {
            DialogHost.DialogHostHelpers.showToastMessageWithResource(view, message, type);
        }

        public static void showSnackbar(BaseActivityView view, String message, int positiveTextId, int type, boolean z) {
            DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, message, positiveTextId, type, z);
        }

        public static void dismissAlert(BaseActivityView view) {
            DialogHost.DialogHostHelpers.hideProgressDialog(view);
        }

        /**
         * The result is exactly what isNetworkAvailable returns for this view.
         */
        public static boolean isActive(BaseActivityView view) {
            return DialogHost.DialogHostHelpers.isNetworkAvailable(view);
        }

        public static void clearBackStack(BaseActivityView view) {
            DialogHost.DialogHostHelpers.showForceUpdateDialog(view);
        }

        public static void restartActivity(BaseActivityView view) {
            DialogHost.DialogHostHelpers.showProgressDialog(view);
        }

        public static void hideKeyboard(BaseActivityView view) {
            DialogHost.DialogHostHelpers.dismissDialog(view);
        }

        /**
         * The id is resolved by getStringResource, and the resulting string is returned unchanged.
         */
        public static String getStringRes(BaseActivityView view, int i) {
            return DialogHost.DialogHostHelpers.getStringResource(view, i);
        }

        /**
         * The type bound accepts only BaseActivity subclasses as navigation targets.
         */
        public static void startActivity(BaseActivityView view, Class<? extends BaseActivity> cls) {
            DialogHost.DialogHostHelpers.navigateToActivity(view, cls);
        }
    }
}

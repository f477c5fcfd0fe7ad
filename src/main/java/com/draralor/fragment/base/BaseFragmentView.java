/*
 * Declares the fragment-side view contract on top of DialogHost, plus a helper class whose static
 * methods take the view as their first argument. Each helper passes its arguments unchanged to the
 * DialogHost.DialogHostHelpers method of the same name, and returns that method's result where
 * there is one. BaseFragment implements this interface and sends its dialog, toast, snackbar,
 * navigation, string and connectivity calls through these helpers.
 */
package com.draralor.fragment.base;

import com.draralor.dialog.DialogHost;
import com.draralor.dialog2.DialogListener;
import com.draralor.ui.activity.baseactivity.BaseActivity;

public interface BaseFragmentView extends DialogHost {
    /**
     * Final and holding only static methods; the view is passed in each time, so the helpers keep
     * no state of their own.
     */
    final class BaseFragmentViewHelper {
        /**
         * BaseFragment.getStringResource(int) routes here, so string lookups go through DialogHost rather
         * than the fragment's own resources.
         */
        public static String getStringResource(BaseFragmentView baseFragmentView, int id) {
            return DialogHost.DialogHostHelpers.getStringResource(baseFragmentView, id);
        }

        /**
         * BaseFragment.dismissAlertDialog reaches DialogHost through this method.
         */
        public static void dismissDialog(BaseFragmentView baseFragmentView) {
            DialogHost.DialogHostHelpers.dismissDialog(baseFragmentView);
        }

        public static void setDialogCallback(BaseFragmentView baseFragmentView, DialogListener callback) {
            DialogHost.DialogHostHelpers.setDialogCallback(baseFragmentView, callback);
        }

        /**
         * Accepts only BaseActivity subclasses. FragmentInteractorImpl.onSessionInvalid ends here
         * with SplashActivity.
         */
        public static void navigateToActivity(BaseFragmentView baseFragmentView, Class<? extends BaseActivity> clazz) {
            DialogHost.DialogHostHelpers.navigateToActivity(baseFragmentView, clazz);
        }

        /**
         * BaseFragment.showPrimaryAlertDialog calls this variant, which takes the title and button
         * labels as Strings, while showAlertDialog takes int buttons.
         */
        public static void showPrimaryAlertDialogWithTitle(BaseFragmentView baseFragmentView, Object message, String title, boolean cancellable, String positiveButton, String negativeButton, int callbackId) {
            DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(baseFragmentView, message, title, cancellable, positiveButton, negativeButton, callbackId);
        }

        /**
         * layoutId is a boxed Integer, so it can be null. All ids are passed on
         * unchanged.
         */
        public static void showAlertDialog(BaseFragmentView baseFragmentView, Object message, boolean cancelable, int positiveButton, int negativeButton, int neutralButton, int callbackId, Integer layoutId) {
            DialogHost.DialogHostHelpers.showAlertDialog(baseFragmentView, message, cancelable, positiveButton, negativeButton, neutralButton, callbackId, layoutId);
        }

        public static void showToastMessageWithResource(BaseFragmentView baseFragmentView, String message, int resId) {
            DialogHost.DialogHostHelpers.showToastMessageWithResource(baseFragmentView, message, resId);
        }

        public static void showSnackbarMessageWithColor(BaseFragmentView baseFragmentView, String message, int textResId, int colorResId, boolean isLong) {
            DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(baseFragmentView, message, textResId, colorResId, isLong);
        }

        /**
         * FragmentInteractorImpl.onSessionInvalid calls this first, before the preferences are
         * cleared.
         */
        public static void hideProgressDialog(BaseFragmentView baseFragmentView) {
            DialogHost.DialogHostHelpers.hideProgressDialog(baseFragmentView);
        }

        /**
         * Backs BaseFragment.isConnected and, through it, FragmentInteractorImpl.isConnected.
         */
        public static boolean isNetworkAvailable(BaseFragmentView baseFragmentView) {
            return DialogHost.DialogHostHelpers.isNetworkAvailable(baseFragmentView);
        }

        /**
         * FragmentInteractorImpl.onUpgradeRequired reaches this through
         * BaseFragment.showForceUpdateDialog.
         */
        public static void showForceUpdateDialog(BaseFragmentView baseFragmentView) {
            DialogHost.DialogHostHelpers.showForceUpdateDialog(baseFragmentView);
        }

        public static void showProgressDialog(BaseFragmentView baseFragmentView) {
            DialogHost.DialogHostHelpers.showProgressDialog(baseFragmentView);
        }
    }
}

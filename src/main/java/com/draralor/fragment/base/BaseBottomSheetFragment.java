/*
 * Base for bottom-sheet fragments that fulfils the shared BaseFragmentView contract. It mostly
 * forwards calls to BaseFragmentViewHelper with itself as the view, and it holds the alert dialog,
 * its button listener and its view binder for those helpers to read back. Subclasses provide
 * getLayoutId and initView. onCreateView inflates the layout into rootView before calling
 * initView, so view lookups work only from then on. A FragmentInteractorImpl presenter is resumed
 * in onAttach and paused in onPause.
 */
package com.draralor.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.draralor.dialog.DialogHost;
import com.draralor.dialog2.DialogListener;
import com.draralor.ui.activity.baseactivity.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements BaseFragmentView{
    /**
     * Set in onAttach from the host activity; getMActivity throws if it is read before attachment.
     */
    public Activity mActivity;
    protected View rootView;

    private AlertDialog alertDialog;
    private DialogListener dialogListener;
    private DialogListener.ViewBinder viewBinder;

    /**
     * Throws Kotlin's UninitializedPropertyAccessException when called before onCreateView has
     * assigned rootView, so every view helper below fails fast outside the view lifecycle.
     */
    protected final View getRootView() {
        View root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        return root;
    }

    @Override
    public boolean isConnected() {
        return BaseFragmentViewHelper.isNetworkAvailable(this);
    }


    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        FragmentActivity fragmentActivity = this.getActivity();
        // getActivity is normally set once super.onAttach returns; a null here is turned into a
        // NullPointerException.
        if (fragmentActivity == null) {
            Intrinsics.throwNpe();
        }

        setMActivity(fragmentActivity);
        // The presenter is resumed once per attach rather than in onResume, while its onPause
        // follows every fragment pause.
        this.presenter.onResume();
    }

    public void setMActivity(Activity mActivity) {
        Intrinsics.checkNotNullParameter(mActivity, "<set-?>");
        this.mActivity = mActivity;
    }
    @Override
    public void showForceUpdateDialog() {
        BaseFragmentViewHelper.showForceUpdateDialog(this);
    }


    @Override
    public void hideProgressDialog() {
        BaseFragmentViewHelper.hideProgressDialog(this);
    }

    public Activity getMActivity() {
        Activity activity = this.mActivity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActivity");
        }

        return activity;
    }

    @Override
    public DialogListener getDialogCallback() {
        return this.dialogListener;
    }

    @Override
    public DialogListener.ViewBinder getAlertDialogViewBinder() {
        return this.viewBinder;
    }

    @Override
    public AlertDialog getAlertDialog() {
        return this.alertDialog;
    }
    @Override
    public void onPause() {
        super.onPause();
        this.presenter.onPause();
    }

    @Override
    public void navigateToActivity( Class<? extends BaseActivity> activityClass) {
        BaseFragmentViewHelper.navigateToActivity(this, activityClass);
    }

    @Override
    public void storeDialogCallback(DialogListener mCallback) {
        this.dialogListener = mCallback;
    }


    public abstract int getLayoutId();

    @Override
    public String getStringResource(int resource) {
        return BaseFragmentViewHelper.getStringResource(this, resource);
    }

    /**
     * Casts the found view to TextView, so an id of another widget type throws ClassCastException
     * and an id absent from the layout throws NullPointerException.
     */
    @Override
    public void setViewText(int viewId, String text) {
        ((TextView) getRootView().findViewById(viewId)).setText(text);
    }

    @Override
    public void showView(int viewId) {
        getRootView().findViewById(viewId).setVisibility(View.VISIBLE);
    }

    /**
     * GONE also removes the view from layout, unlike INVISIBLE; showView restores VISIBLE.
     */
    @Override
    public void hideView(int viewId) {
        getRootView().findViewById(viewId).setVisibility(View.GONE);
    }

    @Override
    public void showProgressDialog() {
        BaseFragmentViewHelper.showProgressDialog(this);
    }


    @Override
    public void setAlertDialog( AlertDialog mAlertDialog) {
        this.alertDialog = mAlertDialog;
    }

    /**
     * Only message is null-checked here; the button ids, callbackId and the nullable layoutId pass
     * unchanged to BaseFragmentViewHelper.showAlertDialog.
     */
    @Override
    public void showAlertDialog( Object message,  boolean cancelable,  int positiveButton,  int negativeButton,  int neutralButton, int callbackId, Integer layoutId) {
        Intrinsics.checkNotNullParameter(message, "message");
        BaseFragmentViewHelper.showAlertDialog(this, message, cancelable, positiveButton, negativeButton, neutralButton, callbackId, layoutId);
    }

    @Override
    public void showPrimaryAlertDialog( Object message, String title, boolean cancelable, String positiveButton, String negativeButton,  int callbackId) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(positiveButton, "positiveButton");
        Intrinsics.checkNotNullParameter(negativeButton, "negativeButton");
        BaseFragmentViewHelper.showPrimaryAlertDialogWithTitle(this, message, title, cancelable, positiveButton, negativeButton, callbackId);
    }

    @Override
    public void showSnackbarMessage(String message, int textResId, int colorResId, boolean isLong) {
        Intrinsics.checkNotNullParameter(message, "message");
        BaseFragmentViewHelper.showSnackbarMessageWithColor(this, message, textResId, colorResId, isLong);
    }

    @Override
    public void showToastMessage( String message, int resId) {
        Intrinsics.checkNotNullParameter(message, "message");
        BaseFragmentViewHelper.showToastMessageWithResource(this, message, resId);
    }

    @Override
    public void setAlertDialogViewBinder( DialogListener.ViewBinder binder) {
        this.viewBinder = binder;
    }

    /**
     * Field initializers run during construction, before any lifecycle callback, so presenter is
     * ready by onAttach even though it is declared down here; it is built with this fragment as
     * its view.
     */
    private final FragmentInteractor presenter = new FragmentInteractorImpl(this);

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View inflated = inflater.inflate(this.getLayoutId(), container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflater.inflate(getLayo\u2026esId(), container, false)");
        this.rootView = inflated;
        // initView is called only after rootView is assigned, so subclasses may use getRootView
        // and the show and hide helpers from it.
        this.initView(savedInstanceState);
        View root = this.rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        return root;
    }


    public abstract void initView( Bundle savedInstanceState);

    /**
     * No-op hook that onDestroyView calls after super; subclasses override it to drop any views
     * they cached.
     */
    public void clearCachedViews() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    @Override
    public void dismissAlertDialog() {
        BaseFragmentViewHelper.dismissDialog(this);
    }

    @Override
    public void setDialogCallback(DialogListener callback) {
        BaseFragmentViewHelper.setDialogCallback(this, callback);
    }

    /**
     * Forwards to a DialogHost helper rather than BaseFragmentViewHelper, passing this fragment as
     * the host.
     */
    @Override
    public void showConfirmDialog(String message, boolean cancelable, String positiveButton, int callbackId) {
        DialogHost.DialogHostHelpers.showDeleteAccountDialog(this, message, cancelable, positiveButton, callbackId);
    }

    @Override
    public void navigateBack() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        requireActivity().onBackPressed();
    }
}

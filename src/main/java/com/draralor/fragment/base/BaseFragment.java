/*
 * Abstract base for fragments: it inflates the subclass's layout, calls initData, and offers view
 * calls (set text, show or hide by id) along with dialog, toast, snackbar, navigation and
 * connectivity calls. Those calls go to BaseFragmentViewHelper or DialogHost.DialogHostHelpers
 * with the fragment itself as the host. Each instance builds a FragmentInteractorImpl around
 * itself and forwards onAttach and onPause to it. The alert dialog, its view binder and the dialog
 * callback are only held here and exposed through getters and setters. The host activity is
 * captured in onActivityCreated.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draralor.dialog.DialogHost;
import com.draralor.dialog2.DialogListener;
import com.draralor.ui.activity.baseactivity.BaseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseFragment extends Fragment implements BaseFragmentView {

    /**
     * Set in onCreateView and reset by no code here, so after onDestroyView getRootView still
     * returns the last inflated view.
     */
    protected View rootView;

    /**
     * Created in the constructor with this fragment as its view, so it exists before any lifecycle
     * callback reaches it.
     */
    private final FragmentInteractor presenter;
    public Activity mActivity;
    /**
     * Plain storage behind setAlertDialog/getAlertDialog and the binder and callback accessors;
     * this class never shows or dismisses the dialog itself.
     */
    private AlertDialog alertDialog;
    private DialogListener.ViewBinder alertDialogViewBinder;
    private DialogListener dialogCallback;

    public BaseFragment() {
        super();
        this.presenter = new FragmentInteractorImpl(this);
    }

    /**
     * Throws instead of returning null if called before onCreateView has inflated the
     * view.
     */
    protected final View getRootView() {
        View root = this.rootView;
        if(root == null) {
            throw new IllegalStateException("rootView");
        }
        return root;
    }

    /**
     * Goes through the helper, while storeDialogCallback writes the field directly.
     */
    @Override
    public void setDialogCallback(@NotNull DialogListener callback) {
        BaseFragmentViewHelper.setDialogCallback(this, callback);
    }

    @Override
    public void storeDialogCallback(@Nullable DialogListener callback) {
        this.dialogCallback = callback;
    }

    @Override
    public void showForceUpdateDialog() {
        BaseFragmentViewHelper.showForceUpdateDialog(this);
    }

    @Override
    public void dismissAlertDialog() {
        BaseFragmentViewHelper.dismissDialog(this);
    }

    @Override
    public void hideProgressDialog() {
        BaseFragmentViewHelper.hideProgressDialog(this);
    }

    /**
     * Returns the activity stored by setActivity. It throws until onActivityCreated or setActivity
     * has run.
     */
    public Activity getMActivity() {
        Activity activity = this.mActivity;
        if(activity == null) {
            throw new IllegalStateException("mActivity");
        }
        return activity;
    }

    @Nullable
    @Override
    public DialogListener getDialogCallback() {
        return dialogCallback;
    }

    @Nullable
    @Override
    public DialogListener.ViewBinder getAlertDialogViewBinder() {
        return alertDialogViewBinder;
    }

    @Nullable
    @Override
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    @Override
    public void showProgressDialog() {
        BaseFragmentViewHelper.showProgressDialog(this);
    }

    /**
     * The superclass runs first, then the presenter's onPause hook.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.presenter.onPause();
    }

    @NotNull
    @Override
    public String getStringResource(int id) {
        return BaseFragmentViewHelper.getStringResource(this, id);
    }

    public abstract int getLayoutId();

    public abstract void initData(@Nullable Bundle saveInstanceState);

    public void releaseViews() {
    }

    /**
     * Public, so a caller can supply the activity before onActivityCreated, which later overwrites
     * it with getActivity().
     */
    public void setActivity(@NotNull Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Stores the host from getActivity() so getMActivity() works afterwards. A null host throws
     * here rather than later.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        setActivity(activity);
    }

    /**
     * FragmentInteractorImpl.isConnected calls back into this method, so the interactor's network
     * checks also end in BaseFragmentViewHelper.isNetworkAvailable.
     */
    @Override
    public boolean isConnected() {
        return BaseFragmentViewHelper.isNetworkAvailable(this);
    }

    @Override
    public void navigateToActivity(Class<? extends BaseActivity> clazz) {
        BaseFragmentViewHelper.navigateToActivity(this, clazz);
    }

    @Override
    public void showAlertDialog(@NotNull Object message, boolean cancelable, int positiveButton, int negativeButton, int neutralButton, int callbackId, Integer layoutId) {
        BaseFragmentViewHelper.showAlertDialog(this, message, cancelable, positiveButton, negativeButton, neutralButton, callbackId, layoutId);
    }

    @Override
    public void showPrimaryAlertDialog(@NotNull Object message, @NotNull String title, boolean cancellable, @NotNull String positiveButton, @NotNull String negativeButton, int callbackId) {
        BaseFragmentViewHelper.showPrimaryAlertDialogWithTitle(this, message, title, cancellable, positiveButton, negativeButton, callbackId);
    }

    @Override
    public void showSnackbarMessage(@NotNull String message, int textResId, int colorResId, boolean isLong) {
        BaseFragmentViewHelper.showSnackbarMessageWithColor(this, message, textResId, colorResId, isLong);
    }

    @Override
    public void showToastMessage(@NotNull String message, int resId) {
        BaseFragmentViewHelper.showToastMessageWithResource(this, message, resId);
    }

    @Override
    public void setAlertDialog(@Nullable AlertDialog dialog) {
        alertDialog = dialog;
    }

    @Override
    public void setAlertDialogViewBinder(@Nullable DialogListener.ViewBinder callback) {
        alertDialogViewBinder = callback;
    }

    /**
     * The superclass runs first, then the presenter's onResume hook.
     */
    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.presenter.onResume();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false, so the container only supplies layout parameters and the
        // framework adds the returned view. rootView must be set before initData runs, because
        // initData may use getRootView, setViewText, showView or hideView.
        rootView = inflater.inflate(this.getLayoutId(), container, false);
        this.initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first, then releaseViews, whose default body is empty.
        super.onDestroyView();
        this.releaseViews();
    }

    /**
     * Throws NullPointerException when viewId is not in the inflated layout, because findViewById
     * returns null. Throws ClassCastException when the view is not a TextView.
     */
    @Override
    public void setViewText(int viewId, @NotNull String title) {
        ((TextView) getRootView().findViewById(viewId)).setText(title);
    }

    /**
     * GONE also removes the view from layout, unlike INVISIBLE. A missing viewId throws
     * NullPointerException.
     */
    @Override
    public void hideView(int viewId) {
        getRootView().findViewById(viewId).setVisibility(View.GONE);
    }

    @Override
    public void showView(int viewId) {
        getRootView().findViewById(viewId).setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other dialog methods, this calls
     * DialogHost.DialogHostHelpers.showDeleteAccountDialog directly rather than going through
     * BaseFragmentViewHelper.
     */
    @Override
    public void showConfirmDialog(@NotNull String message, boolean cancelable, @NotNull String positiveButton, int callbackId) {
        DialogHost.DialogHostHelpers.showDeleteAccountDialog(this, message, cancelable, positiveButton, callbackId);
    }

    @Override
    public void navigateBack() {
        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // back press goes to the host activity.
        requireActivity().onBackPressed();
    }
}

/*
 * Runs the profile screen's presenter. It tracks whether the delete-account dialog is open, keeps
 * that flag across saveState and restoreState, and routes dialog button clicks by their callback
 * id. onStart registers this presenter as the view's dialog listener and then has the view set
 * itself up. onLogoutClicked passes the presenter itself to the view as the logout callback. The
 * screen's ProfileCallback must be set before getCallback is used.
 */
package com.draralor.profile;

import com.draralor.dialog.DialogHost;
import com.draralor.fragment.base.FragmentInteractorImpl;
import com.draralor.dialog2.DialogListener;
import com.garvitec.ielts.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ProfilePresenterImpl extends FragmentInteractorImpl implements ProfilePresenter {

    private final ProfileView view;
    /**
     * Becomes true in showDeleteAccountDialog and stays true until a click with id 0, or a
     * negative click with id 2, clears it.
     */
    private boolean deleteAccountDialogOpen;
    private ProfileCallback profileCallback;

    @Override
    public ProfileCallback getCallback() {
        ProfileCallback callback = this.profileCallback;
        if (callback == null) {
            // Kotlin's Intrinsics helper throws here, so the throw on the next line is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("profileCallback");
            throw  null;
        } else {
            return callback;
        }
    }

    @Override
    public void setCallback(ProfileCallback callback) {
        this.profileCallback = callback;
    }

    @Override
    public void onPositiveClick(int callbackId) {
        if (callbackId == 0) {
            deleteAccountDialogOpen = false;
        } else if (callbackId == 1) {
            // A positive click with id 1 opens the delete-account dialog, which uses id 2. A
            // positive click with id 2 matches neither branch.
            showDeleteAccountDialog();
        }

    }

    @Override
    public void onNegativeClick(int callbackId) {
        // Ids 0 and 2 (the delete account dialog's Cancel) also clear the flag; view.dismissAlertDialog()
        // runs for every id.
        if (callbackId == 0 || callbackId == 2) {
            deleteAccountDialogOpen = false;
        }

        view.dismissAlertDialog();
    }

    @Override
    public HashMap<String, Object> saveState() {
        // Returns a one-entry map, for example {"isAlertDialogOpen": true}.
        return MapsKt.hashMapOf(TuplesKt.to("isAlertDialogOpen", deleteAccountDialogOpen));
    }

    @Override
    public void onNeutralClick(int callbackId) {

    }

    @Override
    public void onStart() {
        // With the flag set, view.hideProgressDialog() runs before the dialog callback is set.
        if (deleteAccountDialogOpen) {
            view.hideProgressDialog();
        }

        view.setDialogCallback((DialogListener)this);
        view.setUpViews();
    }

    @Override
    public void onLogoutClicked() {
        view.showLogoutDialog(this);
    }

    @Override
    public String getUserFirstName() {
        // getFirstName comes from the base class, and a null result raises a NullPointerException
        // below.
        String title = getFirstName();

        if(title != null) {
            return title;
        }else {
            throw  null;
        }
    }

    @Override
    public void restoreState(HashMap<String, Object> map) {
        // The value is converted with String.valueOf and then parseBoolean. Boolean true becomes
        // "true" and then true. A missing key becomes "null" and then false, so a map without the
        // key resets the flag.
        deleteAccountDialogOpen = Boolean.parseBoolean(String.valueOf(map.get("isAlertDialogOpen")));
    }

    public void showDeleteAccountDialog() {
        // The flag is set before the dialog is shown, so a saveState call while it is open records
        // true.
        deleteAccountDialogOpen = true;
        view.dismissAlertDialog();
        DialogHost dialogHost = view;

        final String variable = dialogHost.getStringResource(R.string.text_delete_account);
        // Id 2 is the value that onNegativeClick checks to clear the flag when Cancel is pressed.
        dialogHost.showPrimaryAlertDialog(dialogHost.getStringResource(R.string.text_disclaimer_for_account_inactivity), variable, false, dialogHost.getStringResource(R.string.text_ok), dialogHost.getStringResource(R.string.text_cancel), 2);

    }

    /**
     * Hands no logout callback to the view here; onLogoutClicked does that.
     */
    public ProfilePresenterImpl(ProfileView mProfileView) {
        super(mProfileView);
        view = mProfileView;
        // The model is built with this presenter and not kept.
        new ProfileModelImpl(this);
    }
}

/*
 * Presenter for the delete-account screen. showConfirmDialog opens the confirmation dialog, and
 * deleteAccount or retryAfterNoInternet send the request through the remote data source it builds
 * around itself. That source calls back onAccountDeleted, showNoInternet or showError. The
 * confirm, offline and report flags are set and cleared as those dialogs and panels change;
 * saveState writes them out, restoreState reads them back and onCreate replays them.
 */
package com.draralor.ui.activity.deleteAccount;

import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;
import com.draralor.dialog.DialogHost;
import com.garvitec.ielts.R;

import kotlin.NotImplementedError;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * Three flags track the confirm dialog, the offline state and the report dialog. They are saved
 * and restored so onCreate can rebuild the screen.
 */
public final class DeleteAccountPresenter extends BaseActivityInteractorImpl implements DeleteAccountPresenterContract {
    private final DeleteAccountView view;
    /**
     * Held as the concrete class because deleteAccount is declared there, not in
     * DeleteAccountDataSource.
     */
    private final DeleteAccountRemoteDataSource dataSource;
    private boolean isAlertDialogOpen;
    private boolean isNoInternetAvailable;
    private boolean isReportAlertDialogOpen;

    public DeleteAccountPresenter(@NotNull DeleteAccountView mDeleteAccountView) {
        super(mDeleteAccountView);
        this.view = mDeleteAccountView;
        this.dataSource = new DeleteAccountRemoteDataSource(this);
    }

    @Override
    public void onNeutralClick(int callbackId) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    public void showError(@NotNull String errorMessage) {
        // Leaves the content panel visible; only the progress dialog and any open dialog are
        // removed before the snackbar shows.
        view.hideProgressDialog();
        view.dismissAlertDialog();
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, errorMessage);
    }

    public void onAccountDeleted() {
        // Order: hide progress, run the inherited clear(), notify the view, and close the screen
        // last.
        view.hideProgressDialog();
        clear();
        view.onAccountDeleted();
        view.closeScreen();
    }

    @Override
    public void retryAfterNoInternet() {
        // The offline flag is reset first. If the device is still offline, the data source calls
        // showNoInternet, which sets it again.
        isNoInternetAvailable = false;
        view.hideView(R.id.llNoInternet);
        view.showView(R.id.delete_account);
        view.showProgressDialog();

        String accessToken = getAccessToken();
        if (accessToken != null) {
            dataSource.deleteAccount(accessToken);
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void deleteAccount() {
        // Unlike retryAfterNoInternet, this leaves the progress and content views as they are.
        view.showProgressDialog();

        String accessToken = getAccessToken();
        if (accessToken != null) {
            dataSource.deleteAccount(accessToken);
        } else {
            throw new NullPointerException();
        }
    }

    public void showNoInternet() {
        // Clearing isAlertDialogOpen as well as dismissing the dialog keeps onCreate from
        // reopening the confirm dialog over the offline panel.
        isAlertDialogOpen = false;
        isNoInternetAvailable = true;
        view.hideProgressDialog();
        view.dismissAlertDialog();
        view.hideView(R.id.delete_account);
        view.showView(R.id.llNoInternet);
    }

    @Override
    public void showConfirmDialog() {
        // The flag is set before the dialog opens, so a saveState made while it shows records it.
        isAlertDialogOpen = true;
        DialogHost.DialogHostHelpers.showAlertDialog(view, "", true, R.string.text_ok, R.string.empty, R.string.empty, -1, R.layout.dialog_delete_account);
        // Cancel, Back or a failed delete closes it; a recreated screen then does not reopen it.
        view.getAlertDialog().setOnDismissListener(dialog -> isAlertDialogOpen = false);
    }

    @Override
    public void restoreState(@NotNull HashMap<String, Object> map) {
        isAlertDialogOpen = Boolean.parseBoolean(String.valueOf(map.get("isAlertDialogOpen")));
        // Keys, including the spelling isNoInternetAvialable, must match saveState. A missing key
        // parses as "null" and so gives false.
        isNoInternetAvailable = Boolean.parseBoolean(String.valueOf(map.get("isNoInternetAvialable")));
        isReportAlertDialogOpen = Boolean.parseBoolean(String.valueOf(map.get("isReportAlertDialogOpen")));
    }

    @Override
    public void onPositiveClick(int callbackId) {
        // 0 is the last argument showReportDialog passes. Other ids, such as the confirm dialog's
        // -1, are ignored here.
        if (callbackId == 0) {
            isReportAlertDialogOpen = false;
            view.dismissAlertDialog();
        }
    }

    @Override
    public void onNegativeClick(int callbackId) {
        // Only 0 clears the flag and sends the logs.
        if (callbackId == 0) {
            isReportAlertDialogOpen = false;
            view.sendLogs();
        }
    }

    @Override
    public HashMap<String, Object> saveState() {
        return MapsKt.hashMapOf(TuplesKt.to("isAlertDialogOpen", isAlertDialogOpen), TuplesKt.to("isNoInternetAvialable", isNoInternetAvailable),
                TuplesKt.to("isReportAlertDialogOpen", isReportAlertDialogOpen));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        view.setDialogCallback(this);
        // The confirm dialog is replayed before the offline branch, whose dismissAlertDialog would
        // close it if both flags were set.
        if (isAlertDialogOpen) {
            showConfirmDialog();
        }
        // Example: a restored map with isNoInternetAvialable true and the other two flags false
        // hides delete_account, shows llNoInternet and opens no dialog.
        if (isNoInternetAvailable) {
            view.dismissAlertDialog();
            view.showView(R.id.llNoInternet);
            view.hideView(R.id.delete_account);
        } else {
            view.hideView(R.id.llNoInternet);
            view.showView(R.id.delete_account);
        }
        // The report dialog comes after the offline branch, so that branch's dismissAlertDialog
        // does not close it.
        if (isReportAlertDialogOpen) {
            showReportDialog();
        }
        view.setUpViews();
    }

    @Override
    public void showReportDialog() {
        this.isReportAlertDialogOpen = true;
        DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(view, view.getStringResource(R.string.reportMessage), "", false, this.view.getStringResource(R.string.text_cancel), this.view.getStringResource(R.string.text_ok), 0);
    }
}

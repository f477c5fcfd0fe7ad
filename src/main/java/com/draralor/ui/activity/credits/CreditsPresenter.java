/*
 * Presenter for the credits screen. It builds its own remote data source around itself and asks it
 * for the balance using the stored access token. The result comes back through showCredits,
 * showNoInternet or showError, and each of these hides the progress dialog and swaps the credits
 * and offline panels. The dialog button callbacks and the saveState/restoreState pair handle only
 * the report-dialog flag.
 */
package com.draralor.ui.activity.credits;

import com.draralor.model.Credits;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;
import com.draralor.dialog.DialogHost;
import com.garvitec.ielts.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * Drives the credits screen; isReportDialogOpen records whether the report dialog is showing, so it
 * can be reopened after the screen is recreated.
 */
public final class CreditsPresenter extends BaseActivityInteractorImpl implements CreditsPresenterContract {

    private final CreditsView view;
    private final CreditsDataSource dataSource;
    private boolean isReportDialogOpen;

    public CreditsPresenter(@NotNull CreditsView mCreditsView) {
        super(mCreditsView);
        this.view = mCreditsView;
        this.dataSource = new CreditsRemoteDataSource(this);
    }

    @Override
    public void loadCredits() {
        // Shows the credits panel and progress before the request, so a retry from the offline
        // panel starts from the loading state. A missing access token throws NullPointerException
        // before any request is made.
        view.hideView(R.id.llNoInternet);
        view.showView(R.id.credits);
        view.showProgressDialog();

        String accessToken = getAccessToken();
        if (accessToken != null) {
            this.dataSource.fetchCredits(accessToken);
        } else {
            throw new NullPointerException();
        }
    }

    public void showNoInternet() {
        view.hideProgressDialog();
        view.hideView(R.id.credits);
        view.showView(R.id.llNoInternet);

    }

    public void showCredits(@NotNull Credits credits) {
        view.hideProgressDialog();
        view.hideView(R.id.llNoInternet);
        view.showView(R.id.credits);
        // String.valueOf turns the available credit into the text shown in tvCredits.
        view.setViewText(R.id.tvCredits, String.valueOf(credits.getAvailableCredit()));
    }

    @Override
    public void onNeutralClick(int callbackId) {
    }

    @Override
    public void onPositiveClick(int callbackId) {
        // Clearing the flag here means onCreate will not reopen the report dialog.
        this.isReportDialogOpen = false;
        this.view.dismissAlertDialog();
    }

    @Override
    public void onNegativeClick(int callbackId) {
        // Clears the flag so a recreated screen does not reopen the report dialog, then asks the
        // view to send logs. The callback id is not checked.
        this.isReportDialogOpen = false;
        this.view.sendLogs();
    }

    @Override
    public void restoreState(@NotNull HashMap<String, Object> map) {
        // A missing key makes map.get return null, String.valueOf turns that into "null", and
        // parseBoolean returns false. The key must match the one written by saveState.
        this.isReportDialogOpen = Boolean.parseBoolean(String.valueOf(map.get("isAllertDialogOpen")));
    }

    @Override
    public HashMap<String, Object> saveState() {
        // Single-entry map whose key restoreState reads back.
        return MapsKt.hashMapOf(TuplesKt.to("isAllertDialogOpen", this.isReportDialogOpen));
    }

    public void showError(@NotNull String errorMessage) {
        view.hideProgressDialog();
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(view, errorMessage);
    }

    @Override
    public void showReportDialog() {
        this.isReportDialogOpen = true;
        DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(this.view, this.view.getStringResource(R.string.reportMessage), "", false, this.view.getStringResource(R.string.text_cancel), this.view.getStringResource(R.string.text_ok), 0);
    }

    @Override
    public void onCreate() {
        // The flag is read here, so restoreState must run before onCreate for the report dialog to
        // reappear.
        super.onCreate();
        if (this.isReportDialogOpen) {
            showReportDialog();
        }

        // Registers this presenter as the dialog listener so the button callbacks above reach it.
        view.setDialogCallback(this);

        // Repeats the loadCredits steps after setUpViews, so each creation of the screen fetches
        // the balance again.
        view.setUpViews();
        view.hideView(R.id.llNoInternet);
        view.showView(R.id.credits);
        view.showProgressDialog();
        String accessToken = getAccessToken();
        if (accessToken != null) {
            this.dataSource.fetchCredits(accessToken);
        } else {
            throw new NullPointerException();
        }
    }
}

/*
 * Remote source that sends the account-deletion request after a connectivity check and reports the
 * outcome to the presenter.
 */
package com.draralor.ui.activity.deleteAccount;

import com.draralor.model.BaseResponse;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.baseactivity.BaseActivityPresenterImpl;

import org.jetbrains.annotations.NotNull;

public final class DeleteAccountRemoteDataSource extends BaseActivityPresenterImpl implements DeleteAccountDataSource {
    private final DeleteAccountPresenter presenter;

    public DeleteAccountRemoteDataSource(@NotNull DeleteAccountPresenter mDeleteAccountPresenter) {
        super(mDeleteAccountPresenter);
        this.presenter = mDeleteAccountPresenter;
    }

    /**
     * Declared only here, not in DeleteAccountDataSource, so callers need the concrete type.
     */
    public void deleteAccount(@NotNull String accessToken) {
        if (!presenter.isConnected()) {
            presenter.showNoInternet();
            // Returning here when offline means no request is queued.
            return;
        }
        // The response body type is Object and is never read; only success or failure matters.
        RetrofitClient.instance.createApi().deleteAccount(buildHeaders(accessToken, "wordpower/v1/deleteUserAccount")).enqueue(
                new ResponseCallback<Object>() {
                    @Override
                    public void onUpgradeRequired() {
                        presenter.onUpgradeRequired();
                    }

                    @Override
                    public void onSessionInvalid() {
                        presenter.onSessionInvalid();
                    }

                    @Override
                    public void onError(int errorCode, @NotNull String error) {
                        presenter.showError(error);
                    }

                    @Override
                    public void onSuccess(@NotNull BaseResponse<Object> responseBody) {
                        // onAccountDeleted hides progress, clears state, notifies the view and
                        // closes the screen.
                        presenter.onAccountDeleted();
                    }
                });
    }
}

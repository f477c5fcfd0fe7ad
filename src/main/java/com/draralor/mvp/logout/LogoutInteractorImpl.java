/*
 * Performs the logout request for the presenter and turns its outcome into presenter calls. When
 * offline it reports an error straight away. Otherwise it enqueues an asynchronous call whose
 * success, invalid-session, error and upgrade callbacks each forward to the matching presenter
 * method.
 */
package com.draralor.mvp.logout;

import com.draralor.fragment.base.UrlFragmentHelper;
import com.draralor.model.BaseResponse;
import com.draralor.retrofit.ResponseCallback;
import com.draralor.retrofit.RetrofitClient;

import kotlin.jvm.internal.Intrinsics;

/**
 *  LogoutInteractorImpl class
 */
public final class LogoutInteractorImpl extends UrlFragmentHelper implements LogoutInteractor {
    private final LogoutPresenter presenter;

    public LogoutInteractorImpl(LogoutPresenter mLogoutPresenter) {
        super(mLogoutPresenter);
        Intrinsics.checkNotNullParameter(mLogoutPresenter, "mLogoutPresenter");
        this.presenter = mLogoutPresenter;
    }

    /**
     *  Request for logout
     */
    @Override
    public void logout(String token) {
        Intrinsics.checkNotNullParameter(token, "accessToken");
        if (presenter.isConnected()) {
            // The headers are built for the path sampleapp/v1/logout with the given token; enqueue
            // returns at once and the callbacks run later.
            RetrofitClient.instance.createApi().logout(buildHeaders(token, "sampleapp/v1/logout")).enqueue(new ResponseCallback<Object>() {
                @Override
                public void onSuccess(BaseResponse<Object> responseBody) {
                    Intrinsics.checkNotNullParameter(responseBody, "responseBody");
                    presenter.onLogoutSuccess();
                }

                @Override
                public void onSessionInvalid() {
                    presenter.onSessionInvalid();
                }

                @Override
                public void onError(int mErrorCode, String errorMessage) {
                    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                    // The numeric error code is dropped; only the message reaches the presenter.
                    presenter.onLogoutError(errorMessage);
                }

                @Override
                public void onUpgradeRequired() {
                    presenter.onUpgradeRequired();
                }
            });

        } else {
            // Offline takes the same error path, so the progress dialog is hidden, the dialog is
            // dismissed and this text is shown.
            presenter.onLogoutError("No Internet");
        }
    }
}

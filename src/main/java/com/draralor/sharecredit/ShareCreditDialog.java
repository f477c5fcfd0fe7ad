/*
 * Shows a notification's credit message in a dialog and marks the notification as read when the
 * cancel icon is tapped. Companion.newInstance stores the NotificationObj in the arguments.
 * initView starts the presenter, which calls setUpViews to read it back and wire up the icon. A
 * tap calls presenter.markAsRead, and the dialog is closed only when the presenter calls
 * dismissDialog after the request succeeds. onStart caps the window width and lets the height wrap
 * its content.
 */
package com.draralor.sharecredit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.draralor.IdResources;
import com.draralor.fragment.base.BaseDialogFragment;
import com.draralor.model.NotificationObj;
import com.garvitec.ielts.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A dialog fragment showing a share credit notification.
 */
public final class ShareCreditDialog extends BaseDialogFragment implements ShareCreditView {

    /**
     * Built with this dialog as its view; its onStart calls setUpViews.
     */
    private final ShareCreditPresenterContract presenter = new ShareCreditPresenter(this);
    /**
     * Stays null until setUpViews reads the arguments; the click handler reads it only at tap
     * time.
     */
    private NotificationObj notification;

    public static final Companion Companion = new Companion(null);
    private HashMap cachedViews;


    /**
     * Reads the notification from the arguments, shows its message and marks it
     * as read when the dialog is cancelled.
     */
    @Override
    public void setUpViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.notification = arguments.getParcelable("notification");
        } else {
            // A dialog without an argument bundle fails here with a NullPointerException.
            throw null;
        }

        // Without a notification, the message keeps the layout's text.
        if (this.notification != null) {
            TextView tvCreditMsg = getRootView().findViewById(IdResources.tvCreditMsg);
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String format = getString(R.string.text_user_joined);

            NotificationObj notification1 = this.notification;
            if (notification1 != null) {
                Object[] objArr = {notification1.getFromUserName()};
                // The sender's name fills the first placeholder of text_user_joined.
                String format2 = String.format(format, Arrays.copyOf(objArr, objArr.length));
                tvCreditMsg.setText(format2);
            } else {
                throw null;
            }
        }

        ((AppCompatImageView) getRootView().findViewById(IdResources.ivCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both fields are read when the icon is tapped, not when the listener is set.
                ShareCreditPresenterContract presenter = ShareCreditDialog.this.presenter;
                NotificationObj notification = ShareCreditDialog.this.notification;
                if (notification != null) {
                    // The dialog stays open during the request. It closes only through
                    // dismissDialog on success and remains open after an error.
                    presenter.markAsRead(notification.getNotificationId());
                } else {
                    throw null;
                }
            }
        });
    }

    /**
     * Limits the dialog width to 400dp; screens not wider than that get the full width.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog, no resizing takes place.
        if (dialog != null) {
            Context context = getContext();
            if (context != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // The screen width is measured in pixels, the same unit as maxWidth.
                int screenWidth = displayMetrics.widthPixels;

                int maxWidth;
                Context context1 = getContext();
                if (context1 != null) {
                    displayMetrics = context1.getResources().getDisplayMetrics();
                    // Converts 400dp to pixels with rounding. A density of 2.0 gives 800.5, which
                    // becomes 800, and a density of 2.625 gives 1050.5, which becomes 1050.
                    maxWidth = (int) ((float) 400 * displayMetrics.density + 0.5F);
                } else {
                    throw null;
                }

                // A width of -1 means MATCH_PARENT. For example, a 720px screen at density 2 is
                // not wider than 800px, so it gets the full width, while a 1080px screen with a
                // 1050px cap gets 1050px.
                int dialogWidth = screenWidth <= maxWidth ? -1 : maxWidth;
                Window window = dialog.getWindow();
                if (window != null) {
                    // A height of -2 means WRAP_CONTENT.
                    window.setLayout(dialogWidth, -2);
                }
            } else {
                throw null;
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.presenter.onStart();
    }

    @Override
    public void clearCachedViews() {
        if (cachedViews != null)
            cachedViews.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_share_credits;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    @Override
    public void dismissDialog() {
        // The presenter calls this after the notification has been marked read.
        this.dismiss();
    }

    public static final class Companion {
        private Companion() {
        }

        public static ShareCreditDialog newInstance(NotificationObj notification) {
            ShareCreditDialog shareCreditDialogFragment = new ShareCreditDialog();
            Bundle bundle = new Bundle();
            // Uses the same key that setUpViews reads back.
            bundle.putParcelable("notification", notification);
            shareCreditDialogFragment.setArguments(bundle);
            return shareCreditDialogFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}

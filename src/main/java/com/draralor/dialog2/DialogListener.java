/*
 * Button-click callbacks for dialogs, keyed by callbackId so one listener can serve several
 * dialogs; neutral clicks default to doing nothing.
 */
package com.draralor.dialog2;

import android.view.View;

public interface DialogListener {

    public default void onNeutralClick(int callbackId) {
    }

    public void onNegativeClick(int callbackId);

    public void onPositiveClick(int callbackId);

    public interface ViewBinder {
        public void bindDialogView(View view);
    }
}

package com.draralor.dialog2;

import android.view.View;

public interface DialogListener {

    public default void getString2(int resId) {
    }

    public void showToastById(int viewId);

    public void showProgress(int viewId);

    public interface ViewBinder {
        public void alertDialogViewBinder(View view);
    }
}

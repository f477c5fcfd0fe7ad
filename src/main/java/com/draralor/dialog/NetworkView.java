package com.draralor.dialog;

public interface NetworkView {
    void showLoading();

    void hideLoading();

    boolean isConnected();
}

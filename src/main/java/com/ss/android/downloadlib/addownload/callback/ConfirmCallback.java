package com.ss.android.downloadlib.addownload.callback;

/** Told how the user answered a confirm dialog. */
public interface ConfirmCallback {
    void onContinue();

    void onCancel();
}

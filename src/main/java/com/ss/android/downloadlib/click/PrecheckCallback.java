package com.ss.android.downloadlib.click;

/** Told whether the pre-check passed. */
public interface PrecheckCallback {
    void onResult(boolean success);
}

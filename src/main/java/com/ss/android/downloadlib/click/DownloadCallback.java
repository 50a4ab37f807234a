package com.ss.android.downloadlib.click;

/** Hands back a yes/no answer of a click check. */
public interface DownloadCallback {
    void onResult(boolean result);
}

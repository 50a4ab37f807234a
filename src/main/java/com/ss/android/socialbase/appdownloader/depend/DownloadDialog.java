package com.ss.android.socialbase.appdownloader.depend;

/** A dialog that can be shown. */
public interface DownloadDialog {
    boolean isShowing();

    void show();
}

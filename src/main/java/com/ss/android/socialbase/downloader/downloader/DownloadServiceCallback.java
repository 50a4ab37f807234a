package com.ss.android.socialbase.downloader.downloader;

import android.os.IBinder;

/** Told when the download service binds or unbinds. */
public interface DownloadServiceCallback {
    void onServiceConnected(IBinder binder);

    void onServiceDisconnected();
}

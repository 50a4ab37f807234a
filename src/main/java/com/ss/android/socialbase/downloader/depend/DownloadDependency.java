package com.ss.android.socialbase.downloader.depend;

import android.content.Intent;

/** Lets the app start the install intent itself; true when it did. */
public interface DownloadDependency {
    boolean handleInstallIntent(Intent intent);
}

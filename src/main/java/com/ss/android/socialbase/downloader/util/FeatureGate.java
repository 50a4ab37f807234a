package com.ss.android.socialbase.downloader.util;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;

/** Switches of the engine's experimental behaviours: one bit each in the builder's exp switch. */
public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isEnabled(int bit) {
        return (DownloadManager.getDownloadExpSwitch() & bit) != 0;
    }
}

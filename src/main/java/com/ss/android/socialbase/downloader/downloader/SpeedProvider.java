package com.ss.android.socialbase.downloader.downloader;

/** Gives the delay before a retry: by retry number, out of the total. */
public interface SpeedProvider {
    long getSpeedAt(int retryIndex, int totalRetries);
}

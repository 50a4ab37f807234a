package com.ss.android.downloadlib.addownload.cleanup;

/** Marks a download whose space shortfall the host's click handler took over (kept by DownloadCache per key). */
public interface CleanupCallback {
}

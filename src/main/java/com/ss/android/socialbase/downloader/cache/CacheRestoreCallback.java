package com.ss.android.socialbase.downloader.cache;

/** Told when the records and chunks have been read back from the database. */
public interface CacheRestoreCallback {
    void onRestore();
}

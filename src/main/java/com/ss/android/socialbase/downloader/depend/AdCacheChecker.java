package com.ss.android.socialbase.downloader.depend;

/** Marks a listener that only logs, so it can be left out of cache checks. */
public interface AdCacheChecker {
}

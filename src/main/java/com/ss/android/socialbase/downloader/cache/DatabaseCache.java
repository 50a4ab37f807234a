package com.ss.android.socialbase.downloader.cache;

/** Marks a record store that writes straight to the database, with no memory store in front. */
public interface DatabaseCache {
}

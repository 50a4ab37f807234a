package com.ss.android.socialbase.downloader.downloader;

/** Makes a download id from a url (or task key) and a save path. */
public interface KeyHasher {
    int computeHash(String key, String savePath);
}

package com.ss.android.downloadlib.addownload.p;

/** Removes the download a dialog was shown for. */
public interface DeleteCallback {
    void delete();
}

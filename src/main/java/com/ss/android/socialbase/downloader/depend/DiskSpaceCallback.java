package com.ss.android.socialbase.downloader.depend;

/** Told by a DiskSpaceHandler that space was freed. */
public interface DiskSpaceCallback {
    void onDiskCleaned();
}

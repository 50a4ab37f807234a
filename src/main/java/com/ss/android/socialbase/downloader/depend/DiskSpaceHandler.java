package com.ss.android.socialbase.downloader.depend;

/** Asked when the disk is too full: may free space and then call back. */
public interface DiskSpaceHandler {
    boolean handleDiskSpace(long availableSpace, long requiredSpace, DiskSpaceCallback callback);
}

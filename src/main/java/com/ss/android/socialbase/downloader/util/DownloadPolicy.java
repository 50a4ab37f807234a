package com.ss.android.socialbase.downloader.util;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Rules on what a download may do to the disk and accept from a server. */
public final class DownloadPolicy {
    private DownloadPolicy() {
    }

    /** A file standing where the save folder should be may be deleted unless the task is forced to keep files. */
    public static boolean allowDeleteFileInSavePath(DownloadInfo info) {
        return info != null && !info.isForce();
    }

    /** A response of unknown length is refused only when the task expects a fixed length. */
    public static boolean isUnknownLengthForbidden(DownloadInfo info) {
        return info != null && info.getExpectFileLength() > 0;
    }
}

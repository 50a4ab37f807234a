package com.ss.android.socialbase.downloader.constants;

/**
 * Status codes of a download. Negative codes end a run (failed, paused, succeeded, canceled,
 * waiting to retry, ...); 1 to 8 are the stages of a running download; 11 waits for an outside
 * handler.
 */
public final class DownloadStatus {
    public static final int FAILED = -1;
    public static final int PAUSED = -2;
    public static final int SUCCESSED = -3;
    public static final int CANCELED = -4;
    public static final int DELAY_RETRY = -5;
    public static final int INTERCEPTED = -7;
    public static final int PENDING = 1;
    public static final int PREPARE = 2;
    public static final int START = 3;
    public static final int DOWNLOADING = 4;
    public static final int RETRY = 5;
    public static final int FIRST_START = 6;
    public static final int FIRST_SUCCESS = -6;
    public static final int ASYNC_HANDLE = 11;

    private DownloadStatus() {
    }

    public static boolean isDownloading(int status) {
        return status >= PENDING && status <= 8;
    }

    /** Success, failure or cancel: the download will not run again by itself. */
    public static boolean isDownloadOver(int status) {
        return status == SUCCESSED || status == FAILED || status == CANCELED;
    }

    /** Statuses reported to the monitor. */
    public static boolean isMonitorStatus(int status) {
        return status == PAUSED || status == FAILED || status == SUCCESSED || status == CANCELED || status == FIRST_START
                || status == DELAY_RETRY || status == FIRST_SUCCESS;
    }

    /** Statuses at which the real download time is brought up to date. */
    public static boolean isRealTimeUploadStatus(int status) {
        return status == PAUSED || status == FAILED || status == SUCCESSED || status == CANCELED || status == DELAY_RETRY;
    }

    /** Statuses at which the total download time is brought up to date. */
    public static boolean isTimeUploadStatus(int status) {
        return status == PAUSED || status == FAILED || status == SUCCESSED || status == CANCELED;
    }
}

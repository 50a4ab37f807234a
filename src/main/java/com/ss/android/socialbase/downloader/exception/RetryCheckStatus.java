package com.ss.android.socialbase.downloader.exception;

/** What the runner tells a worker after an error: go on retrying, or stop. */
public enum RetryCheckStatus {
    CONTINUE, RETURN
}

package com.ss.android.socialbase.downloader.exception;

/** An error raised from a state check of a download (bytes, status, retry state). */
public class StatusException extends BaseException {

    public StatusException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public StatusException(int errorCode, Throwable cause) {
        super(errorCode, cause);
    }
}

package com.ss.android.socialbase.downloader.exception;

/** A failure after which the connection may be tried again. */
public class RetryableException extends BaseException {

    public RetryableException(String errorMessage) {
        super(1047, errorMessage);
    }
}

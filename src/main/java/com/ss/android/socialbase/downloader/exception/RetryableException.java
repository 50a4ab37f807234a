package com.ss.android.socialbase.downloader.exception;

/** A failure after which the connection may be tried again. */
public class RetryableException extends Exception {

    public RetryableException(String errorMessage) {
        super(errorMessage);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}

package com.ss.android.socialbase.downloader.exception;

/** An error that carries a detail text for monitoring. */
public class ErrorDetailException extends BaseException {

    private final String detail;

    public ErrorDetailException(int errorCode, String errorMessage, String detail) {
        super(errorCode, errorMessage);
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}

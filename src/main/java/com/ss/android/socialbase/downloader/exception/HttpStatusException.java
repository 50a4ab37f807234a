package com.ss.android.socialbase.downloader.exception;

/** An HTTP answer that the download can't use; keeps the response code. */
public class HttpStatusException extends BaseException {

    private int httpStatusCode;

    public HttpStatusException(int errorCode, int httpStatusCode, String errorMessage) {
        super(errorCode, errorMessage);
        this.httpStatusCode = httpStatusCode;
    }

    public HttpStatusException(int errorCode, Throwable cause, String errorMessage) {
        super(errorCode, errorMessage);
        initCause(cause);
    }

    public HttpStatusException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}

package com.ss.android.socialbase.downloader.exception;

/** Thrown inside a worker when the task was paused or canceled. */
public class PauseException extends BaseException {

    public PauseException() {
        super(1075, "pause");
    }
}

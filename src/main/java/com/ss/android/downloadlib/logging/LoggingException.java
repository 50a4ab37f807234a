package com.ss.android.downloadlib.logging;

/** Thrown by ExceptionLogger in a debuggable build, so that a reported fault stops the app there. */
public class LoggingException extends RuntimeException {
    public LoggingException(Throwable cause) {
        super(cause);
    }
}

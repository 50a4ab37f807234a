package com.ss.android.download.api.log;

/** Reports an error the layer caught, with a message (ExceptionLogger is the implementation). */
public interface ErrorLogger {
    void logError(Throwable th, String str);
}

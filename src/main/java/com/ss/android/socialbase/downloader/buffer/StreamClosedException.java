package com.ss.android.socialbase.downloader.buffer;

/** The reader was closed while a buffer was awaited. */
public class StreamClosedException extends Exception {
    public StreamClosedException(String message) {
        super(message);
    }
}

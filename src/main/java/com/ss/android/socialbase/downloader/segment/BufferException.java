package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;

/** The buffer pool was shut down while a worker or the writer waited on it. */
public class BufferException extends BaseException {
    public BufferException(String message) {
        super(1068, message);
    }
}

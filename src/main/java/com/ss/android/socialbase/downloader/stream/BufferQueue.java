package com.ss.android.socialbase.downloader.stream;

import com.ss.android.socialbase.downloader.buffer.ReadBuffer;
import com.ss.android.socialbase.downloader.exception.BaseException;

/** Reads a response body into buffers: take the next filled one, give it back when written. */
public interface BufferQueue {
    ReadBuffer take() throws BaseException, InterruptedException;

    void recycle(ReadBuffer buffer);

    void cancel();
}

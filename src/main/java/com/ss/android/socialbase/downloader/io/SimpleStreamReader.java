package com.ss.android.socialbase.downloader.io;

import com.ss.android.socialbase.downloader.buffer.ReadBuffer;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.stream.BufferQueue;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.InputStream;

/** Reads the body on the calling thread into one reused buffer. */
public class SimpleStreamReader implements BufferQueue {
    private final InputStream in;
    private final ReadBuffer buffer;

    public SimpleStreamReader(InputStream in, int bufferSize) {
        this.in = in;
        this.buffer = new ReadBuffer(bufferSize);
    }

    @Override
    public ReadBuffer take() throws BaseException {
        try {
            buffer.readCount = in.read(buffer.buf);
        } catch (Throwable t) {
            DownloadUtils.parseException(t, "read");
        }
        return buffer;
    }

    @Override
    public void recycle(ReadBuffer buffer) {
    }

    @Override
    public void cancel() {
        DownloadUtils.closeAll(in);
    }
}

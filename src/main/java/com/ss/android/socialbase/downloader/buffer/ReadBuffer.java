package com.ss.android.socialbase.downloader.buffer;

/** A buffer that a stream read filled: readCount bytes of buf, or -1 at the end of the stream. */
public class ReadBuffer {
    public final byte[] buf;
    public int readCount;
    public ReadBuffer next;

    public ReadBuffer(int size) {
        this.buf = new byte[size];
    }
}

package com.ss.android.filehash;

import java.io.IOException;

/** A readable, seekable source of bytes that FileHasher samples (FileDataSource reads a file). */
public interface DataSource {
    long length() throws IOException;

    int read(byte[] b, int offset, int length) throws IOException;

    void seek(long offset, long all) throws IOException;

    void close() throws IOException;
}

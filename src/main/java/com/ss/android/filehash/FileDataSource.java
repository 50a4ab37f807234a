/*
 * Adapts a RandomAccessFile to the DataSource interface so the hasher can read sampled byte ranges
 * from a file on disk. Each call forwards directly to the wrapped file, which stays open until
 * close is called.
 */
package com.ss.android.filehash;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSource implements DataSource {
    private final RandomAccessFile file;

    public FileDataSource(File file) throws FileNotFoundException {
        this.file = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{54831,93}));
    }

    @Override
    public long length() throws IOException {
        return this.file.length();
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        return this.file.read(b, offset, length);
    }

    @Override
    public void seek(long offset, long all) throws IOException {
        this.file.seek(offset);
    }

    @Override
    public void close() throws IOException {
        this.file.close();
    }
}

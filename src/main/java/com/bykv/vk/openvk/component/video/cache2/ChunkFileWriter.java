package com.bykv.vk.openvk.component.video.cache2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Reads and writes a cached video file at a position; any file error is a FileWriteException. */
class ChunkFileWriter {
    private final RandomAccessFile file;

    static class FileWriteException extends Exception {
        FileWriteException(Throwable cause) {
            super(cause);
        }
    }

    ChunkFileWriter(File file, String mode) throws FileWriteException {
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (Exception e) {
            throw new FileWriteException(e);
        }
    }

    void seek(long position) throws FileWriteException {
        try {
            file.seek(position);
        } catch (IOException e) {
            throw new FileWriteException(e);
        }
    }

    int read(byte[] buffer) throws FileWriteException {
        try {
            return file.read(buffer);
        } catch (IOException e) {
            throw new FileWriteException(e);
        }
    }

    void write(byte[] buffer, int offset, int length) throws FileWriteException {
        try {
            file.write(buffer, offset, length);
        } catch (IOException e) {
            throw new FileWriteException(e);
        }
    }

    /** Sets the file to its full length so the rest can be written at any position. */
    void allocate(long length) throws FileWriteException {
        try {
            file.setLength(length);
        } catch (IOException e) {
            throw new FileWriteException(e);
        }
    }

    void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }
}

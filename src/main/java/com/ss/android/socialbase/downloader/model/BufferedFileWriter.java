/*
 * Writes bytes to a file through a buffered stream built on the file descriptor of a
 * RandomAccessFile, so buffered writes, seeking, truncation and disk sync all act on one open
 * file. Writes go to the buffer first. Flush pushes them to the descriptor, and sync asks the OS
 * to commit them to storage, which is why flushAndSync does the two in that order.
 */
package com.ss.android.socialbase.downloader.model;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BufferedFileWriter implements Closeable {
    private RandomAccessFile randomAccessFile;
    private BufferedOutputStream outputStream;
    private FileDescriptor fileDescriptor;

    public BufferedFileWriter(File file, int bufferSize) throws BaseException {
        // The RandomAccessFile mode comes from decrypt_string rather than a literal.
        String mode = decrypt_string.decrypt(new int[]{41959, 149, 144});
        try {
            this.randomAccessFile = new RandomAccessFile(file, mode);
            // The descriptor is kept so that sync reaches the same file the buffered stream writes
            // to.
            this.fileDescriptor = randomAccessFile.getFD();
            // A size of 0 or below uses BufferedOutputStream's default buffer. Otherwise, 4096
            // becomes 8192 and 200000 becomes 131072.
            if (bufferSize > 0) {
                // Clamp the buffer size to 8 KiB .. 128 KiB
                if (bufferSize < 8192) {
                    bufferSize = 8192;
                } else if (bufferSize > 131072) {
                    bufferSize = 131072;
                }
                // The stream shares the RandomAccessFile's descriptor, so buffered bytes reach the
                // file only at flush time, at whatever position the shared file pointer has then.
                outputStream = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()), bufferSize);
            } else {
                outputStream = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
            }
        } catch (IOException e) {
            // An IOException from opening the file or getting its descriptor surfaces as
            // BaseException with code 1039, keeping the cause.
            throw new BaseException(1039, e);
        }
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        this.outputStream.write(buffer, offset, length);
    }

    public void flushAndSync() throws IOException {
        if (this.outputStream != null) {
            this.outputStream.flush();
        }
        if (this.fileDescriptor != null) {
            // sync commits only data already handed to the OS, so without the flush above any
            // bytes still in the Java buffer would be left out.
            this.fileDescriptor.sync();
        }
    }

    public void flush() throws IOException {
        if (this.outputStream != null) {
            this.outputStream.flush();
        }
    }

    public void sync() throws IOException {
        if (this.fileDescriptor != null) {
            this.fileDescriptor.sync();
        }
    }

    @Override
    public void close() throws IOException {
        // The buffered stream is listed before the RandomAccessFile that owns the descriptor, and
        // closing a BufferedOutputStream flushes it first.
        DownloadUtils.closeAll(new Closeable[]{outputStream, this.randomAccessFile});
    }

    public void seek(long position) throws IOException {
        // This moves the shared file pointer, so bytes still buffered are written at the new
        // position when they are flushed.
        this.randomAccessFile.seek(position);
    }

    public void truncate(long length) throws IOException {
        // setLength extends or cuts the file, and it moves the file pointer to the new end if the
        // pointer was past it.
        this.randomAccessFile.setLength(length);
    }
}

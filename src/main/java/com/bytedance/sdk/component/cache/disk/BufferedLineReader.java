/*
 * Reads lines of bytes from a stream through a fixed buffer, splitting on line feed (10) and
 * dropping a carriage return (13) just before it. A line wholly inside the buffer is decoded in
 * place; one that crosses a refill is gathered in a growable byte stream until a line feed
 * appears. end marks the filled part of the buffer and is -1 once the stream has ended, which
 * isEndOfStream reports. readLine and close lock on the stream, and close releases the buffer,
 * after which readLine throws IOException.
 */
package com.bytedance.sdk.component.cache.disk;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class BufferedLineReader implements Closeable {
    private byte[] buffer;
    private final Charset charset;
    private int end;
    private int position;
    private final InputStream stream;

    public BufferedLineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    private void fillBuffer() throws IOException {
        InputStream inputStream = this.stream;
        byte[] bytes = this.buffer;
        // A read returning -1 throws EOFException before position or end change, so end keeps
        // whatever the caller set.
        int read = inputStream.read(bytes, 0, bytes.length);
        if (read == -1) {
            throw new EOFException();
        }
        this.position = 0;
        this.end = read;
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }

    public boolean isEndOfStream() {
        return this.end == -1;
    }

    public String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer != null) {
                // An exhausted buffer is refilled first; at end of stream this throws
                // EOFException.
                if (this.position >= this.end) {
                    fillBuffer();
                }
                int index = this.position;
                // Fast path: scan only the bytes already buffered for a line feed.
                while (index != this.end) {
                    if (this.buffer[index] == 10) {
                        int start = this.position;
                        // Drop a carriage return in front of the line feed.
                        int lineEnd = (index == start || this.buffer[index - 1] != 13) ? index : index - 1;
                        byte[] bytes = this.buffer;
                        int offset = this.position;
                        String line = new String(bytes, offset, lineEnd - offset, this.charset.name());
                        // Skip past the line feed so the next call starts on the following line.
                        this.position = index + 1;
                        return line;
                    }
                    index++;
                }
                // Reached only when no line feed is buffered; capacity is the leftover bytes plus
                // room for 80 more.
                ByteArrayOutputStream lineStream = new ByteArrayOutputStream((this.end - this.position) + 80) {
                    @Override
                    public String toString() {
                        // When the carriage return came before the line feed but in an earlier
                        // chunk, it sits at the end of the gathered bytes and is dropped here.
                        int length = (this.count <= 0 || this.buf[this.count - 1] != 13) ? this.count : this.count - 1;
                        try {
                            return new String(this.buf, 0, length, BufferedLineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };
                while (true) {
                    byte[] bytes = this.buffer;
                    int offset = this.position;
                    lineStream.write(bytes, offset, this.end - offset);
                    // Stays -1 if the next read hits the end of the stream.
                    this.end = -1;
                    // A last line with no line feed is never returned: the final refill throws
                    // EOFException with end left at -1.
                    fillBuffer();
                    int scan = this.position;
                    while (scan != this.end) {
                        if (this.buffer[scan] == 10) {
                            int start = this.position;
                            if (scan != start) {
                                lineStream.write(this.buffer, start, scan - start);
                            }
                            this.position = scan + 1;
                            return lineStream.toString();
                        }
                        scan++;
                    }
                }
            } else {
                throw new IOException(decrypt_string.decrypt(new int[]{39281, 61, 24, 31, 20, 35, 20, 16, 21, 20, 3, 81, 24, 2, 81, 18, 29, 30, 2, 20, 21}));
            }
        }
    }

    public BufferedLineReader(InputStream inputStream, int bufferSize, Charset charset) {
        if (inputStream == null || charset == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        if (bufferSize < 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{51118, 205, 207, 222, 207, 205, 199, 218, 215, 142, 146, 147, 142, 158}));
        }
        // Rejects every charset except FileUtils.BYTE_CHARSET, compared with equals.
        if (!charset.equals(FileUtils.BYTE_CHARSET)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{64849, 4, 63, 34, 36, 33, 33, 62, 35, 37, 52, 53, 113, 52, 63, 50, 62, 53, 56, 63, 54}));
        }
        this.stream = inputStream;
        this.charset = charset;
        this.buffer = new byte[bufferSize];
    }
}

/*
 * Exposes a bounded window of a FileChannel as a ByteSource, given by an absolute start offset and
 * a length. sliceOf makes nested windows on the same channel with offsets relative to this one.
 * read and readInto check every request against the window size before positioning the shared
 * channel. checkBounds holds the range rules that every access relies on.
 */
package com.bytedance.sdk.component.panglearmor.apkinfo;

import com.common.decrypt_string;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileChannelSlice implements ByteSource {
    /**
     * Absolute channel position where this window begins; every position passed in is relative to
     * it.
     */
    private final long offset;
    private final long length;
    private final FileChannel channel;

    public FileChannelSlice(FileChannel channel, long offset, long length) {
        // Negative offsets and lengths are rejected at construction, so the window always has a
        // non-negative size.
        if (offset < 0) {
            throw new IndexOutOfBoundsException(decrypt_string.decrypt(new int[]{37216, 15, 6, 6, 19, 5, 20, 90, 64}) + length);
        }
        if (length < 0) {
            throw new IndexOutOfBoundsException(decrypt_string.decrypt(new int[]{2650, 41, 51, 32, 63, 96, 122}) + length);
        }
        this.channel = channel;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public long size() {
        long rc = length;
        if (length == -1) {
            try {
                rc = channel.size();

            } catch (IOException ignored) {
                rc = 0L;
            }
        }
        return rc;
    }

    @Override
    public ByteSource slice(long offset, long length) {
        return sliceOf(offset, length);
    }

    /**
     * Bounds are checked against this window, not the whole channel. Example: a window at 100 of
     * length 500 asked for sliceOf(20, 30) gives a new window at 120 of length 30. A request for
     * the whole window returns this instance.
     */
    public FileChannelSlice sliceOf(long offset, long length) {
        final long size = size();

        checkBounds(offset, length, size);
        if (offset == 0 && length == size) {
            return this;
        } else {
            return new FileChannelSlice(channel, this.offset + offset, length);
        }
    }

    public void readInto(long position, int length, ByteBuffer target) throws IOException {

        checkBounds(position, length, size());

        // A zero-length read returns before the room check, so it succeeds even on a full target.
        if (length == 0) {
            return;
        }

        if (length > target.remaining()) {
            throw new BufferOverflowException();
        }

        long ax = this.offset + position;
        int amountRequested = length;

        // Limit the buffer so the channel reads no more than requested
        final int targetLimitBefore = target.limit();
        try {
            ((Buffer) target).limit(target.position() + amountRequested);
            while (amountRequested > 0) {
                // Slices share one channel, and the position-then-read pair must not interleave
                // with other threads, so it is locked on the channel. The loop repeats because
                // read may return fewer bytes than asked.
                synchronized (channel) {
                    channel.position(ax);
                    final int read = channel.read(target);
                    if (read < 0) {
                        // Reaching end of file before length bytes are read is reported as an
                        // error rather than returning a short buffer.
                        throw new IOException("Unexpected end of file");
                    }
                    ax += read;
                    amountRequested -= read;
                }
            }
        } finally {
            ((Buffer) target).limit(targetLimitBefore);
        }
    }

    @Override
    public ByteBuffer read(long offset, int length) throws IOException {
        if (length < 0) {
            throw new IndexOutOfBoundsException(decrypt_string.decrypt(new int[]{12878, 61, 39, 52, 43, 116, 110}) + length);
        }

        final ByteBuffer source = ByteBuffer.allocate(length);
        readInto(offset, length, source);
        ((Buffer) source).flip();
        return source;
    }


    private static void checkBounds(long offset, long length, long size) {
        if (offset < 0) {
            throw new IndexOutOfBoundsException(decrypt_string.decrypt(new int[]{22308, 75, 66, 66, 87, 65, 80, 30, 4}) + offset);
        }
        if (length < 0) {
            throw new IndexOutOfBoundsException(decrypt_string.decrypt(new int[]{6617, 170, 176, 163, 188, 227, 249}) + length);
        }
        if (offset > size) {
            throw new IndexOutOfBoundsException(decrypt_string.decrypt(new int[]{27750, 9, 0, 0, 21, 3, 18, 70, 78}) + offset + decrypt_string.decrypt(new int[]{12264, 193, 200, 214, 200, 155, 135, 157, 154, 139, 141, 200, 155, 129, 146, 141, 200, 192}) + size + decrypt_string.decrypt(new int[]{37078, 255}));
        }
        // The sum wrapping past Long.MAX_VALUE shows up as smaller than offset; this check has to
        // come before the size check, which a wrapped sum would pass.
        if (offset + length < offset) {
            throw new IndexOutOfBoundsException(decrypt_string.decrypt(new int[]{27750, 9, 0, 0, 21, 3, 18, 70, 78}) + offset + decrypt_string.decrypt(new int[]{35160, 113, 120, 115, 120, 43, 49, 34, 61, 120, 112}) + length + decrypt_string.decrypt(new int[]{2232, 145, 152, 215, 206, 221, 202, 222, 212, 215, 207}));
        }
        if (offset + length > size) {
            throw new IndexOutOfBoundsException(decrypt_string.decrypt(new int[]{27750, 9, 0, 0, 21, 3, 18, 70, 78}) + offset + decrypt_string.decrypt(new int[]{35160, 113, 120, 115, 120, 43, 49, 34, 61, 120, 112}) + length + decrypt_string.decrypt(new int[]{12264, 193, 200, 214, 200, 155, 135, 157, 154, 139, 141, 200, 155, 129, 146, 141, 200, 192}) + size + decrypt_string.decrypt(new int[]{37078, 255}));
        }
    }

}

package com.xiaomi.gamecenter.channel.signature.zip;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Views on parts of a buffer that share its bytes and keep its byte order.
 */
public final class BufferSlicer {
    private BufferSlicer() {
    }

    /** The bytes from start (inclusive) to end (exclusive), counted from the buffer's start. */
    public static ByteBuffer sliceRange(ByteBuffer source, int start, int end) {
        if (start < 0 || end < start || end > source.capacity()) {
            throw new IllegalArgumentException("range " + start + ".." + end + " of " + source.capacity());
        }
        ByteBuffer view = source.duplicate();
        ((Buffer) view).limit(end);
        ((Buffer) view).position(start);
        return view.slice().order(source.order());
    }

    /** The next size bytes at the buffer's position, which moves past them. */
    public static ByteBuffer readSlice(ByteBuffer source, int size) {
        if (size < 0 || size > source.remaining()) {
            throw new BufferUnderflowException();
        }
        ByteBuffer view = source.duplicate();
        ((Buffer) view).limit(source.position() + size);
        ((Buffer) source).position(source.position() + size);
        return view.slice().order(source.order());
    }
}

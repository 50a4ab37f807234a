/*
 * Pairs a source interceptor and a name with an optional in-memory response buffer and a listener.
 * Callers attach the buffer directly through the public field.
 */
package com.efs.sdk.net.record.interceptor;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;

public final class ResponseBuffer {
    public ByteArrayOutputStream responseBuffer;
    public ResponseListener listener;
    public final Interceptor2 source;
    private final String name;

    public ResponseBuffer(Interceptor2 interceptor, String name) {
        this.source = interceptor;
        this.name = name;
    }

    public final boolean hasBuffer() {
        return this.responseBuffer != null;
    }

    /**
     * A precondition guard: it throws IllegalStateException when no buffer has been attached yet.
     */
    public final void checkBuffered() {
        if (!hasBuffer()) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{63732, 186, 155, 212, 150, 155, 144, 141, 212, 146, 155, 129, 154, 144, 207, 212, 156, 149, 135, 212, 151, 134, 145, 149, 128, 145, 182, 155, 144, 141, 167, 157, 154, 159, 212, 150, 145, 145, 154, 212, 151, 149, 152, 152, 145, 144, 203}));
        }
    }
}

package com.ralnevan.insight.upload;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The request body of a multipart upload. A zip stream written into it closes it, but the body
 * goes on after the zip, so close only flushes; finish ends the body.
 */
class BufferedOutput extends BufferedOutputStream {
    BufferedOutput(OutputStream out) {
        super(out, 8192);
    }

    @Override
    public void close() throws IOException {
        flush();
    }

    void finish() throws IOException {
        flush();
        out.close();
    }
}

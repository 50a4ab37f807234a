package com.ralnevan.insight.upload;

import java.io.IOException;
import java.io.OutputStream;

/** The body of a streamed upload: each flushBuffer hands what was written on as one chunk. */
final class ChunkedOutput extends BufferedOutput {
    ChunkedOutput(OutputStream out) {
        super(out);
    }

    void flushBuffer() throws IOException {
        flush();
    }
}

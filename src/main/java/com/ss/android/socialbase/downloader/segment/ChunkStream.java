package com.ss.android.socialbase.downloader.segment;

import java.io.IOException;

/** Takes filled buffers. */
public interface ChunkStream {
    void write(ByteChunk chunk) throws IOException;
}

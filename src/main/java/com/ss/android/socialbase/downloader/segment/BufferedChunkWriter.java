package com.ss.android.socialbase.downloader.segment;

/** A worker's output for one segment: tags each buffer with the segment's file writer and queues it. */
public class BufferedChunkWriter implements ChunkStream {
    private final BufferPool pool;
    private final ChunkStream destination;

    public BufferedChunkWriter(BufferPool pool, ChunkStream destination) {
        this.pool = pool;
        this.destination = destination;
    }

    @Override
    public void write(ByteChunk chunk) {
        chunk.writer = destination;
        pool.write(chunk);
    }
}

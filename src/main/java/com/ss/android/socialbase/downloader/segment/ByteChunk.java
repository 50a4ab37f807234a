package com.ss.android.socialbase.downloader.segment;

/**
 * A buffer of bytes read by a worker, on its way to the file. size is the byte count, or -1 for
 * the mark that a writer's segment is done; writer is where the bytes go.
 */
public class ByteChunk {
    public final byte[] data;
    public int size;
    public int length;
    public ChunkStream writer;
    ByteChunk next;

    public ByteChunk(int bufferSize) {
        this.data = new byte[bufferSize];
    }
}

/*
 * Writes chunk data for one Segment into the download's temporary file. The constructor opens a
 * BufferedFileWriter positioned at the segment's flushed offset. It then wraps the pool in a
 * BufferedChunkWriter that receives this object as its target, and getWriter exposes that wrapper.
 * Each write appends cb.length bytes and advances the segment's current offset by the same amount;
 * flush and sync push those bytes further toward disk.
 */
package com.ss.android.socialbase.downloader.segment;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.BufferedFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.Closeable;
import java.io.IOException;

/* 写 Chunk 到本地文件 */
public class SegmentWriter implements ChunkStream {
    private final Segment seg;
    private final BufferedFileWriter fw;
    private final ChunkStream writer;

    public SegmentWriter(DownloadInfo info, BufferPool pool, Segment seg) throws BaseException {
        this.seg = seg;
        this.fw = createFileWriter(info, seg);
        // fw is assigned first, so the file is open before this object is handed to the chunk
        // writer.
        this.writer = new BufferedChunkWriter(pool, this);
    }

    public ChunkStream getWriter() {
        return writer;
    }

    @Override
    public void write(ByteChunk cb) throws IOException {
        fw.write(cb.data, 0, cb.length);
        // Advances only after the write returns, so if fw.write throws, the segment offset stays
        // unchanged.
        seg.advance(cb.length);
    }

    public void flush() throws IOException {
        fw.flush();
    }

    public void sync() throws IOException {
        fw.sync();
    }

    public void close() {
        DownloadUtils.closeAll(new Closeable[]{fw});
    }

    public Segment getSegment() {
        return seg;
    }

    private BufferedFileWriter createFileWriter(DownloadInfo info, Segment seg) throws BaseException {
        // The last argument comes from this download's settings, defaulting to -1.
        BufferedFileWriter fw = DownloadUtils.createFileWriter(info, info.getTempPath(), info.getTempName(),
                DownloadSettings.getById(info.getId()).getInt(decrypt_string.decrypt(new int[]{35475, 245, 255, 230, 224, 251, 204, 241, 230, 245, 245, 246, 225, 204, 224, 250, 233, 246, 204, 241, 234, 231, 246}), -1));
        try {
            // Writing resumes at the flushed offset, so data past the last confirmed position is
            // overwritten. A failed seek is rethrown as BaseException with code 1054.
            fw.seek(seg.getFlushedOffset());
            return fw;
        } catch (IOException e) {
            throw new BaseException(1054, e);
        }
    }
}

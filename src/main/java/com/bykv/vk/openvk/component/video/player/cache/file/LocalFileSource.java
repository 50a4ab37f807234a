package com.bykv.vk.openvk.component.video.player.cache.file;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.player.util.FileCacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a video from the disk cache that VideoDownloader fills: the complete file once it is
 * there, else the partial one. Its length is the full size from the params, or the file's.
 */
public class LocalFileSource implements FileSource {
    private final VideoParams params;
    private RandomAccessFile file;

    public LocalFileSource(Context context, VideoParams params) {
        this.params = params;
    }

    private File current() {
        File complete = FileCacheUtils.getCacheFile(params.getName(), params.getResolvedCodec());
        return complete.exists() ? complete : FileCacheUtils.getFileWithSuffix(params.getName(), params.getResolvedCodec());
    }

    @Override
    public synchronized int read(long position, byte[] buffer, int offset, int size) throws IOException {
        if (file == null) {
            File f = current();
            if (!f.exists()) {
                return -1;
            }
            file = new RandomAccessFile(f, "r");
        }
        if (position >= file.length()) {
            return -1;
        }
        file.seek(position);
        return file.read(buffer, offset, size);
    }

    @Override
    public long length() {
        long size = params.getResolvedDuration();
        return size > 0 ? size : current().length();
    }

    @Override
    public synchronized void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }
}

package com.bykv.vk.openvk.component.video.player.cache.file;

import java.io.IOException;

/** Bytes of a video for the player, read at a position. */
public interface FileSource {
    int read(long position, byte[] buffer, int offset, int size) throws IOException;

    long length() throws IOException;

    void close() throws IOException;
}

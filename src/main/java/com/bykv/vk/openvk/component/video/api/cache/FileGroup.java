package com.bykv.vk.openvk.component.video.api.cache;

import java.io.File;

/** The files of one cache directory and how many of them to keep. */
public class FileGroup {
    private final File[] files;
    private final int keepCount;

    public FileGroup(File[] files, int keepCount) {
        this.files = files;
        this.keepCount = keepCount;
    }

    public File[] getFiles() {
        return files;
    }

    public int getKeepCount() {
        return keepCount;
    }
}

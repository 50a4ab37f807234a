package com.efs.sdk.base.core.cache;

import java.io.File;

/** Accepts complete log files; a run is wanted until finish is called. */
public final class LogFileFilter implements IFileFilter {
    private volatile boolean finished;

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.length() > 0 && !file.getName().startsWith(".");
    }

    @Override
    public boolean hasTask() {
        return !finished;
    }

    @Override
    public void finish() {
        finished = true;
    }
}

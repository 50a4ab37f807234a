package com.ss.android.socialbase.downloader.constants;

/** Progress of restoring the task records at start. */
public enum RestoreStage {
    NONE, STARTED, FINISHED
}

package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadTask;

/** Told when a task starts and ends running. */
public interface TaskExecuteListener {
    void onTaskStarted(DownloadTask task, int status);

    void onTaskEnded(DownloadTask task, int status);
}

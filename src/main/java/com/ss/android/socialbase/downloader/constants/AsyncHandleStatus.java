package com.ss.android.socialbase.downloader.constants;

/** State of a download handed to an outside handler before it starts. */
public enum AsyncHandleStatus {
    NONE, WAITING, RUNNING, DONE, ASYNC_HANDLE_RESTART
}

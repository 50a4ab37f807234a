package com.ss.android.socialbase.downloader.constants;

/** Where a running download stands; the runner checks it between steps. */
public enum RunStatus {
    NONE, RETRY, PAUSE, CANCELED, ERROR, END_RIGHT_NOW, END_FOR_FILE_EXIST, ASYNC_HANDLE, WAITING_ASYNC_HANDLER

}

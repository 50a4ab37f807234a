package com.ss.android.socialbase.downloader.constants;

/** Kind of a per-task listener: the caller's, a second one, or the notification's. */
public enum ListenerType {
    MAIN, SUB, NOTIFICATION
}

package com.ss.android.socialbase.downloader.constants;

/** How a new task joins the serial queue. */
public enum EnqueueType {
    ENQUEUE_NONE, ENQUEUE_HEAD, ENQUEUE_TAIL
}

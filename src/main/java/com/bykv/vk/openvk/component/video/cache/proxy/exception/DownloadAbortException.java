package com.bykv.vk.openvk.component.video.cache.proxy.exception;

/** A download of the video proxy ended early. */
public class DownloadAbortException extends Exception {
    public DownloadAbortException() {
    }

    public DownloadAbortException(String message) {
        super(message);
    }
}

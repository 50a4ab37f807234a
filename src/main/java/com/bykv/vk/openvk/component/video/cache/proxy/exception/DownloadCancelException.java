package com.bykv.vk.openvk.component.video.cache.proxy.exception;

/** A download of the video proxy ended early. */
public class DownloadCancelException extends Exception {
    public DownloadCancelException() {
    }

    public DownloadCancelException(String message) {
        super(message);
    }
}

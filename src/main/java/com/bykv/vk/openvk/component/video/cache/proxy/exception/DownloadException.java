package com.bykv.vk.openvk.component.video.cache.proxy.exception;

/** A download of the video proxy ended early. */
public class DownloadException extends java.io.IOException {
    public DownloadException() {
    }

    public DownloadException(String message) {
        super(message);
    }
}

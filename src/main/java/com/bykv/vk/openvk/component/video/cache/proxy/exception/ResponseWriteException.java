package com.bykv.vk.openvk.component.video.cache.proxy.exception;

/** The player's side of the proxy socket went away while the answer was written. */
public class ResponseWriteException extends Exception {
    public ResponseWriteException(Throwable cause) {
        super(cause);
    }
}

package com.ss.android.socialbase.downloader.exception;

/** The download may only run on Wi-Fi and the device is not on Wi-Fi. */
public class WifiRequiredException extends BaseException {

    public WifiRequiredException() {
        super(1013, "wifi required");
    }
}

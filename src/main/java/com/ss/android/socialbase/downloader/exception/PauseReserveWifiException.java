package com.ss.android.socialbase.downloader.exception;

/** The download stops and waits for Wi-Fi. */
public class PauseReserveWifiException extends BaseException {

    public PauseReserveWifiException() {
        super(1074, "pause reserve wifi");
    }
}

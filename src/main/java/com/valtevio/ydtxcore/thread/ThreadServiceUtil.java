package com.valtevio.ydtxcore.thread;

/**
 * Entry to the app's thread service.
 */
public class ThreadServiceUtil {

    public static ThreadService get() {
        return AppThreadService.getService();
    }
}

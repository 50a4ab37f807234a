package com.ss.android.socialbase.appdownloader.depend;

/** An event handler that may take over the install flow. */
public interface InterceptableEventHandler {
    boolean shouldIntercept();
}

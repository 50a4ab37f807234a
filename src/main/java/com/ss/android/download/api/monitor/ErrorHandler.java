package com.ss.android.download.api.monitor;

/** Takes the errors the layer catches, with a tag that says where. */
public interface ErrorHandler {
    void handle(Throwable throwable, String tag);
}

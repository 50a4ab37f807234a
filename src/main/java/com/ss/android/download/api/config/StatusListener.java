package com.ss.android.download.api.config;

/** Asked whether a failed download is handled by the host. */
public interface StatusListener {
    boolean onFailed(boolean userAction);
}

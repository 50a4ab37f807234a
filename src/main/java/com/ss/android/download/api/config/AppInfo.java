package com.ss.android.download.api.config;

/** The host app's switches for the layer. */
public interface AppInfo {
    boolean isEnabled();

    boolean isBlocked();
}

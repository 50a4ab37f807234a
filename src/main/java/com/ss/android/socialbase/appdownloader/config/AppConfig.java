package com.ss.android.socialbase.appdownloader.config;

/** The caller's notification setup for an APK download. */
public interface AppConfig {
}

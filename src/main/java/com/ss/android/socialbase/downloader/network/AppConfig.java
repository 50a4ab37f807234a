package com.ss.android.socialbase.downloader.network;

/** Marks a connection made through the app's own network stack rather than the engine's. */
public interface AppConfig {
}

package com.ss.android.download.api.config;

/** The host's resolver, kept in DownloadGlobals for the host's own use. */
public interface DownloadResolver {
}

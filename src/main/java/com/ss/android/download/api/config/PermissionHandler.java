package com.ss.android.download.api.config;

/** The host's permission handler, kept in DownloadGlobals for the host's own use. */
public interface PermissionHandler {
}

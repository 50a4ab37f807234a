package com.ss.android.socialbase.appdownloader.depend;

/** The app's handler of download events. */
public interface DownloadEventHandler {
}

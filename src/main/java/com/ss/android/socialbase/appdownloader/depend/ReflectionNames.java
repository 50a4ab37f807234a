package com.ss.android.socialbase.appdownloader.depend;

/** The app's event listener: it makes the flows' dialogs and handles download events. */
public interface ReflectionNames extends DialogBuilderFactory, DownloadEventHandler {
}

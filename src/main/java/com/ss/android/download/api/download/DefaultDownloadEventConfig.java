package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadEventConfig;

/** The event config the layer uses while a task was bound without one. */
public class DefaultDownloadEventConfig extends AdDownloadEventConfig {
}

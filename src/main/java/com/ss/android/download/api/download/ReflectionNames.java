package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadEventConfig;

/** An event config the layer made itself, not the ad SDK's; AdDownloadManager replaces it by the cached one. */
public class ReflectionNames extends AdDownloadEventConfig {
}

package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadController;

/** A controller the layer made itself, not the ad SDK's; AdDownloadManager replaces it by the cached one. */
public class DefaultController extends AdDownloadController {
}

package com.ss.android.download.api.download;

import com.ss.android.downloadad.api.download.AdDownloadController;

/** The controller the layer uses while a task was bound without one. */
public class DefaultDownloadController extends AdDownloadController {
}

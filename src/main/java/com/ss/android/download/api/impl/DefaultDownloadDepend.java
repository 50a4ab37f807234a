package com.ss.android.download.api.impl;

import com.ss.android.download.api.config.DownloadDepend;

/** The depend used while the host has set none. */
public class DefaultDownloadDepend implements DownloadDepend {
}

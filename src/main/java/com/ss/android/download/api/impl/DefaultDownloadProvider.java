package com.ss.android.download.api.impl;

import com.ss.android.download.api.config.DownloadProvider;

/** The provider used while the host has set none: it offers nothing of its own. */
public class DefaultDownloadProvider implements DownloadProvider {
}

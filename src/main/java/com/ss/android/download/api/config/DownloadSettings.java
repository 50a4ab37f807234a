package com.ss.android.download.api.config;

import android.content.Context;

/** The host's opening of a finished download's target (a URL or deep link from the settings). */
public interface DownloadSettings {
    boolean open(Context context, String url);
}

package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

/**
 * Builds one intent of the install flow (a settings page, an installer, ...) for a payload (a
 * file path or uri). It is available when some activity handles the intent.
 */
public abstract class AbstractIntentProvider {
    protected final Context context;
    protected final DownloadSettings settings;
    protected final String payload;

    public AbstractIntentProvider(Context context, DownloadSettings settings, String payload) {
        this.context = context;
        this.settings = settings;
        this.payload = payload;
    }

    public abstract Intent createIntent();

    public boolean isAvailable() {
        Intent intent;
        try {
            intent = createIntent();
        } catch (Throwable t) {
            return false;
        }
        return intent != null && context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}

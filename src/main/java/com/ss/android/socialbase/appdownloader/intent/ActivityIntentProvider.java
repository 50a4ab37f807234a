package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

/** The details page of this app in the system settings. */
public class ActivityIntentProvider extends AbstractIntentProvider {

    public ActivityIntentProvider(Context context, DownloadSettings settings, String payload) {
        super(context, settings, payload);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

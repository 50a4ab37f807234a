package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

/** The security settings page, where installs from unknown sources are allowed on older systems. */
public class SettingsIntentProvider extends AbstractIntentProvider {

    public SettingsIntentProvider(Context context, DownloadSettings settings, String payload) {
        super(context, settings, payload);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

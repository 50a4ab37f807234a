package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The system page where the user lets this app install other apps. */
public class BasicIntentProvider extends AbstractIntentProvider {

    public BasicIntentProvider(Context context) {
        super(context, null, null);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

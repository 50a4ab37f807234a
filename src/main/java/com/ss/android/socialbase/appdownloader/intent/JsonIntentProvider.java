package com.ss.android.socialbase.appdownloader.intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

/** An intent described by a launch config: its action and component, with the path as data. */
public class JsonIntentProvider extends AbstractIntentProvider {
    private final JSONObject config;

    public JsonIntentProvider(Context context, DownloadSettings settings, String payload, JSONObject config) {
        super(context, settings, payload);
        this.config = config;
    }

    @Override
    public Intent createIntent() {
        String action = config.optString("action");
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        ComponentName component = ComponentName.unflattenFromString(config.optString("component"));
        if (component != null) {
            intent.setComponent(component);
        }
        intent.putExtra(config.optString("extra", "path"), payload);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

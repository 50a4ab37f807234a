package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts, per version of the promoted app, how many of its ads were shown in this process. The
 * show report records each shown ad's app version here.
 */
public class AppVersionTracker {
    private static final AppVersionTracker INSTANCE = new AppVersionTracker();
    private final Map<String, Integer> shows = new ConcurrentHashMap<>();

    public static AppVersionTracker getInstance() {
        return INSTANCE;
    }

    /** Counts one show of an ad for this app version; an empty version (no app info) is not counted. */
    public void record(String appVersion) {
        if (TextUtils.isEmpty(appVersion)) {
            return;
        }
        shows.merge(appVersion, 1, Integer::sum);
    }
}

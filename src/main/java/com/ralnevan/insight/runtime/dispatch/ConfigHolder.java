package com.ralnevan.insight.runtime.dispatch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.ralnevan.insight.InsightCore;

/**
 * Follows the app's activities: when the app was launched (first activity started), how many
 * activities were started, whether one is in the foreground and since when it is not.
 */
public final class ConfigHolder implements Application.ActivityLifecycleCallbacks {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    private static volatile long launchTime = -1;
    private static volatile int startCount;
    private static volatile long lastStartTime = -1;
    private volatile int foregroundCount;
    private volatile long backgroundSince = -1;
    private volatile String lastEvent = "none";

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public static long getLaunchTime() { return launchTime; }
    public static int getCount() { return startCount; }
    public static long getTime() { return lastStartTime; }
    public static int getPid() { return Process.myPid(); }
    public static long getStartTime() { return InsightCore.getStartTime(); }

    public boolean isForeground() { return foregroundCount > 0; }

    /** Collection runs unless the host stopped uploads. */
    public boolean isEnabled() { return !InsightCore.getConfig().isStopUpload(); }

    /** Milliseconds since the app left the foreground; 0 while in it or before any activity. */
    public long getBackgroundElapsed() {
        return isForeground() || backgroundSince < 0 ? 0 : System.currentTimeMillis() - backgroundSince;
    }

    public String getLifecycleInfo() { return lastEvent; }

    @Override public void onActivityStarted(Activity activity) {
        long now = System.currentTimeMillis();
        if (launchTime < 0) {
            launchTime = now;
        }
        startCount++;
        lastStartTime = now;
        foregroundCount++;
        lastEvent = "started " + activity.getClass().getName();
    }

    @Override public void onActivityStopped(Activity activity) {
        foregroundCount = Math.max(0, foregroundCount - 1);
        if (foregroundCount == 0) {
            backgroundSince = System.currentTimeMillis();
        }
        lastEvent = "stopped " + activity.getClass().getName();
    }

    @Override public void onActivityCreated(Activity activity, Bundle state) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}

package com.ss.android.downloadlib.click;

import com.common.decrypt_string;
import com.ss.android.downloadlib.ThreadPoolManager;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;

import org.json.JSONObject;

/**
 * Singleton that reports, after a delay, whether the app left the foreground. The constructor
 * registers the single instance for lifecycle events, so foreground times are tracked from the
 * first getInstance call.
 */
public class BackgroundDelayScheduler implements ActivityLifecycleMonitor.Listener {
    private long lastForegroundTime = 0;

    public static BackgroundDelayScheduler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private BackgroundDelayScheduler() {
        ActivityLifecycleMonitor.getInstance().addListener(this);
    }

    @Override
    public void onBackground() { }

    @Override
    public void onForeground() {
        lastForegroundTime = System.currentTimeMillis();
    }

    public void checkAfterDelay(final DownloadCallback callback, final long delayMillis) {
        if (callback == null) {
            return;
        }
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // Reports false only when the app is active in the foreground at run time and its
                // last foreground entry is older than the delay, i.e. it never left the foreground
                // during the delay. For example, with a 1200 ms delay and a foreground entry 800 ms
                // before the check, the result is true.
                if (ActivityLifecycleMonitor.getInstance().isActiveInForeground() &&
                        System.currentTimeMillis() - lastForegroundTime > delayMillis) {
                    callback.onResult(false);
                } else {
                    callback.onResult(true);
                }
            }
        }, delayMillis);
    }

    public void checkWithDefaultDelay(DownloadCallback callback) {
        checkAfterDelay(callback, 5000L);
    }

    public void checkWithConfiguredDelay(DownloadCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject extraJson = DownloadGlobals.getExtraJson();
        long delay = extraJson.optInt(decrypt_string.decrypt(new int[]{11389, 30, 21, 24, 30, 22, 34, 28, 19, 34, 15, 24, 14, 8, 17, 9, 34, 25, 24, 17, 28, 4}), 1200);
        // A missing, zero or negative configured value falls back to 1200 ms.
        if (delay <= 0) {
            delay = 1200;
        }
        checkAfterDelay(callback, delay);
    }

    public static class SingletonHolder {
        private static BackgroundDelayScheduler INSTANCE = new BackgroundDelayScheduler();
    }
}

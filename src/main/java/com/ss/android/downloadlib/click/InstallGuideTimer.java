/*
 * Checks whether the app reaches the foreground when an install guide starts, tells the listener,
 * and then runs delayed checks that report the result. showInstallGuide reads the foreground state
 * before and after an optional AdEventUtils.prepare call, sets the info's monitor flag, and
 * schedules a bounded chain of checks on ThreadPoolManager. If the app is still in the background,
 * a one-shot lifecycle listener waits for its next foreground entry and may enable the monitor
 * late, within configured limits. The helpers read per-ad values through AdDownloadSettings.
 */
package com.ss.android.downloadlib.click;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdDownloadModel2;
import com.ss.android.downloadlib.ThreadPoolManager;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallGuideTimer {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * listener.onGuideResult is called at once, even when info is null, so listener must be
     * non-null. A null info stops the method before any scheduling.
     */
    public static void showInstallGuide(final AdDownloadInfo info, final InstallGuideListener listener) {
        boolean initialForeground = ActivityLifecycleMonitor.getInstance().isForeground();
        // The prepare step runs only when the app starts in the background on Android Q or later.
        // The foreground state is read again afterwards to see its effect.
        if (!initialForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AdEventUtils.prepare();
        }
        boolean currentForeground = ActivityLifecycleMonitor.getInstance().isForeground();
        // This is true only when the app moved from background to foreground across the prepare
        // step, and false if it was already in the foreground.
        boolean shouldEnableMonitor = !initialForeground && currentForeground;
        if (info != null) {
            info.setEnableMonitor(shouldEnableMonitor);
        }
        listener.onGuideResult(shouldEnableMonitor);
        if (info == null) {
            return;
        }
        final int maxRetry = getMaxRetry(info);
        scheduleGuideCheck(info, maxRetry);
        if (currentForeground) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        // The listener removes itself on its first foreground callback, so it runs once. Its work
        // then moves to the thread pool.
        ActivityLifecycleMonitor.getInstance().addListener(new ActivityLifecycleMonitor.Listener() {
            @Override
            public void onForeground() {
                ActivityLifecycleMonitor.getInstance().removeListener(this);
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean eventEnabled = AdEventUtils.isAdModel(info.getDownloadModel());
                        long validityDelay = InstallGuideTimer.getDelayMillis(info);
                        // The check goes on when the model is not an ad model, or when the app
                        // came back within the delay window. With the 3 s default, an ad model
                        // back after 2 s goes on, and one back after 4 s does nothing.
                        if (!eventEnabled || validityDelay >= System.currentTimeMillis() - startTime) {
                            long validityTime = getGuideTimeout(info);
                            // Past the guide timeout (default 300000 ms) only the timeout event is
                            // sent. Otherwise the monitor is enabled, another event is sent, the
                            // listener is told true, and a fresh check chain starts.
                            if (System.currentTimeMillis() - startTime > validityTime) {
                                DownloadEventSender.getInstance().sendEventForModel(decrypt_string.decrypt(new int[]{10727, 131, 130, 130, 151, 139, 142, 137, 140, 184, 131, 130, 139, 134, 158, 184, 147, 142, 138, 130, 136, 146, 147}), info);
                                return;
                            }
                            info.setEnableMonitor(true);
                            DownloadEventSender.getInstance().sendEventForModel(decrypt_string.decrypt(new int[]{7902, 186, 187, 187, 174, 178, 183, 176, 181, 129, 186, 187, 178, 191, 167, 129, 183, 176, 168, 177, 181, 187}), info);
                            listener.onGuideResult(true);
                            scheduleGuideCheck(info, getMaxRetry(info));
                        }
                    }
                });
            }

            @Override
            public void onBackground() { }
        });
    }

    /**
     * At most remainingCount checks run, each interval seconds after the last. With the defaults
     * of 1 s and 10 retries, that is up to 10 checks over about 10 s.
     */
    private static void scheduleGuideCheck(final AdDownloadInfo info, final int remainingCount) {
        if (remainingCount <= 0) {
            return;
        }
        int interval = getIntervalSeconds(info);
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                boolean eventEnabled = AdEventUtils.isAdModel(info.getDownloadModel());
                // An ad model ends the chain with one event whose parameter is 1 when monitoring
                // is on and 2 otherwise. A non-ad model tries again with one fewer check left.
                if (eventEnabled) {
                    JSONObject params = new JSONObject();
                    try {
                        params.putOpt(decrypt_string.decrypt(new int[]{52403, 215, 214, 214, 195, 223, 218, 221, 216, 236, 192, 220, 198, 193, 208, 214}), info.isEnableMonitor() ? 1 : 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{57580, 136, 137, 137, 156, 128, 133, 130, 135, 179, 159, 153, 143, 143, 137, 159, 159, 179, 222}), params, info);
                } else {
                    scheduleGuideCheck(info, remainingCount - 1);
                }
            }
        }, interval * 1000);
    }

    /**
     * These lookups cast info to AdDownloadModel2, so info must be of that type too. Missing keys
     * fall back to the defaults given.
     */
    private static long getGuideTimeout(AdDownloadInfo info) {
        return AdDownloadSettings.getDownloadInfoByAd((AdDownloadModel2) info).getLong(decrypt_string.decrypt(new int[]{3299, 130, 147, 147, 188, 143, 138, 141, 136, 188, 128, 139, 134, 128, 136, 188, 151, 138, 142, 134, 140, 150, 151}), 5 * 60 * 1000);
    }

    private static int getIntervalSeconds(AdDownloadInfo info) {
        return AdDownloadSettings.getDownloadInfoByAd((AdDownloadModel2) info).getInt(decrypt_string.decrypt(new int[]{63067, 58, 43, 43, 4, 55, 50, 53, 48, 4, 56, 51, 62, 56, 48, 4, 63, 62, 55, 58, 34}), 1);
    }

    private static int getMaxRetry(AdDownloadInfo info) {
        return AdDownloadSettings.getDownloadInfoByAd((AdDownloadModel2) info).getInt(decrypt_string.decrypt(new int[]{50649, 184, 169, 169, 134, 181, 176, 183, 178, 134, 186, 177, 188, 186, 178, 134, 186, 182, 172, 183, 173}), 10);
    }

    /**
     * This and the next three checks read a per-ad integer with no default, and each is true only
     * when that integer equals 1.
     */
    public static boolean isInstallPending(AdDownloadInfo info) {
        return AdDownloadSettings.getDownloadInfoByAd((AdDownloadModel2) info).getInt(decrypt_string.decrypt(new int[]{46765, 204, 221, 221, 242, 193, 196, 195, 198, 242, 194, 221, 217, 242, 222, 218, 196, 217, 206, 197})) == 1;
    }

    public static boolean isGuideEnabled(AdDownloadInfo info) {
        return AdDownloadSettings.getDownloadInfoByAd((AdDownloadModel2) info).getInt(decrypt_string.decrypt(new int[]{35967, 30, 15, 15, 32, 19, 22, 17, 20, 32, 16, 15, 11, 32, 22, 17, 12, 11, 30, 19, 19, 32, 12, 8, 22, 11, 28, 23})) == 1;
    }

    public static boolean isGuideVisible(AdDownloadInfo info) {
        return AdDownloadSettings.getDownloadInfoByAd((AdDownloadModel2) info).getInt(decrypt_string.decrypt(new int[]{26713, 56, 41, 41, 6, 53, 48, 55, 50, 6, 54, 41, 45, 6, 48, 55, 47, 54, 50, 60, 6, 42, 46, 48, 45, 58, 49})) == 1;
    }

    public static boolean isDownloadPaused(AdDownloadInfo info) {
        return AdDownloadSettings.getDownloadInfoByAd((AdDownloadModel2) info).getInt(decrypt_string.decrypt(new int[]{62493, 124, 109, 109, 66, 113, 116, 115, 118, 66, 114, 109, 105, 66, 121, 116, 124, 113, 114, 122, 66, 110, 106, 116, 105, 126, 117})) == 1;
    }

    /**
     * A null info gives 3000 ms. Otherwise the setting is in seconds with a default of 3 and is
     * multiplied by 1000, so a value of 5 gives 5000 ms.
     */
    public static long getDelayMillis(AdDownloadInfo info) {
        if (info == null) {
            return 3000L;
        }
        return AdDownloadSettings.getDownloadInfoByAd((AdDownloadModel2) info).getInt(decrypt_string.decrypt(new int[]{51892, 213, 196, 196, 235, 216, 221, 218, 223, 235, 219, 196, 192, 235, 214, 213, 215, 223, 235, 192, 221, 217, 209, 235, 216, 221, 217, 221, 192}), 3) * 1000;
    }
}

/*
 * Handles the end of an install guide. It checks the foreground state, finishes the callback at
 * once and, if the app stays in the background, waits for its next foreground entry. The same
 * prepare-then-recheck step used in InstallGuideTimer may turn on the info's monitor flag. The
 * late path runs at most once per call because its listener removes itself.
 */
package com.ss.android.downloadlib.click;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.guide.install.InstallGuideCallback;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;

public class InstallStatusHandler {
    /**
     * callback.onFinish runs on every call, so callback must be non-null, while info may be null.
     */
    public static void onInstallFinished(final AdDownloadInfo info, final InstallGuideCallback callback) {
        boolean initialForeground = ActivityLifecycleMonitor.getInstance().isForeground();
        if (!initialForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AdEventUtils.prepare();
        }
        boolean currentForeground = ActivityLifecycleMonitor.getInstance().isForeground();
        // This only turns the monitor on and never turns it off, and only when the app moved from
        // background to foreground.
        if (!initialForeground && currentForeground && info != null) {
            info.setEnableMonitor(true);
        }
        callback.onFinish();
        String message = decrypt_string.decrypt(new int[]{60783, 46, 31, 31, 38, 1, 28, 27, 14, 3, 3, 32, 31, 27, 6, 2, 6, 28, 10, 39, 10, 3, 31, 10, 29, 66, 66, 81, 6, 28, 46, 31, 31, 41, 0, 29, 10, 8, 29, 0, 26, 1, 11, 60, 10, 12, 0, 1, 11, 85, 85, 85}) + currentForeground;
        DownloadLogger.log(decrypt_string.decrypt(new int[]{28456, 105, 88, 88, 97, 70, 91, 92, 73, 68, 68, 103, 88, 92, 65, 69, 65, 91, 77, 96, 77, 68, 88, 77, 90}), message);
        if (!currentForeground) {
            ActivityLifecycleMonitor.getInstance().addListener(new ActivityLifecycleMonitor.Listener() {
                @Override
                public void onForeground() {
                    DownloadLogger.log(decrypt_string.decrypt(new int[]{52947, 146, 163, 163, 154, 189, 160, 167, 178, 191, 191, 156, 163, 167, 186, 190, 186, 160, 182, 155, 182, 191, 163, 182, 161}),
                            decrypt_string.decrypt(new int[]{21892, 197, 244, 244, 205, 234, 247, 240, 229, 232, 232, 203, 244, 240, 237, 233, 237, 247, 225, 204, 225, 232, 244, 225, 246, 169, 169, 186, 235, 234, 197, 244, 244, 194, 235, 246, 225, 227, 246, 235, 241, 234, 224}));
                    ActivityLifecycleMonitor.getInstance().removeListener(this);
                    // If no event has been sent for info yet, setWifiOnly(true) is applied, an
                    // event is sent and callback.onFinish runs a second time. Otherwise the return
                    // to the foreground changes nothing.
                    if (!AdEventUtils.hasSentEvent(info)) {
                        if (info != null) {
                            info.setWifiOnly(true);
                        }
                        DownloadEventSender.getInstance().sendEventForModel(decrypt_string.decrypt(new int[]{56326, 111, 104, 117, 114, 103, 106, 106, 89, 98, 99, 106, 103, 127, 89, 111, 104, 112, 105, 109, 99}), info);
                        callback.onFinish();
                    }
                }

                @Override
                public void onBackground() { }
            });
        }
    }
}

/*
 * Waits in the background for an ad download to become ready, then sends its download event.
 * scheduleDownload hands the model to the shared thread pool as an AdRunnable. That runnable flags
 * the model dismissed while processDownload runs and clears the flag afterwards. processDownload
 * picks one of two polling plans from AdDownloadSettings. Both plans end in pollUntilReady, which
 * blocks its thread with SystemClock.sleep between AdEventUtils.isReady checks. The singleton
 * lives in InstanceHolder, so it is created on the first getInstance call.
 */
package com.ss.android.downloadlib.addownload;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.ThreadPoolManager;
import com.ss.android.downloadlib.DownloadController2;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.DownloadLogger;

import org.json.JSONObject;

public class AdRetryHelper {

    private static final String TAG = "nb";

    private AdRetryHelper() {
    }

    public static AdRetryHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns at once. The blocking work runs on a pool thread, so the caller is not held up by
     * polling that can last for minutes.
     */
    public void scheduleDownload(AdDownloadInfo model) {
        DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{32229, 145, 151, 156, 169, 140, 150, 145, 128, 139, 172, 139, 150, 145, 132, 137, 137, 163, 140, 139, 140, 150, 141}), decrypt_string.decrypt(new int[]{18418, 71922, 73273, 120808, 116789, 116892, 117776, 80205, 81401, 78115, 70622, 72827, 118583, 72830, 75234, 67961, 67844}));
        ThreadPoolManager.getInstance().executeWork(new AdRunnable(model));
    }


    /**
     * The two-stage plan runs only when both the third and second flags are on. Otherwise a fixed
     * plan polls 15 times at 20000 ms, with the first check after 20 s and the last after 300 s.
     */
    private void processDownload(AdDownloadInfo model) {
        JSONObject sourceEvent = new JSONObject();
        // The count and the wait time matter only in the second stage of handleWithRetry, where
        // they become the round count and the sleep in milliseconds.
        int retryTimes = AdDownloadSettings.getMaxCount(model);
        int timeoutSeconds = AdDownloadSettings.getMaxWaitTime(model);
        boolean strongFlag = AdDownloadSettings.isThirdFlagOn(model);

        if (strongFlag && AdDownloadSettings.isSecondFlagOn(model)) {
            DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{64859, 47, 41, 34, 23, 50, 40, 47, 62, 53, 18, 53, 40, 47, 58, 55, 55, 29, 50, 53, 50, 40, 51, 30, 45, 62, 53, 47}), decrypt_string.decrypt(new int[]{41216, 126730, 130370, 130963, 130560, 128303, 126860, 122791, 122815, 121611, 77422, 76514, 117184, 117835, 121430, 119909}));
            handleWithRetry(model, retryTimes, timeoutSeconds, sourceEvent);
        } else {
            DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{64859, 47, 41, 34, 23, 50, 40, 47, 62, 53, 18, 53, 40, 47, 58, 55, 55, 29, 50, 53, 50, 40, 51, 30, 45, 62, 53, 47}), decrypt_string.decrypt(new int[]{54410, 83277, 106914, 100117, 111491, 84562, 89902, 89060, 89960, 110556, 106991}));
            pollUntilReady(model, 15, 20000, sourceEvent);
        }
    }

    /**
     * timeoutSeconds receives the settings max count and is used only as a number of polling
     * rounds. pollInterval receives the max wait time and is used as milliseconds of sleep.
     */
    private void handleWithRetry(AdDownloadInfo model, int timeoutSeconds, int pollInterval, JSONObject sourceEvent) {
        int digFreezeInSec;
        // Error code 4 takes its window in seconds from the extra config, defaulting to 600. Any
        // other code uses the settings retry count as the window in seconds.
        if (model.getErrorCode() == 4) {
            digFreezeInSec = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{19745, 76, 64, 83, 74, 68, 85, 126, 72, 79, 82, 85, 64, 77, 77, 126, 71, 72, 79, 72, 82, 73, 126, 66, 73, 68, 66, 74, 126, 85, 72, 76, 68}), 600);
        } else {
            digFreezeInSec = AdDownloadSettings.getRetryCount(model);
        }
        // Converts the window into 20-second rounds plus one. For 600 s this gives 600000 / 20000
        // + 1 = 31 checks, the last about 620 s after the start. For 10 s it gives 10000 / 20000 +
        // 1 = 1 check.
        int maxAttempts = digFreezeInSec * 1000 / 20000 + 1;
        DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{48808, 218, 205, 201, 196, 228, 193, 219, 220, 205, 198, 225, 198, 219, 220, 201, 196, 196, 238, 193, 198, 193, 219, 192, 237, 222, 205, 198, 220, 231, 216, 220}), decrypt_string.decrypt(new int[]{12921, 97401, 85214, 113943, 113051, 88408, 87817, 118133, 90378, 93190, 87764, 83814, 87857, 87398, 91132, 83197, 113943, 113051, 88408, 87817, 97347, 67}) + maxAttempts);
        boolean isInstallSuccess = pollUntilReady(model, maxAttempts, 20000, sourceEvent);
        if (!isInstallSuccess) {
            // The second stage runs only when the window in milliseconds is below the settings
            // timeout. For example, 600 s is 600000 ms, so a timeout of 900000 allows the second
            // stage and a timeout of 600000 does not.
            long delayTime = digFreezeInSec * 1000L;
            if (delayTime < AdDownloadSettings.getTimeout(model)) {
                DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{32779, 127, 121, 114, 71, 98, 120, 127, 110, 101, 66, 101, 120, 127, 106, 103, 103, 77, 98, 101, 98, 120, 99, 78, 125, 110, 101, 127, 68, 123, 127}), decrypt_string.decrypt(new int[]{805, 89434, 92040, 95802, 91757, 91859, 104145, 88627, 130089, 85285, 97666, 101451, 100551, 88233, 90421, 85297, 94084, 91180, 93157, 93806, 86293, 88236, 101344, 88233, 90421, 85422, 85459, 130089, 89125, 88814, 85417, 97666, 93157, 93806}));
                isInstallSuccess = pollUntilReady(model, timeoutSeconds, pollInterval, sourceEvent);
                if (!isInstallSuccess) {
                    DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{32779, 127, 121, 114, 71, 98, 120, 127, 110, 101, 66, 101, 120, 127, 106, 103, 103, 77, 98, 101, 98, 120, 99, 78, 125, 110, 101, 127, 68, 123, 127}), decrypt_string.decrypt(new int[]{26478, 70079, 78658, 66200, 127642, 72125, 65585, 66, 76019, 71256, 68559, 65639, 70079, 78658, 79198, 81127, 126891, 81122, 66942, 76261, 76184}));
                }
            } else {
                DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{32779, 127, 121, 114, 71, 98, 120, 127, 110, 101, 66, 101, 120, 127, 106, 103, 103, 77, 98, 101, 98, 120, 99, 78, 125, 110, 101, 127, 68, 123, 127}), decrypt_string.decrypt(new int[]{60517, 107109, 103106, 90891, 92039, 100755, 96657, 110698, 107243, 111130, 100552, 105140, 112713, 100755, 96657, 73, 107121, 101199, 105140, 112713, 114261, 112620, 91296, 112617, 102005, 107246, 107155}));
            }
        }
    }

    /**
     * Sleeps once before the first check, then checks up to idleRounds times with one sleep
     * between checks and none after the last, so n rounds take n sleeps. On the first ready check
     * it sends the event for the model's download id and returns true. When every round fails it
     * returns false. With idleRounds of zero or less it sleeps once and returns false without
     * checking.
     */
    private boolean pollUntilReady(AdDownloadInfo adDownloadInfo, int idleRounds, int sleepMs, JSONObject sourceEvent) {
        DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{8673, 147, 132, 128, 141, 173, 136, 146, 149, 132, 143, 168, 143, 146, 149, 128, 141, 141, 167, 136, 143, 136, 146, 137, 164, 151, 132, 143, 149}), decrypt_string.decrypt(new int[]{42779, 129051, 130768, 75893, 77049, 118747, 117328, 55, 75893, 77049, 115437, 78575, 78575, 78223, 125217}) + sleepMs + decrypt_string.decrypt(new int[]{60934, 42, 90472, 91620, 99623, 101238, 106556}) + idleRounds);
        SystemClock.sleep(sleepMs);
        while (idleRounds > 0) {
            if (AdEventUtils.isReady(adDownloadInfo)) {
                DownloadController2.getInstance().sendDownloadEvent(adDownloadInfo.getDownloadId());
                DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{8673, 147, 132, 128, 141, 173, 136, 146, 149, 132, 143, 168, 143, 146, 149, 128, 141, 141, 167, 136, 143, 136, 146, 137, 164, 151, 132, 143, 149}), decrypt_string.decrypt(new int[]{20264, 75752, 74339, 72984, 70817, 116717, 77112, 73143, 110628, 69755, 73061, 73025, 65649, 80300, 114758, 115914, 74761, 76376, 65810}) + idleRounds);
                return true;
            }
            // Decrementing before the zero test skips the sleep after the final failed check.
            idleRounds--;
            if (idleRounds == 0) {
                break;
            } else {
                SystemClock.sleep(sleepMs);
            }
        }
        return false;
    }

    /**
     * A non-static inner class, so each instance can call processDownload on the enclosing
     * singleton.
     */
    public class AdRunnable implements Runnable {

        private final AdDownloadInfo model;

        AdRunnable(AdDownloadInfo adDownloadInfo) {
            this.model = adDownloadInfo;
        }

        @Override
        public void run() {
            try {
                this.model.setDismissed(true);
                AdRetryHelper.this.processDownload(this.model);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.model.setDismissed(false);
            }
        }
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, and that single class
     * initialization creates the one AdRetryHelper.
     */
    public static class InstanceHolder {
        private static AdRetryHelper INSTANCE = new AdRetryHelper();
    }

}

/*
 * Schedules an ad report that waits for BridgeManager to become ready, retrying on a fixed delay.
 * report wraps the model, tag and shared params in a ReportTask and schedules a DispatchTask with
 * no delay. Each DispatchTask run checks readiness and sends a slow-wait event once the estimated
 * wait passes a threshold. It then either writes details into params and completes with success,
 * or reschedules itself. Once the retries pass maxElapsedMs the task completes with failure, and
 * completion passes the ReportTask to an executor that logs and sends the result event.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.common.decrypt_string;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ReportManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ReportManager instance;
    private ReportConfig config;
    /**
     * Passed as is to each ReportTask, so when non-null this one map is shared and mutated by
     * every task's dispatch.
     */
    private Map<String, Object> params;

    private ReportManager() {
        this.config = ReportConfig.createDefault();
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * sync decides which event ReportTask.run sends. The zero delay makes the first readiness
     * check run as soon as the scheduler allows.
     */
    public void report(AdModel adModel, String eventTag, boolean sync) {
        ReportTask task = ReportTask.create(adModel, eventTag, params, sync);
        Constants.getScheduler().schedule(new DispatchTask(task), 0L, TimeUnit.MILLISECONDS);
    }

    /**
     * Stores the time first, then the model JSON and tag. When toJsonObject returns null, only the
     * time is updated and the previous model and tag stay in the store.
     */
    private static void recordSuccess(AdModel adModel, String eventTag) {
        if (adModel == null || TextUtils.isEmpty(eventTag)) {
            return;
        }
        KeyValueStore store = AppConfig.getStore();
        String KEY_TIME = decrypt_string.decrypt(new int[]{19336, 251, 233, 254, 237, 215, 236, 248, 228, 215, 251, 253, 235, 235, 237, 251, 251, 215, 252, 225, 229, 237});
        String KEY_AD_MODEL = decrypt_string.decrypt(new int[]{27051, 216, 202, 221, 206, 244, 207, 219, 199, 244, 216, 222, 200, 200, 206, 216, 216, 244, 198, 202, 223, 206, 217, 194, 202, 199, 198, 206, 223, 202});
        String KEY_TAG = decrypt_string.decrypt(new int[]{52117, 230, 244, 227, 240, 202, 241, 229, 249, 202, 230, 224, 246, 246, 240, 230, 230, 202, 244, 241, 202, 225, 244, 242});

        long timestamp = System.currentTimeMillis();
        store.putLong(KEY_TIME, timestamp);

        JSONObject adModelJson = adModel.toJsonObject();
        if (adModelJson == null) {
            return;
        }
        String jsonString = adModelJson.toString();
        store.putString(KEY_AD_MODEL, jsonString);
        store.putString(KEY_TAG, eventTag);
    }



    /**
     * retryDelayMs spaces the retries, and maxElapsedMs caps retryCount times retryDelayMs. With
     * 250 and 5000, retries continue up to count 20 (5000 <= 5000), and count 21 (5250) fails,
     * which gives 21 readiness checks in all.
     */
    public static class ReportConfig {
        public int retryDelayMs = 250;
        public int maxElapsedMs = 5000;
        public int thresholdMs = 1000;
        public int reportIntervalMs = 300;

        public static ReportConfig createDefault() {
            return new ReportConfig();
        }
    }

    /**
     * Carries one report through its retries. retryCount drives the elapsed estimate, retried
     * limits the slow-wait event to one send, and succeeded selects the outcome reported in run.
     */
    public static class ReportTask extends NamedRunnable implements Serializable {
        public final AtomicInteger retryCount = new AtomicInteger(0);
        public final AtomicBoolean succeeded = new AtomicBoolean(false);
        public AdModel adModel;
        public String eventTag;
        public Map<String, Object> params;
        public boolean sync;
        private AtomicBoolean retried;

        ReportTask() {
            super(decrypt_string.decrypt(new int[]{35138, 7, 52, 39, 44, 54, 6, 35, 54, 35}));
            this.retried = new AtomicBoolean(false);
        }

        ReportTask(AdModel adModel, String event, Map<String, Object> extra, boolean sync) {
            super(decrypt_string.decrypt(new int[]{20426, 143, 188, 175, 164, 190, 142, 171, 190, 171}));
            this.retried = new AtomicBoolean(false);
            this.adModel = adModel;
            this.eventTag = event;
            this.params = extra;
            this.sync = sync;
        }

        public static ReportTask create(AdModel adModel, String event, Map<String, Object> extra, boolean sync) {
            return new ReportTask(adModel, event, extra, sync);
        }

        public ReportTask setResult(boolean success) {
            succeeded.set(success);
            return this;
        }


        public int getRetryCount() {
            return retryCount.get();
        }

        public boolean isRetried() {
            return retried.get();
        }

        public void setRetried(boolean retried) {
            this.retried.set(retried);
        }

        public void incrementRetryCount() {
            retryCount.incrementAndGet();
        }

        @Override
        public void run() {
            // Needs a model and a non-empty tag; otherwise run only logs a message and sends
            // nothing.
            if (adModel != null && !TextUtils.isEmpty(eventTag) && succeeded != null) {
                // The sync path sends a simple event with one of two status strings and stores
                // nothing.
                if (sync) {
                    String msg = decrypt_string.decrypt(new int[]{28189, 125472, 80173, 128616, 123422, 123754, 77961, 72501, 67634, 80443, 68621, 81026, 61, 110, 79, 120, 110, 104, 113, 105, 51, 122, 120, 105, 53, 52, 61}) + succeeded.get();
                    Logger2.debug(decrypt_string.decrypt(new int[]{14572, 168, 161, 160, 133, 142, 161, 141, 130, 141, 139, 137, 158}), msg);
                    String message = succeeded.get() ? decrypt_string.decrypt(new int[]{16408, 116, 104, 71, 124, 104, 116, 71, 107, 109, 123, 123, 125, 107, 107}) : decrypt_string.decrypt(new int[]{52411, 215, 203, 228, 223, 203, 215, 228, 221, 218, 210, 215, 222, 223});
                    AdEventReporter2.sendSimpleEvent(adModel, eventTag, message);

                } else {
                    // A missing key yields null, which string concatenation prints as "null".
                    if (params != null) {
                        String logMessage = decrypt_string.decrypt(new int[]{33469, 216, 203, 216, 211, 201, 157, 217, 200, 207, 220, 201, 212, 210, 211, 157}) + params.get(
                                decrypt_string.decrypt(new int[]{27757, 1, 2, 2, 29, 50, 9, 24, 31, 12, 25, 4, 2, 3}));
                        Logger2.debug(decrypt_string.decrypt(new int[]{48050, 202, 213, 209, 237, 214, 194, 222}), logMessage);
                    }
                    // The non-sync path also sends the params map, and only a successful report is
                    // saved through recordSuccess.
                    String status = succeeded.get() ? decrypt_string.decrypt(new int[]{10014, 122, 110, 114, 65, 109, 107, 125, 125, 123, 109, 109}) : decrypt_string.decrypt(new int[]{22687, 251, 239, 243, 192, 249, 254, 246, 243, 250, 251});
                    AdEventReporter2.sendMaterialMapEvent(adModel, eventTag, status, params);
                    if (succeeded != null && succeeded.get()) {
                        if (adModel != null) {
                            recordSuccess(adModel, eventTag);
                        }
                    }
                }
            } else {
                Logger2.log(decrypt_string.decrypt(new int[]{332, 33, 45, 56, 41, 62, 37, 45, 32, 1, 41, 56, 45, 108, 35, 62, 108, 41, 58, 41, 34, 56, 24, 45, 43, 108, 35, 62, 108, 63, 30, 41, 63, 57, 32, 56, 108, 37, 63, 108, 34, 57, 32, 32, 96, 108, 60, 32, 63, 108, 47, 36, 41, 47, 39}));
            }
        }
    }


    /**
     * An inner class so it can read the enclosing manager's config.
     */
    public class DispatchTask implements Runnable {
        private ReportTask task;

        public DispatchTask(ReportTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (this.task != null) {
                dispatch(this.task);
            }
        }

        private void dispatch(ReportTask task) {
            if (task == null) {
                return;
            }

            // Only the first readiness value decides between success and retry; the second is just
            // recorded in params.
            boolean reportSuccess = BridgeManager.getInstance().isReady();
            boolean statsEnabled = BridgeManager.getInstance().checkReady(true);
            // An estimate, not measured time: 5 retries at 250 ms give 1250.
            int elapsed = task.getRetryCount() * config.retryDelayMs;

            // Values of 0 or less, or of 5000 or more, become 1000, while 800 stays. With a
            // threshold of 1000 and a 250 ms delay, the slow event fires at retry 5 (1250 > 1000).
            int threshold = SdkContext.getSettings().getSlowThreshold();
            if (threshold <= 0 || threshold >= 5000) {
                threshold = 1000;
            }

            if (elapsed > threshold && !task.isRetried()) {
                task.setRetried(true);
                String message = decrypt_string.decrypt(new int[]{10892, 172, 177, 177, 177, 177, 178, 172, 228, 237, 255, 172, 252, 252, 182}) + elapsed;
                Logger2.debug(decrypt_string.decrypt(new int[]{61557, 13, 18, 22, 42, 17, 5, 25}), message);
                AdEventReporter2.sendLongEvent(task.adModel, task.eventTag, decrypt_string.decrypt(new int[]{62949, 129, 149, 137, 186, 149, 138, 149, 144, 149}), elapsed);
            }

            // On readiness, four entries are written into params, which may be the manager's
            // shared map. The task then completes as successful.
            if (reportSuccess) {
                if (task.params == null) {
                    task.params = new HashMap<>();
                }

                java.util.Map<String, Object> params = task.params;

                params.put(decrypt_string.decrypt(new int[]{8855, 254, 228, 200, 245, 246, 244, 252, 240, 229, 248, 226, 249, 243}), reportSuccess);
                params.put(decrypt_string.decrypt(new int[]{25940, 60, 53, 39, 11, 50, 59, 55, 33, 39}), statsEnabled);
                params.put(decrypt_string.decrypt(new int[]{20906, 198, 197, 197, 218, 245, 206, 223, 216, 203, 222, 195, 197, 196}), elapsed);
                String version = RomInfo.getRomInfo();
                params.put(decrypt_string.decrypt(new int[]{44032, 114, 111, 109, 95, 110, 101, 119, 95, 118, 101, 114, 115, 105, 111, 110}), version);
                complete(task.setResult(true));
            } else {
                reschedule(task);
            }
        }

        /**
         * Increments the count before checking, so the cap is compared against the wait the next
         * attempt would represent.
         */
        private void reschedule(ReportTask task) {
            if (task == null) {
                return;
            }

            task.incrementRetryCount();
            int totalElapsed = task.getRetryCount() * config.retryDelayMs;

            if (totalElapsed <= config.maxElapsedMs) {
                Constants.getScheduler().schedule(new DispatchTask(task), config.retryDelayMs, TimeUnit.MILLISECONDS);
            } else {
                complete(task.setResult(false));
            }
        }


        /**
         * Hands the finished task to Constants.execute, so ReportTask.run does not run on the
         * dispatch path.
         */
        private void complete(ReportTask task) {
            if (task == null) {
                return;
            }
            Constants.execute(task, 5);
        }

    }


}

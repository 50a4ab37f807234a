/*
 * Counts launches in a key-value store and reports the total after every tenth launch whose intent
 * carries a given flag bit. trackLaunch reads the flag on the caller's thread, then updates both
 * counters on the ThreadUtils handler. When the flagged count reaches 10, it sends the launch
 * count through ErrorReporter and resets both counters to 0. The class is a lazily created
 * singleton, and its store is opened on first use.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Intent;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.event.params.EventParams;
import com.bytedance.sdk.openadsdk.core.event.params.JsonParams;
import com.bytedance.sdk.openadsdk.task.model.ReportTask;
import com.common.decrypt_string;

import org.json.JSONObject;

public class LaunchTracker {

    private static volatile com.bytedance.sdk.openadsdk.core.util.LaunchTracker instance;
    private KeyValueStore cacheService;

    /**
     * Uses double-checked locking. The volatile field makes the fully constructed instance visible
     * to other threads.
     */
    public static LaunchTracker getInstance() {
        if (instance == null) {
            synchronized (com.bytedance.sdk.openadsdk.core.util.LaunchTracker.class) {
                if (instance == null) {
                    instance = new com.bytedance.sdk.openadsdk.core.util.LaunchTracker();
                }
            }
        }
        return instance;
    }

    /**
     * intent must be non-null, because its flags are read before anything is posted to the
     * handler.
     */
    public void trackLaunch(Intent intent) {
        final boolean flag = (intent.getFlags() & 0x800000) == 0x800000;
        ThreadUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                int flaggedCount = 0;
                // Total launches including this one, whether flagged or not.
                int launchCount = getCacheService().getInt(decrypt_string.decrypt(new int[]{41188, 133, 136, 136, 187, 133, 135, 144, 141, 146, 141, 144, 157, 187, 135, 139, 145, 138, 144}), 0) + 1;
                if (flag) {
                    int nextFlagged = getCacheService().getInt(decrypt_string.decrypt(new int[]{6569, 193, 192, 205, 204, 246, 200, 202, 221, 192, 223, 192, 221, 208, 246, 202, 198, 220, 199, 221}), 0) + 1;
                    // Example: with a stored flagged count of 9 and a stored launch count of 24,
                    // this call makes 10 and 25. It reports 25 and writes 0 to both counters. With
                    // a stored flagged count of 3, the flagged count simply becomes 4.
                    if (nextFlagged >= 10) {
                        uploadCount(launchCount);
                        launchCount = 0;
                    } else {
                        flaggedCount = nextFlagged;
                    }
                    getCacheService().putInt(decrypt_string.decrypt(new int[]{6569, 193, 192, 205, 204, 246, 200, 202, 221, 192, 223, 192, 221, 208, 246, 202, 198, 220, 199, 221}), flaggedCount);
                }
                getCacheService().putInt(decrypt_string.decrypt(new int[]{41188, 133, 136, 136, 187, 133, 135, 144, 141, 146, 141, 144, 157, 187, 135, 139, 145, 138, 144}), launchCount);
            }
        });
    }

    /**
     * Opened on first use without locking. In the code here it is only reached from the handler
     * runnable.
     */
    private KeyValueStore getCacheService() {
        if (cacheService == null) {
            cacheService = CacheFactory.getStore(decrypt_string.decrypt(new int[]{4950, 62, 63, 50, 51, 9, 36, 51, 53, 51, 56, 34, 9, 55, 53, 34, 63, 32, 63, 34, 47, 9, 36, 51, 53, 57, 36, 50, 51, 36}));
        }
        return cacheService;
    }

    /**
     * Builds the report lazily through a ReportTask whose params carry count as the only extra
     * field. Any failure is dropped, and the caller resets the counters either way.
     */
    private void uploadCount(final int count) {
        try {
            ErrorReporter reporter = ErrorReporter.getInstance();
            ReportTask provider = new ReportTask() {
                @Override
                public JsonParams createParams() throws Exception {
                    JSONObject json = new JSONObject();
                    json.put(decrypt_string.decrypt(new int[]{18213, 68, 70}), count);
                    return EventParams.create().setName(decrypt_string.decrypt(new int[]{42543, 71, 70, 75, 74, 112, 78, 76, 91, 70, 89, 70, 91, 86, 112, 93, 74, 76, 64, 93, 75}))
                            .setExtra(json.toString());
                }
            };
            reporter.report(provider, decrypt_string.decrypt(new int[]{54762, 130, 131, 142, 143, 181, 139, 137, 158, 131, 156, 131, 158, 147, 181, 152, 143, 137, 133, 152, 142}));
        } catch (Throwable th) {

        }
    }
}

/*
 * Uploads cached ad events in batches, after checking a feature switch, network availability and
 * that the store holds events. Each pass asks AdEventStore to prepare, fetches a batch, sorts its
 * rows by whether Crypto.check accepts their data, and marks those table ids passed or failed in
 * the store. Passes repeat while the batch reports more data, up to 21 passes. Any Throwable is
 * caught and logged, so the timer thread that calls this is not interrupted.
 */
package com.xiaomi.onetrack.admonitor;

import com.common.decrypt_string;
import com.xiaomi.onetrack.ad.AdEventStore;
import com.xiaomi.onetrack.ad.event.AdEventData;
import com.xiaomi.onetrack.network.Crypto;
import com.xiaomi.onetrack.network.NetworkUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SwitchUtil;

import java.util.ArrayList;

public class AdMonitorUploader {

    private static final String TAG = "AdMonitorUploader";

    public static void uploadMonitorData() {
        String tag = decrypt_string.decrypt(new int[]{11040, 97, 68, 109, 79, 78, 73, 84, 79, 82, 117, 80, 76, 79, 65, 68, 69, 82});
        try {
            if (!canUpload()) {
                return;
            }

            Logger2.log(tag, decrypt_string.decrypt(new int[]{12065, 97362, 95015, 107738, 97527, 84561, 85071, 94642, 94551, 90411, 90113, 84561, 85071}));

            // 每次上报允许多次上传，避免第一次没有上传完毕，再次上传时数据没有上传的情况
            for (int i = 0; ; i++) {
                // i starts at 0 and the method returns once i reaches 21, so at most 21 batches
                // are handled per call. Returning here skips the final log line.
                if (i > 20) {
                    return;
                }
                AdEventStore.getInstance().prepare();
                EventBatch toUploadEvents = AdEventStore.getInstance().queryEvents();
                // A null batch, a null list or an empty list ends the call at once, also without
                // the final log line.
                if (toUploadEvents == null || toUploadEvents.events == null || toUploadEvents.events.size() <= 0) {
                    Logger2.log(tag, decrypt_string.decrypt(new int[]{53635, 114530, 89136, 112354, 106357, 108295, 226, 231, 206, 236, 237, 234, 247, 236, 241, 88627, 102102, 106425, 109561, 77455, 99056, 101765, 89687, 100189}));
                    return;
                }
                ArrayList<Integer> aesIds = new ArrayList<>();
                ArrayList<Integer> notAesIds = new ArrayList<>();
                // 遍历要上报的事件，按检查结果分组
                for (AdEventData adEventData : toUploadEvents.events) {
                    // Grouping depends only on Crypto.check of each event's data. Accepted table
                    // ids go to markPassed and the rest to markFailed, with one call of each per
                    // batch at most.
                    boolean data = Crypto.check(adEventData.getData());
                    int tableId = adEventData.getTableId();

                    if (data) {
                        aesIds.add(tableId);
                    } else {
                        notAesIds.add(tableId);
                    }
                }
                if (aesIds.size() > 0) {
                    AdEventStore.getInstance().markPassed(aesIds);
                }
                if (notAesIds.size() > 0) {
                    AdEventStore.getInstance().markFailed(notAesIds);
                }
                // 没有更多数据需要上传
                if (!toUploadEvents.hasMore) {
                    break;
                }
            }
            Logger2.log(tag, decrypt_string.decrypt(new int[]{459, 133, 164, 235, 166, 164, 185, 174, 235, 170, 175, 235, 166, 164, 165, 162, 191, 164, 185, 235, 185, 174, 168, 164, 185, 175, 184}));
        } catch (Throwable e) {
            Logger2.log(tag, decrypt_string.decrypt(new int[]{20358, 243, 246, 234, 233, 231, 226, 194, 231, 242, 231, 166, 210, 238, 244, 233, 241, 231, 228, 234, 227, 188}) + e.getMessage());
        }
    }

    private static boolean canUpload() {
        String tag = decrypt_string.decrypt(new int[]{54968, 249, 220, 245, 215, 214, 209, 204, 215, 202, 237, 200, 212, 215, 217, 220, 221, 202});
        // The same string serves as both log tag and switch key, so turning that switch off stops
        // every upload before the store is touched.
        if (SwitchUtil.isDisabled(tag)) {
            Logger2.log(tag, decrypt_string.decrypt(new int[]{59089, 165, 185, 180, 241, 181, 180, 167, 184, 178, 180, 241, 184, 162, 241, 191, 190, 165, 241, 161, 163, 190, 167, 184, 162, 184, 190, 191, 180, 181, 253, 241, 162, 165, 190, 161, 241, 161, 190, 189, 189, 240}));
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            Logger2.log(tag, decrypt_string.decrypt(new int[]{25653, 91, 80, 65, 66, 90, 71, 94, 21, 92, 70, 21, 64, 91, 86, 90, 91, 91, 80, 86, 65, 80, 81, 25, 21, 70, 65, 90, 69, 21, 69, 90, 89, 89, 20}));
            return false;
        }
        // An empty store ends the call here, before prepare is ever called, so uploadMonitorData
        // does no batch work when getEventCount is zero.
        if (AdEventStore.getInstance().getEventCount() == 0L) {
            Logger2.log(tag, decrypt_string.decrypt(new int[]{19711, 145, 144, 223, 155, 158, 139, 158, 223, 141, 154, 146, 158, 150, 145, 223, 150, 145, 223, 155, 157, 211, 223, 140, 139, 144, 143, 223, 143, 144, 147, 147, 222}));
            return false;
        }
        return true;
    }


}

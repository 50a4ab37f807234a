/*
 * Static helpers that send compliance events through the DownloadEventSender singleton. Most of
 * them resolve the event parameters from DownloadModelCache by model id, and reportEvent and
 * reportStatus take parameters the caller has already resolved.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.db.DownloadEventSender;

import org.json.JSONObject;

/**
 * 类说明：应用合规上报
 */
public class ComplianceEvents {
    /**
     * When the cached params report themselves invalid, the event is dropped without any signal to
     * the caller.
     */
    public static void reportWithRefer(String refer, long modelId) {
        DownloadClickParams params = DownloadModelCache.getInstance().getDownloadBundle(modelId);
        if (!params.isInvalid()) {
            // The refer is written into the params' event config before sending, so the sent event
            // carries it.
            params.eventConfig.setRefer(refer);
            DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{33094,42,54,25,39,54,54,25,34,47,39,42,41,33,25,37,42,47,37,45}), params);
        }
    }

    /**
     * Same as reportWithExtras with no extra JSON.
     */
    public static void report(String label, long modelId) {
        reportWithExtras(label, null, modelId);
    }

    /**
     * Unlike reportWithRefer, this does not check isInvalid() and passes the bundle from the cache
     * as is.
     */
    public static void reportWithExtras(String label, JSONObject extra, long modelId) {
        DownloadEventSender.getInstance().sendEventWithObject(label, extra,
                DownloadModelCache.getInstance().getDownloadBundle(modelId));
    }

    public static void reportEvent(String label, DownloadClickParams params) {
        DownloadEventSender.getInstance().sendLabelModelEvent(label, params);
    }

    /**
     * Wraps the status in a one-field JSON under a fixed key, for example status 3 becomes one
     * entry with value 3, and sends it with the caller's params.
     */
    public static void reportStatus(int status, DownloadClickParams params) {
        final JSONObject eventJson = new JSONObject();
        try {
            eventJson.putOpt(decrypt_string.decrypt(new int[]{17274,31,8,8,21,8,37,25,21,30,31}), status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{18778,54,42,5,57,53,55,42,54,51,59,52,57,63,5,63,40,40,53,40}), eventJson, params);
    }

    /**
     * Same as reportStatus, but the params are looked up in DownloadModelCache by model id.
     */
    public static void reportStatusById(int status, long modelId) {
        final JSONObject eventJson = new JSONObject();
        try {
            eventJson.putOpt(decrypt_string.decrypt(new int[]{16556,201,222,222,195,222,243,207,195,200,201}), status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{35545,181,169,134,186,182,180,169,181,176,184,183,186,188,134,188,171,171,182,171}), eventJson,
                DownloadModelCache.getInstance().getDownloadBundle(modelId));
    }
}

/*
 * Parses and writes back four tracking fields (type, timestamp, count and an enabled flag) from an
 * ad's JSON. The static helpers read the instance attached to an AdModel. isEligibleForCache
 * combines an SdkContext allow check on the model's display type, the type-one test and
 * DailyImpressionLimiter into a single yes or no.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.frequency.DailyImpressionLimiter;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackInfo {
    private int type;
    private long timestamp;
    private int count;
    private boolean enabled;

    /**
     * Keys that are missing fall back to 0, 0L and false, so a bare empty object gives type 0,
     * which isTypeOne rejects.
     */
    public static TrackInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        TrackInfo info = new TrackInfo();
        info.type = json.optInt(decrypt_string.decrypt(new int[]{25319,149,130,129,149,130,148,143,184,132,136,137,147,149,136,139}), 0);
        info.timestamp = json.optLong(decrypt_string.decrypt(new int[]{12333,95,72,75,95,72,94,69,114,68,64,93,114,64,76,85,114,89,68,64,72}), 0L);
        info.count = json.optInt(decrypt_string.decrypt(new int[]{19117,223,200,203,223,200,222,197,242,195,216,192}), 0);
        info.enabled = json.optBoolean(decrypt_string.decrypt(new int[]{37886,151,141,161,152,145,140,157,155,161,141,150,145,137,161,141,149,151,142}), false);
        return info;
    }

    // Stops at the first failed put.
    public void toJson(JSONObject json) {
        try {
            json.put(decrypt_string.decrypt(new int[]{22199,197,210,209,197,210,196,223,232,212,216,217,195,197,216,219}), this.type);
            json.put(decrypt_string.decrypt(new int[]{27467,57,46,45,57,46,56,35,20,34,38,59,20,38,42,51,20,63,34,38,46}), this.timestamp);
            json.put(decrypt_string.decrypt(new int[]{9574,20,3,0,20,3,21,14,57,8,19,11}), this.count);
            json.put(decrypt_string.decrypt(new int[]{60257,8,18,62,7,14,19,2,4,62,18,9,14,22,62,18,10,8,17}), this.enabled);
        } catch (JSONException ignored) {
        }
    }

    /**
     * False when either the model or its tracking info is absent.
     */
    public static boolean isTypeOne(AdModel model) {
        if (model == null) {
            return false;
        }
        TrackInfo info = model.getTrackInfo();
        if (info == null) {
            return false;
        }
        return info.getType() == 1;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // True unless the list holds both ads at 100 progress and ads below it.
    public static boolean isMixed(List<AdModel> list) {
        boolean hasHundred = false;
        boolean hasOther = false;
        for (AdModel model : list) {
            if (model.getProgress() == 100.0F) {
                hasHundred = true;
            } else {
                hasOther = true;
            }
        }
        if (!hasHundred || !hasOther) {
            return true;
        }
        return false;
    }

    /**
     * The checks run in order and stop at the first failure: the display type must be allowed by
     * SdkContext, the tracking type must be 1, and the daily limit for that display type must not
     * be exceeded.
     */
    public static boolean isEligibleForCache(AdModel model) {
        SdkContext sdkContext = SdkContext.getInstance();
        String adType = String.valueOf(SdkUtils2.getDisplayType(model));
        if (!sdkContext.isAllowed(adType)) {
            return false;
        }
        if (!isTypeOne(model)) {
            return false;
        }
        return !DailyImpressionLimiter.isExceeded(String.valueOf(SdkUtils2.getDisplayType(model)));
    }
}

/*
 * Holds the progress and identity of one ad download as public fields, and converts them to and
 * from a JSONObject. toJson writes each field under a key string made by decrypt_string.decrypt,
 * and fromJson reads each field back under its own key string. A round trip keeps a field only
 * when its write key and read key decode to the same text.
 */
package com.ss.android.downloadlib.addownload.matching;

import com.ss.android.download.api.util.JsonUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRecord {
    public long downloadId;
    public long curBytes;
    public long totalBytes;
    public String title;
    public String appName;
    public String logExtra;
    public String packageName;
    /**
     * The constructor does not set this, so it stays 0 until assigned; it is volatile so other
     * threads see a new value once it is written.
     */
    public volatile long timestamp;

    public AdRecord() {
    }

    /**
     * timestamp is not a parameter and stays 0 on records built here.
     */
    public AdRecord(long downloadId, long curBytes, long totalBytes, String title, String appName, String logExtra, String packageName) {
        this.downloadId = downloadId;
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
        this.title = title;
        this.appName = appName;
        this.logExtra = logExtra;
        this.packageName = packageName;
    }

    /**
     * A JSONException stops the remaining puts, and the partly filled object is still returned. A
     * null string value leaves its key out.
     */
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            data.put(decrypt_string.decrypt(new int[]{8004, 41, 0, 43, 51, 42, 40, 43, 37, 32, 13, 32}), downloadId);
            data.put(decrypt_string.decrypt(new int[]{11343, 34, 14, 43, 6, 43}), curBytes);
            data.put(decrypt_string.decrypt(new int[]{62006, 91, 115, 78, 66, 96, 87, 90, 67, 83}), totalBytes);
            data.put(decrypt_string.decrypt(new int[]{19748, 73, 116, 69, 71, 79, 69, 67, 65, 106, 69, 73, 65}), title);
            data.put(decrypt_string.decrypt(new int[]{55386, 55, 27, 42, 42, 20, 59, 55, 63}), appName);
            data.put(decrypt_string.decrypt(new int[]{49864, 165, 132, 167, 175, 141, 176, 188, 186, 169}), logExtra);
            data.put(decrypt_string.decrypt(new int[]{32199, 170, 129, 174, 171, 162, 137, 166, 170, 162}), packageName);
            data.put(decrypt_string.decrypt(new int[]{45441, 236, 213, 232, 236, 228, 210, 245, 224, 236, 241}), timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * Returns null for a null input or when any read throws. Otherwise it returns a record, and
     * optString fills any missing string key with an empty string.
     */
    public static AdRecord fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdRecord record = new AdRecord();
        try {
            record.downloadId = JsonUtils.optLong(json, decrypt_string.decrypt(new int[]{45673, 4, 45, 6, 30, 7, 5, 6, 8, 13, 32, 13}));
            record.curBytes = JsonUtils.optLong(json, decrypt_string.decrypt(new int[]{386, 239, 195, 230, 203, 230}));
            record.totalBytes = JsonUtils.optLong(json, decrypt_string.decrypt(new int[]{20072, 5, 45, 16, 28, 62, 9, 4, 29, 13}));
            record.title = json.optString(decrypt_string.decrypt(new int[]{24291, 142, 179, 130, 128, 136, 130, 132, 134, 173, 130, 142, 134}));
            record.appName = json.optString(decrypt_string.decrypt(new int[]{12611, 46, 2, 51, 51, 13, 34, 46, 38}));
            record.logExtra = json.optString(decrypt_string.decrypt(new int[]{59909, 104, 73, 106, 98, 64, 125, 113, 119, 100}));
            record.packageName = json.optString(decrypt_string.decrypt(new int[]{41140, 217, 242, 221, 216, 209, 250, 213, 217, 209}));
            record.timestamp = JsonUtils.optLong(json, decrypt_string.decrypt(new int[]{18015, 50, 11, 54, 50, 58, 12, 43, 62, 50, 47}));
            return record;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

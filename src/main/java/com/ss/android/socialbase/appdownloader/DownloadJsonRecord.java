/*
 * Keeps one download's url, status, file path, MIME type and name, and turns them into JSON and
 * back. toJsonString calls toJsonObject, and toJsonObject fills a new JSONObject through
 * writeToJson. fromJson parses text into a new record. Each JSON key is built at run time by
 * decrypt_string.decrypt from an int array. The status is stored as text and parsed back to an
 * int.
 */
package com.ss.android.socialbase.appdownloader;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DownloadJsonRecord {

    public String url;
    /**
     * -1 means no status is known. fromJson also falls back to -1 when the status key is missing
     * or empty.
     */
    public int status = -1;
    public String path;
    public String mimeType;
    public String name;

    public String toJsonString() {
        return toJsonObject().toString();
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        writeToJson(json);
        return json;
    }

    // Stops at the first field that cannot be written.
    public void writeToJson(JSONObject json) {
        if (json == null) {
            return;
        }
        
        try {
            json.put(decrypt_string.decrypt(new int[]{420, 197, 204, 251, 212, 200, 197, 202, 251, 208, 221, 212, 193}), url);
        } catch (Throwable ignored) {
            return;
        }
        try {
            // The status is written as text, so a status of 3 is stored as "3". fromJson reads it
            // back with Integer.parseInt.
            json.put(decrypt_string.decrypt(new int[]{13864, 77, 90, 90, 71, 90, 119, 75, 71, 76, 77}), String.valueOf(status));
        } catch (Throwable ignored) {
            return;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{28645, 128, 151, 151, 138, 151, 186, 136, 150, 130}), path);
        } catch (Throwable ignored) {
            return;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{26028, 222, 201, 205, 192, 243, 200, 201, 218, 197, 207, 201, 243, 220, 192, 205, 194}), mimeType);
        } catch (Throwable ignored) {
            return;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{13550, 138, 139, 152, 135, 141, 139, 177, 158, 130, 143, 128, 157}), name);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns null only for null or empty input. Text that is not valid JSON still gives a record,
     * with every string null and status -1.
     */
    public static DownloadJsonRecord fromJson(String json) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        DownloadJsonRecord record = new DownloadJsonRecord();

        try {
            JSONObject jsonObject = new JSONObject(json);
            record.name = jsonObject.optString(decrypt_string.decrypt(new int[]{21932, 200, 201, 218, 197, 207, 201, 243, 220, 192, 205, 194, 223}), null);
            record.mimeType = jsonObject.optString(decrypt_string.decrypt(new int[]{11167, 237, 250, 254, 243, 192, 251, 250, 233, 246, 252, 250, 192, 239, 243, 254, 241}), null);
            record.path = jsonObject.optString(decrypt_string.decrypt(new int[]{5696, 37, 50, 50, 47, 50, 31, 45, 51, 39}), null);
            record.url = jsonObject.optString(decrypt_string.decrypt(new int[]{18208, 65, 72, 127, 80, 76, 65, 78, 127, 84, 89, 80, 69}), null);
            // Without a fallback, optString returns an empty string for a missing key. That case
            // is mapped to -1 below.
            String statusStr = jsonObject.optString(decrypt_string.decrypt(new int[]{53719, 178, 165, 165, 184, 165, 136, 180, 184, 179, 178}));
            if (TextUtils.isEmpty(statusStr)) {
                record.status = -1;
            } else {
                // A value such as "abc" throws here. The catch keeps the name, mimeType, path and
                // url already read, and status stays at its initial -1.
                record.status = Integer.parseInt(statusStr);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return record;
    }
}

/*
 * Holds one cached video entry (size, source URL, local file name, a time stamp and an expiry time
 * in epoch milliseconds). The constructor fills the five fields from a JSONObject, and toJson
 * writes the same five fields back into a new one, which lets VideoCacheManager save and reload
 * its index. The file helpers resolve the stored file name against a cache directory passed in by
 * the caller, so the owner can check the file's age or delete it without keeping a File.
 */
package com.bytedance.sdk.openadsdk.cache;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.File;

import org.json.JSONObject;

public class CacheItem {
    private long size;
    private String url;
    private String fileName;
    private long time;
    private long expireTime;

    /**
     * A missing key gives 0 for the long fields and an empty string for url and fileName, because
     * optLong and optString fall back to defaults instead of throwing.
     */
    public CacheItem(JSONObject json) {
        this.size = json.optLong(decrypt_string.decrypt(new int[]{56867, 64, 74, 71}));
        this.url = json.optString(decrypt_string.decrypt(new int[]{34130, 39, 32, 62}));
        this.fileName = json.optString(decrypt_string.decrypt(new int[]{63043, 37, 42, 47, 38, 28, 43, 34, 48, 43}));
        this.time = json.optLong(decrypt_string.decrypt(new int[]{34871, 82, 81, 81, 82, 84, 67, 94, 65, 82, 104, 67,
                94, 90, 82}));
        this.expireTime = json.optLong(decrypt_string.decrypt(new int[]{19589, 224, 253, 245, 236, 247, 228, 241, 236,
                234, 235, 218, 241, 236, 232, 224}));
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTime() {
        return time;
    }

    public boolean isExpired() {
        // expireTime is compared with wall-clock epoch milliseconds. An entry stored without an
        // expiry reads 0, so it counts as expired at once.
        return System.currentTimeMillis() >= expireTime;
    }

    /** 获取本地缓存文件最后修改时间 */
    public long getFileLastModified(String cacheDir) {
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            return file.lastModified();
        }
        // A missing file reports the current time. In VideoCacheManager's tie-break it therefore
        // sorts as the newest of equally timed entries and is evicted last among them.
        return System.currentTimeMillis();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        String size_str = decrypt_string.decrypt(new int[]{24686, 13, 7, 10});
        String url_str = decrypt_string.decrypt(new int[]{47832, 173, 170, 180});
        String name_str = decrypt_string.decrypt(new int[]{34975, 249, 246, 243, 250, 192, 247, 254, 236, 247});
        String time_str = decrypt_string.decrypt(new int[]{12654, 11, 8, 8, 11, 13, 26, 7, 24, 11, 49, 26, 7, 3, 11});
        String expire_str = decrypt_string.decrypt(new int[]{24476, 249, 228, 236, 245, 238, 253, 232, 245, 243, 242,
                195, 232, 245, 241, 249});
        // Each put has its own try. On a failure the warning is logged and the object is returned
        // holding only the fields written so far, so every later field is dropped.
        try {
            json.put(size_str, size);
        } catch (Exception e) {
            String w = decrypt_string.decrypt(new int[]{44530, 176, 128, 147, 156, 150, 164, 155, 150, 151, 157});
            String message = e.getMessage();
            Logger2.warn(w, message);
            return json;
        }
        try {
            json.put(url_str, url);
        } catch (Exception e) {
            String w = decrypt_string.decrypt(new int[]{44530, 176, 128, 147, 156, 150, 164, 155, 150, 151, 157});
            String message = e.getMessage();
            Logger2.warn(w, message);
            return json;
        }
        try {
            json.put(name_str, fileName);
        } catch (Exception e) {
            String w = decrypt_string.decrypt(new int[]{44530, 176, 128, 147, 156, 150, 164, 155, 150, 151, 157});
            String message = e.getMessage();
            Logger2.warn(w, message);
            return json;
        }
        try {
            json.put(time_str, time);
        } catch (Exception e) {
            String w = decrypt_string.decrypt(new int[]{44530, 176, 128, 147, 156, 150, 164, 155, 150, 151, 157});
            String message = e.getMessage();
            Logger2.warn(w, message);
            return json;
        }
        try {
            json.put(expire_str, expireTime);
        } catch (Exception e) {
            String w = decrypt_string.decrypt(new int[]{44530, 176, 128, 147, 156, 150, 164, 155, 150, 151, 157});
            String message = e.getMessage();
            Logger2.warn(w, message);
        }
        return json;
    }

    public boolean deleteFile(String cacheDir) {
        File cur = new File(cacheDir, fileName);
        // Returns false when the file is absent, when delete() reports failure, or when it throws.
        // The exception is swallowed.
        if (cur.exists()) {
            try {
                return cur.delete();
            } catch (Exception e) {
            }
        }
        return false;
    }
}

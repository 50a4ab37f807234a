/*
 * Mutable holder for one report entry whose toJson writes six of its seven fields; title is kept
 * but never written to JSON. This class has no parsing counterpart.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ReportItem {
    private String title;
    private String label;

    private String url;
    /**
     * level, count and timeout stay 0 until set, and toJson then writes them as 0.
     */
    private int level;
    private int count;

    private int timeout;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Adds label, timeout, count, path, url and level in that order, and org.json's put drops any
     * key whose String value is null. Any exception stops the remaining puts and is logged through
     * Logger2.logError, and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{60734, 95, 78, 78, 97, 80, 95, 83, 91}), getLabel());
            jsonObject.put(decrypt_string.decrypt(new int[]{52392, 201, 216, 216, 247, 219, 193, 210, 205}), getTimeout());
            jsonObject.put(decrypt_string.decrypt(new int[]{23885, 46, 34, 32, 32, 40, 35, 57, 18, 35, 56, 32}), getCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{50634, 174, 165, 189, 164, 166, 165, 171, 174, 149, 191, 184, 166}), getPath());
            jsonObject.put(decrypt_string.decrypt(new int[]{37462, 38, 55, 53, 61, 55, 49, 51, 9, 56, 55, 59, 51}), getUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{49237, 38, 54, 58, 39, 48}), getLevel());
        } catch (Exception e) {
            Logger2.logError(e.toString());
        }
        return jsonObject;
    }
}

/*
 * Stores a link's base url, title, priority and an optional extra JSON object, and builds a full
 * url by appending a value taken from that extra object. The key for that lookup is a static field
 * shared by all instances and set through setDefaultUrl, so changing it changes getUrl for every
 * existing object. fillJson nests the current values under one key of a caller's object, and merge
 * overlays non-empty values from another instance.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLinkInfo {
    // key looked up in extraJson when building the url
    private static volatile String defaultUrl;
    private String baseUrl;
    private String title;
    private int priority;

    private JSONObject extraJson;


    public static void setDefaultUrl(String urlKey) {
        defaultUrl = urlKey;
    }

    public AppLinkInfo() {

    }

    /**
     * A null object leaves every field at its default. extraJson stays null when its key is absent
     * or not a JSON object, and a null extraJson turns off url building.
     */
    public AppLinkInfo(JSONObject object) {
        if (object == null) {
            return;
        }
        setBaseUrl(object.optString(decrypt_string.decrypt(new int[]{20712, 140, 141, 141, 152, 132, 129, 134, 131, 183, 157, 154, 132})));
        setTitle(object.optString(decrypt_string.decrypt(new int[]{43912, 238, 233, 228, 228, 234, 233, 235, 227, 215, 253, 250, 228})));
        setPriority(object.optInt(decrypt_string.decrypt(new int[]{26216, 14, 9, 4, 4, 10, 9, 11, 3, 55, 28, 17, 24, 13})));
        extraJson = object.optJSONObject(decrypt_string.decrypt(new int[]{47792, 209, 212, 212, 223, 222, 239, 192, 209, 194, 209, 221, 195}));
    }

    /**
     * json must not be null. The nested object is added to json only by the last put, so a
     * JSONException from any earlier put is printed and leaves json untouched.
     */
    public void fillJson(JSONObject json) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{42263, 115, 114, 114, 103, 123, 126, 121, 124, 72, 98, 101, 123}), getUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{23710, 248, 255, 242, 242, 252, 255, 253, 245, 193, 235, 236, 242}), getBaseUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{41682, 180, 179, 190, 190, 176, 179, 177, 185, 141, 166, 171, 162, 183}), getPriority());
            jsonObject.put(decrypt_string.decrypt(new int[]{23415, 22, 19, 19, 24, 25, 40, 7, 22, 5, 22, 26, 4}), extraJson);
            json.put(decrypt_string.decrypt(new int[]{24736, 196, 197, 197, 208, 255, 204, 201, 206, 203}), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /** The same link as getUrl. */
    public String getLink() {
        return getUrl();
    }

    public String getUrl() {
        return resolveUrl(defaultUrl);
    }


    /**
     * Appends only when extraJson, urlKey and baseUrl are all present and extraJson holds
     * non-empty text under urlKey. If baseUrl already contains the first separator string, the
     * second one is used instead. In every other case baseUrl is returned as it is, which may be
     * null.
     */
    private String resolveUrl(String urlKey) {
        if (extraJson != null
                && !TextUtils.isEmpty(urlKey)
                && this.baseUrl != null) {
            String subPath = extraJson.optString(urlKey);
            if (!TextUtils.isEmpty(subPath)) {
                String separator = decrypt_string.decrypt(new int[]{28324, 155});
                if (baseUrl.contains(separator)) {
                    separator = decrypt_string.decrypt(new int[]{11813, 3});
                }
                return baseUrl + separator + subPath;
            }
        }
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    /**
     * Copies a value from info only when it is non-empty or non-zero, so a priority of 0 never
     * overwrites this one. info.getUrl() is the resolved url, so the stored baseUrl may already
     * include the appended sub path.
     */
    public void merge(AppLinkInfo info) {
        if (info == null) {
            return;
        }

        if (!TextUtils.isEmpty(info.getUrl())) {
            setBaseUrl(info.getUrl());
        }

        if (!TextUtils.isEmpty(info.getBaseUrl())) {
            setTitle(info.getBaseUrl());
        }

        if (info.getPriority() != 0) {
            setPriority(info.getPriority());
        }
    }
}

package com.bytedance.sdk.openadsdk.core.config3;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app an ad promotes: names, version, developer, score, the pages about it (privacy,
 * permissions, functions) and the permissions it asks for.
 */
public class AdAppInfo {
    private String appName;
    private String versionName;
    private String developerName;
    private String description;
    private String category;
    private String iconUrl;
    private String packageName;
    private String deepLink;
    private String detail;
    private String privacyUrl;
    private String permissionsUrl;
    private String functionDescUrl;
    private String regNumber;
    private String updateTime;
    private double score;
    private float ratio;
    private JSONArray extras;
    private int code;
    private Map<String, String> permissions;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    /** The same value as getVersionName. */
    public String getAppVersion() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /** The text the app dialog shows about the app. */
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    /** The same page as getPrivacyUrl. */
    public String getPrivacyPolicyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    /** The same page as getPermissionsUrl. */
    public String getPermissionUrl() {
        return permissionsUrl;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public JSONArray getExtras() {
        return extras;
    }

    public void setExtras(JSONArray extras) {
        this.extras = extras;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /** Permission name to its description, in the order the ad lists them; null when none came. */
    public Map<String, String> getPermissions() {
        return permissions;
    }

    /**
     * Takes the ad's permission list: each entry is an object of one name and its description,
     * or a bare name. Null leaves the permissions unset.
     */
    public void setPermissions(JSONArray array) {
        if (array == null) {
            return;
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item instanceof JSONObject) {
                JSONObject entry = (JSONObject) item;
                Iterator<String> keys = entry.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, entry.optString(key));
                }
            } else if (item != null) {
                map.put(String.valueOf(item), "");
            }
        }
        permissions = map;
    }
}

/*
 * Mutable holder for one material's descriptive fields, filled through setters or from JSON.
 * toJson and fromJson cover only id, name, image URL, path, version, tag and type. Size, content,
 * label, score, count and link move only through their accessors and never reach JSON. Errors
 * while building or reading JSON are caught and logged, so toJson always returns an object, and
 * fromJson does too for non-null input, though that object may be incomplete.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class MaterialInfo {

    /**
     * Every field starts at the Java default: null for strings, 0 for ints and 0.0 for score.
     */
    private String name;
    private int id;
    private String imageUrl;
    private String path;
    private int size;
    private int version;
    private String tag;
    private String type;
    private String content;
    private String label;
    /**
     * score is the only floating-point field, and toJson does not write it.
     */
    private double score;
    private int count;
    private String link;


    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The same value as getType. */
    public String getMaterialType() {
        return getType();
    }

    public String getType() {
        return type;
    }

    public void setType(String category) {
        this.type = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Renders the seven-field JSON from toJson, so fields outside that subset never appear in
     * string output or logs.
     */
    @Override
    public String toString() {
        return this.toJson().toString();
    }

    /**
     * Puts the seven fields into a fresh object in a fixed order. org.json's put drops a key whose
     * String value is null, so an unset name, URL, path, tag or type is simply absent. Any
     * Throwable stops the remaining puts and is logged, and the partly filled object is still
     * returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{12727, 192, 212, 232, 196, 220, 222, 199, 232, 195, 206, 199, 210}), getId());
            jsonObject.put(decrypt_string.decrypt(new int[]{50222, 89, 77, 113, 67, 71, 64, 71, 79, 94, 94, 113, 66, 71, 64, 69}), getName());
            jsonObject.put(decrypt_string.decrypt(new int[]{9572, 5, 0, 18, 59, 13, 0}), getImageUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{47727, 28, 6, 27, 10, 48, 6, 11}), getPath());
                jsonObject.put(decrypt_string.decrypt(new int[]{28696, 111, 123, 71, 119, 104, 125, 118, 71, 117, 125, 108, 112, 119, 124}), getVersion());
                jsonObject.put(decrypt_string.decrypt(new int[]{19563, 28, 8, 52, 6, 2, 5, 2, 10, 27, 27, 52, 24, 15, 0}), getTag());
                jsonObject.put(decrypt_string.decrypt(new int[]{8839, 240, 228, 216, 230, 247, 247, 238, 227}), getType());
            } catch (Throwable e) {
                Logger2.logMessage(decrypt_string.decrypt(new int[]{28698, 110, 117, 73, 110, 104, 115, 116, 125, 58, 124, 123, 115, 118, 127, 126, 32}) + e.getMessage());
            }
            return jsonObject;
        }

        /**
         * Returns null only for null input. optInt and optString are used without fallbacks, so
         * missing keys come back as 0 for the int fields and as empty strings for the text fields.
         */
        public static MaterialInfo fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            MaterialInfo materialInfo = new MaterialInfo();
            try {
                // If a read throws, the later setters are not called; the Throwable is logged and
                // the partly filled object is returned.
                materialInfo.setId(jsonObject.optInt(decrypt_string.decrypt(new int[]{6395, 140, 152, 164, 136, 144, 146, 139, 164, 143, 130, 139, 158})));
                materialInfo.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{20967, 144, 132, 184, 138, 142, 137, 142, 134, 151, 151, 184, 139, 142, 137, 140})));
                materialInfo.setImageUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{40491, 74, 79, 93, 116, 66, 79})));
                materialInfo.setPath(jsonObject.optString(decrypt_string.decrypt(new int[]{52854, 5, 31, 2, 19, 41, 31, 18})));
                materialInfo.setVersion(jsonObject.optInt(decrypt_string.decrypt(new int[]{24103, 80, 68, 120, 72, 87, 66, 73, 120, 74, 66, 83, 79, 72, 67})));
                materialInfo.setTag(jsonObject.optString(decrypt_string.decrypt(new int[]{33901, 26, 14, 50, 0, 4, 3, 4, 12, 29, 29, 50, 30, 9, 6})));
                materialInfo.setType(jsonObject.optString(decrypt_string.decrypt(new int[]{64227, 148, 128, 188, 130, 147, 147, 138, 135})));
            } catch (Throwable e) {
                Logger2.logMessage(decrypt_string.decrypt(new int[]{33087, 79, 94, 77, 76, 90, 31, 104, 90, 92, 87, 94, 75, 123, 94, 75, 94, 31, 89, 94, 86, 83, 90, 91, 5}) + e.getMessage());
            }
            return materialInfo;
        }
    

    // The mini-program entry of the material (deeplink2.DeepLinkOpener): no ad JSON key or
    // setter of the first commit fills these yet, so the opener finds mode 0 and opens nothing.
    private int mode;
    private String fallbackId;
    private String target;
    private int openType;
    private String adId;

    /** 1 opens the target directly, 2 asks the runtime first and may fall back. */
    public int getMode() {
        return mode;
    }

    public String getFallbackId() {
        return fallbackId;
    }

    public String getTarget() {
        return target;
    }

    /** 1 when the host's mini-program runtime opens the material. */
    public int getOpenType() {
        return openType;
    }

    public String getAdId() {
        return adId;
    }
}

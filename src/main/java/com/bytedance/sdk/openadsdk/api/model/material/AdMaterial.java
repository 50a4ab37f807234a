package com.bytedance.sdk.openadsdk.api.model.material;

/**
 * The ad slot the host app asks ads for: its material type, the bid payload it carries (server
 * bidding), and a numeric value passed as text.
 */
public class AdMaterial {
    private int materialType;
    private String payload;
    private String value;

    private String tag;

    /** The slot's tag the host set (CrashCollector reports under it), or null. */
    public String getTag() {
        return tag;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public String getPayload() {
        return payload;
    }

    private String localPath;

    /** The local file the slot's ad material was saved to (kept with the slot by RewardInfoStore); the reward caches save only ads without one. */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String codeId;

    /** The slot's code id: the key its loaded ad is cached under. */
    public String getKey() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }
}

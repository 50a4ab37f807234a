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

    private float expressWidth;
    private float expressHeight;
    private boolean autoPlay = true;

    /** The size (dp) the host accepts for an express ad's view; a feed ad's express render answers with it when no renderer draws the ad. */
    public void setExpressViewAcceptedSize(float width, float height) {
        this.expressWidth = width;
        this.expressHeight = height;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public float getExpressHeight() {
        return expressHeight;
    }

    /** Whether the slot's video ads start playing on their own (on unless the host turns it off). */
    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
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

    /** The slot's material id for the feed video's session report; nothing sets it yet (0). */
    private int materialId;

    public int getMaterialId() {
        return materialId;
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

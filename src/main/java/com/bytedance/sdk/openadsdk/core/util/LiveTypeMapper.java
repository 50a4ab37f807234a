package com.bytedance.sdk.openadsdk.core.util;

/**
 * Maps the live plug-in's ids onto the SDK's own.
 */
public class LiveTypeMapper {

    /**
     * The SDK service id for a service id the live plug-in asks for (LiveBridge's query). The
     * plug-in asks by the ids the SDK's services are registered under (SdkContext.putService), so
     * the id is the same number.
     */
    public static int convert(int liveId) {
        return liveId;
    }

    /** The slot material RewardInfoStore kept (toJson's form); null for none or unreadable text. */
    public static com.bytedance.sdk.openadsdk.api.model.material.AdMaterial fromJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(text);
            com.bytedance.sdk.openadsdk.api.model.material.AdMaterial material = new com.bytedance.sdk.openadsdk.api.model.material.AdMaterial();
            material.setCodeId(json.optString("code_id", null));
            material.setMaterialType(json.optInt("material_type"));
            material.setValue(json.optString("value", null));
            material.setLocalPath(json.optString("local_path", null));
            return material;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** A slot material as RewardInfoStore keeps it, under the store key as its code id. */
    public static org.json.JSONObject toJson(com.bytedance.sdk.openadsdk.api.model.material.AdMaterial material, String key) throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("code_id", key);
        json.put("material_type", material.getMaterialType());
        json.put("value", material.getValue());
        json.put("local_path", material.getLocalPath());
        return json;
    }
}

/*
 * Parses one ad's JSON config into instance fields, writes those fields back out with writeTo in
 * the same nested layout, and serves them through static getters that take an AdModel. Each getter
 * looks up the AdModel's AdConfig2 through fromHolder and returns a fixed default when there is
 * none. Several getters clamp or range-check the stored value, so the constructor keeps raw values
 * and the checks happen at read time. Three static values are separate from any single ad:
 * parseGlobalConfig fills them from their own JSON section, and saveGlobalConfig and
 * loadGlobalConfig move them to and from a KeyValueStore.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one ad's parsed config plus three static global values shared by all instances; every
 * static getter takes an AdModel and returns a fixed default when it or its config is null.
 */
public class AdConfig2  {
    /**
     * Top-level values read straight from adObj at the end of the constructor. A null adObj leaves
     * them at these initial values, and itemList stays an empty list rather than null.
     */
    private int showMode = 0;
    private boolean enabled = false;
    private boolean loadEnabled = false;
    private ArrayList<TemplateInfo> itemList = new ArrayList<>();
    /**
     * Stays null when the constructor's rewardVideo section is absent, and getExtraConfig then
     * returns null.
     */
    private InteractionConfig extraConfig;
    private boolean autoRefresh;

    /**
     * Values from the second top-level section. If that section is absent, all of them stay at
     * Java defaults: maxCount is then 0, not the Integer.MAX_VALUE that optInt uses only for a
     * missing key.
     */
    private int configVersion;
    private String appKey;
    private boolean debugMode;
    private int statusCode;
    private int switchState;
    private int maxCount;
    private int enableFlag;
    private boolean forceLoad;

    /**
     * Values from four sub-objects of the nested others section. Each sub-object stores its flag
     * and its amount under the same two keys.
     */
    private boolean skipEnabled;
    private double rewardAmount;
    private boolean multiEnabled;
    private double threshold;
    private String summary;
    private int loadTimeout;
    private boolean subEnabled;
    private double subRate;

    private boolean wifiOnly;
    private double minRate;
    private int minInterval;

    /**
     * Is 0 if adObj was null. getDuration replaces any value outside 10..60 with 30.
     */
    private int duration;

    private boolean showBanner;

    /** Whether the page's play request restarts the video at 0 (VideoControlHandler): no first-commit key sets it, so it stays off (README gap). */
    private boolean resetPlayTime;

    /**
     * Process-wide values, shared by every instance. They change only through parseGlobalConfig or
     * loadGlobalConfig, and these initializers match the defaults both of them use.
     */
    private static long timeoutMs = 27000;
    private static int pollInterval = 5;
    private static int mode = 0;

    /**
     * parse ad config json string
     * */
    public AdConfig2(JSONObject adObj) {
        // Returning here leaves every field at its initializer, so each getter then gives its own
        // fallback (for example getDuration gives 30).
        if (adObj == null) {
            return;
        }

        JSONObject rewardVideo = adObj.optJSONObject(decrypt_string.decrypt(new int[]{16523,249,238,252,234,249,239}));
        if (rewardVideo != null) {
            // This array is the only source of itemList entries.
            JSONArray group = rewardVideo.optJSONArray(decrypt_string.decrypt(new int[]{7733,71,80,65,84,92,91,106,81,92,84,89,90,82,106,86,90,91,83,92,82}));
            if (group != null) {
                // The list is replaced only when the array exists. Array elements that are not
                // JSON objects are skipped, so a list position may differ from its array index.
                itemList = new ArrayList<>();
                for (int i = 0; i < group.length(); i++) {
                    JSONObject object = group.optJSONObject(i);
                    if (object != null) {
                        itemList.add(new TemplateInfo(object));
                    }
                }
            }
            // InteractionConfig gets the whole rewardVideo object, not a sub-object; writeTo
            // mirrors this by letting fillJson write into that same object.
            extraConfig = new InteractionConfig(rewardVideo);
            autoRefresh = rewardVideo.optBoolean(decrypt_string.decrypt(new int[]{61853,248,243,249,254,252,239,249,194,233,239,252,243,238,251,242,239,240,194,248,243,252,255,241,248,249}), false);
        }

        JSONObject object = adObj.optJSONObject(decrypt_string.decrypt(new int[]{42144,210,197,215,193,210,196,255,196,193,212,193}));
        if (object != null) {
            // Every read uses an opt method with a default, so a missing or mistyped key never
            // throws here.
            configVersion = object.optInt(decrypt_string.decrypt(new int[]{25443,17,6,20,2,17,7,60,2,14,12,22,13,23}), 0);
            appKey = object.optString(decrypt_string.decrypt(new int[]{46878,108,123,105,127,108,122,65,112,127,115,123}), decrypt_string.decrypt(new int[]{58947}));
            debugMode = object.optBoolean(decrypt_string.decrypt(new int[]{31921,195,212,198,208,195,213,238,216,223,215,222,238,194,217,222,198}), false);
            statusCode = object.optInt(decrypt_string.decrypt(new int[]{24969,251,236,254,232,251,237,214,235,232,234,226,214,253,240,249,236}), 0);
            switchState = object.optInt(decrypt_string.decrypt(new int[]{31048,58,45,63,41,58,44,23,42,41,43,35,61,56,23,60,33,37,33,38,47}), 0);
            // A missing key gives Integer.MAX_VALUE, so getMaxCount then returns the caller's own
            // default, since min(default, MAX_VALUE) is the default.
            maxCount = object.optInt(decrypt_string.decrypt(new int[]{25628,110,121,107,125,110,120,67,126,125,127,119,105,108,67,120,105,110,125,104,117,115,114}), Integer.MAX_VALUE);
            enableFlag = object.optInt(decrypt_string.decrypt(new int[]{8067,241,230,244,226,241,231,220,234,240,220,224,226,239,239,225,226,224,232}), 0);
            forceLoad = object.optBoolean(decrypt_string.decrypt(new int[]{59653,119,96,114,100,119,97,90,107,96,96,97,90,102,105,108,102,110}), false);
            JSONObject others = object.optJSONObject(decrypt_string.decrypt(new int[]{52095,13,26,8,30,13,27,32,30,27,9,30,17,28,26,27,32,28,16,17,25,22,24}));
            if (others != null) {
                JSONObject nj = others.optJSONObject(decrypt_string.decrypt(new int[]{8237,72,76,94,84,114,93,65,76,84,76,79,65,72}));
                // The two shared keys are computed once and reused for all four sub-objects that
                // follow.
                String sJsonRA = decrypt_string.decrypt(new int[]{31221,133,135,154,133,154,134,144,170,135,144,130,148,135,145});
                String sJsonFlagKey = decrypt_string.decrypt(new int[]{16694,83,88,87,84,90,83});
                if (nj != null) {
                    // optBoolean without a default gives false when the key is absent.
                    skipEnabled = nj.optBoolean(sJsonFlagKey);
                    rewardAmount = nj.optDouble(sJsonRA, 0.0);
                    // Negative amounts are floored to 0: -1.5 becomes 0, while 2.0 stays 2.0. The
                    // same is done for threshold below, but not for subRate or minRate.
                    if (rewardAmount < 0) {
                        rewardAmount = 0;
                    }
                }
                JSONObject zdhp = others.optJSONObject(decrypt_string.decrypt(new int[]{38816,208,204,193,217,255,195,207,205,208,204,197,212,197}));
                if (zdhp != null) {
                    multiEnabled = zdhp.optBoolean(sJsonFlagKey);
                    threshold = zdhp.optDouble(sJsonRA, 0.0);
                    if (threshold < 0) {
                        threshold = 0;
                    }
                    // optString without a default gives an empty string when the key is absent.
                    // getSummary treats an empty value like a missing one.
                    summary = zdhp.optString(decrypt_string.decrypt(new int[]{29241,77,80,73,102,77,86,88,74,77}));
                    // An absent key gives 0, which getLoadTimeoutMillis turns into 30000.
                    loadTimeout = zdhp.optInt(decrypt_string.decrypt(new int[]{55599,66,70,65,112,75,90,93,78,91,70,64,65}));
                }
                JSONObject caseThree = others.optJSONObject(decrypt_string.decrypt(new int[]{44002,146,142,131,155,131,128,142,135,189,139,140,150,135,144,131,129,150,139,148,135}));
                if (caseThree != null) {
                    subEnabled = caseThree.optBoolean(sJsonFlagKey);
                    subRate = caseThree.optDouble(sJsonRA, 0.0);
                }
                JSONObject flowCheck = others.optJSONObject(decrypt_string.decrypt(new int[]{49399,148,155,158,148,156,168,155,150,153,147,158,153,144}));
                if (flowCheck != null) {
                    wifiOnly = flowCheck.optBoolean(sJsonFlagKey);
                    minRate = flowCheck.optDouble(sJsonRA, 0.0);
                    // This read defaults to 5. getMinInterval also floors the stored value at 5,
                    // so 3 is read back as 5.
                    minInterval = flowCheck.optInt(decrypt_string.decrypt(new int[]{17581,193,204,195,201,196,195,202,242,219,196,200,218,242,217,196,192,200}), 5);
                }
            }
        }


        // These five keys sit directly on adObj, so they are read even when both sections above
        // are absent.
        duration = adObj.optInt(decrypt_string.decrypt(new int[]{13878,68,83,65,87,68,82,105,80,67,90,90,105,70,90,87,79,105,66,95,91,83}), 30);
        showMode = adObj.optInt(decrypt_string.decrypt(new int[]{62226,96,119,101,115,96,118,77,116,103,126,126,77,102,123,127,119,77,102,107,98,119}), 0);
        showBanner = adObj.optBoolean(decrypt_string.decrypt(new int[]{8357,204,203,209,192,215,214,209,204,209,204,196,201,250,199,194,250,209,215,196,203,214,213,196,215,192,203,209}), false);
        enabled = adObj.optBoolean(decrypt_string.decrypt(new int[]{8628,235,235,221,199,235,193,199,209,235,216,219,215,213,216,235,192,221,217,209}), false);
        loadEnabled = adObj.optBoolean(decrypt_string.decrypt(new int[]{40501,106,106,92,70,106,86,89,92,86,94,106,89,84,91,81,92,91,82,106,71,80,66,84,71,81}), false);
    }

    /**
     * The object passed in must not be null, because optJSONObject is called on it directly. If
     * the global section is absent, all three statics keep their previous values.
     */
    public static void parseGlobalConfig(JSONObject object) {
        JSONObject globalAdObject = object.optJSONObject(decrypt_string.decrypt(new int[]{21664,193,208,208,255,195,207,205,205,207,206,255,195,207,206,198,201,199}));
        if (globalAdObject != null) {
            String timeoutKey  = decrypt_string.decrypt(new int[]{8594,224,247,229,243,224,246,205,230,251,255,247,205,254,251,255,251,230,247,246});
            // 任一项失败时，后续项不再读取
            try {
                // A key missing from a section that is present resets that static to its default
                // (27000, 5 or 0) instead of keeping the earlier value.
                timeoutMs = globalAdObject.optLong(timeoutKey, 27000);

                String pollIntervalKey = decrypt_string.decrypt(new int[]{32629,7,16,2,20,7,17,42,19,26,7,22,16,42,22,25,26,6,16,42,24,20,13,42,22,26,0,27,1});
                pollInterval = globalAdObject.optInt(pollIntervalKey, 5);

                String modeKey = decrypt_string.decrypt(new int[]{53543,85,66,80,70,85,67,120,75,72,68,70,75,120,68,72,82,73,83,67,72,80,73,120,68,75,72,84,66,120,84,83,94,75,66});
                mode = globalAdObject.optInt(modeKey, 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Persists the three static values as they are now; loadGlobalConfig is the method that reads
     * three values back.
     */
    public static void saveGlobalConfig(KeyValueStore kv) {
        kv.putLong(decrypt_string.decrypt(new int[]{19065,11,28,14,24,11,29,38,13,16,20,28,38,21,16,20,16,13,28,29}), timeoutMs);
        kv.putInt(decrypt_string.decrypt(new int[]{35822,156,139,153,143,156,138,177,136,129,156,141,139,177,141,130,129,157,139,177,131,143,150,177,141,129,155,128,154}), pollInterval);
        kv.putInt(decrypt_string.decrypt(new int[]{13861,87,64,82,68,87,65,122,73,74,70,68,73,122,70,74,80,75,81,65,74,82,75,122,70,73,74,86,64,122,86,81,92,73,64}), mode);
    }

    public static void loadGlobalConfig(KeyValueStore kv) {
        // The defaults match the static initializers, so an empty store leaves the same state as a
        // fresh process.
        timeoutMs = kv.getLong(decrypt_string.decrypt(new int[]{56140,62,41,59,45,62,40,19,56,37,33,41,19,32,37,33,37,56,41,40}), 27000L);
        pollInterval = kv.getInt(decrypt_string.decrypt(new int[]{63873,243,228,246,224,243,229,222,231,238,243,226,228,222,226,237,238,242,228,222,236,224,249,222,226,238,244,239,245}), 5);
        mode = kv.getInt(decrypt_string.decrypt(new int[]{27585,179,164,182,160,179,165,158,173,174,162,160,173,158,162,174,180,175,181,165,174,182,175,158,162,173,174,178,164,158,178,181,184,173,164}), 0);
    }

    /**
     * Rebuilds the layout the constructor reads. Each section is written in its own try block, so
     * a JSONException in one section does not stop the others. Only fields the constructor fills
     * are written; open, countdownDisabled, nextAdOff and resetPlayTime are not.
     */
    public void writeTo(JSONObject object) {
        String sJsonRA = decrypt_string.decrypt(new int[]{9948,172,174,179,172,179,175,185,131,174,185,171,189,174,184});
        String sJsonFlagKey = decrypt_string.decrypt(new int[]{32794,127,116,123,120,118,127});
        try {
            JSONObject rewardVideo = new JSONObject();
            JSONArray rvArr = new JSONArray();
            // An empty or null list still writes an empty array under the key.
            if (itemList != null && itemList.size() != 0) {
                for (TemplateInfo templateInfo : itemList) {
                    rvArr.put(templateInfo.getJson());
                }
            }
            rewardVideo.put(decrypt_string.decrypt(new int[]{44917,7,16,1,20,28,27,42,17,28,20,25,26,18,42,22,26,27,19,28,18}), rvArr);
            if (extraConfig != null) {
                // fillJson adds its entries into the same rewardVideo object that the constructor
                // later hands whole to InteractionConfig.
                extraConfig.fillJson(rewardVideo);
            }
            rewardVideo.put(decrypt_string.decrypt(new int[]{15277,200,195,201,206,204,223,201,242,217,223,204,195,222,203,194,223,192,242,200,195,204,207,193,200,201}), autoRefresh);
            object.put(decrypt_string.decrypt(new int[]{36666,72,95,77,91,72,94}), rewardVideo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject dataChild = new JSONObject();
            // A null appKey, which happens when the section was absent at construction, makes put
            // remove the key rather than store a value.
            dataChild.put(decrypt_string.decrypt(new int[]{25486,252,235,249,239,252,234,209,224,239,227,235}), appKey);
            dataChild.put(decrypt_string.decrypt(new int[]{30335,13,26,8,30,13,27,32,30,18,16,10,17,11}), configVersion);
            dataChild.put(decrypt_string.decrypt(new int[]{15802,200,223,205,219,200,222,229,211,212,220,213,229,201,210,213,205}), debugMode);
            dataChild.put(decrypt_string.decrypt(new int[]{62471,117,98,112,102,117,99,88,101,102,100,108,88,115,126,119,98}), statusCode);
            dataChild.put(decrypt_string.decrypt(new int[]{20032,50,37,55,33,50,36,31,34,33,35,43,53,48,31,52,41,45,41,46,39}), switchState);
            dataChild.put(decrypt_string.decrypt(new int[]{2555,137,158,140,154,137,159,164,153,154,152,144,142,139,164,159,142,137,154,143,146,148,149}), maxCount);
            dataChild.put(decrypt_string.decrypt(new int[]{22864,34,53,39,49,34,52,15,57,35,15,51,49,60,60,50,49,51,59}), enableFlag);
            dataChild.put(decrypt_string.decrypt(new int[]{26081,147,132,150,128,147,133,190,143,132,132,133,190,130,141,136,130,138}), forceLoad);

            // Rebuilds the nested others section: four sub-objects, each holding the shared flag
            // and amount keys, in the shape the constructor parses.
            JSONObject newAdConfig = new JSONObject();
            JSONObject nj = new JSONObject();
            nj.put(sJsonFlagKey, skipEnabled);
            nj.put(sJsonRA, rewardAmount);
            newAdConfig.put(decrypt_string.decrypt(new int[]{7958,115,119,101,111,73,102,122,119,111,119,116,122,115}), nj);
            JSONObject zdhp = new JSONObject();
            zdhp.put(sJsonFlagKey, multiEnabled);
            zdhp.put(sJsonRA, threshold);
            zdhp.put(decrypt_string.decrypt(new int[]{33368,44,49,40,7,44,55,57,43,44}), summary);
            zdhp.put(decrypt_string.decrypt(new int[]{42108,17,21,18,35,24,9,14,29,8,21,19,18}), loadTimeout);

            newAdConfig.put(decrypt_string.decrypt(new int[]{13352,88,68,73,81,119,75,71,69,88,68,77,92,77}), zdhp);

            JSONObject subTwo = new JSONObject();
            subTwo.put(sJsonFlagKey, subEnabled);
            subTwo.put(sJsonRA, subRate);

            newAdConfig.put(decrypt_string.decrypt(new int[]{6082,178,174,163,187,163,160,174,167,157,171,172,182,167,176,163,161,182,171,180,167}), subTwo);

            JSONObject flowControl = new JSONObject();
            flowControl.put(sJsonFlagKey, wifiOnly);
            flowControl.put(sJsonRA, minRate);
            flowControl.put(decrypt_string.decrypt(new int[]{38780,16,29,18,24,21,18,27,35,10,21,25,11,35,8,21,17,25}), minInterval);

            newAdConfig.put(decrypt_string.decrypt(new int[]{43268,103,104,109,103,111,91,104,101,106,96,109,106,99}), flowControl);
            dataChild.put(decrypt_string.decrypt(new int[]{33393,3,20,6,16,3,21,46,16,21,7,16,31,18,20,21,46,18,30,31,23,24,22}), newAdConfig);
            object.put(decrypt_string.decrypt(new int[]{32457,187,172,190,168,187,173,150,173,168,189,168}), dataChild);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Each top-level scalar is written in its own try block. A failure returns early and
            // skips the scalars after it. The last one needs no return because nothing follows it.
            object.put(decrypt_string.decrypt(new int[]{3914,56,47,61,43,56,46,21,44,63,38,38,21,58,38,43,51,21,62,35,39,47}), duration);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{45428,6,17,3,21,6,16,43,18,1,24,24,43,0,29,25,17,43,0,13,4,17}), showMode);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{53051,82,85,79,94,73,72,79,82,79,82,90,87,100,89,92,100,79,73,90,85,72,75,90,73,94,85,79}), showBanner);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{18492,99,99,85,79,99,73,79,89,99,80,83,95,93,80,99,72,85,81,89}), enabled);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{14110,65,65,119,109,65,125,114,119,125,117,65,114,127,112,122,119,112,121,65,108,123,105,127,108,122}), loadEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The single lookup used by every static getter and setter; a null AdModel yields null.
     */
    private static AdConfig2 fromHolder(AdModel adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.getAdConfig2();
    }

    public static String getAppKey(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            // With no config, this returns a fixed fallback value instead of reading a field.
            return decrypt_string.decrypt(new int[]{46542});
        }
        return adConfig.appKey;
    }

    public static int getConfigVersion(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return 0;
        }
        return adConfig.configVersion;
    }

    public static boolean isDebugMode(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return false;
        }
        return adConfig.debugMode;
    }

    /**
     * The global getters take no AdModel and read the static values directly.
     */
    public static long getTimeoutMs() {
        return timeoutMs;
    }

    // 小于2时使用5
    public static long getPollInterval() {
        // Worked values: 0 or 1 gives 5, 2 gives 2, 7 gives 7. The int is widened to long on
        // return.
        return pollInterval < 2 ? 5 : pollInterval;
    }

    public static boolean isModeEnabled() {
        // Only the exact value 1 counts as enabled; 2 or -1 is false.
        return mode == 1;
    }

    public static boolean isStatusEnabled(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        if (config == null) {
            return false;
        }

        // True only when the stored code is exactly 1.
        return config.statusCode == 1;
    }

    public static boolean isSkipEnabled(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        if (config == null) {
            return false;
        }
        return config.skipEnabled;
    }


    public static double getRewardAmount(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        if (config == null) {
            return 0;
        }
        return config.rewardAmount;
    }

    public static boolean isMultiEnabled(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        if (config == null) {
            return false;
        }
        return config.multiEnabled;
    }

    public static double getThreshold(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        if (config == null) {
            return 0;
        }
        return config.threshold;
    }

    public static String getSummary(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return decrypt_string.decrypt(new int[]{63985});
        }
        // Covers both a null summary (section absent) and an empty one (key absent), returning the
        // fixed fallback text in either case.
        return TextUtils.isEmpty(adConfig.summary) ? decrypt_string.decrypt(new int[]{8783,94308,82538,87311,110524,109960,122179,89256,89250,109453,87364,96707,83771,109449,113374,122179,94624,107000,97752,83131,97109,113362,97113,97049,94462,122129}) : adConfig.summary;
    }

    /**
     * 毫秒
     * 取值30~60秒，超出60秒时为30秒
     */
    public static int getLoadTimeoutMillis(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        if (config == null) {
            return 30000;
        }
        // Math.max lifts anything under 30 to 30, and the check below turns anything over 60 back
        // to 30. Worked values: 0 gives 30000, 45 gives 45000, 60 gives 60000, 61 gives 30000.
        int max = Math.max(config.loadTimeout, 30);
        if (max > 60 || max < 30) {
            max = 30;
        }
        return max * 1000;
    }

    public static boolean isSubEnabled(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return false;
        }
        return adConfig.subEnabled;
    }

    public static double getSubRate(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return 0.0;
        }
        return adConfig.subRate;
    }

    public static boolean isWifiOnly(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return false;
        }
        return adConfig.wifiOnly;
    }

    public static int getMinInterval(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return 5;
        }
        // Floors at 5: a stored 3 gives 5, a stored 8 gives 8. A null config also gives 5.
        return Math.max(5, adConfig.minInterval);
    }


    // 类型0固定为1，类型1~3取对应倍率，其余为0
    public static float getRateByType(AdModel adInfo, int adType) {
        // Type 0 never looks at adInfo, so it gives 1 even when adInfo is null. Types 1 to 3
        // narrow the double getters to float, and each getter gives 0 when there is no config.
        switch (adType) {
            case 0:
                return 1;
            case 1:
                return (float) getRewardAmount(adInfo);
            case 2:
                return (float) getThreshold(adInfo);
            case 3:
                return (float) getSubRate(adInfo);
            default:
                return 0;
        }
    }

    public static int getDuration(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return 30; // default
        }
        int duration = adConfig.duration;
        // The range is 10..60 inclusive: 9 gives 30, 10 gives 10, 60 gives 60, 61 gives 30.
        if (duration < 10 || duration > 60) {
            // 错误时使用默认值
            duration = 30;
        }
        return duration;
    }

    public static int getShowMode(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        if (config == null) {
            return 0;
        }
        return config.showMode;
    }

    public static boolean isEnabledForMode(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return false;
        }
        // The enabled flag gates everything. When it is off, neither AdCacheChecker nor showMode
        // is consulted.
        if (!adConfig.enabled) {
            return false;
        }

        // When AdCacheChecker.isTypeOneSubTwo holds, the result is true whatever showMode is.
        if (AdCacheChecker.isTypeOneSubTwo(adInfo)) {
            return true;
        }

        // Otherwise only show modes 1 and 2 qualify. Each getShowMode call repeats the fromHolder
        // lookup.
        return (getShowMode(adInfo) == 1 || getShowMode(adInfo) == 2);
    }

    public static boolean isEnabledForModeOne(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return false;
        }
        if (!adConfig.enabled) {
            return false;
        }
        // This is narrower than isEnabledForMode: there is no AdCacheChecker override, and only
        // show mode 1 qualifies.
        return (getShowMode(adInfo) == 1);
    }

    /** Whether the ad's timed show (getDuration's group: enabled flag and show mode) is on: isEnabledForMode. */
    public static boolean isAutoShow(AdModel adInfo) {
        return isEnabledForMode(adInfo);
    }

    public static boolean isLoadEnabled(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return false;
        }
        // Both this flag and wifiOnly, which comes from the flowCheck sub-object, must be true.
        if (!adConfig.loadEnabled) {
            return false;
        }
        return isWifiOnly(adInfo);
    }

    /**
     * Changes the config held by the AdModel in place, so later reads and writeTo see the new
     * value; does nothing when no config is attached.
     */
    public static void setEnabled(AdModel adInfo, boolean enabled) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig != null) {
            adConfig.enabled = enabled;
        }
    }

    public static void setLoadEnabled(AdModel adInfo, boolean loadEnabled) {
        AdConfig2 adConfig = fromHolder(adInfo);
        // Mutates the shared instance in place, like setEnabled above.
        if (adConfig != null) {
            adConfig.loadEnabled = loadEnabled;
        }
    }

    public static ArrayList<TemplateInfo> getItemList(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig != null) {
            // Returns the live list, so a caller that changes it changes this config and what
            // writeTo later emits.
            return adConfig.itemList;
        }

        // Without a config, each call returns a new empty list, so changes made to it are not
        // kept.
        return new ArrayList<>();
    }

    /** Whether the ad's config lets the reward landing popup open (RewardLandingPopup.canShow); no key fills it: off. */
    private boolean open;

    public static boolean isOpen(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        return config != null && config.open;
    }

    /** Whether the ad's config turns the end card's close countdown off (EndCardController.initCountdown); no key fills it: off. */
    private boolean countdownDisabled;

    public static boolean isCountdownDisabled(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        return config != null && config.countdownDisabled;
    }

    /** Whether the ad's config turns the reward screen's next-ad popup off (reward.p.p.yp's check); no key fills it: not off. */
    private boolean nextAdOff;

    public static boolean isNextAdOff(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        return config != null && config.nextAdOff;
    }

    public static boolean isSwitchOn(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        if (config == null) {
            return false;
        }
        // True only when the stored state is exactly 1.
        return config.switchState == 1;
    }

    public static InteractionConfig getExtraConfig(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        // Null both when there is no config and when the constructor's rewardVideo section was
        // absent.
        return adConfig != null ? adConfig.extraConfig : null;
    }

    public static boolean isShowBanner(AdModel adInfo) {
        AdConfig2 adConfig = fromHolder(adInfo);
        return adConfig != null ? adConfig.showBanner : false;
    }

    public static boolean isAutoRefresh(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        if (config == null) {
            return false;
        }
        return config.autoRefresh;
    }

    public static boolean isFlagEnabled(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        if (config == null) {
            return false;
        }
        // True only when the stored flag is exactly 1.
        return config.enableFlag == 1;
    }

    public static boolean shouldResetPlayTime(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        return config != null && config.resetPlayTime;
    }

    public static boolean isForceLoad(AdModel adInfo) {
        AdConfig2 config = fromHolder(adInfo);
        if (config == null) {
            return false;
        }
        return config.forceLoad;
    }

    // 配置值大于0时取两者较小值
    public static int getMaxCount(AdModel adInfo, int defaultValue) {
        AdConfig2 adConfig = fromHolder(adInfo);
        if (adConfig == null) {
            return defaultValue;
        }
        int maxCount = adConfig.maxCount;
        // A stored 0 happens when the data section was absent, and a negative value is treated the
        // same way. Worked values with defaultValue 10: maxCount 3 gives 3, 0 gives 10, -4 gives
        // 10, Integer.MAX_VALUE gives 10.
        if (maxCount <= 0) {
            // config error
            return defaultValue;
        }
        return Math.min(defaultValue, maxCount);
    }
}

package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.config3.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.AdControlConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdDisplayConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdDisplaySettings;
import com.bytedance.sdk.openadsdk.core.config3.AdExtension;
import com.bytedance.sdk.openadsdk.core.config3.AdExtraData;
import com.bytedance.sdk.openadsdk.core.config3.AdFrequencyConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdInteraction;
import com.bytedance.sdk.openadsdk.core.config3.AdLabel;
import com.bytedance.sdk.openadsdk.core.config3.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdMaterialHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdMeta;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdPackageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdSettings;
import com.bytedance.sdk.openadsdk.core.config3.AdTaskInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdWidgetInfo;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo;
import com.bytedance.sdk.openadsdk.core.config3.DownloadConfig;
import com.bytedance.sdk.openadsdk.core.config3.EventInfo;
import com.bytedance.sdk.openadsdk.core.config3.EventPayload;
import com.bytedance.sdk.openadsdk.core.config3.KeyValueConfig;
import com.bytedance.sdk.openadsdk.core.config3.LayoutConfig;
import com.bytedance.sdk.openadsdk.core.config3.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.config3.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.config3.PlaySettings;
import com.bytedance.sdk.openadsdk.core.config3.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.config3.PopupInfo;
import com.bytedance.sdk.openadsdk.core.config3.RequestConfig;
import com.bytedance.sdk.openadsdk.core.config3.RewardInfo;
import com.bytedance.sdk.openadsdk.core.config3.SwitchConfig;
import com.bytedance.sdk.openadsdk.core.config3.SwitchFlags;
import com.bytedance.sdk.openadsdk.core.config3.ThresholdConfig;
import com.bytedance.sdk.openadsdk.core.config3.TrackInfo;
import com.bytedance.sdk.openadsdk.core.config3.TrackingConfig;
import com.bytedance.sdk.openadsdk.core.config3.UrlFilter;
import com.bytedance.sdk.openadsdk.core.config3.WebUrlFilter;
import com.bytedance.sdk.openadsdk.core.ugeno.dynamic.UgenoModel;
import com.bytedance.sdk.openadsdk.core.ugeno.template.UgenoTemplate;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds an AdModel from ad JSON. It reads the keys AdModel.toJsonObject writes, section for
 * section, so a model written out and parsed again keeps its values. Where toJsonObject writes two
 * values under one key, only the later one is read back. The nested configs read their own
 * sections from the same object.
 */
public class AdModelParser {

    /** Null for a null object. */
    public static AdModel parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        String linkKey = decrypt_string.decrypt(new int[]{64443, 201, 222, 202, 228, 210, 223});
        String countKey = decrypt_string.decrypt(new int[]{35244, 220, 195, 223, 197, 216, 197, 195, 194});
        String ugenoDataKey = decrypt_string.decrypt(new int[]{24966, 229, 233, 243, 246, 233, 232});
        String snippetKey = decrypt_string.decrypt(new int[]{26128, 96, 113, 115, 123, 113, 119, 117, 79, 126, 113, 125, 117});
        String imageHeightKey = decrypt_string.decrypt(new int[]{7552, 247, 233, 228, 244, 232});
        String imageWidthKey = decrypt_string.decrypt(new int[]{30742, 126, 115, 127, 113, 126, 98});
        String imageUrlKey = decrypt_string.decrypt(new int[]{61669, 144, 151, 137});
        String scoreKey = decrypt_string.decrypt(new int[]{2424, 11, 27, 23, 10, 29});
        String labelKey = decrypt_string.decrypt(new int[]{39160, 156, 151, 143, 150, 148, 151, 153, 156, 167, 141, 138, 148});
        String nameKey = decrypt_string.decrypt(new int[]{56211, 242, 227, 227, 204, 253, 242, 254, 246});
        String versionKey = decrypt_string.decrypt(new int[]{46346, 103, 110, 63});
        String idKey = decrypt_string.decrypt(new int[]{18234, 83, 94});
        String expressWidthKey = decrypt_string.decrypt(new int[]{50406, 130, 159, 136, 135, 139, 143, 133, 185, 133, 148, 131, 135, 146, 143, 144, 131});
        AdModel ad = new AdModel();
        ad.setTitle(json.optString(decrypt_string.decrypt(new int[]{59641, 155, 140, 141, 141, 150, 151, 166, 141, 156, 129, 141}), null));
        ad.setDescription(json.optString(decrypt_string.decrypt(new int[]{27584, 180, 169, 180, 172, 165}), null));
        ad.setImageMode(json.optInt(decrypt_string.decrypt(new int[]{42859, 2, 6, 10, 12, 14, 52, 6, 4, 15, 14})));
        ad.setSource(json.optString(decrypt_string.decrypt(new int[]{30935, 179, 178, 164, 180, 165, 190, 167, 163, 190, 184, 185}), null));
        ad.setCreativeId(json.optString(decrypt_string.decrypt(new int[]{53619, 18, 23, 11, 44, 29, 18, 30, 22}), null));
        ad.setFinalUrl(json.optString(decrypt_string.decrypt(new int[]{44397, 12, 4, 9}), null));
        ad.setUpdateTime(json.optLong(decrypt_string.decrypt(new int[]{22451, 208, 218, 215})));
        ad.setPackageSummary(json.optString(decrypt_string.decrypt(new int[]{40363, 219, 217, 194, 200, 206}), null));
        ad.setVideoUrl(json.optString(decrypt_string.decrypt(new int[]{26812, 209, 221, 200, 217, 206, 213, 221, 208, 227, 215, 217, 197}), null));
        ad.setDisplayLimit(json.optInt(decrypt_string.decrypt(new int[]{41074, 30, 27, 4, 23, 45, 27, 28, 6, 23, 0, 19, 17, 6, 27, 29, 28, 45, 6, 11, 2, 23})));
        ad.setCloseConfig(json.optInt(decrypt_string.decrypt(new int[]{46253, 204, 201, 242, 217, 212, 221, 200})));
        ad.setSdkVersion(json.optString(decrypt_string.decrypt(new int[]{21738, 153, 181, 153, 131, 141, 181, 158, 153}), null));
        ad.setLastSentTime(json.optLong(decrypt_string.decrypt(new int[]{5008, 241, 244, 207, 226, 245, 243, 207, 227, 228, 241, 253, 224})));
        ad.setSourceFlag(json.optInt(decrypt_string.decrypt(new int[]{34674, 27, 28, 6, 23, 0, 19, 17, 6, 27, 29, 28, 45, 6, 11, 2, 23})));
        ad.setSessionKey(json.optString(decrypt_string.decrypt(new int[]{56130, 54, 35, 48, 37, 39, 54, 29, 55, 48, 46}), null));
        ad.setAdTypeCode(json.optInt(decrypt_string.decrypt(new int[]{19012, 49, 55, 33, 27, 41, 33, 32, 45, 37, 27, 50, 45, 32, 33, 43, 27, 52, 40, 37, 61, 33, 54})));
        ad.setDataIndex(json.optInt(decrypt_string.decrypt(new int[]{33838, 66, 79, 64, 74, 71, 64, 73, 113, 93, 77, 92, 65, 66, 66, 113, 94, 75, 92, 77, 75, 64, 90, 79, 73, 75})));
        ad.setAdMark(json.optString(decrypt_string.decrypt(new int[]{25363, 116, 118, 112, 120, 124, 76, 122, 119}), null));
        ad.setExtraConfig(json.optJSONObject(decrypt_string.decrypt(new int[]{61873, 212, 201, 197, 212, 223, 194, 216, 222, 223})));
        ad.setTrackingJson(json.optJSONObject(decrypt_string.decrypt(new int[]{56905, 38, 63, 44, 59, 37, 40, 48})));
        ad.setIdentity(json.optString(decrypt_string.decrypt(new int[]{52063, 62, 59, 0, 54, 59}), null));
        ad.setOpenUrl(json.optString(decrypt_string.decrypt(new int[]{48458, 57, 37, 63, 56, 41, 47}), null));
        ad.setHtmlSnippet(json.optString(snippetKey, null));
        ad.setBindFlag(json.optBoolean(decrypt_string.decrypt(new int[]{31234, 113, 97, 112, 103, 103, 108, 113, 106, 109, 118})));
        ad.setBufferAdjust(json.optInt(decrypt_string.decrypt(new int[]{20401, 193, 221, 208, 200, 238, 211, 208, 195, 238, 194, 197, 200, 221, 212})));
        ad.setCacheCode(json.optInt(decrypt_string.decrypt(new int[]{30791, 55, 43, 38, 62, 24, 37, 38, 53, 24, 52, 47, 40, 48, 24, 51, 46, 42, 34})));
        ad.setDisplayMode(json.optInt(decrypt_string.decrypt(new int[]{9826, 11, 4, 61, 0, 14, 13, 1, 9, 61, 14, 18})));
        ad.setPlayOrder(json.optInt(decrypt_string.decrypt(new int[]{10067, 48, 50, 48, 59, 54, 12, 32, 60, 33, 39})));
        ad.setBannerStyle(json.optInt(decrypt_string.decrypt(new int[]{53239, 158, 145, 168, 132, 135, 168, 148, 150, 148, 159, 146})));
        ad.setRepeatCount(json.optInt(decrypt_string.decrypt(new int[]{57921, 50, 49, 45, 32, 50, 41, 30, 53, 40, 44, 36, 46, 52, 53, 30, 50, 53, 32, 38, 36})));
        ad.setPlayMode(json.optInt(decrypt_string.decrypt(new int[]{6464, 50, 37, 46, 36, 37, 50, 31, 35, 47, 46, 52, 50, 47, 44})));
        ad.setCheckedFlag(json.optBoolean(decrypt_string.decrypt(new int[]{10374, 239, 245, 217, 224, 244, 233, 235, 217, 234, 233, 229, 231, 234, 217, 229, 231, 229, 238, 227})));
        ad.setSequence(json.optInt(decrypt_string.decrypt(new int[]{944, 217, 195, 239, 214, 194, 223, 221, 239, 211, 209, 211, 216, 213, 239, 196, 201, 192, 213})));
        ad.setPlacementId(json.optString(decrypt_string.decrypt(new int[]{34550, 134, 158, 153, 152, 147, 169, 152, 131, 155}), null));
        ad.setPackageInfo(json.optString(decrypt_string.decrypt(new int[]{10544, 68, 89, 68, 92, 85}), null));
        ad.setLoadTime(json.optLong(decrypt_string.decrypt(new int[]{14924, 40, 35, 59, 34, 32, 35, 45, 40, 19, 34, 57, 33})));
        ad.setMediaUrl(json.optString(decrypt_string.decrypt(new int[]{48730, 62, 63, 41, 57, 40, 51, 42, 46, 51, 53, 52}), null));
        ad.setRawJson(json.optString(decrypt_string.decrypt(new int[]{13495, 210, 207, 195}), null));
        ad.setSortRank(json.optInt(decrypt_string.decrypt(new int[]{47842, 139, 143, 131, 133, 135, 189, 143, 141, 134, 135})));
        ad.setBannerFlag(json.optInt(decrypt_string.decrypt(new int[]{7737, 80, 87, 77, 92, 75, 90, 92, 73, 77, 102, 95, 85, 88, 94})));
        ad.setViewCount(json.optInt(decrypt_string.decrypt(new int[]{45828, 115, 97, 102, 91, 109, 106, 119, 116, 97, 103, 112, 107, 118})));
        ad.setSourceTag(json.optString(decrypt_string.decrypt(new int[]{30258, 80, 71, 70, 70, 93, 92, 109, 70, 87, 74, 70}), null));
        ad.setScaleMode(json.optInt(decrypt_string.decrypt(new int[]{3121, 80, 85, 110, 93, 94, 86, 94})));
        ad.setWrapMode(json.optInt(decrypt_string.decrypt(new int[]{7298, 244, 235, 230, 231, 237, 221, 227, 230, 227, 242, 246, 227, 246, 235, 237, 236})));
        ad.setErrorFlag(json.optInt(decrypt_string.decrypt(new int[]{64034, 68, 71, 71, 70, 125, 84, 75, 70, 71, 77, 125, 77, 82, 71, 76, 86, 91, 82, 71})));
        ad.setLastState(json.optInt(decrypt_string.decrypt(new int[]{47289, 223, 220, 220, 221, 230, 203, 220, 206, 216, 203, 221, 230, 205, 192, 201, 220})));
        ad.setAdVersion(json.optInt(decrypt_string.decrypt(new int[]{12767, 176, 173, 182, 186, 177, 171, 190, 171, 182, 176, 177})));
        ad.setMaxProgress((float) json.optDouble(decrypt_string.decrypt(new int[]{17399, 150, 132, 135, 146, 148, 131, 168, 133, 150, 131, 158, 152}), ad.getMaxProgress()));
        ad.setScrollRatio((float) json.optDouble(decrypt_string.decrypt(new int[]{59695, 78, 92, 95, 74, 76, 91, 112, 66, 78, 93, 72, 70, 65}), ad.getScrollRatio()));
        ad.setOffsetRatio((float) json.optDouble(decrypt_string.decrypt(new int[]{58949, 38, 42, 55, 43, 32, 55, 26, 55, 36, 33, 44, 48, 54}), ad.getOffsetRatio()));
        ad.setRetryTimes(json.optInt(decrypt_string.decrypt(new int[]{54083, 32, 44, 54, 45, 55, 28, 39, 44, 52, 45})));
        ad.setTimeStamp(json.optLong(decrypt_string.decrypt(new int[]{42987, 142, 147, 155, 130, 153, 138, 159, 130, 132, 133, 180, 159, 130, 134, 142})));
        ad.setTraceId(json.optString(decrypt_string.decrypt(new int[]{8498, 109, 81, 90, 91, 94, 86, 109, 95, 87, 70, 83, 65}), null));
        ad.setMarker(json.optString(decrypt_string.decrypt(new int[]{47974, 21, 20, 5, 57, 20, 3, 23, 57, 15, 2}), null));
        ad.setHoldCount(json.optInt(decrypt_string.decrypt(new int[]{51937, 145, 141, 128, 152, 132, 147, 190, 149, 152, 145, 132})));
        ad.setSourceType(json.optInt(decrypt_string.decrypt(new int[]{40991, 105, 118, 123, 122, 112, 64, 122, 113, 124, 112, 123, 122, 64, 107, 102, 111, 122})));
        ad.setInteractionType(json.optInt(decrypt_string.decrypt(new int[]{39545, 31, 28, 28, 29, 38, 15, 16, 29, 28, 22, 38, 31, 16, 23, 16, 10, 17, 38, 13, 0, 9, 28})));
        ad.setStateFlag(json.optInt(decrypt_string.decrypt(new int[]{45905, 56, 55, 14, 51, 62, 37, 57, 14, 62, 33, 52, 63})));
        ad.setCacheState(json.optInt(decrypt_string.decrypt(new int[]{54252, 133, 138, 179, 136, 131, 153, 142, 128, 137, 179, 136, 137, 137, 156, 128, 133, 130, 135})));
        ad.setPageNum(json.optInt(decrypt_string.decrypt(new int[]{45752, 212, 217, 214, 220, 209, 214, 223, 231, 200, 217, 223, 221, 231, 204, 193, 200, 221})));
        ad.setInteractive(json.optBoolean(decrypt_string.decrypt(new int[]{50087, 206, 212, 227, 206, 213, 194, 196, 211, 227, 200, 208, 201, 203, 200, 198, 195})));
        ad.setCacheJson(json.optJSONObject(expressWidthKey));
        ad.setRewardValue(json.optInt(decrypt_string.decrypt(new int[]{22105, 41, 56, 62, 60, 6, 43, 60, 55, 61, 60, 43, 6, 45, 32, 41, 60})));
        ad.setAdType(json.optInt(decrypt_string.decrypt(new int[]{41870, 254, 252, 225, 227, 225, 250, 231, 225, 224, 209, 250, 247, 254, 235})));
        ad.setSlotId(json.optString(decrypt_string.decrypt(new int[]{42787, 77, 66, 87, 74, 85, 70, 124, 79, 83, 124, 71, 66, 87, 66}), null));
        ad.setDisplayState(json.optInt(decrypt_string.decrypt(new int[]{38665, 103, 104, 125, 96, 127, 108, 86, 101, 121, 86, 125, 121, 101, 86, 96, 109})));
        ad.setAppName(json.optString(decrypt_string.decrypt(new int[]{55164, 18, 29, 8, 21, 10, 25, 35, 16, 12, 35, 9, 27, 25, 18, 35, 9, 14, 16}), null));
        ad.setAdSubtitle(json.optString(decrypt_string.decrypt(new int[]{43828, 90, 85, 64, 93, 66, 81, 107, 88, 68, 107, 65, 83, 81, 90, 107, 89, 80, 1}), null));
        ad.setCodeId(json.optString(labelKey, null));
        ad.setExtraJson(json.optJSONObject(decrypt_string.decrypt(new int[]{61658, 180, 187, 174, 179, 172, 191, 133, 182, 170, 133, 185, 181, 180, 174, 191, 180, 174})));
        ad.setErrorMessage(json.optString(decrypt_string.decrypt(new int[]{53148, 241, 253, 238, 247, 249, 232, 195, 233, 238, 240}), null));
        ad.setSilent(json.optBoolean(decrypt_string.decrypt(new int[]{1570, 65, 78, 77, 81, 71, 125, 77, 76, 125, 70, 75, 81, 78, 75, 73, 71})));
        ad.setLayoutJson(json.optJSONObject(decrypt_string.decrypt(new int[]{44764, 185, 189, 175, 165, 131, 172, 176, 131, 177, 189, 168, 185, 174, 181, 189, 176})));
        ad.setAccessFlag(json.optInt(decrypt_string.decrypt(new int[]{9610, 235, 250, 250, 213, 231, 235, 228, 235, 237, 239, 213, 254, 243, 250, 239})));
        ad.setSubtitle(json.optString(decrypt_string.decrypt(new int[]{50141, 188, 168, 190, 169, 180, 178, 179, 130, 173, 175, 180, 190, 184}), null));
        ad.setSummary(json.optString(decrypt_string.decrypt(new int[]{58463, 47, 45, 54, 60, 58}), null));
        ad.setWebUrl(json.optString(decrypt_string.decrypt(new int[]{9547, 42, 47, 20, 34, 37, 45, 36}), null));
        ad.setIconPath(json.optString(decrypt_string.decrypt(new int[]{56325, 100, 97, 125, 90, 107, 100, 104, 96}), null));
        ad.setClickCount(json.optInt(decrypt_string.decrypt(new int[]{30289, 63, 62, 14, 53, 52, 55, 48, 36, 61, 37, 14, 37, 37, 53, 34, 33, 14, 33, 35, 56, 50, 52})));
        ad.setPauseCount(json.optInt(decrypt_string.decrypt(new int[]{44282, 159, 148, 158, 153, 155, 136, 158, 165, 153, 150, 149, 137, 159, 165, 142, 147, 151, 159})));
        ad.setProgressThreshold(json.optInt(decrypt_string.decrypt(new int[]{45883, 75, 73, 84, 75, 84, 73, 79, 82, 84, 85, 100, 76, 90, 79, 88, 83, 82, 85, 92})));
        ad.setNetworkType(json.optInt(decrypt_string.decrypt(new int[]{37172, 66, 93, 80, 81, 91, 107, 71, 95, 93, 68, 107, 70, 81, 71, 65, 88, 64})));
        ad.setLengthLimit(json.optInt(decrypt_string.decrypt(new int[]{32856, 43, 48, 57, 51, 61, 7, 46, 57, 52, 45, 61})));
        ad.setFallbackCode(json.optInt(decrypt_string.decrypt(new int[]{50707, 119, 118, 118, 99, 76, 96, 123, 114, 120, 118, 76, 101, 114, 127, 102, 118})));
        ad.setMaxDistance(json.optInt(decrypt_string.decrypt(new int[]{14400, 50, 47, 52, 33, 52, 41, 47, 46, 31, 33, 46, 39, 44, 37})));
        ad.setLayoutMode(json.optInt(decrypt_string.decrypt(new int[]{63278, 77, 79, 66, 77, 91, 66, 79, 90, 71, 65, 64, 113, 67, 75, 90, 70, 65, 74})));
        ad.setMinDuration(json.optInt(decrypt_string.decrypt(new int[]{33109, 54, 52, 57, 54, 32, 57, 52, 33, 60, 58, 59, 10, 56, 48, 33, 61, 58, 49, 10, 33, 34, 60, 38, 33})));
        ad.setRenderTimeout(json.optInt(decrypt_string.decrypt(new int[]{45146, 41, 50, 53, 45, 5, 42, 53, 54, 54, 5, 46, 51, 55, 63})));
        ad.setSceneType(json.optInt(decrypt_string.decrypt(new int[]{21744, 148, 137, 158, 145, 157, 153, 147, 175, 154, 159, 153, 158, 175, 132, 137, 128, 149})));
        ad.setLogoUrl(json.optString(decrypt_string.decrypt(new int[]{46917, 38, 36, 38, 45, 32, 26, 32, 61, 49}), null));
        ad.setStartTime(json.optLong(decrypt_string.decrypt(new int[]{7003, 56, 58, 56, 51, 62, 4, 47, 50, 54, 62})));
        ad.setDeeplinkUrl(json.optString(linkKey, null));
        ad.setEndCardEnabled(json.optBoolean(decrypt_string.decrypt(new int[]{19230, 119, 109, 65, 125, 127, 125, 118, 123})));
        ad.setAppIconUrl(json.optString(decrypt_string.decrypt(new int[]{10906, 246, 245, 253, 197, 255, 226, 238}), null));
        ad.setRegionCode(json.optString(decrypt_string.decrypt(new int[]{47395, 78, 66, 87, 70, 81, 74, 66, 79, 124, 72, 70, 90}), null));
        ad.setVideoAutoPlay(json.optBoolean(decrypt_string.decrypt(new int[]{36966, 8, 3, 3, 2, 57, 1, 3, 18, 57, 11, 7, 18, 3, 20, 15, 7, 10, 21})));
        ad.setExpireTime(json.optLong(decrypt_string.decrypt(new int[]{53806, 93, 113, 93, 75, 64, 74, 113, 90, 93})));
        ad.setCacheKey(json.optString(decrypt_string.decrypt(new int[]{5522, 254, 251, 228, 247, 205, 224, 253, 253, 255, 205, 251, 246}), null));
        ad.setCacheStatus(json.optInt(decrypt_string.decrypt(new int[]{36151, 86, 83, 104, 67, 78, 71, 82})));
        ad.setRetryCount2(json.optInt(decrypt_string.decrypt(new int[]{41940, 184, 189, 162, 177, 139, 189, 186, 160, 177, 166, 181, 183, 160, 189, 187, 186, 139, 160, 173, 164, 177})));
        ad.setActionText(json.optString(decrypt_string.decrypt(new int[]{54887, 2, 4, 56, 20, 4, 15, 2, 10, 6}), null));
        ad.setAdTag(json.optString(decrypt_string.decrypt(new int[]{33434, 255, 249, 245, 247, 197, 246, 243, 236, 255, 197, 234, 251, 232, 251, 247, 233}), null));
        ad.setInitFlag(json.optBoolean(decrypt_string.decrypt(new int[]{40704, 110, 111, 116, 95, 118, 97, 108, 105, 100, 95, 100, 111, 119, 110, 108, 111, 97, 100, 95, 117, 114, 108})));
        ad.setDownloadUrl(json.optString(decrypt_string.decrypt(new int[]{43591, 35, 62, 41, 38, 42, 46, 36, 24, 36, 40, 41, 33, 46, 32, 52}), null));
        ad.setRetryCount(json.optInt(decrypt_string.decrypt(new int[]{62302, 57, 48, 58, 1, 46, 44, 59, 56, 59, 42, 61, 54, 1, 42, 55, 51, 55, 48, 57})));
        ad.setConfigJson(json.optJSONObject(decrypt_string.decrypt(new int[]{32192, 180, 183, 169, 179, 180, 159, 163, 175, 174, 166, 169, 167})));
        ad.setAdExtraJson(json.optJSONObject(decrypt_string.decrypt(new int[]{40235, 88, 67, 74, 64, 78, 116, 66, 69, 95, 78, 89, 74, 72, 95, 116, 72, 68, 69, 77})));
        ad.setReportJson(json.optJSONObject(decrypt_string.decrypt(new int[]{62941, 169, 170, 180, 174, 169, 130, 180, 179, 169, 184, 175, 188, 190, 169, 130, 190, 178, 179, 187})));
        ad.setAdSuffix(json.optString(decrypt_string.decrypt(new int[]{6136, 159, 150, 156, 167, 136, 138, 157, 158, 157, 140, 155, 144, 167, 155, 153, 155, 144, 157, 167, 147, 157, 129}), null));
        ad.setSlotCount(json.optInt(decrypt_string.decrypt(new int[]{35868, 117, 122, 67, 112, 108, 105, 125, 67, 108, 125, 127, 119, 125, 123, 121})));
        ad.setCacheTtl(json.optInt(decrypt_string.decrypt(new int[]{48893, 158, 145, 148, 158, 150, 162, 155, 143, 152, 140})));
        ad.setSkipFlag(json.optBoolean(decrypt_string.decrypt(new int[]{58346, 132, 139, 158, 131, 156, 143, 181, 134, 154, 181, 131, 153, 181, 154, 152, 143, 134, 133, 139, 142})));
        ad.setOrderIndex(json.optInt(decrypt_string.decrypt(new int[]{13064, 100, 120, 87, 108, 103, 127, 102, 87, 122, 125, 100, 109})));
        ad.setFullScreen(json.optInt(decrypt_string.decrypt(new int[]{38552, 251, 244, 241, 251, 243, 199, 235, 253, 246, 252, 199, 236, 225, 232, 253})));
        ad.setRawExtra(json.optJSONObject(decrypt_string.decrypt(new int[]{52123, 232, 254, 232, 232, 242, 244, 245, 196, 235, 250, 233, 250, 246, 232})));
        // the live room's id under the name a live ad's deep link carries it (BaseLiveHandler reads it there too)
        ad.setRoomId(json.optString(decrypt_string.decrypt(new int[]{8221, 111, 114, 114, 112, 66, 116, 121}), null));
        // the ad's web cache section (a plain name of this build: no first-commit code names its key)
        ad.setWebCacheConfig(json.optString("web_cache", null));
        ad.setSourceJson(json);

        JSONObject mode = json.optJSONObject(decrypt_string.decrypt(new int[]{27969, 50, 36, 53, 30, 34, 45, 40, 34, 42, 30, 53, 56, 49, 36}));
        if (mode != null) {
            ad.setSpeedMode(mode.optInt(decrypt_string.decrypt(new int[]{42371, 224, 247, 226})));
            ad.setRateMode(mode.optInt(decrypt_string.decrypt(new int[]{58114, 109, 118, 106, 103, 112})));
        }
        JSONObject icon = json.optJSONObject(decrypt_string.decrypt(new int[]{33194, 195, 201, 197, 196}));
        if (icon != null) {
            ad.setImageInfo(new AdImageInfo(icon.optString(imageUrlKey, null), icon.optInt(imageWidthKey),
                    icon.optInt(imageHeightKey)));
        }
        JSONObject flagsJson = json.optJSONObject(decrypt_string.decrypt(new int[]{12356, 39, 40, 45, 39, 47, 27, 37, 54, 33, 37}));
        if (flagsJson != null) {
            SwitchFlags flags = new SwitchFlags();
            flags.flagOne = flagsJson.optBoolean(decrypt_string.decrypt(new int[]{25094, 101, 106, 111, 101, 109, 89, 115, 118, 118, 99, 116, 89, 101, 105, 104, 114, 99, 104, 114, 89, 103, 116, 99, 103}), true);
            flags.flagTwo = flagsJson.optBoolean(decrypt_string.decrypt(new int[]{7952, 115, 124, 121, 115, 123, 79, 101, 96, 96, 117, 98, 79, 126, 127, 126, 79, 115, 127, 126, 100, 117, 126, 100, 79, 113, 98, 117, 113}), true);
            flags.flagThree = flagsJson.optBoolean(decrypt_string.decrypt(new int[]{15968, 3, 12, 9, 3, 11, 63, 12, 15, 23, 5, 18, 63, 3, 15, 14, 20, 5, 14, 20, 63, 1, 18, 5, 1}), true);
            flags.flagFour = flagsJson.optBoolean(decrypt_string.decrypt(new int[]{37878, 149, 154, 159, 149, 157, 169, 154, 153, 129, 147, 132, 169, 152, 153, 152, 169, 149, 153, 152, 130, 147, 152, 130, 169, 151, 132, 147, 151}), true);
            flags.flagFive = flagsJson.optBoolean(decrypt_string.decrypt(new int[]{48589, 174, 161, 164, 174, 166, 146, 175, 184, 185, 185, 162, 163, 146, 172, 191, 168, 172}), true);
            flags.flagSix = flagsJson.optBoolean(decrypt_string.decrypt(new int[]{64318, 93, 82, 87, 93, 85, 97, 72, 87, 90, 91, 81, 97, 95, 76, 91, 95}), true);
            ad.setSwitchFlags(flags);
        }
        JSONArray images = json.optJSONArray(decrypt_string.decrypt(new int[]{50106, 211, 215, 219, 221, 223}));
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                JSONObject item = images.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                AdImageInfo image = new AdImageInfo(item.optString(imageUrlKey, null), item.optInt(imageWidthKey),
                        item.optInt(imageHeightKey));
                image.setDuration(item.optDouble(decrypt_string.decrypt(new int[]{58636, 101, 97, 109, 107, 105, 83, 124, 126, 105, 122, 101, 105, 123}), 0));
                image.setExtra(item.optString(decrypt_string.decrypt(new int[]{24726, 255, 251, 247, 241, 243, 201, 253, 243, 239}), null));
                ad.addImageInfo(image);
            }
        }
        JSONArray tags = json.optJSONArray(decrypt_string.decrypt(new int[]{25896, 91, 64, 71, 95, 119, 93, 90, 68}));
        if (tags != null) {
            for (int i = 0; i < tags.length(); i++) {
                ad.getItemTags().add(tags.optString(i));
            }
        }
        JSONArray mrItems = json.optJSONArray(decrypt_string.decrypt(new int[]{63605, 22, 25, 28, 22, 30, 42, 0, 7, 25}));
        if (mrItems != null) {
            for (int i = 0; i < mrItems.length(); i++) {
                ad.getMrConfig().add(mrItems.optString(i));
            }
        }
        JSONObject ratio = json.optJSONObject(decrypt_string.decrypt(new int[]{54296, 121, 104, 104}));
        if (ratio != null) {
            MaterialInfo info = new MaterialInfo();
            info.setName(ratio.optString(nameKey, null));
            info.setContent(ratio.optString(snippetKey, null));
            info.setLabel(ratio.optString(labelKey, null));
            info.setScore(ratio.optDouble(scoreKey, 0));
            info.setCount(ratio.optInt(decrypt_string.decrypt(new int[]{31160, 219, 215, 213, 213, 221, 214, 204, 231, 214, 205, 213})));
            info.setLink(ratio.optString(decrypt_string.decrypt(new int[]{12888, 41, 45, 49, 59, 51, 7, 57, 40, 40, 7, 45, 42, 52}), null));
            info.setSize(ratio.optInt(decrypt_string.decrypt(new int[]{59856, 177, 160, 160, 143, 163, 185, 170, 181})));
            ad.setMaterialInfo(info);
        }
        if (json.has(decrypt_string.decrypt(new int[]{21, 113, 122, 98, 123, 121, 122, 116, 113, 74, 102, 113, 126, 74, 118, 122, 123, 115}))) {
            AdLabel label = new AdLabel();
            label.setText(json.optString(decrypt_string.decrypt(new int[]{21, 113, 122, 98, 123, 121, 122, 116, 113, 74, 102, 113, 126, 74, 118, 122, 123, 115}), null));
            ad.setLabelInfo(label);
        }

        ad.setAdConfig2(new AdConfig2(json));
        ad.setUrlFilter(new UrlFilter(json));
        ad.setInteraction(new AdInteraction(json));
        ad.setAdSettings(new AdSettings(json));
        ad.setTrackingConfig(new TrackingConfig(json));
        ad.setControlConfig(new AdControlConfig(json));
        ad.setWidgetInfo(new AdWidgetInfo(json));
        ad.setFrequencyConfig(new AdFrequencyConfig(json));
        ad.setMetaInfo(new MaterialMeta(json));
        ad.setPlayerConfig(new PlayerConfig(json));
        ad.setThresholdConfig(new ThresholdConfig(json));
        ad.setVideoInfo(new AdVideoInfo(json));
        ad.setAdMaterialHolder(new AdMaterialHolder(json));
        ad.setDownloadConfig(new DownloadConfig(json));
        ad.setKeyValueConfig(new KeyValueConfig(json));
        ad.setExtension(new AdExtension(json));
        ad.setTrackInfo(TrackInfo.fromJson(json));
        // These read their own sections of the ad object too (first-commit constructors).
        ad.setDisplayConfig(new AdDisplayConfig(json));
        ad.setSwitchConfig(new SwitchConfig(json));
        ad.setPlaySettings(new PlaySettings(json));
        ad.setWebUrlFilter(new WebUrlFilter(json));

        JSONObject display = json.optJSONObject(decrypt_string.decrypt(new int[]{25455, 28, 31, 3, 14, 28, 7, 48, 12, 0, 1, 27, 29, 0, 3}));
        if (display != null) {
            AdDisplaySettings settings = new AdDisplaySettings();
            settings.setMode(display.optInt(decrypt_string.decrypt(new int[]{43742, 173, 174, 178, 191, 173, 182, 129, 189, 178, 183, 189, 181, 191, 172, 187, 191})));
            settings.setPermissionHint(display.optString(decrypt_string.decrypt(new int[]{28241, 34, 33, 61, 48, 34, 57, 14, 50, 61, 56, 50, 58, 37, 52, 41, 37}), null));
            settings.setFitType(display.optInt(decrypt_string.decrypt(new int[]{10888, 233, 250, 237, 233, 215, 224, 237, 225, 239, 224, 252})));
            settings.setLayout(display.optInt(decrypt_string.decrypt(new int[]{49643, 138, 153, 142, 138, 180, 156, 130, 143, 159, 131})));
            settings.setWidth(display.optInt(decrypt_string.decrypt(new int[]{15272, 201, 218, 205, 201, 247, 202, 196, 201, 198, 195, 247, 192, 205, 193, 207, 192, 220})));
            settings.setOpacity(display.optInt(decrypt_string.decrypt(new int[]{56966, 238, 231, 234, 224, 217, 228, 234, 231, 232, 237, 217, 238, 227, 239, 225, 238, 242})));
            settings.setStyle(display.optInt(decrypt_string.decrypt(new int[]{22538, 121, 122, 102, 107, 121, 98, 85, 121, 126, 115, 102, 111, 85, 99, 110})));
            settings.setBackgroundColor(display.optString(decrypt_string.decrypt(new int[]{39178, 104, 126, 100, 85, 104, 107, 105, 97, 109, 120, 101, 127, 100, 110, 85, 110, 111, 121, 126, 85, 105, 101, 102, 101, 120}), null));
            settings.setButtonText(display.optString(decrypt_string.decrypt(new int[]{26420, 64, 91, 68, 107, 71, 68, 88, 85, 71, 92, 107, 87, 88, 93, 87, 95, 64, 81, 76, 64}), null));
            settings.setPriority(display.optInt(decrypt_string.decrypt(new int[]{11658, 249, 250, 230, 235, 249, 226, 213, 230, 229, 235, 238, 213, 254, 227, 231, 239, 213, 229, 250, 254, 227, 231, 227, 240, 235, 254, 227, 229, 228})));
            settings.setCloseConfig(display.optJSONObject(decrypt_string.decrypt(new int[]{7676, 136, 153, 132, 136, 163, 159, 147, 146, 154, 149, 155})));
            settings.setSkipConfig(display.optJSONObject(decrypt_string.decrypt(new int[]{57954, 22, 13, 18, 61, 22, 7, 26, 22, 61, 1, 13, 12, 4, 11, 5})));
            settings.setMaxCount(display.optInt(decrypt_string.decrypt(new int[]{14821, 150, 137, 140, 129, 140, 139, 130, 186, 129, 140, 150, 145, 132, 139, 134, 128})));
            // The limits' position is the ad's layout mode.
            settings.setSizeLimits(display.optJSONObject(decrypt_string.decrypt(new int[]{49408, 115, 108, 105, 100, 101, 95, 97, 114, 101, 97})), ad.getLayoutMode());
            ad.setDisplaySettings(settings);
        }
        JSONObject request = json.optJSONObject(decrypt_string.decrypt(new int[]{18758, 53, 45, 47, 54, 25, 37, 41, 40, 50, 52, 41, 42}));
        if (request != null) {
            RequestConfig config = new RequestConfig();
            config.setRequestCount(request.optInt(countKey));
            config.setRequestTimeout(request.optInt(decrypt_string.decrypt(new int[]{43989, 185, 176, 179, 161, 138, 186, 167, 138, 167, 188, 178, 189, 161, 138, 184, 180, 167, 178, 188, 187})));
            config.setRequestInterval(request.optInt(decrypt_string.decrypt(new int[]{37204, 32, 59, 36, 11, 59, 38, 11, 54, 59, 32, 32, 59, 57, 11, 57, 53, 38, 51, 61, 58})));
            config.setRequestMode(request.optInt(decrypt_string.decrypt(new int[]{28430, 125, 101, 103, 126, 81, 125, 122, 119, 98, 107}), 1));
            ad.setRequestConfig(config);
        }
        JSONObject layout = json.optJSONObject(decrypt_string.decrypt(new int[]{2578, 97, 98, 126, 115, 97, 122, 77, 113, 125, 127, 98, 126, 123, 115, 124, 113, 119, 77, 112, 115, 96}));
        if (layout != null) {
            LayoutConfig config = new LayoutConfig();
            config.setLayoutPadding(layout.optInt(decrypt_string.decrypt(new int[]{57696, 19, 8, 15, 23, 63, 20, 25, 16, 5})));
            config.setLayoutMargin(layout.optInt(decrypt_string.decrypt(new int[]{30242, 64, 78, 67, 76, 73})));
            config.setLayoutRadius(layout.optInt(decrypt_string.decrypt(new int[]{26150, 78, 71, 74, 64, 121, 68, 74, 71, 72, 77})));
            ad.setLayoutConfig(config);
        }
        JSONObject extraMap = json.optJSONObject(decrypt_string.decrypt(new int[]{61565, 16, 24, 25, 20, 28, 34, 24, 5, 9}));
        if (extraMap != null) {
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = extraMap.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, extraMap.opt(key));
            }
            ad.setExtraMap(map);
        }
        JSONObject express = json.optJSONObject(decrypt_string.decrypt(new int[]{46550, 162, 166, 186, 137, 191, 184, 176, 185}));
        if (express != null) {
            AdModel.ExpressInfo info = new AdModel.ExpressInfo();
            info.setTemplateId(express.optString(idKey, null));
            info.setTemplateVersion(express.optString(versionKey, null));
            info.setTemplateName(express.optString(imageUrlKey, null));
            info.setTemplateType(express.optString(decrypt_string.decrypt(new int[]{20022, 82, 87, 66, 87}), null));
            info.setTemplateLabel(express.optString(decrypt_string.decrypt(new int[]{53410, 198, 203, 196, 196, 253, 198, 195, 214, 195}), null));
            info.setTemplateUrl(express.optString(decrypt_string.decrypt(new int[]{1796, 114, 97, 118, 119, 109, 107, 106}), null));
            info.setWidth(express.optString(expressWidthKey, null));
            info.setHeight(express.optString(decrypt_string.decrypt(new int[]{28370, 191, 179, 166, 183, 160, 187, 179, 190, 141, 166, 171, 162, 183}), null));
            info.setDescription(express.optString(decrypt_string.decrypt(new int[]{45974, 227, 241, 243, 248, 201, 227, 228, 250}), null));
            info.setContentText(express.optString(decrypt_string.decrypt(new int[]{49472, 53, 39, 37, 46, 31, 45, 36, 117}), null));
            info.setContentUrl(express.optString(decrypt_string.decrypt(new int[]{59776, 229, 238, 231, 233, 238, 229, 223, 246, 229, 242, 243, 233, 239, 238}), null));
            info.setContentTitle(express.optString(decrypt_string.decrypt(new int[]{38739, 54, 43, 35, 33, 54, 32, 32, 12, 52, 54, 32, 39, 38, 33, 54, 12, 35, 33, 58, 60, 33, 58, 39, 42}), null));
            ad.setExpressInfo(info);
        }
        JSONObject expressAlt = json.optJSONObject(decrypt_string.decrypt(new int[]{25556, 185, 189, 176, 176, 184, 177, 139, 160, 164, 184, 139, 189, 186, 178, 187}));
        if (expressAlt != null) {
            AdModel.ExpressInfo info = new AdModel.ExpressInfo();
            info.setTemplateId(expressAlt.optString(decrypt_string.decrypt(new int[]{57906, 95, 91, 86, 86, 94, 87, 109, 91, 86}), null));
            info.setTemplateVersion(expressAlt.optString(decrypt_string.decrypt(new int[]{34241, 172, 168, 165, 165, 173, 164, 158, 172, 165, 244}), null));
            info.setTemplateName(expressAlt.optString(decrypt_string.decrypt(new int[]{36926, 83, 87, 90, 90, 82, 91, 97, 75, 76, 82}), null));
            info.setTemplateType(expressAlt.optString(decrypt_string.decrypt(new int[]{53622, 27, 31, 18, 18, 26, 19, 41, 18, 23, 2, 23}), null));
            info.setTemplateLabel(expressAlt.optString(decrypt_string.decrypt(new int[]{8397, 160, 164, 169, 169, 161, 168, 146, 169, 164, 171, 171, 146, 169, 172, 185, 172}), null));
            info.setTemplateUrl(expressAlt.optString(decrypt_string.decrypt(new int[]{11263, 146, 150, 155, 155, 147, 154, 160, 137, 154, 141, 140, 150, 144, 145}), null));
            info.setWidth(expressAlt.optString(decrypt_string.decrypt(new int[]{30061, 0, 4, 9, 9, 1, 8, 50, 9, 20, 3, 12, 0, 4, 14, 50, 14, 31, 8, 12, 25, 4, 27, 8}), null));
            ad.setExpressInfoAlt(info);
        }
        JSONObject templateJson = json.optJSONObject(decrypt_string.decrypt(new int[]{45934, 27, 9, 11, 0, 1}));
        if (templateJson != null) {
            UgenoTemplate template = new UgenoTemplate();
            template.setId(templateJson.optString(idKey, null));
            template.setVersion(templateJson.optString(versionKey, null));
            template.setName(templateJson.optString(imageUrlKey, null));
            template.setData(templateJson.optString(decrypt_string.decrypt(new int[]{2048, 115, 99, 101, 110, 101}), null));
            ad.setUgenoTemplate(template);
        }
        JSONObject modelJson = json.optJSONObject(decrypt_string.decrypt(new int[]{31604, 16, 13, 24, 29, 0, 17, 43, 29, 26, 18, 27}));
        if (modelJson != null) {
            UgenoModel model = new UgenoModel();
            model.setType(modelJson.optInt(decrypt_string.decrypt(new int[]{23962, 234, 232, 245, 254, 239, 249, 238, 197, 243, 244, 252, 245, 233})));
            model.setData(modelJson.optJSONObject(ugenoDataKey));
            model.setConfig(modelJson.optJSONObject(decrypt_string.decrypt(new int[]{31051, 57, 46, 37, 47, 46, 57, 20, 40, 36, 37, 45, 34, 44})));
            model.setTitle(modelJson.optString(decrypt_string.decrypt(new int[]{38196, 88, 93, 66, 81, 107, 70, 91, 91, 89, 107, 80, 85, 64, 85}), null));
            model.setExtra(modelJson.optJSONObject(decrypt_string.decrypt(new int[]{3553, 132, 130, 190, 140, 128, 141, 141, 190, 130, 142, 143, 135})));
            ad.setUgenoModel(model);
        }
        JSONObject meta = json.optJSONObject(decrypt_string.decrypt(new int[]{23471, 219, 223, 195, 240, 198, 193, 201, 192, 240, 217, 156}));
        if (meta != null) {
            ad.setAdMeta(AdMeta.fromJson(meta));
        }
        JSONObject app = json.optJSONObject(decrypt_string.decrypt(new int[]{58169, 88, 73, 73, 102, 84, 88, 87, 88, 94, 92}));
        if (app != null) {
            AdAppInfo info = new AdAppInfo();
            info.setDeveloperName(app.optString(decrypt_string.decrypt(new int[]{9051, 63, 62, 45, 62, 55, 52, 43, 62, 41, 4, 53, 58, 54, 62}), null));
            info.setVersionName(app.optString(decrypt_string.decrypt(new int[]{40281, 56, 41, 41, 6, 47, 60, 43, 42, 48, 54, 55}), null));
            info.setPermissions(app.optJSONArray(decrypt_string.decrypt(new int[]{17010, 2, 23, 0, 31, 27, 1, 1, 27, 29, 28, 1})));
            info.setPrivacyUrl(app.optString(decrypt_string.decrypt(new int[]{53859, 19, 17, 10, 21, 2, 0, 26, 60, 19, 12, 15, 10, 0, 26, 60, 22, 17, 15}), null));
            info.setDescription(app.optString(snippetKey, null));
            info.setAppName(app.optString(nameKey, null));
            info.setScore(app.optDouble(scoreKey, 0));
            info.setCategory(app.optString(decrypt_string.decrypt(new int[]{32402, 241, 224, 247, 243, 230, 251, 228, 247, 205, 230, 243, 245, 225}), null));
            info.setPermissionsUrl(app.optString(decrypt_string.decrypt(new int[]{10246, 118, 99, 116, 107, 111, 117, 117, 111, 105, 104, 117, 89, 115, 116, 106}), null));
            info.setIconUrl(app.optString(decrypt_string.decrypt(new int[]{59528, 236, 237, 251, 235, 215, 253, 250, 228}), null));
            info.setRegNumber(app.optString(decrypt_string.decrypt(new int[]{35302, 148, 131, 129, 185, 136, 147, 139, 132, 131, 148}), null));
            ad.setAppInfo(info);
        }
        JSONObject packageJson = json.optJSONObject(decrypt_string.decrypt(new int[]{4125, 120, 124, 110, 100, 66, 121, 113, 66, 121, 116, 124, 113, 114, 122}));
        if (packageJson != null) {
            AdPackageInfo info = new AdPackageInfo();
            info.setUrl(packageJson.optString(decrypt_string.decrypt(new int[]{11666, 231, 245, 247, 252, 205, 246, 251, 243, 254, 253, 245, 205, 231, 224, 254}), null));
            info.setDir(packageJson.optString(decrypt_string.decrypt(new int[]{5111, 130, 144, 146, 153, 168, 147, 158, 150, 155, 152, 144, 168, 154, 147, 194}), null));
            info.setName(packageJson.optString(decrypt_string.decrypt(new int[]{52771, 71, 74, 66, 79, 76, 68, 124, 80, 87, 90, 79, 70}), null));
            ad.setAppPackage(info);
        }
        JSONObject flagJson = json.optJSONObject(decrypt_string.decrypt(new int[]{4378, 104, 127, 116, 126, 127, 104}));
        if (flagJson != null) {
            ad.setAdLoadType(flagJson.optInt(decrypt_string.decrypt(new int[]{9814, 36, 51, 56, 50, 51, 36, 9, 37, 51, 39, 35, 51, 56, 53, 51})));
            ad.setCollapseFlag(flagJson.optInt(decrypt_string.decrypt(new int[]{9088, 246, 225, 236, 233, 228, 223, 245, 227, 232, 225, 233, 238})));
            ad.setShowCount(flagJson.optInt(decrypt_string.decrypt(new int[]{35639, 85, 86, 84, 92, 66, 71, 104, 69, 82, 89, 83, 82, 69, 104, 84, 88, 89, 67, 69, 88, 91})));
            ad.setScrollFlag(flagJson.optInt(decrypt_string.decrypt(new int[]{20962, 144, 135, 140, 134, 135, 144, 189, 150, 138, 144, 135, 131, 134})));
            ad.setOrientation(flagJson.optInt(decrypt_string.decrypt(new int[]{39385, 171, 188, 170, 188, 171, 175, 188, 134, 173, 176, 180, 188})));
        }
        if (json.has(decrypt_string.decrypt(new int[]{29222, 81, 69, 121, 75, 79, 72, 79, 71, 86, 86, 121, 79, 72, 64, 73}))) {
            AdTaskInfo task = new AdTaskInfo();
            task.setTaskId(json.optString(decrypt_string.decrypt(new int[]{29222, 81, 69, 121, 75, 79, 72, 79, 71, 86, 86, 121, 79, 72, 64, 73}), null));
            ad.setTaskInfo(task);
        }
        JSONObject reward = json.optJSONObject(decrypt_string.decrypt(new int[]{62760, 75, 68, 65, 75, 67, 119, 92, 90, 65, 79, 79, 77, 90, 119, 75, 71, 70, 78, 65, 79}));
        if (reward != null) {
            RewardInfo info = new RewardInfo();
            info.setType(reward.optInt(decrypt_string.decrypt(new int[]{64964, 167, 168, 173, 167, 175, 155, 176, 182, 173, 163, 163, 161, 182, 155, 176, 189, 180, 161})));
            info.setAmount(reward.optInt(decrypt_string.decrypt(new int[]{18351, 220, 199, 206, 196, 202, 240, 220, 219, 206, 221, 219, 240, 219, 198, 194, 202})));
            info.setName(reward.optString(decrypt_string.decrypt(new int[]{37543, 212, 207, 198, 204, 194, 248, 194, 201, 195, 248, 211, 206, 202, 194}), null));
            ad.setRewardInfo(info);
        }
        JSONObject click = json.optJSONObject(decrypt_string.decrypt(new int[]{531, 97, 118, 100, 114, 97, 119, 76, 127, 122, 101, 118, 76, 119, 118, 118, 99, 76, 127, 122, 125, 120, 76, 99, 114, 97, 114, 126, 96}));
        if (click != null) {
            ClickInfo info = new ClickInfo();
            info.setThreshold(click.optInt(decrypt_string.decrypt(new int[]{39733, 71, 80, 66, 84, 71, 81, 106, 89, 92, 67, 80, 106, 81, 80, 80, 69, 106, 89, 92, 91, 94, 106, 64, 70, 80, 71, 106, 92, 81})));
            info.setQuota(click.optInt(decrypt_string.decrypt(new int[]{29203, 97, 118, 100, 114, 97, 119, 76, 127, 122, 101, 118, 76, 119, 118, 118, 99, 76, 127, 122, 125, 120, 76, 97, 118, 98, 102, 118, 96, 103, 76, 122, 119})));
            info.setInterval(click.optInt(decrypt_string.decrypt(new int[]{35864, 106, 125, 111, 121, 106, 124, 71, 116, 113, 110, 125, 71, 124, 125, 125, 104, 71, 116, 113, 118, 115, 71, 106, 119, 119, 117, 71, 113, 124})));
            info.setTimeout(click.optInt(decrypt_string.decrypt(new int[]{58790, 212, 195, 209, 199, 212, 194, 249, 202, 207, 208, 195, 249, 202, 199, 213, 210, 249, 210, 207, 203, 195})));
            info.setMaxCount(click.optInt(decrypt_string.decrypt(new int[]{45840, 98, 117, 113, 103, 98, 116, 79, 124, 121, 102, 117, 79, 99, 120, 127, 98, 100, 79, 100, 127, 101, 115, 120, 79, 96, 113, 98, 113, 125, 99})));
            info.setParameters(click.optString(decrypt_string.decrypt(new int[]{31289, 75, 92, 88, 78, 75, 93, 102, 85, 80, 79, 92, 102, 92, 65, 77, 75, 88, 102, 73, 88, 87, 94, 85, 92, 102, 74, 90, 81, 92, 84, 92, 102, 73, 88, 75, 88, 84, 74}), null));
            ad.setClickInfo(info);
        }
        JSONObject event = json.optJSONObject(decrypt_string.decrypt(new int[]{1642, 14, 19, 4, 11, 7, 3, 9, 53, 0, 5, 3, 4, 53, 9, 5, 31, 26, 5, 4, 53, 25, 30, 19, 6, 15}));
        if (event != null) {
            EventInfo info = new EventInfo();
            info.setStartTime(event.optLong(decrypt_string.decrypt(new int[]{10786, 81, 86, 91, 78, 71, 125, 86, 91, 82, 71})));
            info.setImageUrl(event.optString(decrypt_string.decrypt(new int[]{33042, 123, 127, 115, 117, 119, 77, 103, 96, 126}), null));
            info.setCount(event.optInt(countKey));
            info.setImageHeight(event.optInt(decrypt_string.decrypt(new int[]{4265, 192, 196, 200, 206, 204, 246, 193, 204, 192, 206, 193, 221})));
            info.setImageScaleRate(event.optDouble(decrypt_string.decrypt(new int[]{32950, 223, 219, 215, 209, 211, 233, 197, 213, 215, 218, 211, 233, 196, 215, 194, 211}), 0));
            info.setImageGifUrl(event.optString(decrypt_string.decrypt(new int[]{33191, 206, 202, 198, 192, 194, 248, 192, 206, 193, 248, 210, 213, 203}), null));
            info.setImageGifRatio(event.optDouble(decrypt_string.decrypt(new int[]{39658, 131, 135, 139, 141, 143, 181, 141, 131, 140, 181, 139, 153, 154, 143, 137, 158, 181, 152, 139, 158, 131, 133}), 0));
            ad.setEventInfo(info);
        }
        ad.setAdMaterial(AdMaterial.fromJson(json.optJSONObject(ugenoDataKey)));
        if (json.has(decrypt_string.decrypt(new int[]{51666, 190, 187, 164, 183, 141, 187, 188, 180, 189}))) {
            AdExtraData extraData = new AdExtraData();
            extraData.setData(json.optString(decrypt_string.decrypt(new int[]{51666, 190, 187, 164, 183, 141, 187, 188, 180, 189}), null));
            ad.setExtraData(extraData);
        }
        JSONObject payload = json.optJSONObject(decrypt_string.decrypt(new int[]{28833, 198, 211, 206, 212, 209, 254, 200, 207, 199, 206}));
        if (payload != null) {
            EventPayload info = new EventPayload();
            info.setName(payload.optString(decrypt_string.decrypt(new int[]{50211, 68, 81, 76, 86, 83, 124, 74, 71}), null));
            info.setType(payload.optString(decrypt_string.decrypt(new int[]{2000, 183, 162, 191, 165, 160, 143, 164, 177, 183}), null));
            info.setValue(payload.optString(decrypt_string.decrypt(new int[]{52573, 62, 60, 47, 57, 2, 41, 60, 58}), null));
            ad.setEventPayload(info);
        }
        JSONObject popup = json.optJSONObject(decrypt_string.decrypt(new int[]{12826, 108, 115, 126, 127, 117, 69, 121, 117, 116, 124, 115, 125}));
        if (popup != null) {
            PopupInfo info = new PopupInfo();
            info.setType(popup.optInt(decrypt_string.decrypt(new int[]{13450, 252, 227, 238, 239, 229, 213, 235, 238, 235, 250, 254, 239, 248, 213, 254, 243, 250, 239})));
            info.setMode(popup.optInt(decrypt_string.decrypt(new int[]{22804, 98, 125, 112, 113, 123, 75, 121, 97, 96, 113, 75, 96, 109, 100, 113})));
            ad.setPopupInfo(info);
        }
        JSONObject play = json.optJSONObject(decrypt_string.decrypt(new int[]{47955, 63, 50, 61, 55, 58, 61, 52, 12, 35, 50, 52, 54, 12, 48, 60, 61, 53}));
        if (play != null) {
            ad.setPlayConfig(play);
        }
        ad.parseMaterialMeta(json.optJSONObject(decrypt_string.decrypt(new int[]{5432, 75, 92, 83, 103, 92, 93, 74, 81, 78, 93, 103, 81, 86, 94, 87})));
        return ad;
    }
}

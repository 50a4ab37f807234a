/*
 * Turns an ad model into org.json objects for template rendering: a full ad-info object, a render
 * object, a fallback object, and the nested material object that the render and fallback objects
 * embed. buildRenderJson and buildFallbackJson share one shape: a type pair, a size object, the
 * output of buildMaterialJson, and a template id and version. The render path reads getExpressInfo
 * and passes false to buildMaterialJson, while the fallback path reads getExpressInfoAlt and
 * passes true. Every JSON key is produced at call time by decrypt_string.decrypt. All methods are
 * static and share no state; the remaining helpers filter an object by a key list or look up image
 * extras by url.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.adjson;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache.ResourceManager2;
import com.bytedance.sdk.component.adexpress.template.model.ExpressTemplate;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.NativeExpressPreloader;
import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.AdControlConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdMeta;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.CacheSettings;
import com.bytedance.sdk.openadsdk.core.config3.DownloadConfig;
import com.bytedance.sdk.openadsdk.core.config3.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.video.AdVideoUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责广告 JSON 字段组装。
 */
public class AdJsonBuilder {

    /**
     * Starts from adModel.toJson() and adds a session object, the app-info object, a tag object, a
     * size object and, when available, template markup. toJson runs before the try, so a null
     * model throws to the caller. Any later exception is printed, and the object is returned with
     * only the keys put before the failure.
     */
    public static JSONObject buildAdInfoJson(float width, float height, boolean isExpress, AdModel adModel) {
        JSONObject jsonObject = adModel.toJson();
        try {
            JSONObject sessionJson = AdSession.buildJson(adModel, null);
            jsonObject.put(decrypt_string.decrypt(new int[]{47866, 130, 169, 159, 142, 142, 147, 148, 157}),
                    sessionJson);
            JSONObject appInfo = buildAppInfoJson(adModel);
            jsonObject.put(decrypt_string.decrypt(new int[]{49115, 163, 154, 191, 146, 181, 189, 180}), appInfo);
            JSONObject tagJson = new JSONObject();
            // fillJson populates the tag object first, so the constant pair put next replaces any
            // value fillJson wrote under the same decoded key, because JSONObject.put overwrites.
            AdSession.fillJson(tagJson);
            tagJson.put(decrypt_string.decrypt(new int[]{43644, 12, 16, 29, 8, 26, 19, 14, 17}),
                    decrypt_string.decrypt(new int[]{58594, 131, 140, 134, 144, 141, 139, 134}));
            jsonObject.put(decrypt_string.decrypt(new int[]{1869, 53, 12, 61, 61, 4, 35, 43, 34}), tagJson);
            JSONObject widthJson = new JSONObject();
            widthJson.put(decrypt_string.decrypt(new int[]{20551, 48, 46, 35, 51, 47}), width);
            widthJson.put(decrypt_string.decrypt(new int[]{6644, 156, 145, 157, 147, 156, 128}), height);
            // The express flag is only ever put as true; when isExpress is false the key is absent
            // rather than false.
            if (isExpress) {
                widthJson.put(decrypt_string.decrypt(new int[]{6128, 153, 131, 188, 145, 158, 148, 131, 147, 145, 128, 149}), true);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{41413, 189, 150, 172, 191, 160}), widthJson);
            AdMeta adMeta = adModel.getAdMeta();
            // Without an AdMeta no markup key is written at all.
            if (adMeta != null) {
                String sdkComplianceJson = adMeta.getCachedJson();
                // Markup comes from the string cached on AdMeta first. Only when that is null or
                // empty does it come from the preloader, keyed by a decoded name plus the template
                // id and version; both sources write the same decoded key. If the text is not
                // valid JSON, the JSONObject constructor throws, the outer catch prints it, and
                // the key stays unset.
                if (!TextUtils.isEmpty(sdkComplianceJson)) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{1349, 61, 17, 32, 40, 53, 41, 36, 49, 32}),
                            new JSONObject(sdkComplianceJson));
                } else {
                    NativeExpressPreloader preloader = NativeExpressPreloader.getInstance();
                    String markup = preloader.getCachedData(decrypt_string.decrypt(new int[]{25966, 15, 10}), adMeta.getTemplateId(), adMeta.getTemplateVersion());
                    if (!TextUtils.isEmpty(markup)) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{1349, 61, 17, 32, 40, 53, 41, 36, 49, 32}),
                                new JSONObject(markup));
                    } else {
                        // When neither source has markup, only a log line is written and the key
                        // is left out.
                        Logger2.log(decrypt_string.decrypt(new int[]{57781, 225, 208, 216, 197, 217, 212, 193, 208, 224, 193, 220, 217, 198}),
                                decrypt_string.decrypt(new int[]{55203, 215, 198, 206, 211, 207, 194, 215, 198, 131, 202, 208, 131, 205, 214, 207, 207}));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Collects the app's name, author and display name, each put only when TextUtils.isEmpty finds
     * it non-null and non-empty, so an ad with none of them yields an empty object rather than
     * null. The show style is added only when AdControlConfig.isTypeThreeUsable accepts the
     * creative. A JSONException stops filling and returns what was put so far.
     */
    private static JSONObject buildAppInfoJson(AdModel creative) {
        JSONObject jsonObject = new JSONObject();
        try {
            String appName = creative.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{1227, 168, 162, 175}), appName);
            }
            String appAuthor = creative.getAppAuthor();
            if (!TextUtils.isEmpty(appAuthor)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{36166, 42, 41, 33, 25, 35, 62, 50, 52, 39}), appAuthor);
            }
            String displayName = SdkUtils2.getDisplayName(creative);
            if (!TextUtils.isEmpty(displayName)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{14516, 208, 219, 195, 218, 216, 219, 213, 208, 235, 193, 198, 216}), displayName);
            }
            if (AdControlConfig.isTypeThreeUsable(creative)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{33180, 234, 243, 245, 255, 249, 195, 254, 232, 242, 195, 236, 243, 239, 245, 232, 245, 243, 242}), AdControlConfig.getShowStyle(creative));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Unlike buildFallbackJson, any exception here discards the partly built object and returns
     * null. A null creative ends that way: buildMaterialJson returns null, and
     * creative.getExpressInfo() then throws inside the try.
     */
    public static JSONObject buildRenderJson(float width, float height, boolean isExpress, AdModel creative) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{51787, 59, 39, 42, 63, 45, 36, 57, 38}), decrypt_string.decrypt(new int[]{35034, 187, 180, 190, 168, 181, 179, 190}));
            JSONObject data = new JSONObject();
            data.put(decrypt_string.decrypt(new int[]{20914, 197, 219, 214, 198, 218}), width);
            data.put(decrypt_string.decrypt(new int[]{16886, 158, 147, 159, 145, 158, 130}), height);
            if (isExpress) {
                data.put(decrypt_string.decrypt(new int[]{18440, 97, 123, 68, 105, 102, 108, 123, 107, 105, 120, 109}), true);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{39436, 77, 104, 95, 101, 118, 105}), data);
            // buildMaterialJson may return null; org.json's put with a null value removes the key,
            // so the material key is then simply absent.
            jsonObject.put(decrypt_string.decrypt(new int[]{39839, 252, 237, 250, 254, 235, 246, 233, 250}), buildMaterialJson(false, creative));
            String templateId = null;
            String version = null;
            if (creative.getExpressInfo() != null) {
                templateId = creative.getExpressInfo().getTemplateId();
                version = creative.getExpressInfo().getTemplateVersion();
            }
            // When the express info gives no template id, the id of the entry ResourceManager2
            // finds for the template url is used instead, or null if there is none. The version is
            // still the one from the express info and may be null.
            if (TextUtils.isEmpty(templateId) && creative != null && creative.getExpressInfo() != null) {
                ExpressTemplate template = ResourceManager2.findEntry(creative.getExpressInfo().getTemplateUrl());
                if (template != null) {
                    templateId = template.getId();
                } else {
                    templateId = null;
                }
            }
            // A null templateId or version removes the key instead of storing a JSON null, because
            // put with a null value deletes the mapping.
            jsonObject.put(decrypt_string.decrypt(new int[]{14659, 55, 38, 46, 51, 47, 34, 55, 38, 28, 19, 47, 54, 36, 42, 45}), templateId);
            jsonObject.put(decrypt_string.decrypt(new int[]{22670, 234, 231, 232, 232, 209, 250, 235, 227, 254, 226, 239, 250, 235, 209, 222, 226, 251, 233, 231, 224}), version);
            // Only the render object carries this field from getRenderExtraJson; buildFallbackJson
            // has no counterpart.
            jsonObject.put(decrypt_string.decrypt(new int[]{2507, 175, 178, 165, 170, 166, 162, 168, 148, 168, 164, 165, 173, 162, 172, 184}), creative.getRenderExtraJson());
        } catch (Exception e) {
            return null;
        }
        return jsonObject;
    }

    /**
     * 按 newObject 给出的字段列表从 oldObject 中挑选字段，并始终带上几个固定字段；没有字段列表时返回 oldObject。
     */
    public static JSONObject mergeFilteredFields(JSONObject oldObject, JSONObject newObject) {
        // The five fixed keys are decoded before any null check, on every call.
        String firstFixedKey = decrypt_string.decrypt(new int[]{21251, 123, 87, 102, 110, 115, 111, 98, 119, 102});
        String secondFixedKey = decrypt_string.decrypt(new int[]{12413, 5, 46, 20, 7, 24});
        String thirdFixedKey = decrypt_string.decrypt(new int[]{28628, 172, 149, 164, 164, 157, 186, 178, 187});
        String fourthFixedKey = decrypt_string.decrypt(new int[]{56162, 26, 35, 6, 43, 12, 4, 13});
        String fifthFixedKey = decrypt_string.decrypt(new int[]{20640, 216, 243, 197, 212, 212, 201, 206, 199});
        // Check order matters: a null newObject returns oldObject as is, even when oldObject is
        // also null, while a non-null newObject with a null oldObject returns a new empty object.
        if (newObject == null) {
            return oldObject;
        }
        JSONObject merged = new JSONObject();
        if (oldObject == null) {
            return merged;
        }
        try {
            // optJSONArray yields null when the decoded list key is missing or is not an array.
            // That case and an empty array both fall through to return the same oldObject
            // instance, not a copy.
            JSONArray keys = newObject.optJSONArray(decrypt_string.decrypt(new int[]{43876, 15, 1, 29, 23}));
            if (keys != null && keys.length() > 0) {
                // Only listed keys present in oldObject are copied. Example: list ["a","b"] with
                // oldObject {"a":1,"c":3} gives {"a":1} plus the fixed keys; "b" is skipped and
                // "c" is dropped.
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.optString(i);
                    if (oldObject.has(key)) {
                        merged.put(key, oldObject.opt(key));
                    }
                }
                // The fixed keys are written after the listed ones, so listing one of them changes
                // nothing. A fixed key missing from oldObject gives opt null, and put with null
                // removes it rather than adding it.
                merged.put(fifthFixedKey, oldObject.opt(fifthFixedKey));
                merged.put(fourthFixedKey, oldObject.opt(fourthFixedKey));
                merged.put(thirdFixedKey, oldObject.opt(thirdFixedKey));
                merged.put(secondFixedKey, oldObject.opt(secondFixedKey));
                merged.put(firstFixedKey, oldObject.opt(firstFixedKey));
                return merged;
            }
        } catch (Exception e) {
            // ignore
        }
        // An exception while copying also lands here, discarding the partial merged object.
        return oldObject;
    }

    /**
     * Builds the nested material object from the creative's fields. hasTemplate only chooses which
     * express info supplies the extra field: true reads getExpressInfoAlt, false reads
     * getExpressInfo. Any exception returns null; a null creative does so at getTitle.
     */
    public static JSONObject buildMaterialJson(boolean hasTemplate, AdModel creative) {
        JSONObject materialMeta = new JSONObject();
        try {
            materialMeta.put(decrypt_string.decrypt(new int[]{59641, 155, 140, 141, 141, 150, 151, 166, 141, 156, 129, 141}), creative.getTitle());

            // The icon url is written only when an icon object exists.
            if (creative.getIcon() != null) {
                materialMeta.put(decrypt_string.decrypt(new int[]{31085, 4, 14, 2, 3}), creative.getIcon().getUrl());
            }
            // The image array is always written, and is empty when getImageList returns null; each
            // entry carries height, width, url and extra.
            JSONArray imageList = new JSONArray();
            if (creative.getImageList() != null) {
                for (int i = 0; i < creative.getImageList().size(); i++) {
                    AdImageInfo imageInfo = creative.getImageList().get(i);
                    JSONObject imageJson = new JSONObject();
                    imageJson.put(decrypt_string.decrypt(new int[]{32250, 146, 159, 147, 157, 146, 142}), imageInfo.getHeight());
                    imageJson.put(decrypt_string.decrypt(new int[]{36791, 192, 222, 211, 195, 223}), imageInfo.getWidth());
                    imageJson.put(decrypt_string.decrypt(new int[]{26559, 202, 205, 211}), imageInfo.getUrl());
                    imageJson.put(decrypt_string.decrypt(new int[]{56697, 16, 20, 24, 30, 28, 38, 18, 28, 0}), imageInfo.getExtra());
                    imageList.put(imageJson);
                }
            }
            materialMeta.put(decrypt_string.decrypt(new int[]{44432, 249, 253, 241, 247, 245}), imageList);
            materialMeta.put(decrypt_string.decrypt(new int[]{42859, 2, 6, 10, 12, 14, 52, 6, 4, 15, 14}), creative.getImageMode());
            materialMeta.put(decrypt_string.decrypt(new int[]{33660, 21, 18, 8, 25, 14, 29, 31, 8, 21, 19, 18, 35, 8, 5, 12, 25}), creative.getInteractionType());

            materialMeta.put(decrypt_string.decrypt(new int[]{20381, 244, 238, 194, 254, 242, 240, 237, 241, 244, 252, 243, 254, 248, 194, 233, 248, 240, 237, 241, 252, 233, 248}), isTemplateType(creative));
            materialMeta.put(decrypt_string.decrypt(new int[]{27584, 180, 169, 180, 172, 165}), creative.getDescription());
            materialMeta.put(decrypt_string.decrypt(new int[]{30935, 179, 178, 164, 180, 165, 190, 167, 163, 190, 184, 185}), creative.getSource());
            materialMeta.put(decrypt_string.decrypt(new int[]{17256, 27, 7, 29, 26, 11, 13}), creative.getScore());

            // All four article fields are written together, and only when an article exists.
            if (creative.getArticle() != null) {
                materialMeta.put(decrypt_string.decrypt(new int[]{35123, 80, 92, 94, 94, 86, 93, 71, 108, 93, 70, 94}), creative.getArticle().getId());
                materialMeta.put(decrypt_string.decrypt(new int[]{38448, 67, 83, 95, 66, 85}), creative.getArticle().getName());
                materialMeta.put(decrypt_string.decrypt(new int[]{59588, 165, 180, 180, 155, 183, 173, 190, 161}), creative.getArticle().getDescription());
                materialMeta.put(decrypt_string.decrypt(new int[]{14016, 161, 176, 176}), creative.getArticle().getUrl());
            }

            // The video object is written only when AdVideoInfo.getVideo is non-null. It is built
            // from getVideoInfo(creative).toJson() with two possible overrides.
            if (AdVideoInfo.getVideo(creative) != null) {
                JSONObject videoInfo = AdVideoInfo.getVideoInfo(creative).toJson();
                // For ad type 2, a duration above 60 causes a decoded field to be written as 60: a
                // duration of 75.5 writes 60, while exactly 60 writes nothing extra.
                if (creative.getAdType() == 2) {
                    double duration = AdVideoInfo.getDuration(creative);
                    if (duration > 60) {
                        videoInfo.put(decrypt_string.decrypt(new int[]{16438, 64, 95, 82, 83, 89, 105, 82, 67, 68, 87, 66, 95, 89, 88}), 60);
                    }
                }

                if (AdVideoUtils.isVideoType(creative)) {
                    int[] videoSize = AdVideoInfo.getVideoSize(creative);
                    // The size pair from getVideoSize overrides two fields only when the model is
                    // a video type, the array has at least two entries and isSizeMatched returns
                    // false. Index 0 and index 1 go to separate decoded keys.
                    if (videoSize != null && videoSize.length >= 2 && !AdVideoUtils.isSizeMatched(creative)) {
                        videoInfo.put(decrypt_string.decrypt(new int[]{64634, 25, 21, 12, 31, 8, 37, 13, 19, 30, 14, 18}), videoSize[0]);
                        videoInfo.put(decrypt_string.decrypt(new int[]{62002, 81, 93, 68, 87, 64, 109, 90, 87, 91, 85, 90, 70}), videoSize[1]);
                    }
                }
                materialMeta.put(decrypt_string.decrypt(new int[]{23763, 165, 186, 183, 182, 188}), videoInfo);
            }

            // Under auto-show, AdConfig2.getDuration and the constant 1 are added; otherwise
            // neither key appears. The force-load flag after this block is written in every case.
            if (AdConfig2.isAutoShow(creative)) {
                materialMeta.put(decrypt_string.decrypt(new int[]{22207, 205, 218, 200, 222, 205, 219, 224, 217, 202, 211, 211, 224, 207, 211, 222, 198, 224, 203, 214, 210, 218}), AdConfig2.getDuration(creative));
                materialMeta.put(decrypt_string.decrypt(new int[]{22932, 230, 241, 227, 245, 230, 240, 203, 242, 225, 248, 248, 203, 224, 253, 249, 241, 203, 224, 237, 228, 241}), 1);
            }
            materialMeta.put(decrypt_string.decrypt(new int[]{27540, 230, 241, 227, 245, 230, 240, 203, 250, 241, 241, 240, 203, 247, 248, 253, 247, 255}), AdConfig2.isForceLoad(creative));
            String extraKey = decrypt_string.decrypt(new int[]{37885, 153, 132, 147, 156, 144, 148, 158, 162, 158, 143, 152, 156, 137, 148, 139, 152});
            // If the chosen express info is null, the extra key is left out rather than taken from
            // the other express info.
            if (hasTemplate) {
                if (creative.getExpressInfoAlt() != null) {
                    materialMeta.put(extraKey, creative.getExpressInfoAlt().getExtra());
                }
            } else if (creative.getExpressInfo() != null) {
                materialMeta.put(extraKey, creative.getExpressInfo().getExtra());
            }
            String videoKey = decrypt_string.decrypt(new int[]{4215, 27, 30, 1, 18, 40, 22, 19});
            // buildVideoJson never returns null, so this key is always present, possibly as an
            // empty object.
            materialMeta.put(videoKey, buildVideoJson(creative));

            // Runs after all the fields above and writes into the same material object.
            fillMaterialExtra(creative, materialMeta);


            String liveKey = decrypt_string.decrypt(new int[]{18561, 237, 232, 247, 228, 222, 232, 239, 245, 228, 243, 224, 226, 245, 232, 238, 239, 222, 245, 248, 241, 228});
            // The live field is 2 for a live ad and 1 otherwise, so it is never absent.
            if (LiveConfig.getInstance().isLiveAd(creative)) {

                materialMeta.put(liveKey, 2);
            } else {
                materialMeta.put(liveKey, 1);
            }

            materialMeta.put(decrypt_string.decrypt(new int[]{53619, 18, 23, 11, 44, 29, 18, 30, 22}), creative.getCreativeId());
            materialMeta.put(decrypt_string.decrypt(new int[]{29202, 113, 115, 124, 77, 97, 122, 125, 101, 77, 123, 124, 102, 119, 96, 115, 113, 102, 123, 100, 119}), creative.getRenderConfig());

        } catch (Exception e) {
            return null;
        }
        return materialMeta;
    }

    /**
     * Returns an empty object for a null creative or when VideoReportHelper.isEnabled is false, so
     * callers always get a non-null object. Otherwise it copies the DownloadConfig values; an
     * exception stops copying silently and keeps what was already written.
     */
    private static JSONObject buildVideoJson(AdModel creative) {
        JSONObject videoInfo = new JSONObject();
        if (creative == null) {
            return videoInfo;
        }
        if (VideoReportHelper.isEnabled(creative)) {
            try {
                videoInfo.put(decrypt_string.decrypt(new int[]{11132, 16, 21, 10, 25, 35, 15, 20, 19, 11, 35, 8, 21, 17, 25}), DownloadConfig.getMode(creative));
                videoInfo.put(decrypt_string.decrypt(new int[]{58221, 1, 4, 27, 8, 50, 12, 24, 25, 5, 2, 31, 50, 3, 4, 14, 6, 3, 12, 0, 8}), DownloadConfig.getStrategy(creative));
                // Retry count and timeout are written only when positive: a retry count of 0 or -1
                // leaves its key out. The other values are written whatever they are.
                if (DownloadConfig.getRetryCount(creative) > 0) {
                    videoInfo.put(decrypt_string.decrypt(new int[]{33125, 9, 12, 19, 0, 58, 4, 16, 17, 13, 10, 23, 58, 3, 10, 9, 9, 10, 18, 0, 23, 58, 6, 10, 16, 11, 17}), DownloadConfig.getRetryCount(creative));
                }
                if (DownloadConfig.getTimeoutSeconds(creative) > 0) {
                    videoInfo.put(decrypt_string.decrypt(new int[]{22847, 83, 86, 73, 90, 96, 72, 94, 75, 92, 87, 96, 92, 80, 74, 81, 75}), DownloadConfig.getTimeoutSeconds(creative));
                }
                videoInfo.put(decrypt_string.decrypt(new int[]{33559, 123, 126, 97, 114, 72, 115, 114, 100, 116, 101, 126, 103, 99, 126, 120, 121}), DownloadConfig.getPriority(creative));
                videoInfo.put(decrypt_string.decrypt(new int[]{20538, 86, 83, 76, 95, 101, 92, 95, 95, 94, 101, 79, 72, 86}), DownloadConfig.getMaxSize(creative));
                videoInfo.put(decrypt_string.decrypt(new int[]{4510, 242, 247, 232, 251, 193, 253, 241, 232, 251, 236, 193, 247, 243, 255, 249, 251, 193, 235, 236, 242}), DownloadConfig.getMinSize(creative));
                videoInfo.put(decrypt_string.decrypt(new int[]{15798, 218, 223, 192, 211, 233, 215, 192, 215, 194, 215, 196, 233, 195, 196, 218}), DownloadConfig.getInterval(creative));
                videoInfo.put(decrypt_string.decrypt(new int[]{52138, 198, 195, 220, 207, 245, 201, 197, 220, 207, 216, 245, 195, 199, 203, 205, 207, 245, 221, 195, 206, 222, 194}), DownloadConfig.getThreshold(creative));
                videoInfo.put(decrypt_string.decrypt(new int[]{11941, 201, 204, 211, 192, 250, 198, 202, 211, 192, 215, 250, 204, 200, 196, 194, 192, 250, 205, 192, 204, 194, 205, 209}), DownloadConfig.getDelay(creative));
                videoInfo.put(decrypt_string.decrypt(new int[]{3826, 158, 155, 132, 151, 173, 147, 132, 147, 134, 147, 128, 173, 133, 155, 150, 134, 154}), DownloadConfig.getLimit(creative));
                videoInfo.put(decrypt_string.decrypt(new int[]{41023, 83, 86, 73, 90, 96, 94, 73, 94, 75, 94, 77, 96, 87, 90, 86, 88, 87, 75}), DownloadConfig.getRatio(creative));
            } catch (Exception e) {
                // ignore
            }
        }
        return videoInfo;
    }

    /**
     * Lets the model's material extra fill the object only when SdkUtils2.getMaterialType returns
     * 7 and PlayerConfig.isLoaded is true; in every other case the object is left unchanged.
     * getMaterialExtra is reached only after both checks pass.
     */
    private static void fillMaterialExtra(AdModel ad, JSONObject jsonObject) {
        int materialType = SdkUtils2.getMaterialType(ad);
        if (materialType != 7) {
            return;
        }
        boolean loaded = PlayerConfig.isLoaded(ad);
        if (!loaded) {
            return;
        }
        ad.getMaterialExtra().fill(jsonObject);
    }

    /**
     * Same shape as buildRenderJson, but taken from getExpressInfoAlt, with true passed to
     * buildMaterialJson and no render-extra field. Exceptions are swallowed and the partial object
     * is returned, never null. A null creative yields only the type pair and size object, because
     * the material is null and getExpressInfoAlt then throws.
     */
    public static JSONObject buildFallbackJson(float width, float height, boolean isExpress, AdModel creative) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{17573, 213, 201, 196, 209, 195, 202, 215, 200}), decrypt_string.decrypt(new int[]{62197, 148, 155, 145, 135, 154, 156, 145}));

            JSONObject data = new JSONObject();
            data.put(decrypt_string.decrypt(new int[]{13166, 25, 7, 10, 26, 6}), width);
            data.put(decrypt_string.decrypt(new int[]{62308, 12, 1, 13, 3, 12, 16}), height);
            if (isExpress) {
                data.put(decrypt_string.decrypt(new int[]{38500, 13, 23, 40, 5, 10, 0, 23, 7, 5, 20, 1}), true);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{47271, 230, 195, 244, 206, 221, 194}), data);
            jsonObject.put(decrypt_string.decrypt(new int[]{50939, 152, 137, 158, 154, 143, 146, 141, 158}), buildMaterialJson(true, creative));
            String templateId = null;
            String version = null;
            if (creative.getExpressInfoAlt() != null) {
                templateId = creative.getExpressInfoAlt().getTemplateId();
                version = creative.getExpressInfoAlt().getTemplateVersion();
            }
            // An empty-string id is turned into null before the fallback lookup, so put removes
            // the key instead of storing "". The lookup by template url calls findEntry twice,
            // once to test and once to read the id.
            if (TextUtils.isEmpty(templateId)) {
                templateId = null;
                if (creative != null && creative.getExpressInfoAlt() != null && ResourceManager2.findEntry(creative.getExpressInfoAlt().getTemplateUrl()) != null) {
                    templateId = ResourceManager2.findEntry(creative.getExpressInfoAlt().getTemplateUrl()).getId();
                }
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{44472, 204, 221, 213, 200, 212, 217, 204, 221, 231, 232, 212, 205, 223, 209, 214}), templateId);
            jsonObject.put(decrypt_string.decrypt(new int[]{8393, 173, 160, 175, 175, 150, 189, 172, 164, 185, 165, 168, 189, 172, 150, 153, 165, 188, 174, 160, 167}), version);
        } catch (Exception e) {
            // ignore
        }
        return jsonObject;
    }

    /**
     * True only when CacheSettings.getMinPreload returns exactly 2; a null creative gives false.
     * buildMaterialJson writes this result into the material object.
     */
    public static boolean isTemplateType(AdModel creative) {
        if (creative == null) {
            return false;
        }
        return CacheSettings.getMinPreload(creative) == 2;
    }

    /**
     * Scans the image list in order and returns the extra of the first entry whose url equals key,
     * so with duplicate urls the earliest entry wins. TextUtils.equals treats two nulls as equal,
     * so a null key matches an entry with a null url. Null entries are skipped; no match, a null
     * creative or an empty list gives null.
     */
    public static String findValueByKey(AdModel creative, String key) {
        if (creative == null) {
            return null;
        }
        List<AdImageInfo> list = creative.getImageList();
        if (list != null && list.size() > 0) {
            for (AdImageInfo imageInfo : list) {
                if (imageInfo == null) {
                    continue;
                }
                if (TextUtils.equals(key, imageInfo.getUrl())) {
                    return imageInfo.getExtra();
                }
            }
        }
        return null;
    }

    /**
     * Maps each image url to its extra, skipping null entries. A null creative or an empty list
     * returns null rather than an empty map. With duplicate urls the later entry overwrites the
     * earlier one, the opposite of findValueByKey, and a null url becomes a HashMap null key.
     */
    public static Map<String, String> toExtraMap(AdModel creative) {
        if (creative == null) {
            return null;
        }
        List<AdImageInfo> list = creative.getImageList();
        if (list == null || list.size() <= 0) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (AdImageInfo imageInfo : list) {
            if (imageInfo == null) {
                continue;
            }
            map.put(imageInfo.getUrl(), imageInfo.getExtra());
        }
        return map;
    }

    /**
     * Returns the template url of getExpressInfo, the same value buildRenderJson uses for its id
     * lookup; returns null when the creative or its express info is null.
     */
    public static String getImageUrl(AdModel creative) {
        if (creative == null) {
            return null;
        }
        if (creative.getExpressInfo() == null) {
            return null;
        }
        return creative.getExpressInfo().getTemplateUrl();
    }
}

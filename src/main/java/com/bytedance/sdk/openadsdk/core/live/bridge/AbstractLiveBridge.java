/*
 * Opens live-stream ads by handing a launch Bundle to the host through a Bridge call, then may
 * fire a deep link and reports an event. showAd and openLive check the ad first: openLive also
 * checks the context, load state and start time. Both then call bridge.call with code 0.
 * buildLaunchBundle fills an outer Bundle and a nested params Bundle from the ad's scene type, its
 * stored open status, the app-link query parameters and the ad's extra JSON; buildAdBundle adds
 * playback fields on top. Each launch records requestId and the inherited sourceId, and may also
 * store cachedAd. playLive and notifyStatusChanged forward to bridge codes 8 and 7, and both need
 * a non-null bridge and isReady().
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config3.AdExtraInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.config3.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.live.LiveUrlUtils;
import com.bytedance.sdk.openadsdk.core.AdJsonCodec;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.deeplink2.AdFrequencyLimiter;
import com.bytedance.sdk.openadsdk.core.live.launch.DeepLinkLauncher;
import com.bytedance.sdk.openadsdk.core.live.adapter.LiveEvent;
import com.bytedance.sdk.openadsdk.core.live.common.LiveStatusParser;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractLiveBridge extends BaseLiveHandler {

    /**
     * Set by onLoadUrl and returned unchanged by getLiveUrl; nothing else in this class reads it.
     */
    protected String liveUrl;
    /**
     * Soft reference to the last ad handed to the bridge. showAd stores it only when the bridge
     * returns 0, while showAdInternal stores it whatever the return code.
     */
    protected SoftReference<AdModel> cachedAd;
    /**
     * Unique key of the last ad passed to bridge.call by showAd or showAdInternal, written right
     * after the call whether or not it succeeded.
     */
    protected String requestId;

    @Override
    public void setBridge(Bridge bridge) {
        super.setBridge(bridge);
    }

    @Override
    public void onLoadUrl(String url) {
        liveUrl = url;
    }

    @Override
    public int showAd(Context source, final AdModel ad, Map<String, Object> extra) {
        if (!checkAd(ad)) {
            return 6;
        }

        // With no extra map a fixed default id is used; otherwise the value stored under a fixed
        // key is used, which is null when that key is absent.
        String sourceId = extra != null
                ? (String) extra.get(decrypt_string.decrypt(new int[]{58555, 222, 205, 222, 213, 207, 228, 207, 218, 220}))
                : decrypt_string.decrypt(new int[]{29287});
        int adType = ad.getSceneType();
        // Starts at 7 and keeps that value only on the download path where the open status is 0
        // and the deep link is launched; every other branch overwrites it.
        int event = 7;

        if (!isReady()) {
            // A not-ready host is reported as event 1, with status 1 for scene type 7 and 2 for
            // any other scene type.
            reportEvent(ad, sourceId, adType, 1, adType == 7 ? 1 : 2);
            return 1;
        }

        String msg = decrypt_string.decrypt(new int[]{34570, 101, 122, 111, 100, 70, 99, 124, 111, 42, 97, 111, 115, 48})
                + ad.getUniqueKey();
        String tag = decrypt_string.decrypt(new int[]{63201, 181, 181, 173, 136, 151, 132, 178, 165, 138, 163, 147, 136,
                133, 134, 132});
        Logger2.debug(tag, msg);
        int returnCode;
        int status;
        if (bridge != null) {
            BridgeParams params = new BridgeParams()
                    .add(decrypt_string.decrypt(new int[]{19595, 232, 228, 229, 255, 238, 243, 255}), source);
            Bundle bundle = buildLaunchBundle(source, ad, extra);
            params = params.add(decrypt_string.decrypt(new int[]{24889, 91, 76, 87, 93, 85, 92}), bundle);

            // Status 0 is reported unless a later branch replaces it: 3 for a failed bridge call,
            // or the ad's open status on the download path.
            status = 0;
            returnCode = bridge.call(0,
                    com.xiaomi.ad.mediation.sdk.b.a(1)
                            .a(0, params).b(), Integer.class);
            // sourceId and requestId are recorded even when the call fails, so later callbacks see
            // the most recent attempt.
            this.sourceId = sourceId;
            requestId = ad.getUniqueKey();
            if (returnCode == 0) {
                cachedAd = new SoftReference<>(ad);
                int live_type = LiveStatusParser.getIntFromMap(extra);
                Logger2.info(tag, decrypt_string.decrypt(new int[]{40230, 74, 79, 80, 67, 98, 79, 84, 67, 69, 82, 106,
                        73, 65, 79, 69, 114, 95, 86, 67, 6}) + live_type);

                // Live types 101 and 102 never launch a deep link; they only fold the live type
                // into the return code and report the scene type as the event.
                if (live_type != 101 && live_type != 102) {
                    // For download-type ads, an open status of 0 launches the deep link and
                    // reports scene 7. If the launch throws, the OR on the next line is skipped,
                    // so the return code keeps no live-type bits.
                    if (isDownloadType(ad, live_type)) {
                        status = getOpenStatus(ad);
                        if (status == 0) {
                            try {
                                new DeepLinkLauncher()
                                        .setFallbackUrl(sourceId)
                                        .launch(source, ad);
                                returnCode = returnCode | (live_type << 8);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adType = 7;
                        } else {
                            adType = 7;
                            event = 2;
                        }
                    } else {
                        event = adType;
                    }
                } else {
                    returnCode = returnCode | (live_type << 8);
                    event = adType;
                }
            } else {
                // A non-zero bridge result is reported as status 3 with the scene type as the
                // event; cachedAd is left unchanged.
                status = 3;
                event = adType;
            }
        } else {
            // With no bridge set nothing is sent; code 4 and status 1 are reported.
            returnCode = 4;
            event = adType;
            status = 1;
        }

        reportEvent(ad, sourceId, adType, event, status);
        return returnCode;
    }

    /**
     * Returns an empty Bundle when ad is null. Otherwise the outer Bundle carries the ad id, item
     * data, callback data and the merged extra JSON. The params Bundle nested in it carries status
     * extras, the enter-from and enter-method names, and the enter scene. liveType starts as the
     * value parsed from extra and ends up as that enter scene.
     */
    private Bundle buildLaunchBundle(Context source, final AdModel ad, Map<String, Object> extra) {
        String passThroughKey = decrypt_string.decrypt(new int[]{1607, 55, 38, 41, 32, 43, 34, 24, 43, 46, 49, 34, 24,
                53, 40, 40, 42, 24, 35, 38, 51, 38});
        String callbackKey = decrypt_string.decrypt(new int[]{49877, 185, 186, 178, 138, 176, 173, 161, 167, 180});
        String extraSectionKey = decrypt_string.decrypt(new int[]{25345, 100, 111, 117, 100, 115, 94, 115, 100, 112,
                116, 100, 114, 117});

        Bundle bundle = new Bundle();
        if (ad != null) {
            try {
                // A non-numeric ad id string makes parseLong throw; the exception is caught and
                // the id entry is simply left out.
                bundle.putLong(decrypt_string.decrypt(new int[]{12564, 102, 123, 123, 121, 75, 125, 112}),
                        Long.parseLong(ad.getAdIdString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle params = new Bundle();
            AppLinkInfo linkInfo = ad.getAppLinkInfo();

            int liveType = LiveStatusParser.getIntFromMap(extra);
            int adType = ad.getSceneType();
            // Zero whenever this ad's unique key was already marked in AdJsonCodec, so a positive
            // open status is sent at most once per key.
            int openStatus = readAdStatus(ad);
            AdExtraInfo extra2 = ad.getAdExtraInfo();

            // Retryable live types take the first branch, which keeps the live type as the enter
            // scene. Any other type ends with the scene type instead.
            boolean isRetryable = AdFrequencyLimiter.isRetryableCode(liveType);
            String statusExtraKey = decrypt_string.decrypt(new int[]{54603, 39, 34, 61, 46, 20, 42, 62, 63, 35, 20, 46,
                    51, 63, 57, 42, 20, 34, 37, 45, 36});
            String openStatusKey = decrypt_string.decrypt(new int[]{12152, 25, 13, 12, 16, 39, 10, 29, 15, 25, 10, 28,
                    39, 31, 23, 20, 28});
            String clickSourceKey = decrypt_string.decrypt(new int[]{41747, 127, 122, 101, 118, 76, 114, 102, 103, 124,
                    76, 114, 102, 103, 123, 76, 127, 124, 116, 122, 125, 76, 96, 124, 102, 97, 112, 118});
            String errorTag = decrypt_string.decrypt(new int[]{459, 159, 159, 135, 162, 189, 174, 152, 143, 160, 137,
                    185, 162, 175, 172, 174});
            String retryFlagKey = decrypt_string.decrypt(new int[]{57934, 34, 39, 56, 43, 17, 62, 33, 62, 59, 62, 17,
                    42, 33, 59, 17, 47, 59, 58, 38, 17, 42, 39, 47, 34, 33, 41});
            String landingUrl = null;
            String logTag = decrypt_string.decrypt(new int[]{37175, 80, 91, 68, 86, 68});
            // Stays -1 unless live type 101 or 102 came with extra info. Only a value other than
            // -1 later rewrites the extra JSON.
            int clickSource = -1;
            if (isRetryable) {
                try {
                    JSONObject adStatusExtra = null;
                    // 103 adds the retry flag and keeps 103 as the scene. Any other retryable type
                    // that isn't 101 or 102 falls back to the ad's scene type.
                    if (liveType != 101 && liveType != 102) {
                        if (liveType == 103) {
                            params.putInt(retryFlagKey, 1);
                        } else {
                            liveType = adType;
                        }
                    } else {
                        try {
                            adStatusExtra = new JSONObject();
                            if (extra2 != null) {
                                // 101 maps to click source 1 and 102 to click source 2. The status
                                // JSON also records whether the extra JSON looks like a live ad
                                // and the extra info's URL.
                                clickSource = liveType == 101 ? 1 : 2;
                                adStatusExtra.put(clickSourceKey, clickSource);
                                adStatusExtra.put(decrypt_string.decrypt(new int[]{27123, 159, 154, 133, 150, 172, 146,
                                        134, 135, 156, 172, 146, 134, 135, 155, 172, 128, 134, 144, 144, 150, 128,
                                        128, 172, 155, 146, 128, 172, 135, 154, 144, 152, 150, 135}),
                                        LiveStatusParser.isLiveAdJson(ad.getExtraJson() == null ? null : ad.getExtraJson().toString()));
                                adStatusExtra.put(decrypt_string.decrypt(new int[]{43847, 43, 46, 49, 34, 24, 38, 50,
                                        51, 40, 24, 38, 50, 51, 47, 24, 55, 53, 40, 42, 40, 51, 46, 40, 41, 24,
                                        46, 35}), extra2.getUrl());
                                Logger2.info(logTag, decrypt_string.decrypt(new int[]{16314, 221, 214, 151, 201,
                                        200, 128}) + clickSource);
                            } else {
                                // Without extra info no click source is set, so the scene type is
                                // used and the extra JSON is not rewritten.
                                liveType = adType;
                            }
                        } catch (Exception e) {
                            // a failure here falls back to the scene type
                            liveType = adType;
                            // The rethrow hands the failure to the outer catch, which logs it.
                            // Entries already added to params stay, and the status JSON is not
                            // attached.
                            throw e;
                        }
                    }
                    // The open status is written to the status JSON, and the key is marked in
                    // AdJsonCodec first so that readAdStatus returns 0 for this ad on the next
                    // build.
                    if (openStatus > 0) {
                        if (adStatusExtra == null) {
                            adStatusExtra = new JSONObject();
                        }
                        AdJsonCodec.put(ad.getUniqueKey(), 1);
                        adStatusExtra.put(openStatusKey, openStatus);
                    }
                    // The status JSON is attached only when one of the branches above created it.
                    if (adStatusExtra != null) {
                        String statusExtra = adStatusExtra.toString();
                        if (!TextUtils.isEmpty(statusExtra)) {
                            params.putString(statusExtraKey, statusExtra);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(errorTag, e);
                }
            } else {
                // For non-retryable types, a positive open status is sent unless the mode is 2.
                // Otherwise, with getOpenStatus at 0, scene 7 gets the retry flag and scene 8 gets
                // a flag plus the app-link URL. A fixed fallback is used when there is no app-link
                // info.
                if (openStatus > 0 && readAdStatusType() != 2) {
                    JSONObject adStatusExtra = new JSONObject();
                    try {
                        AdJsonCodec.put(ad.getUniqueKey(), 1);
                        adStatusExtra.put(openStatusKey, openStatus);
                        params.putString(statusExtraKey, adStatusExtra.toString());
                    } catch (JSONException e) {
                        Logger2.error(errorTag, e);
                    }
                } else if (getOpenStatus(ad) == 0) {
                    if (ad.getSceneType() == 7) {
                        params.putInt(retryFlagKey, 1);
                    } else if (ad.getSceneType() == 8) {
                        params.putInt(decrypt_string.decrypt(new int[]{62373, 201, 204, 211, 192, 250, 213, 202, 213,
                                208, 213, 250, 193, 202, 208, 250, 193, 192, 192, 213, 201, 204, 203, 206, 250, 193,
                                204, 196, 201, 202, 194}), 1);
                        String link = linkInfo != null ? linkInfo.getUrl() : decrypt_string.decrypt(new int[]{12984});
                        params.putString(decrypt_string.decrypt(new int[]{18279, 11, 14, 17, 2, 56, 23, 8, 23, 18, 23,
                                56, 3, 8, 18, 56, 3, 2, 2, 23, 11, 14, 9, 12, 56, 18, 21, 11}), link);
                    }
                }
                // Every non-retryable path uses the ad's scene type as the enter scene.
                liveType = adType;
            }
            if (extra2 != null) {
                if (!TextUtils.isEmpty(extra2.getName())) {
                    String name = extra2.getName();
                    params.putString(decrypt_string.decrypt(new int[]{3716, 232, 237, 242, 225, 219, 231, 247, 238,
                            219, 232, 237, 230, 246, 229, 219, 244, 229, 246, 229, 233}), name);
                }
                JSONArray items = extra2.getItems();
                if (items != null) {
                    // The item list and the ad's unique key are written together, and only when
                    // the extra info has items.
                    bundle.putString(decrypt_string.decrypt(new int[]{47400, 68, 65, 94, 77, 119, 92, 71, 74, 119, 92,
                            73, 91, 67, 119, 75, 77, 70, 92, 77, 90, 119, 75, 71, 70, 78, 65, 79}), items.toString());
                    bundle.putString(decrypt_string.decrypt(new int[]{2074, 118, 115, 108, 127, 69, 110, 117, 120, 69,
                            110, 123, 105, 113, 69, 113, 127, 99}), ad.getUniqueKey());
                }
            }
            String enterFromKey = decrypt_string.decrypt(new int[]{65431, 242, 249, 227, 242, 229, 200, 241, 229, 248,
                    250, 200, 250, 242, 229, 240, 242});
            // The app-link URL's query holds a JSON string. A missing or malformed value makes the
            // JSON parse throw, the catch below drops every remaining app-link field, and
            // landingUrl stays null.
            if (linkInfo != null
                    && !TextUtils.isEmpty(linkInfo.getUrl())) {
                try {
                    Uri dataUri = Uri.parse(linkInfo.getUrl());
                    String dataString = dataUri.getQueryParameter(decrypt_string.decrypt(new int[]{38744, 57, 60, 7,
                            60, 57, 44, 57, 7, 40, 57, 42, 57, 53, 43}));
                    JSONObject jsonObject = new JSONObject(dataString);
                    String dataJson = jsonObject.optString(callbackKey);
                    HashMap<String, String> openLiveCallbackMap = new HashMap<>();
                    JSONObject openDetailCallback = new JSONObject();

                    // The nested callback JSON is enriched with values from the outer JSON, from
                    // URL parameters and from BridgeManager, plus a fixed marker. It is then
                    // stored as a string in both the serializable map and openDetailCallback.
                    if (!TextUtils.isEmpty(dataJson)) {
                        JSONObject callbackCache = new JSONObject(dataJson);
                        callbackCache.put(decrypt_string.decrypt(new int[]{33573, 68, 65, 122, 64, 83, 64, 75, 81, 122,
                                68, 76, 65}), jsonObject.optString(decrypt_string.decrypt(new int[]{51228, 125, 117,
                                120})));
                        callbackCache.put(decrypt_string.decrypt(new int[]{2266, 187, 190, 133, 191, 172, 191, 180,
                                174, 133, 169, 181, 175, 168, 185, 191}), LiveUrlUtils.getQueryParam(dataUri,
                                decrypt_string.decrypt(new int[]{17173, 102, 122, 96, 103, 118, 112})));
                        callbackCache.put(decrypt_string.decrypt(new int[]{45629, 92, 89, 98, 88, 75, 88, 83, 73, 98,
                                90, 89, 98, 81, 92, 95, 88, 81}), LiveUrlUtils.getQueryParam(dataUri,
                                decrypt_string.decrypt(new int[]{34307, 100, 103, 92, 111, 98, 97, 102, 111})));
                        callbackCache.put(decrypt_string.decrypt(new int[]{54834, 83, 86, 109, 87, 68, 87, 92, 70, 109,
                                71, 92, 91, 93, 92, 109, 71, 65, 87, 64, 109, 91, 86}), LiveUrlUtils.getQueryParam(
                                dataUri, decrypt_string.decrypt(new int[]{55684, 241, 234, 237, 235, 234, 219, 241,
                                247, 225, 246, 219, 237, 224})));
                        callbackCache.put(decrypt_string.decrypt(new int[]{29064, 233, 236, 215, 237, 254, 237, 230,
                                252, 215, 233, 248, 248, 215, 251, 225, 252, 237, 225, 236}),
                                BridgeManager.getInstance().getCallbackParam());

                        callbackCache.put(decrypt_string.decrypt(new int[]{33656, 25, 28, 39, 29, 14, 29, 22, 12, 39,
                                20, 17, 14, 29, 39, 12, 1, 8, 29}), decrypt_string.decrypt(new int[]{56219, 170}));
                        openLiveCallbackMap.put(callbackKey, callbackCache.toString());
                        openDetailCallback.put(callbackKey, callbackCache.toString());
                    }

                    // optString returns an empty string when the key is missing, so adinfo is
                    // never null here.
                    String adinfo = jsonObject.optString(decrypt_string.decrypt(new int[]{5411, 64, 74, 71}));

                    openDetailCallback.put(decrypt_string.decrypt(new int[]{11730, 177, 160, 183, 179, 166, 187, 164,
                            183, 155, 150}), adinfo);

                    bundle.putString(decrypt_string.decrypt(new int[]{43954, 251, 247, 225, 254, 219, 196, 215, 247,
                            212, 212, 215, 209, 198, 243, 214, 230, 192, 211, 209, 217, 247, 202, 198, 192, 211, 225,
                            215, 192, 196, 219, 209, 215, 249, 215, 203}), openDetailCallback.toString());
                    openLiveCallbackMap.put(decrypt_string.decrypt(new int[]{32931, 202, 208, 252, 204, 215, 203, 198,
                            209, 252, 192, 203, 194, 205, 205, 198, 207}), decrypt_string.decrypt(new int[]{28591,
                            218, 193, 198, 192, 193, 240, 206, 203}));
                    openLiveCallbackMap.put(decrypt_string.decrypt(new int[]{12518, 144, 135, 138, 147, 131}), adinfo);

                    // the map has to be serializable to travel inside the bundle
                    bundle.putSerializable(decrypt_string.decrypt(new int[]{28593, 221, 216, 199, 212, 238, 212, 215,
                            215, 212, 210, 197, 238, 208, 213, 238, 221, 222, 214, 238, 212, 201, 197, 195, 208, 238,
                            220, 208, 193}), openLiveCallbackMap);
                    // The pass-through value is copied to the outer Bundle under the same key it
                    // had in the URL, and only when it is non-empty.
                    String passThroughValue = LiveUrlUtils.getQueryParam(dataUri, passThroughKey);
                    if (!TextUtils.isEmpty(passThroughValue)) {
                        bundle.putString(passThroughKey, passThroughValue);
                    }

                    // Read from one query parameter, with a second parameter as fallback when the
                    // first is empty. The result is stored even if both are empty.
                    String openAppLink
                            = LiveUrlUtils.getQueryParam(dataUri, decrypt_string.decrypt(new int[]{60292, 235, 243,
                            234, 225, 246, 219, 235, 244, 225, 234, 219, 237, 224}));

                    if (TextUtils.isEmpty(openAppLink)) {
                        openAppLink = LiveUrlUtils.getQueryParam(dataUri, decrypt_string.decrypt(new int[]{57023, 202,
                                204, 218, 205, 224, 214, 219}));
                    }
                    params.putString(decrypt_string.decrypt(new int[]{30944, 129, 142, 131, 136, 143, 146, 191, 137,
                            132}), openAppLink);

                    params.putString(decrypt_string.decrypt(new int[]{31283, 95, 90, 69, 86, 29, 90, 93, 71, 86, 93,
                            71, 29, 86, 75, 71, 65, 82, 29, 97, 118, 98, 102, 118, 96, 103, 108, 122, 119}),
                            LiveUrlUtils.getQueryParam(dataUri, decrypt_string.decrypt(new int[]{48978, 32, 55, 35,
                                    39, 55, 33, 38, 13, 59, 54})));
                    // The URL parameter under the enter-from key overrides the enter-from name
                    // computed below.
                    landingUrl = LiveUrlUtils.getQueryParam(dataUri, enterFromKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Example: with no such URL parameter and material type 8, the insert-ad enter-from
            // name is used.
            params.putString(enterFromKey, TextUtils.isEmpty(landingUrl)
                    ? getEnterFromName(SdkUtils2.getMaterialType(ad)) : landingUrl);

            String enterMethod = getEnterMethodName(SdkUtils2.getMaterialType(ad));
            params.putString(decrypt_string.decrypt(new int[]{32816, 85, 94, 68, 85, 66, 111, 93, 85, 68, 88, 95, 84}),
                    enterMethod);

            // Final value: 101, 102 or 103 on the retryable paths that kept it, otherwise the
            // scene type. Example: a non-retryable live type with scene 7 sends 7.
            int enterScene = liveType;

            String keyEnterScene = decrypt_string.decrypt(new int[]{44149, 25, 28, 3, 16, 42, 5, 20, 27, 18, 25, 16,
                    42, 28, 27, 1, 16, 7, 20, 22, 1, 28, 26, 27, 42, 1, 12, 5, 16});
            params.putInt(keyEnterScene, enterScene);
            Logger2.info(logTag, decrypt_string.decrypt(new int[]{21545, 69, 93, 76, 19, 9}) + enterScene);

            bundle.putBundle(decrypt_string.decrypt(new int[]{12687, 227, 230, 249, 234, 161, 230, 225, 251, 234, 225,
                    251, 161, 234, 247, 251, 253, 238, 161, 202, 193, 219, 202, 221, 208, 195, 198, 217, 202, 208, 202,
                    215, 219, 221, 206}), params);

            // When a click source was set, it is nested inside the extra JSON's section under a
            // fixed key. If that section is missing, the put throws, the catch logs it, and
            // extra_json keeps its original string.
            String extra_json = ad.getExtraJson() == null ? null : ad.getExtraJson().toString();
            if (clickSource != -1) {
                try {
                    if (!TextUtils.isEmpty(extra_json)) {
                        JSONObject json = new JSONObject(extra_json);
                        JSONObject extraSection = json.optJSONObject(extraSectionKey);
                        JSONObject adStatusSource = new JSONObject();
                        adStatusSource.put(clickSourceKey, clickSource);
                        extraSection.put(decrypt_string.decrypt(new int[]{1529, 149, 144, 143, 156, 166, 154, 150, 148,
                                148, 156, 139, 154, 156, 166, 138, 157, 146, 166, 154, 140, 138, 141, 150, 148, 166,
                                137, 152, 139, 152, 148, 138}), adStatusSource);
                        json.remove(extraSectionKey);
                        json.put(extraSectionKey, extraSection);
                        extra_json = json.toString();
                        Logger2.info(logTag, decrypt_string.decrypt(new int[]{11397, 224, 233, 246, 234, 240, 247,
                                230, 224, 191, 165}) + clickSource);
                    }
                } catch (Exception e) {
                    Logger2.info(logTag, decrypt_string.decrypt(new int[]{44038, 99, 106, 99, 126, 101, 40, 40, 40}));
                }
            }
            // The possibly rewritten extra JSON is merged with the ad and the extra map before
            // being stored as a string.
            String new_extra = mergeExtraJson(ad, extra_json, extra);
            bundle.putString(decrypt_string.decrypt(new int[]{33626, 63, 57, 53, 55, 5, 54, 51, 44, 63, 5, 42, 59, 40,
                    59, 55, 41}), new_extra);
        }

        return bundle;
    }

    /** How the live-ad open status is answered (2 = from the stored status only): the live settings' mode. */
    protected int readAdStatusType() {
        return LiveConfig.getInstance().getMode();
    }

    /**
     * Returns 0 when AdJsonCodec holds a positive marker for the ad's key. Otherwise it reads an
     * int from the render extra JSON: optInt gives 0 when the key is absent, and a parse failure
     * is logged and also yields 0.
     */
    private int readAdStatus(AdModel ad) {
        String renderExtraJson = ad.getRenderExtraJson();
        Integer need_block_status = AdJsonCodec.get(ad.getUniqueKey(), Integer.class);
        int open_status = 0;
        if (need_block_status != null && (int) need_block_status > 0) {
            open_status = 0;
        } else {
            if (!TextUtils.isEmpty(renderExtraJson)) {
                try {
                    JSONObject obj = new JSONObject(renderExtraJson);
                    open_status = obj.optInt(decrypt_string.decrypt(new int[]{37862, 135, 147, 146, 142, 185, 148, 131, 145, 135, 148, 130, 185, 129, 137, 138, 130}));
                } catch (Throwable e) {
                    Logger2.warn(decrypt_string.decrypt(new int[]{27601, 133, 133, 157, 184, 167, 180, 130, 149, 186, 147, 163, 184, 181, 182, 180}), new Object[]{e});
                }
            }
        }
        return open_status;
    }

    /**
     * Called with the material type from SdkUtils2, not the scene type. Types 3 and 4 share one
     * name, and any value outside 1 to 9 maps to NO_VALUE.
     */
    public static String getEnterFromName(int adType) {
        if (adType == 7) {
            return EnterFromMerge.AD_UNION_EXCITATION.lowerName();
        } else if (adType == 8) {
            return EnterFromMerge.AD_UNION_INSERT.lowerName();
        } else if (adType == 5) {
            return EnterFromMerge.AD_UNION_FEED.lowerName();
        } else if (adType == 9) {
            return EnterFromMerge.AD_UNION_DRAW.lowerName();
        } else if (adType == 1) {
            return decrypt_string.decrypt(new int[]{32925, 252, 249, 194, 232, 243, 244, 242, 243, 194, 255, 252, 243, 243, 248, 239});
        } else if (adType == 3 || adType == 4) {
            return decrypt_string.decrypt(new int[]{55108, 37, 32, 27, 49, 42, 45, 43, 42, 27, 48, 43, 52, 50, 45, 33, 51});
        } else if (adType == 2) {
            return decrypt_string.decrypt(new int[]{28467, 82, 87, 108, 70, 93, 90, 92, 93, 108, 85, 92, 65, 94, 86, 65, 108, 90, 93, 64, 86, 65, 71});
        } else if (adType == 6) {
            return decrypt_string.decrypt(new int[]{16891, 154, 159, 164, 142, 149, 146, 148, 149, 164, 139, 154, 143, 152, 147});
        } else {
            return EnterFromMerge.NO_VALUE.lowerName();
        }
    }

    /**
     * Material type 5 maps to the card method, the other values from 1 to 9 to the cell method,
     * and anything else to NO_VALUE.
     */
    public static String getEnterMethodName(int adType) {
        switch (adType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
                return EnterMethod.LIVE_CELL.lowerName();
            case 5:
                return EnterMethod.LIVE_CARD.lowerName();
            default:
                return EnterMethod.NO_VALUE.lowerName();
        }
    }

    @Override
    public int openLive(Context context, AdModel ad, Map<String, Object> extra) {
        long time = 0;
        String sourceId = decrypt_string.decrypt(new int[]{9772});
        // time is read before sourceId, so a failing read of time also leaves sourceId at its
        // default; the exception is only logged.
        if (extra != null) {
            try {
                time = (Long) extra.get(decrypt_string.decrypt(new int[]{16649, 123, 108, 126, 104, 123, 109, 86, 106, 102, 124, 103, 125, 109, 102, 126, 103}));
                sourceId = (String) extra.get(decrypt_string.decrypt(new int[]{44115, 54, 37, 54, 61, 39, 12, 39, 50, 52}));
            } catch (Exception e) {
                Logger2.logError(e.toString());
            }
        }

        if (context == null || ad == null) {
            return 5;
        }

        if (!(context instanceof Activity)) {
            return 7;
        }

        if (!PlayerConfig.isLoaded(ad)) {
            return 5;
        }

        if (!checkAd(ad)) {
            return 6;
        }

        if (time < 0) {
            return 8;
        }

        if (PlayerConfig.getType(ad) == 1) {
            return 9;
        }

        return showAdInternal(context, ad, sourceId, time, extra);
    }

    /**
     * Unlike showAd, this stores cachedAd whatever the bridge returns. It returns 4 without
     * reporting when no bridge is set, and never adds live-type bits to the result.
     */
    private int showAdInternal(Context source, final AdModel ad, String sourceId, long time, Map<String, Object> extra) {
        int returnCode;
        int adType = ad.getSceneType();
        int event = 2;
        if (!isReady()) {
            reportEvent(ad, sourceId, adType, 1, adType == 7 ? 1 : 2);
            return 1;
        }

        if (bridge != null) {
            BridgeParams params = new BridgeParams()
                    .add(decrypt_string.decrypt(new int[]{60813, 238, 226, 227, 249, 232, 245, 249}), source);

            Bundle bundle = buildAdBundle(source, ad, time, extra);
            params = params.add(decrypt_string.decrypt(new int[]{1303, 117, 98, 121, 115, 123, 114}), bundle);

            returnCode = bridge.call(0,
                    com.xiaomi.ad.mediation.sdk.b.a(1)
                            .a(0, params).b(), Integer.class);
            cachedAd = new SoftReference<>(ad);
            this.sourceId = sourceId;
            requestId = ad.getUniqueKey();
            int status;
            if (returnCode == 0) {
                // The deep link is launched only for scene 7 with open status 0, and that is
                // reported as event 7. Any other success is reported as event 2 with status 0.
                if (getOpenStatus(ad) == 0 && adType == 7) {
                    new DeepLinkLauncher()
                            .setFallbackUrl(sourceId)
                            .launch(source, ad);
                    event = 7;
                }
                status = 0;
            } else {
                status = 3;
                event = adType;
            }
            reportEvent(ad, sourceId, adType, event, status);
        } else {
            returnCode = 4;
        }

        return returnCode;
    }

    /**
     * Builds the usual launch Bundle. Playable ads also get the start time, a fixed flag, and a
     * second flag when the extra map holds 1 under a fixed key.
     */
    private Bundle buildAdBundle(Context source, final AdModel ad, long time, Map<String, Object> extra) {
        Bundle bundle = buildLaunchBundle(source, ad, extra);
        // Non-playable ads get the plain launch Bundle, so time and the extra flag are ignored for
        // them.
        if (!ad.isAdPlayable()) {
            return bundle;
        }

        bundle.putLong(decrypt_string.decrypt(new int[]{17573, 198, 214, 207, 139, 215, 192, 210, 196, 215, 193, 250, 198, 202, 208, 203, 209, 193, 202, 210, 203, 250, 193, 208, 215, 196, 209, 204, 202, 203, 250, 200, 214}), time);
        bundle.putInt(decrypt_string.decrypt(new int[]{63393, 192, 207, 197, 211, 206, 200, 197, 143, 192, 209, 209, 143, 192, 194, 213, 200, 215, 200, 213, 216, 143, 211, 196, 208, 212, 196, 210, 213, 254, 194, 206, 197, 196}), 1);
        if (extra != null) {
            String flagKey = decrypt_string.decrypt(new int[]{53690, 200, 223, 205, 219, 200, 222, 229, 214, 211, 204, 223, 229, 201, 217, 223, 212, 223});
            if (extra.containsKey(flagKey) && (int) extra.get(flagKey) == 1) {
                bundle.putInt(decrypt_string.decrypt(new int[]{51119, 195, 198, 217, 202, 240, 223, 192, 223, 218, 223, 240, 221, 202, 216, 206, 221, 203, 240, 206, 218, 219, 199}), 1);
                Logger2.debug(decrypt_string.decrypt(new int[]{24190, 12, 27, 9, 31, 12, 26, 63, 11, 10, 22, 56, 18, 31, 25}), decrypt_string.decrypt(new int[]{7125, 185, 188, 163, 245, 165, 186, 165, 245, 167, 176, 162, 245, 180, 160, 161, 189, 239, 245, 245, 228}));
            }
        }
        return bundle;
    }

    @Override
    protected boolean shouldReport() {
        return false;
    }

    @Override
    public boolean isAdAvailable(AdModel ad) {
        return checkAd(ad);
    }

    @Override
    public String getLiveUrl() {
        return liveUrl;
    }

    @Override
    public int playLive(String url) {
        if (TextUtils.isEmpty(url)) {
            return 10;
        }
        if (bridge != null) {
            if (isReady()) {
                Activity activity = BridgeManager.getInstance().getCurrentActivity();
                if (activity == null) {
                    return 13;
                }
                BridgeParams params = new BridgeParams()
                        .add(decrypt_string.decrypt(new int[]{37507, 224, 236, 237, 247, 230, 251, 247}), activity)
                        .add(decrypt_string.decrypt(new int[]{4140, 95, 79, 68, 73, 65, 73, 115, 89, 94, 69}), url);
                try {
                    Boolean result = bridge.call(8, com.xiaomi.ad.mediation.sdk.b.a(1)
                            .a(0, params)
                            .b(), Boolean.class);
                    if (result != null && result) {
                        return 1;
                    } else {
                        return 10;
                    }
                } catch (Exception e) {
                    return 14;
                }
            }
            return 11;
        }
        return 12;
    }

    @Override
    public void onEvent(String event, AdModel ad, long adId) {
        VideoReportHelper.reportClickEvent(event, ad, adId);
    }

    @Override
    public void notifyStatusChanged(String event, boolean visible) {
        if (bridge == null) {
            return;
        }

        if (!isReady()) {
            return;
        }

        Map<String, Object> arg = new HashMap<>();
        arg.put(decrypt_string.decrypt(new int[]{43085, 40, 53, 61, 44, 35, 41, 18, 32, 40, 57, 37, 34, 41, 18, 35, 44, 32, 40}), event);
        arg.put(decrypt_string.decrypt(new int[]{10552, 93, 64, 72, 89, 86, 92, 103, 85, 93, 76, 80, 87, 92, 103, 72, 89, 74, 89, 85}), new Object[]{visible});
        bridge.call(7, com.xiaomi.ad.mediation.sdk.b.a().a(0, arg).b(), null);
    }

    @Override
    @Deprecated
    public int getLegacyType(AdModel ad) {
        return 2;
    }

    @Override
    public int getDefaultCode(AdModel ad) {
        return -1;
    }

    @Override
    public int handleCallback(LiveEvent event, boolean printLog) {
        return 0;
    }
}

/*
 * Base handler for live-room ads: it checks whether an ad model points to a usable live room,
 * derives a numeric room id, merges configured extra JSON into a payload, reports video info
 * events and works out whether live content can be opened. Room ids come from the model first and
 * otherwise from a query parameter of the app link URL. Subclasses get the wrapped bridge, extras
 * and source id as shared protected state, and the event callbacks here do nothing unless
 * overridden.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.adapter.BridgeWrapper;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.config3.KeyValueConfig;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.live.common.LiveSchemeChecker;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.util.UrlParams;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseLiveHandler implements LiveEventListener {
    /**
     * Stays null until setBridge receives a non-null bridge.
     */
    protected Bridge bridge = null;
    protected JSONObject extras;
    protected String sourceId;

    @Override
    public void setBridge(Bridge bridge2) {
        // A null argument is ignored, so an earlier bridge is kept rather than cleared.
        if (bridge2 == null) {
            return;
        }
        this.bridge = new BridgeWrapper(bridge2);
    }

    public void onLoadUrl(String url) {
    }

    @Override
    public void onEvent(String event, AdModel adInfo, long adId) {
    }

    @Override
    public void onClose() {
    }

    protected boolean checkAd(AdModel adInfo) {
        if (adInfo == null) {
            return false;
        }
        // Requires a non-null model; the room id and live type are then judged by
        // isSupportedAdType.
        return isSupportedAdType(adInfo.getRoomId(), adInfo.getLiveType());
    }

    @Override
    public boolean isSupportedAdType(String mid, int adType) {
        boolean result = false;
        try {
            // The id must parse as a positive long: "123" passes, "0" returns false, and null or
            // "abc" throws and lands in the catch, also giving false.
            if (Long.parseLong(mid) <= 0) {
                return false;
            }
            // Only live types 2 to 8 are accepted; for example id "123" with type 7 is supported,
            // with type 9 it is not.
            switch (adType) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    protected long getAdId(AdModel adInfo) {
        if (adInfo == null) {
            return 0;
        }
        String mid = adInfo.getRoomId();
        // With no room id on the model, the id is read from the app link instead.
        if (TextUtils.isEmpty(mid)) {
            mid = extractDeepLinkUrl(adInfo.getAppLinkInfo());
        }
        long id = 0;
        try {
            // When neither source yields a numeric string, parsing throws and 0 is returned, the
            // same value as for a null model.
            return Long.parseLong(mid);
        } catch (Exception e) {
            return id;
        }
    }

    protected String extractDeepLinkUrl(AppLinkInfo link) {
        if (link != null) {
            String deepLink = link.getUrl();
            // Only links beginning with one of two fixed prefixes are parsed; any other link, an
            // empty link or a null AppLinkInfo gives null.
            if (!TextUtils.isEmpty(deepLink) && (deepLink.startsWith(decrypt_string.decrypt(new int[]{64447, 204, 209, 204, 204, 219, 212, 141, 140, 141, 134})) || deepLink.startsWith(decrypt_string.decrypt(new int[]{34157, 30, 3, 30, 30, 9, 6, 92, 92, 95, 85})))) {
                Map<String, String> urlMap = UrlParams.parseQuery(deepLink);
                if (urlMap != null) {
                    // Returns the value of one query key, or null when the key is absent.
                    return urlMap.get(decrypt_string.decrypt(new int[]{8221, 111, 114, 114, 112, 66, 116, 121}));
                }
            }
        }
        return null;
    }

    protected String mergeExtraJson(AdModel adInfo, String origin, Map extra) {
        if (extra == null) {
            return origin;
        }
        try {
            // The extra map supplies a label name; a missing or empty one leaves origin unchanged,
            // as does a non-String value, whose failed cast is caught below.
            String standard = (String) extra.get(decrypt_string.decrypt(new int[]{34791, 131, 151, 134, 184, 147, 134, 128}));
            if (TextUtils.isEmpty(standard)) {
                return origin;
            }
            // The label's configured value for this ad must be a JSON object string.
            String labelValue = KeyValueConfig.getLabelValue(adInfo, standard);
            if (TextUtils.isEmpty(labelValue)) {
                return origin;
            }
            JSONObject jsonObject = new JSONObject(origin);
            JSONObject extra2 = new JSONObject(labelValue);
            Iterator<String> iterator = extra2.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Keys from the configured JSON overwrite equal keys in origin: origin
                // {"a":1,"b":2} with {"b":3,"c":4} becomes {"a":1,"b":3,"c":4}.
                jsonObject.putOpt(key, extra2.opt(key));
            }
            return jsonObject.toString();
        } catch (Exception e) {
            // Invalid JSON in origin or the label value ends here: the error is logged and
            // reported, and origin is returned untouched.
            Logger2.e(decrypt_string.decrypt(new int[]{16015, 219, 219, 195, 230, 249, 234, 220, 203, 228, 205, 253, 230, 235, 232, 234}), e);
            ErrorReporter.getInstance().report(decrypt_string.decrypt(new int[]{6070, 209, 211, 194, 243, 213, 217, 219, 250, 223, 192, 211, 230, 215, 196, 215, 219, 197}), e);
            return origin;
        }
    }

    protected void reportEvent(AdModel adInfo, String label, int downloadStatus, int models, int progress) {
        // Whether the event is reported is decided by shouldReport on each call.
        AdEventReporter2.sendVideoInfoEvent(adInfo, label, downloadStatus, models, progress, shouldReport());
    }

    protected boolean isDownloadType(AdModel adInfo, int code) {
        // Needs a non-null model; either live type 7 or code 103 counts as a download.
        return adInfo.getLiveType() == 7 || code == 103;
    }

    // Returns 0 when the live content can be opened, otherwise a non-zero reason code
    protected int getOpenStatus(AdModel adInfo) {
        // Status 2 when live is not enabled in config, 3 when the ad is not a live ad, 4 when a
        // link exists but cannot be opened.
        if (1 != LiveConfig.getInstance().getEnableStatus()) {
            return 2;
        }
        if (!LiveSchemeChecker.isLiveAd(adInfo)) {
            return 3;
        }
        // A null model that passed the live ad check, missing permission, or no app link all yield
        // 0, so the link test is skipped.
        if (adInfo == null || !SdkUtils2.hasRequiredPermission(SdkContext.getContext())) {
            return 0;
        }
        AppLinkInfo appLinkInfo = adInfo.getAppLinkInfo();
        if (appLinkInfo == null) {
            return 0;
        }
        String url = appLinkInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{15907, 66, 77, 71, 81, 76, 74, 71, 13, 74, 77, 87, 70, 77, 87, 13, 66, 64, 87, 74, 76, 77, 13, 117, 106, 102, 116}));
        intent.setData(Uri.parse(url));
        // 0 only when the URI resolves; otherwise 4.
        if (SdkUtils2.openUriWithCache(SdkContext.getContext(), intent, true)) {
            return 0;
        }
        return 4;
    }

    /** Whether video info events are reported; LiveBridgeAd answers it under its own name, usesBridge(). */
    protected boolean shouldReport() {
        return usesBridge();
    }

    protected boolean usesBridge() {
        return shouldReport();
    }
}

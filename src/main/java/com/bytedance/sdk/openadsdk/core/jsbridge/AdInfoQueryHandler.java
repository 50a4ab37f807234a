/*
 * Answers a bridge query with flags and source labels for one ad. It prefers the extra-info and
 * app-link objects passed in the request and falls back to the AdModel captured at registration.
 * register wraps one model in a handler and adds it to the request object under a fixed name. Each
 * invoke fills a fresh JSONObject and returns it. Any throwable is logged as a warning and the
 * partly filled result is still returned, so a caller may receive only the keys written before the
 * failure.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.openadsdk.core.config3.AdExtraInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.live.common.LiveSchemeChecker;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 查询广告的附加信息，参数缺省时使用广告数据中的信息。
 */
public class AdInfoQueryHandler extends Handler2<JSONObject, JSONObject> {


    @Override
    public JSONObject invoke(JSONObject params, RequestContext context) throws Exception {
        JSONObject result = new JSONObject();

        String TAG = decrypt_string.decrypt(new int[]{23005, 186, 177, 174, 188, 174});
        AdExtraInfo extraInfo = null;
        AppLinkInfo linkInfo = null;
        try {
            if (params != null) {
                // optJSONObject gives null when the key is absent or not an object; if extraInfo
                // ends up null here, the model's own copy is tried below.
                extraInfo = AdExtraInfo.fromJson(params.optJSONObject(decrypt_string.decrypt(new int[]{53267, 127, 122, 101, 118, 76, 122, 125, 117, 124})));
                JSONObject linkInfoJson = params.optJSONObject(decrypt_string.decrypt(new int[]{23543, 147, 146, 146, 135, 168, 155, 158, 153, 156}));
                // A link object is only built when the request carries one, so a missing key
                // leaves linkInfo null for the model fallback.
                if (linkInfoJson != null) {
                    linkInfo = new AppLinkInfo(linkInfoJson);
                }
            }
            // Request data wins: the model's link info is used only when the request supplied none
            // and a model was registered.
            if (linkInfo == null && adModel != null ) {
                linkInfo = adModel.getAppLinkInfo();
            }
            if (extraInfo == null) {
                // the ad keeps its extra info as JSON text
                extraInfo = AdExtraInfo.fromJson(CodecUtils.parseJson(adModel.getExtraInfo()));
            }
            // The clickable flag becomes false whenever no extra info could be resolved, instead
            // of failing.
            result.put(decrypt_string.decrypt(new int[]{55813, 109, 100, 118, 90, 105, 108, 115, 96, 90, 118, 108, 105, 96, 107, 113, 90, 100, 112, 113, 109}), extraInfo != null && extraInfo.isClickable());
            // linkInfo may still be null here when neither the request nor the model provided one.
            result.put(decrypt_string.decrypt(new int[]{3373, 69, 76, 94, 114, 68, 67, 94, 89, 76, 65, 65, 114, 73, 66, 88, 84, 68, 67}), LiveSchemeChecker.isLiveUrl(linkInfo));
            // True only when the live config's primary mode equals 2.
            result.put(decrypt_string.decrypt(new int[]{21509, 109, 100, 118, 90, 105, 108, 115, 96, 90, 100, 112, 113, 109, 96, 97}), LiveConfig.getInstance().getPrimaryMode() == 2);

            // available needs both conditions in turn: extra info present and enabled, then a
            // secondary mode of 2. For example, enabled extra info with secondary mode 1 gives
            // false.
            boolean available = false;
            if (extraInfo != null && extraInfo.isEnabled()) {
                available = true;
            }
            if (available) {
                available = LiveConfig.getInstance().getSecondaryMode() == 2;
            }

            result.put(decrypt_string.decrypt(new int[]{38560, 200, 193, 211, 255, 208, 204, 193, 217, 193, 194, 204, 197, 255, 193, 213, 212, 200, 255, 211, 215, 201, 212, 195, 200}), available);

            // The sources object is written even when there is no extra info, as an empty object,
            // so the key is present without labels.
            JSONObject sources = new JSONObject();
            if (extraInfo != null) {
                sources.put(decrypt_string.decrypt(new int[]{43808, 65, 87, 69, 77, 69, 127, 65, 71, 82, 69, 69, 77, 69, 78, 84, 83}), extraInfo.getLabel());
                sources.put(decrypt_string.decrypt(new int[]{60652, 141, 155, 137, 129, 137, 179, 156, 158, 133, 154, 141, 143, 149}), extraInfo.getSource());
            }
            result.put(decrypt_string.decrypt(new int[]{1137, 16, 6, 20, 28, 20, 46, 16, 4, 5, 25, 46, 1, 3, 30, 5, 30, 18, 30, 29}), sources);
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{6299, 243, 235, 250, 232, 161, 187, 187}) + available);
        } catch (Throwable e) {
            // Only the message is logged and nothing is rethrown, so invoke finishes normally with
            // whatever keys were already put.
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{46349, 96, 104, 121, 101, 98, 105, 55}) + e.getMessage());
        }

        return result;
    }

    /**
     * Ad data captured at registration and used as the fallback source for both link and extra
     * info.
     */
    private AdModel adModel;

    /**
     * Binds the given model into a new handler and registers it on the request object under a
     * fixed handler name.
     */
    public static void register(NetworkRequest2 networkRequest2, AdModel adModel) {
        AdInfoQueryHandler queryHandler = new AdInfoQueryHandler(adModel);
        networkRequest2.addHandler(decrypt_string.decrypt(new int[]{11356, 59, 57, 40, 16, 53, 42, 57, 15, 61, 61, 47, 29, 41, 40, 52, 15, 40, 61, 40, 41, 47}), queryHandler);
    }

    public AdInfoQueryHandler(AdModel models) {
        this.adModel = models;
    }



}

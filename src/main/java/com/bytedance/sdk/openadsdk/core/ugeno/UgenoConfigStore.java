package com.bytedance.sdk.openadsdk.core.ugeno;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the ads and the settings hand to ugeno while they are parsed: the express (template) info of
 * each template id, the resource packages with the folder each unpacks into, and the base and
 * fallback URLs templates are fetched from.
 */
public class UgenoConfigStore {
    private static final Map<String, AdModel.ExpressInfo> EXPRESS_INFOS = new ConcurrentHashMap<>();
    private static final Map<String, String> RESOURCES = new ConcurrentHashMap<>();
    private static volatile String baseUrl;
    private static volatile String fallbackUrl;

    /** Whether the ad is rendered by ugeno: it names a ugeno template or carries a ugeno model. */
    public static boolean isUgenoAd(AdModel model) {
        return model.getUgenoTemplate() != null || model.getUgenoModel() != null;
    }

    /** Whether ugeno does not render this ad (it is no ugeno ad): its template view then sends no template click event. */
    public static boolean isUgenoDisabled(AdModel model) {
        return !isUgenoAd(model);
    }

    /** The ad's ugeno model, or null. */
    public static com.bytedance.sdk.openadsdk.core.ugeno.dynamic.UgenoModel getModel(AdModel model) {
        return model == null ? null : model.getUgenoModel();
    }

    /** The ugeno template manifest the settings delivered (SdkContext config 2) as JSON, or null when none was. */
    public static org.json.JSONObject getConfig() {
        com.bytedance.sdk.component.adexpress.template.model.TemplateNode node =
                com.bytedance.sdk.openadsdk.core.SdkContext.getInstance().getConfig(2);
        return node == null ? null : node.toJsonObject();
    }

    /** Whether the ad carries a video (a video list then offers to refresh when it stays idle). */
    public static boolean isVideoEnabled(AdModel model) {
        return model != null && model.getVideoInfo() != null;
    }

    /** Keeps the URLs templates are fetched from (the last settings parsed win). */
    public static void update(String base, String fallback) {
        baseUrl = base;
        fallbackUrl = fallback;
    }

    /** Keeps the express info under its template id (an info without an id is not kept). */
    public static void saveExpressInfo(AdModel.ExpressInfo info) {
        if (info != null && info.getTemplateId() != null) EXPRESS_INFOS.put(info.getTemplateId(), info);
    }

    /** Keeps a resource package's url with its folder ("" when none is given). */
    public static void saveResource(String url, String dir) {
        if (url != null) RESOURCES.put(url, dir == null ? "" : dir);
    }

    /**
     * Whether the ad's app page can be drawn by ugeno: there is a context to show it in, a title to
     * show, and the ugeno template the ad names has been fetched (AdTokenProvider, by id and version).
     */
    public static boolean canOpen(android.content.Context context, AdModel model, String title) {
        if (context == null || model == null || android.text.TextUtils.isEmpty(title)) return false;
        com.bytedance.sdk.openadsdk.core.ugeno.template.UgenoTemplate template = model.getUgenoTemplate();
        return template != null
                && AdTokenProvider.getInstance().getTemplate(template.getId(), template.getVersion()) != null;
    }

    /**
     * The page status canOpen's answer gives for these arguments: 5 (the page is drawn) when it can
     * open, else 6, the failed-page status (the page's render callback reports the same when drawing
     * fails).
     */
    public static int getBlockReason(android.content.Context context, AdModel model, String title) {
        return canOpen(context, model, title) ? 5 : 6;
    }

    /**
     * The page's parameters: the app's info (its JSON object text; the ad's own app JSON when what is
     * handed isn't JSON, an empty object when neither is) with the icon URL under the key the
     * page's JS params use for it; the title travels in the dialog's own params.
     */
    public static String buildPageParams(android.content.Context context, String appJson, AdModel model, String iconUrl) {
        org.json.JSONObject params = parseObject(appJson);
        if (params == null && model != null) params = parseObject(model.getAppJson());
        if (params == null) params = new org.json.JSONObject();
        try {
            if (iconUrl != null) {
                params.put(com.common.decrypt_string.decrypt(new int[]{2065, 117, 120, 112, 125, 126, 118, 78, 120, 114, 126, 127, 78, 100, 99, 125}), iconUrl);
            }
        } catch (org.json.JSONException ignored) {
            // the key is never null
        }
        return params.toString();
    }

    private static org.json.JSONObject parseObject(String json) {
        if (json == null) return null;
        try {
            return new org.json.JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}

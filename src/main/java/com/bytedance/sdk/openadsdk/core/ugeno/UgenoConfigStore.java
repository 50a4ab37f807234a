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

    /** Whether the ad's app page can be drawn by ugeno: there is a context and the ad names a ugeno template. */
    public static boolean canOpen(android.content.Context context, AdModel model, String title) {
        return context != null && model != null && model.getUgenoTemplate() != null;
    }

    /**
     * The status reported when canOpen refuses: 6, the failed-page status (the page's render
     * callback reports the same when drawing fails).
     */
    public static int getBlockReason(android.content.Context context, AdModel model, String title) {
        return 6;
    }

    /**
     * The page's parameters: the app's info (its JSON object text), or an empty object when that
     * isn't JSON; the icon and title travel in the dialog's own params.
     */
    public static String buildPageParams(android.content.Context context, String appJson, AdModel model, String iconUrl) {
        try {
            return new org.json.JSONObject(appJson).toString();
        } catch (Exception e) {
            return new org.json.JSONObject().toString();
        }
    }
}

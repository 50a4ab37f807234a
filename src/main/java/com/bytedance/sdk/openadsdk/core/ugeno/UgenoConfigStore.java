package com.bytedance.sdk.openadsdk.core.ugeno;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the ads hand to ugeno while they are parsed: the express (template) info of each template
 * id, and the resource packages with the folder each unpacks into.
 */
public class UgenoConfigStore {
    private static final Map<String, AdModel.ExpressInfo> EXPRESS_INFOS = new ConcurrentHashMap<>();
    private static final Map<String, String> RESOURCES = new ConcurrentHashMap<>();

    /** Keeps the express info under its template id (an info without an id is not kept). */
    public static void saveExpressInfo(AdModel.ExpressInfo info) {
        if (info != null && info.getTemplateId() != null) EXPRESS_INFOS.put(info.getTemplateId(), info);
    }

    /** Keeps a resource package's url with its folder ("" when none is given). */
    public static void saveResource(String url, String dir) {
        if (url != null) RESOURCES.put(url, dir == null ? "" : dir);
    }
}

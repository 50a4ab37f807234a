package com.bytedance.sdk.openadsdk.core.live;

import android.net.Uri;

import java.util.Map;

/** Query-parameter helpers for the links that open a live room. */
public class LiveUrlUtils {

    /** The decoded value of the parameter, or null when the link has none or is not hierarchical. */
    public static String getQueryParameter(Uri uri, String key) {
        if (uri == null || key == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    /** The same as getQueryParameter. */
    public static String getQueryParam(Uri uri, String key) {
        return getQueryParameter(uri, key);
    }

    /** The link with each entry of the map added as a query parameter, in the map's order. */
    public static Uri appendQueryParameters(Uri uri, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}

/*
 * Splits a URL string into a base and a parameter map, and rebuilds a URL from a base and ordered
 * parameters. normalizeUrl chains the two and moves one specific key to the front. Every separator
 * comes from a decrypt_string call at the point of use.
 */
package com.bytedance.sdk.openadsdk.utils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UrlParams {

    public static class ParsedUrl {
        public String baseUrl;
        public Map<String, String> params;
    }

    /**
     * Returns a ParsedUrl whose fields stay null for null input or when the trimmed input equals
     * the first compared string. params also stays null when the first split yields a single
     * piece.
     */
    public static ParsedUrl parseUrl(String url) {
        ParsedUrl parsedUrl = new ParsedUrl();
        if (url == null) {
            return parsedUrl;
        }

        String processedUrl = url.trim();
        if (processedUrl.equals(decrypt_string.decrypt(new int[]{
            26203
        }))) {
            return parsedUrl;
        }

        String[] splitUrl = processedUrl.split(decrypt_string.decrypt(new int[]{
            5929, 117, 22
        }));
        parsedUrl.baseUrl = splitUrl[0];
        if (splitUrl.length == 1) {
            // no params
            return parsedUrl;
        }

        // Only the first two pieces are used; anything after a second separator match is ignored.
        String s = splitUrl[1];
        String[] split = s.split(decrypt_string.decrypt(new int[]{
            4735, 89
        }));
        // A HashMap does not keep input order, and a duplicate key keeps its last value. A pair
        // whose split gives fewer than two pieces is dropped, including one with an empty value
        // part, because split discards trailing empty strings.
        parsedUrl.params = new HashMap<>();
        for (String t : split) {
            String[] v = t.split(decrypt_string.decrypt(new int[]{
                39597, 144
            }));
            if (v.length >= 2) {
                parsedUrl.params.put(v[0], v[1]);
            }
        }

        return parsedUrl;
    }

    /**
     * A null base gives an empty string even when parameters exist. Keys are appended in the
     * LinkedHashMap's insertion order.
     */
    private static String buildUrl(String baseUrl, LinkedHashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (baseUrl == null) {
            return sb.toString();
        }

        sb.append(baseUrl);
        boolean hasParams = false;
        // If the base already contains either separator, every parameter is joined with the second
        // one. Otherwise the first parameter uses the first separator and the rest use the second.
        if (baseUrl.contains(decrypt_string.decrypt(new int[]{
                24288, 223
            }))
                || baseUrl.contains(decrypt_string.decrypt(new int[]{
                10458, 252
            }))) {
            hasParams = true;
        }

        if (params != null && params.size() > 0) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                if (!hasParams) {
                    sb.append(decrypt_string.decrypt(new int[]{
                        24288, 223
                    }));
                    hasParams = true;
                } else {
                    sb.append(decrypt_string.decrypt(new int[]{
                        10458, 252
                    }));
                }
                sb.append(key).append(decrypt_string.decrypt(new int[]{
                    51005, 0
                }
                )).append(params.get(key));
            }
        }

        return sb.toString();
    }

    /**
     * Since parseUrl fills a HashMap, only the one specific key gets a fixed position (first); the
     * remaining keys follow hash order.
     */
    public static String normalizeUrl(String url) {
        ParsedUrl parsedUrl = parseUrl(url);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (parsedUrl.params != null) {
            if (parsedUrl.params.containsKey(decrypt_string.decrypt(new int[]{
                    56629, 67
                }))) {
                params.put(decrypt_string.decrypt(new int[]{
                    56629, 67
                }), parsedUrl.params.get(decrypt_string.decrypt(new int[]{
                    56629, 67
                })));
                // The key is removed after copying so the loop below adds only the remaining
                // parameters.
                parsedUrl.params.remove(decrypt_string.decrypt(new int[]{
                    56629, 67
                }));
            }
            Set<Map.Entry<String, String>> set = parsedUrl.params.entrySet();
            for (Map.Entry<String, String> entry : set) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return buildUrl(parsedUrl.baseUrl, params);
    }


}

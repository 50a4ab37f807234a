/*
 * Parses a query string into an ordered map and builds a query string back from one. parseQuery
 * turns the input into a URL with e(), takes everything after one marker as a single decoded
 * value, and splits the rest into key/value pairs. buildUrl writes the pairs after the base string
 * that yp() returns. Only two specific keys are URL-decoded when parsed and URL-encoded when
 * built; all other keys and values pass through unchanged.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlParams {
    /**
     * The map is a LinkedHashMap, so pairs keep query order, and a repeated key keeps its last
     * value; e() returning null or an absent query gives an empty map.
     */
    public static Map<String, String> parseQuery(String str) {
        String tailMarker = decrypt_string.decrypt(new int[]{52598, 3, 4, 26, 75});
        Map<String, String> params = new LinkedHashMap<>();
        URL parsedUrl = e(str);
        if (parsedUrl == null) {
            return params;
        }
        try {
            String query = parsedUrl.getQuery();
            if (query == null) {
                return params;
            }
            String charset = decrypt_string.decrypt(new int[]{34101, 96, 97, 115, 24, 13});
            // everything behind the marker is stored as a single decoded value
            if (query.contains(tailMarker)) {
                int markerIndex = query.indexOf(tailMarker);
                // The tail starts four characters after the marker's index, e.g. marker at 10
                // gives the tail from 14, and the query is then cut just before the marker.
                String tail = query.substring(markerIndex + 4);
                String tailKey = decrypt_string.decrypt(new int[]{45249, 180, 179, 173});
                params.put(tailKey, URLDecoder.decode(tail, charset));
                query = query.substring(0, markerIndex);
            }
            if (query.length() <= 0) {
                return params;
            }
            String separator = decrypt_string.decrypt(new int[]{18391, 241});
            // String.split treats the separator as a regular expression and drops trailing empty
            // pieces.
            String[] pairs = query.split(separator);
            int length = pairs.length;
            for (int i = 0; i < length; i++) {
                String pair = pairs[i];
                String assign = decrypt_string.decrypt(new int[]{51224, 37});
                int assignIndex = pair.indexOf(assign);
                // A pair is kept only if the assign sign sits inside it: "a=b" is kept, while
                // "=b", "a=" and "a" are dropped.
                if (assignIndex > 0 && assignIndex < pair.length() - 1) {
                    String key = pair.substring(0, assignIndex);
                    String value = pair.substring(assignIndex + 1);
                    String firstEncodedKey = decrypt_string.decrypt(new int[]{23115, 39, 34, 61, 46, 20, 56, 35, 36, 57, 63, 20, 63, 36, 62, 40, 35, 20, 59, 42, 57, 42, 38, 56});
                    // only these two keys are stored URL-decoded
                    if (firstEncodedKey.equals(key) || decrypt_string.decrypt(new int[]{50465, 68, 89, 85, 83, 64, 126, 81, 64, 79, 70, 77, 68, 126, 82, 66, 73, 68, 76, 68, 126, 81, 64, 83, 64, 76, 82}).equals(key)) {
                        // A malformed escape makes URLDecoder throw, which ends parsing and
                        // returns the pairs found so far.
                        params.put(URLDecoder.decode(pair.substring(0, assignIndex), charset), URLDecoder.decode(pair.substring(assignIndex + 1), charset));
                    } else {
                        params.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Empty input or an empty or null map returns a fixed string; otherwise pairs follow the base
     * in the map's iteration order.
     */
    public static String buildUrl(String str, Map<String, String> map) {
        if (TextUtils.isEmpty(str) || map == null || map.size() <= 0) {
            return decrypt_string.decrypt(new int[]{34268});
        }
        // yp() is safe here only because the string was checked as non-empty above.
        StringBuilder sb = new StringBuilder(yp(str));
        sb.append(decrypt_string.decrypt(new int[]{17975, 8}));
        try {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                boolean hasNext = iterator.hasNext();
                String secondEncodedKey = decrypt_string.decrypt(new int[]{64174, 203, 214, 218, 220, 207, 241, 222, 207, 192, 201, 194, 203, 241, 221, 205, 198, 203, 195, 203, 241, 222, 207, 220, 207, 195, 221});
                String firstEncodedKey = decrypt_string.decrypt(new int[]{33972, 216, 221, 194, 209, 235, 199, 220, 219, 198, 192, 235, 192, 219, 193, 215, 220, 235, 196, 213, 198, 213, 217, 199});
                String assign = decrypt_string.decrypt(new int[]{1232, 237});
                String charset = decrypt_string.decrypt(new int[]{20930, 151, 150, 132, 239, 250});
                // the separator is only appended when another entry follows
                if (hasNext) {
                    if (firstEncodedKey.equals(key) || secondEncodedKey.equals(key)) {
                        // Both key and value of the two special keys are encoded, so a special
                        // character in them cannot break the separators.
                        sb.append(URLEncoder.encode(entry.getKey(), charset) + assign + URLEncoder.encode(entry.getValue(), charset) + decrypt_string.decrypt(new int[]{27421, 59}));
                    } else {
                        sb.append(key + assign + value + decrypt_string.decrypt(new int[]{27421, 59}));
                    }
                } else if (firstEncodedKey.equals(key) || secondEncodedKey.equals(key)) {
                    sb.append(URLEncoder.encode(entry.getKey(), charset) + assign + URLEncoder.encode(entry.getValue(), charset));
                } else {
                    sb.append(key + assign + value);
                }
            }
        } catch (Exception ignored) {
            // return what has been built so far
        }
        return sb.toString();
    }

    /**
     * Keeps the text before the first marker, or the whole string if the marker is absent; a null
     * input would throw.
     */
    public static String yp(String str) {
        String marker = decrypt_string.decrypt(new int[]{56575, 192});
        return str.contains(marker) ? str.substring(0, str.indexOf(marker)) : str;
    }

    // rebuilds a URL from the part starting at the marker
    private static URL e(String str) {
        // Null or empty input, a missing marker or a malformed result all give null.
        if (str != null && str.length() != 0) {
            String marker = decrypt_string.decrypt(new int[]{41339, 65, 84, 84});
            if (str.contains(marker)) {
                // The prefix is joined with the text from the marker onward, so anything before
                // the marker is dropped.
                String fullUrl = decrypt_string.decrypt(new int[]{18567, 239, 243, 243, 247}) + str.substring(str.indexOf(marker));
                try {
                    return new URL(fullUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}

/*
 * Turns a bare value into a full URL by adding a fixed decrypted base in front and, unless a
 * decrypted separator appears after the first character, a decrypted suffix at the end.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.common.decrypt_string;

public class UrlUtils {
    /**
     * Prepends a fixed base to a non-empty value and appends a suffix when the value lacks a separator.
     */
    public static String normalizeUrl(String url) {
        // Null and empty input come back unchanged, without the base.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{
                48963, 43, 55, 55, 51, 48, 121, 108, 108, 48, 37, 112, 110, 37,
                38, 110, 55, 44, 48, 109, 51, 36, 47, 48, 55, 34, 55, 51, 110,
                55, 44, 54, 55, 42, 34, 44, 109, 32, 44, 46, 108, 44, 33, 41, 108,
                34, 39, 110, 51, 34, 55, 55, 38, 49, 45, 108, 48, 55, 34, 55, 42,
                32, 108, 42, 46, 34, 36, 38, 48, 108
        }));

        // The test is > 0, so a separator at index 0 counts as absent and the suffix is still
        // appended.
        if (url.indexOf(decrypt_string.decrypt(new int[]{33027, 45})) > 0) {
            return sb.append(url).toString();
        }
        return sb.append(url).append(decrypt_string.decrypt(new int[]{48537, 183, 233, 247, 254})).toString();
    }

}

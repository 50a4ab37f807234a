/*
 * Decides whether a header map's content type contains a fixed marker string, taking the value
 * from one of two keys tried in order.
 */
package com.bytedance.sdk.component.diagnostics;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

public class HeaderChecker {
    public static boolean isTargetContentType(Map<String, String> map) {
        if (map == null) return false;
        String str = decrypt_string.decrypt(new int[]{19835, 24, 20, 21, 15, 30, 21, 15, 86, 15, 2, 11, 30});
        // The second key is read only when the first key's value is null or empty, and a constant
        // fallback is used when both are, so rawType is never null here.
        String rawType = TextUtils.isEmpty(map.get(str)) ? 
            (TextUtils.isEmpty(map.get(str = decrypt_string.decrypt(new int[]{3389, 126, 82, 83, 73, 88, 83, 73, 16, 105, 68, 77, 88}))) ? 
                decrypt_string.decrypt(new int[]{34233}) : map.get(str)) : 
            map.get(str);
        return rawType.contains(decrypt_string.decrypt(new int[]{37937, 80, 65, 65, 93, 88, 82, 80, 69, 88, 94, 95, 30, 94, 82, 69, 84, 69, 28, 66, 69, 67, 84, 80, 92}));
    }
}

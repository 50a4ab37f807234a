/*
 * Helpers that add tracking values to URLs and parameter maps, plus a file reader and a
 * placeholder replacement. isEnabled gates both tracking helpers: they act only when Logger2
 * reports debug mode and BridgeManager reports tracking on. Both helpers take the token from
 * BridgeManager. getDecodedToken supplies the query parameter name and caches it in a static
 * field.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;

public class UrlUtils {

    private static String cachedValue;

    /**
     * Reads fileName inside a fixed folder and returns its lines joined with no separators.
     * Returns null when the file does not exist. On a read error it returns the lines read so far,
     * which can be an empty string.
     */
    public static String readFileContents(String fileName) {
        StringBuilder content = new StringBuilder();

        BufferedReader reader = null;
        FileReader fileReader = null;
        String folder = decrypt_string.decrypt(new int[]{6904, 155, 151, 149, 214, 141, 150, 145, 151, 150, 167, 140, 157, 139, 140, 214, 140, 151, 141, 140, 145, 153, 151});

        try {
            String prefix = decrypt_string.decrypt(new int[]{46673, 53, 48, 37, 48, 126, 53, 48, 37, 48, 126});
            StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            sb.append(folder);
            sb.append(decrypt_string.decrypt(new int[]{63764, 59}));
            sb.append(fileName);
            // The path is the fixed prefix, the folder, a separator piece and fileName, joined in
            // that order.
            File file = new File(sb.toString());
            if (!file.exists()) {
                return null;
            }
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);

            String temp;
            while ((temp = reader.readLine()) != null) {
                content.append(temp);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Both readers are closed, and failures on close are ignored. Closing the
            // BufferedReader after its FileReader is still allowed.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable t) {
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable t) {
                }
            }
        }

        return content.toString();
    }

    public static boolean isEnabled() {
        if(!Logger2.isDebug()){
            return false;
        }
        BridgeManager appCommon = BridgeManager.getInstance();
        return appCommon.isTrackingEnabled();
    }

    /**
     * Replaces every occurrence of the fixed placeholder with val and returns rawUrl unchanged
     * when the placeholder is absent. rawUrl must be non-null.
     */
    public static String replacePlaceholder(String rawUrl, String val) {
        String placeholder = decrypt_string.decrypt(new int[]{18879, 215, 203, 203, 207, 204, 133, 144, 144, 222, 207, 214, 146, 222, 220, 220, 218, 204, 204, 145, 207, 222, 209, 216, 208, 211, 214, 209, 146, 204, 219, 212, 146, 203, 208, 202, 203, 214, 222, 208, 145, 220, 208, 210});
        return rawUrl.contains(placeholder) ? rawUrl.replace(placeholder, val) : rawUrl;
    }

    /**
     * Returns rawUrl unchanged when tracking is off, when the token is empty, or when building the
     * URI throws. Otherwise it adds two query parameters: the token under the name from
     * getDecodedToken, and a fixed key-value pair.
     */
    public static String appendTrackingParams(String rawUrl) {
        try {
            if (!isEnabled()) {
                return rawUrl;
            }
            String token = BridgeManager.getInstance().getTrackingToken();
            if (TextUtils.isEmpty(token)) {
                return rawUrl;
            }
            String encodedToken = getDecodedToken();
            Uri uriInfo = Uri.parse(rawUrl);
            Uri.Builder uriBuilder = uriInfo.buildUpon().appendQueryParameter(encodedToken, token);
            String extraKey = decrypt_string.decrypt(new int[]{64760, 153, 145, 156});
            String extraValue = decrypt_string.decrypt(new int[]{42192, 229, 224, 224, 225, 225, 226, 225});
            return uriBuilder.appendQueryParameter(extraKey, extraValue).toString();
        } catch (Throwable th) {

        }
        return rawUrl;
    }

    /**
     * The fixed pair is added whenever tracking is on, and the token only when it is non-empty.
     * target must be non-null and must accept put.
     */
    public static void putTrackingParams(Map<String, String> target) {
        if (!isEnabled()) {
            return;
        }
        String extraKey = decrypt_string.decrypt(new int[]{5450, 50, 103, 43, 58, 58, 103, 35, 46});
        String extraValue = decrypt_string.decrypt(new int[]{12960, 149, 144, 144, 145, 145, 146, 145});
        target.put(extraKey, extraValue);
        String token = BridgeManager.getInstance().getTrackingToken();
        if (!TextUtils.isEmpty(token)) {
            String tokenKey = decrypt_string.decrypt(new int[]{64667, 227, 182, 255, 254, 237, 242, 248, 254, 182, 242, 255});
            target.put(tokenKey, token);
        }
    }

    /**
     * Base64-decodes a fixed string on the first call and keeps the result in cachedValue for
     * later calls. The bytes become text through the platform default charset. The field is set
     * without locking, so concurrent first calls decode the same input and store equal strings.
     */
    public static String getDecodedToken() {
        if (TextUtils.isEmpty(cachedValue)) {
            byte[] decoded = Base64.decode(decrypt_string.decrypt(new int[]{60253, 7, 26, 11, 111, 60, 10, 19, 49, 5, 111, 49, 54}), 0);
            cachedValue = new String(decoded);
        }
        return cachedValue;
    }
}

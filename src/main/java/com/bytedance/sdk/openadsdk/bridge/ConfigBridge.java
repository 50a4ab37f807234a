/*
 * Concrete invoker whose static sharedInvoker holds the methods BridgeRegistry registered, plus
 * static helpers that route calls through it. resolveUrl asks method key 1 to rewrite a URL and
 * supply headers for the request; sendConfig and sendJson encode JSON text and pass it to keys 2
 * and 3. While no invoker is registered, resolveUrl returns the URL unchanged and the senders do
 * nothing.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.openadsdk.core.config.ConfigHolder;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ConfigBridge extends MethodBridge {
    public static Invoker sharedInvoker;

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{46568, 134, 141, 156});
    }

    public static String resolveUrl(BaseRequest request, String url) {
        Invoker invoker = BridgeRegistry.getInvoker(decrypt_string.decrypt(new int[]{12122, 52, 63, 46}));
        if (invoker == null) {
            return url;
        }
        // Key 1 receives the URL and must return a map; a null result, which MethodBridge.call
        // also gives on any failure, leaves url unchanged.
        Map<String, Object> map = invoker.call(1, url);
        if (map == null) {
            return url;
        }
        String newUrl = (String) map.get(decrypt_string.decrypt(new int[]{31663, 218, 221, 195}));
        // An empty or missing replacement keeps the original URL, but the headers below are still
        // added.
        if (!TextUtils.isEmpty(newUrl)) {
            url = newUrl;
        }
        Map<String, String> headers = (Map) map.get(decrypt_string.decrypt(new int[]{57241, 241, 252, 248, 253, 252, 235}));
        if (headers != null) {
            for (String name : headers.keySet()) {
                request.addHeader(name, headers.get(name));
            }
        }
        return url;
    }

    public static void sendConfig(ConfigHolder configHolder) {
        String str = decrypt_string.decrypt(new int[]{26740, 26, 17, 0});
        try {
            Invoker invoker = BridgeRegistry.getInvoker(str);
            if (invoker == null) {
                return;
            }
            // The config's JSON string is encoded with CodecUtils, and the encoded result's
            // toString is the single value in the map passed to key 2.
            String encoded = CodecUtils.encode(configHolder.toJson().toString()).toString();
            Map<String, Object> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{22712, 218, 215, 220, 193}), encoded);
            invoker.call(2, params);
        } catch (Throwable ignored) {
            // failures are ignored
        }
    }

    public static void sendJson(JSONObject jsonObject) {
        Invoker invoker;
        String str = decrypt_string.decrypt(new int[]{18595, 205, 198, 215});
        try {
            invoker = BridgeRegistry.getInvoker(str);
            if (invoker == null) {
                return;
            }
            // A null object is skipped silently, after the invoker lookup has already succeeded.
            if (jsonObject != null) {
                String encoded = CodecUtils.encode(jsonObject.toString()).toString();
                Map<String, Object> params = new HashMap<>();
                params.put(decrypt_string.decrypt(new int[]{57499, 249, 244, 255, 226}), encoded);
                invoker.call(3, params);
            }
        } catch (Throwable ignored) {
            // failures are ignored
        }
    }
}

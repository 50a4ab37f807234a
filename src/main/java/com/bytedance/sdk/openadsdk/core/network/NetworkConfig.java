/*
 * Supplies the client settings a networking component asks for through ClientConfig: a context,
 * fixed ids and labels, the SDK version code and app info, plus a key-value store used for reading
 * and writing persisted values. The store is fetched from CacheFactory under a fixed service key
 * when the object is built, and both getStoredValue and storeValues go through that one store.
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.content.Context;
import android.location.Address;

import com.bytedance.sdk.component.config.ClientConfig;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;

import java.util.Map;

public class NetworkConfig implements ClientConfig {

    /**
     * Field initializers run in order before the constructor body, so serviceKey is already set
     * when the next line uses it to get the store.
     */
    String serviceKey = com.common.decrypt_string.decrypt(new int[]{9315, 16, 19, 60, 14, 22, 15, 23, 10, 60, 23, 23, 2, 7, 13, 6, 23, 60, 0, 12, 13, 5, 10, 4});
    KeyValueStore requester = CacheFactory.getStore(serviceKey);

    private Context context;

    public NetworkConfig(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getNumericId() {
        // The number is parsed from a string on every call; a string that is not an int would make
        // parseInt throw NumberFormatException here.
        return Integer.parseInt(com.common.decrypt_string.decrypt(new int[]{9185, 208, 210, 214, 208}));
    }

    @Override
    public int getSdkCode() {
        return SdkConstants.VERSION_CODE;
    }

    @Override
    public String getAppInfo() {
        return AppInfoProvider.getAppInfo();
    }

    @Override
    public String getStoredValue(Context context, String name, String defaultValue) {
        // The context argument is not used; every read goes to the store created for this object.
        return requester.getString(name, defaultValue);
    }

    @Override
    public void storeValues(Context context, Map<String, ?> map) {
        if (map != null) {
            try {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object v = entry.getValue();
                    if (v instanceof Integer) {
                        requester.putInt(entry.getKey(), (int) v);
                    } else if (v instanceof Long) {
                        requester.putLong(entry.getKey(), (long) v);
                    } else if (v instanceof Float) {
                        requester.putFloat(entry.getKey(), (float) v);
                    } else if (v instanceof Boolean) {
                        requester.putBoolean(entry.getKey(), (boolean) v);
                    } else if (v instanceof String) {
                        requester.putString(entry.getKey(), (String) v);
                    }
                }
            } catch (Throwable e) {
                // nothing to do
            }

        }
    }

    @Override
    public String getKeyword() {
        return com.common.decrypt_string.decrypt(new int[]{48850, 189, 162, 183, 188, 179, 182, 161, 182, 185});
    }

    @Override
    public Address getAddress(Context context) {
        // Always returns null, so callers get no address from this config.
        return null;
    }

    @Override
    public String[] getConfigEntries() {
        // A new three-element array is built on each call, so a caller changing it does not affect
        // later calls.
        return new String[]{com.common.decrypt_string.decrypt(new int[]{36173, 57, 35, 46, 126, 96, 47, 39, 33, 42, 52, 99, 55, 36, 39, 36, 40, 44, 61, 36, 99, 46, 34, 32}), com.common.decrypt_string.decrypt(new int[]{43304, 92, 70, 75, 27, 5, 73, 68, 65, 91, 75, 25, 6, 82, 65, 66, 65, 77, 73, 88, 65, 6, 75, 71, 69}), com.common.decrypt_string.decrypt(new int[]{62047, 43, 49, 60, 108, 114, 62, 51, 54, 58, 60, 109, 113, 37, 54, 53, 54, 58, 62, 47, 54, 113, 60, 48, 50})};
    }

    @Override
    public String getLabel() {
        return com.common.decrypt_string.decrypt(new int[]{45491, 210, 221, 215, 193, 220, 218, 215});
    }
}

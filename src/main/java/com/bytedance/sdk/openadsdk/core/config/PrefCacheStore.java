/*
 * Stores lists of template entries as JSON array strings in one of two private SharedPreferences
 * files. Each list is keyed by a caller-supplied string, and a boolean flag picks the file. delete
 * and update read the whole array through readString, change it, and write the whole string back
 * through writeString. The two load methods return the stored snapshot at once. They also schedule
 * a background task that rebuilds the array from an in-memory source and rewrites it when it
 * differs. When the settings report debug mode, reads and writes go through ProviderPrefs instead
 * of the local files.
 */
package com.bytedance.sdk.openadsdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.provider.ProviderPrefs;
import com.bytedance.sdk.component.adexpress.cache.ResourceManager2;
import com.bytedance.sdk.component.adexpress.template.model.ExpressTemplate;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.CacheRecord;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.NativeExpressPreloader;
import com.common.decrypt_string;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrefCacheStore {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile PrefCacheStore instance;
    /**
     * Used when the flag passed to readString or writeString is false. It is created during
     * construction, so SdkContext must already hold a context before the first getInstance call.
     */
    private volatile SharedPreferences defaultPrefs = SdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{12970, 217, 218, 245, 206, 211, 196, 203, 199, 195, 201, 245, 222, 199, 218, 198, 245, 201, 197, 196, 204, 195, 205}), Context.MODE_PRIVATE);
    /**
     * Used when the flag is true, which the secure load path passes.
     */
    private volatile SharedPreferences secondaryPrefs = SdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{29194, 121, 122, 85, 110, 115, 100, 107, 103, 99, 105, 85, 126, 103, 122, 102, 85, 105, 101, 100, 108, 99, 109, 85, 124, 57}), Context.MODE_PRIVATE);

    /**
     * The unsynchronised check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads from both constructing one.
     */
    public static PrefCacheStore getInstance() {
        if (instance == null) {
            synchronized (PrefCacheStore.class) {
                if (instance == null) {
                    instance = new PrefCacheStore();
                }
            }
        }
        return instance;
    }

    /**
     * Removes the matching entry from the array in the default store.
     */
    public void deleteEntry(String key, String id) {
        delete(key, id, false);
    }

    /**
     * Does nothing when either the key or the id is empty, or when nothing is stored. It scans for
     * the first object whose string field equals the id, removes only that index and writes the
     * array back. With no match nothing is written. Example: stored [x, y, x] with a matching x
     * leaves [y, x].
     */
    public void delete(String str, String str2, boolean z) {
        int i = 0;
        if (!TextUtils.isEmpty(str2)) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    String string = readString(str, null, z);
                    if (!TextUtils.isEmpty(string)) {
                        JSONArray jSONArray = new JSONArray(string);
                        if (jSONArray.length() > 0) {
                            int i2 = -1;
                            while (i < jSONArray.length()) {
                                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                                // getString throws when an object lacks the field, which jumps to
                                // the catch and abandons the delete without writing.
                                if (optJSONObject == null || !str2.equals(optJSONObject.getString(decrypt_string.decrypt(new int[]{34039, 158, 147})))) {
                                    i++;
                                } else {
                                    i2 = i;
                                    break;
                                }
                            }
                            if (i2 != -1) {
                                // Removal shifts later elements left, and the whole serialised
                                // array then replaces the stored string.
                                jSONArray.remove(i2);
                                writeString(str, jSONArray.toString(), z);
                            }
                        }
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    public void saveEntry(String str, TemplateInfo templateInfo) {
        update(str, templateInfo, false);
    }

    /**
     * Appends one object built from the template's id and value without looking for an existing
     * id, so saving the same id twice stores two entries. A null template, a null id or an empty
     * key is ignored. Parse and write errors are swallowed.
     */
    public void update(String str, TemplateInfo templateInfo, boolean secure) {
        if (templateInfo != null && templateInfo.getId() != null) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    String string = readString(str, null, secure);
                    // Only a null read starts a fresh array. An empty stored string makes the
                    // JSONArray constructor throw, so the update is skipped.
                    JSONArray jSONArray = string == null ? new JSONArray() : new JSONArray(string);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put(decrypt_string.decrypt(new int[]{21448, 161, 172}), templateInfo.getId());
                    jSONObject.put(decrypt_string.decrypt(new int[]{4664, 85, 92, 13}), templateInfo.getValue());
                    jSONArray.put(jSONObject);
                    writeString(str, jSONArray.toString(), secure);
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * When isTargetReached(i) is false, preferences are bypassed and the list comes from the SDK
     * cache store. Otherwise the caller gets the snapshot read before the refresh, that is, data
     * from the previous sync, while the background task brings the store in line with
     * ResourceManager2.
     */
    public JSONArray loadCached(String str, int i) {
        if (!SettingsManager.getInstance().isTargetReached(i)) {
            return SdkContext.getCacheStore().getCachedList(str);
        }
        try {
            // Read before scheduling, so the task compares against the same snapshot the caller
            // receives.
            String string = readString(str, null, false);
            Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{28696, 108, 117, 104, 116, 71, 109, 104, 124, 121, 108, 125, 108, 113, 117, 125})) {
                @Override
                public void run() {
                    try {
                        Set<ExpressTemplate> entries = ResourceManager2.getEntries(str, false);
                        JSONArray jSONArray = new JSONArray();
                        boolean z = true;
                        // z records whether any entries exist; null or empty entries yield an
                        // empty array.
                        if (entries == null || entries.size() <= 0) {
                            z = false;
                        } else {
                            for (ExpressTemplate next : entries) {
                                if (next != null) {
                                    JSONObject jSONObject = new JSONObject();
                                    jSONObject.put(decrypt_string.decrypt(new int[]{24846, 103, 106}), next.getId());
                                    jSONObject.put(decrypt_string.decrypt(new int[]{2310, 107, 98, 51}), next.getValue());
                                    jSONArray.put(jSONObject);
                                }
                            }
                        }
                        // Writes whenever the rebuilt string differs from the snapshot. Example: a
                        // null snapshot and no entries give "[]", which differs from null and is
                        // written. A "[]" snapshot with no entries matches, and nothing is
                        // written.
                        if ((string == null && z) || !jSONArray.toString().equals(string)) {
                            writeString(str, jSONArray.toString(), false);
                        }
                    } catch (Exception unused) {
                    }
                }
            });
            // Missing or empty data yields null rather than an empty array. A malformed string
            // throws and also yields null.
            if (TextUtils.isEmpty(string)) {
                return null;
            }
            return new JSONArray(string);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Same flow as loadCached, but on the secondary store, with NativeExpressPreloader records as
     * the source. Below the target, the records are converted directly by loadFromNativeExpress.
     */
    public JSONArray loadSecureCached(String str, int i) {
        if (!SettingsManager.getInstance().isTargetReached(i)) {
            return loadFromNativeExpress(str);
        }
        try {
            String string = readString(str, null, true);
            Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{13450, 254, 231, 250, 230, 213, 255, 250, 238, 235, 254, 239, 254, 227, 231, 239})) {
                @Override
                public void run() {
                    try {
                        Set<CacheRecord> cachedInfos = NativeExpressPreloader.getInstance().getCachedInfos(str);
                        JSONArray jSONArray = new JSONArray();
                        boolean z = false;
                        if (cachedInfos != null && cachedInfos.size() > 0) {
                            z = true;
                            for (CacheRecord next : cachedInfos) {
                                if (next != null) {
                                    JSONObject jSONObject = new JSONObject();
                                    // Each record key is split on a separator, and only keys with
                                    // exactly two parts are kept. The second part is stored
                                    // alongside the record's value.
                                    String[] split = next.getKey().split(decrypt_string.decrypt(new int[]{9141, 234}));
                                    if (split.length == 2) {
                                        jSONObject.put(decrypt_string.decrypt(new int[]{63218, 155, 150}), split[1]);
                                        jSONObject.put(decrypt_string.decrypt(new int[]{1701, 200, 193, 144}), next.getValue());
                                        jSONArray.put(jSONObject);
                                    }
                                }
                            }
                        }
                        // Same write rule as in loadCached, applied to the secondary store.
                        if ((string == null && z) || !jSONArray.toString().equals(string)) {
                            writeString(str, jSONArray.toString(), true);
                        }
                    } catch (Exception unused) {
                    }
                }
            });
            if (TextUtils.isEmpty(string)) {
                return null;
            }
            return new JSONArray(string);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Converts the preloader's records to a JSON array without touching preferences. It returns
     * null when there are no records or on error. It returns an empty array when every key fails
     * the two-part split.
     */
    public JSONArray loadFromNativeExpress(String str) {
        try {
            Set<CacheRecord> cachedInfos = NativeExpressPreloader.getInstance().getCachedInfos(str);
            if (cachedInfos != null && cachedInfos.size() != 0) {
                JSONArray jSONArray = new JSONArray();
                for (CacheRecord next : cachedInfos) {
                    if (next != null) {
                        JSONObject jSONObject = new JSONObject();
                        String[] split = next.getKey().split(decrypt_string.decrypt(new int[]{32772, 91}));
                        if (split.length == 2) {
                            jSONObject.put(decrypt_string.decrypt(new int[]{48055, 222, 211}), split[1]);
                            jSONObject.put(decrypt_string.decrypt(new int[]{3278, 163, 170, 251}), next.getValue());
                            jSONArray.put(jSONObject);
                        }
                    }
                }
                return jSONArray;
            }
            return null;
        } catch (Exception e) {
            // Unlike the other methods, this one logs its failure before returning null.
            Logger2.e(decrypt_string.decrypt(new int[]{35268, 134, 173, 160, 139, 180, 176, 144, 169, 180, 168, 137, 165, 170, 165, 163, 161, 182}), decrypt_string.decrypt(new int[]{41083, 28, 30, 15, 46, 28, 30, 21, 43, 26, 9, 30, 21, 15, 47, 11, 23, 50, 31, 8, 65, 91}), e);
            return null;
        }
    }

    /**
     * A true flag writes to the secondary file and false to the default one. apply persists
     * asynchronously, so readString sees the value at once even before it reaches disk. All errors
     * are discarded, so callers cannot tell whether a write happened.
     */
    public void writeString(String str, String str2, boolean z) {
        SharedPreferences preferences;
        String str3;
        try {
            if (z) {
                preferences = secondaryPrefs;
                str3 = decrypt_string.decrypt(new int[]{65224, 187, 184, 151, 172, 177, 166, 169, 165, 161, 171, 151, 188, 165, 184, 164, 151, 171, 167, 166, 174, 161, 175, 151, 190, 251});
            } else {
                preferences = defaultPrefs;
                str3 = decrypt_string.decrypt(new int[]{61011, 32, 35, 12, 55, 42, 61, 50, 62, 58, 48, 12, 39, 62, 35, 63, 12, 48, 60, 61, 53, 58, 52});
            }
            // In debug mode the file name, key and value are handed to ProviderPrefs instead of
            // the local SharedPreferences object.
            if (SettingsManager.getInstance().isDebugEnabled()) {
                ProviderPrefs.putString(str3, str, str2);
            } else {
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString(str, str2);
                edit.apply();
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Mirrors writeString with the same file choice and debug routing. It returns the default str2
     * when the key is absent on the local path, or on any error.
     */
    public String readString(String str, String str2, boolean z) {
        SharedPreferences preferences;
        String str3;
        try {
            if (z) {
                preferences = secondaryPrefs;
                str3 = decrypt_string.decrypt(new int[]{21515, 120, 123, 84, 111, 114, 101, 106, 102, 98, 104, 84, 127, 102, 123, 103, 84, 104, 100, 101, 109, 98, 108, 84, 125, 56});
            } else {
                preferences = defaultPrefs;
                str3 = decrypt_string.decrypt(new int[]{14071, 132, 135, 168, 147, 142, 153, 150, 154, 158, 148, 168, 131, 154, 135, 155, 168, 148, 152, 153, 145, 158, 144});
            }
            if (SettingsManager.getInstance().isDebugEnabled()) {
                return ProviderPrefs.getString(str3, str, str2);
            }
            return preferences.getString(str, str2);
        } catch (Throwable unused) {
            return str2;
        }
    }
}

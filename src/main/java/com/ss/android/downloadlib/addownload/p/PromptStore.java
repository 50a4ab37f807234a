/*
 * Persists install-prompt records as one JSON object string in SharedPreferences, keyed by each
 * record's curBytes. InstallPrompt loads the list once at construction, rewrites it after each
 * saveEntry, and overwrites it through clearEntries after a prompt.
 */
package com.ss.android.downloadlib.addownload.p;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.AdRecord;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class PromptStore {
    PromptStore() {
    }

    /**
     * Returns a new list, empty when nothing is stored, and returns only the records parsed before
     * any failure.
     */
    CopyOnWriteArrayList<AdRecord> loadEntries(String key, String storeSP) {
        CopyOnWriteArrayList<AdRecord> entries = new CopyOnWriteArrayList();

        try {
            SharedPreferences sp = DownloadGlobals.getContext().getSharedPreferences(key, 0);
            String filePath = sp.getString(storeSP, decrypt_string.decrypt(new int[]{1078}));
            // An empty stored value, as well as a missing one, yields an empty list.
            if (!TextUtils.isEmpty(filePath)) {
                JSONObject jsonObject = new JSONObject(filePath);
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String extraKey = keys.next();
                    // Entries that fromJson returns as null are dropped.
                    AdRecord newRecord = AdRecord.fromJson(jsonObject.optJSONObject(extraKey));
                    if (newRecord != null) {
                        entries.add(newRecord);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entries;
    }

    /**
     * Rewrites the whole stored object from the list; a null list writes nothing.
     */
    void saveEntries(String key, String storeKey, CopyOnWriteArrayList<AdRecord> list) {
        if (list != null) {
            JSONObject jsonObject = new JSONObject();

            try {
                Iterator<AdRecord> iterator = list.iterator();

                while (iterator.hasNext()) {
                    AdRecord adRecord = iterator.next();
                    if (adRecord != null) {
                        // Records sharing a curBytes collapse to one entry, with the later record
                        // overwriting the earlier one.
                        jsonObject.put(String.valueOf(adRecord.curBytes), adRecord.toJson());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Still writes whatever was built if serialising a record fails; apply saves
            // asynchronously.
            SharedPreferences sp = DownloadGlobals.getContext().getSharedPreferences(key, 0);
            sp.edit().putString(storeKey, jsonObject.toString()).apply();
        }
    }

    /**
     * Does nothing when either name is empty.
     */
    void clearEntries(String key, String storeKey) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(storeKey)) {
            SharedPreferences sp = DownloadGlobals.getContext().getSharedPreferences(key, 0);
            sp.edit().putString(storeKey, decrypt_string.decrypt(new int[]{64829})).apply();
        }
    }
}

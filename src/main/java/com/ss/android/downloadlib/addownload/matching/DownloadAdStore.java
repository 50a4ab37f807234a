/*
 * Stores AdDownloadInfo objects in a private SharedPreferences file: one entry per info, keyed by
 * its id as a decimal string, with its JSON as the value. loadAll reads all entries back
 * synchronously. save, saveAll and removeKeys hand their edits to ThreadPoolManager, so each write
 * is applied after the call returns.
 */
package com.ss.android.downloadlib.addownload.matching;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.ThreadPoolManager;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DownloadAdStore {

    public static DownloadAdStore getInstance() {
        return DownloadAdStore.InstanceHolder.INSTANCE;
    }

    private DownloadAdStore() {
    }

    /**
     * INSTANCE is created when this holder class is first used, which happens on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        private static DownloadAdStore INSTANCE = new DownloadAdStore();
    }

    /**
     * DownloadGlobals must already hold a Context, because it is used here without a null check.
     */
    private SharedPreferences getPrefs() {
        Context context = DownloadGlobals.getContext();
        return context.getSharedPreferences(decrypt_string.decrypt(new int[]{63345, 2, 1, 46, 16, 21, 46, 21, 30, 6, 31, 29, 30, 16, 21, 46, 20, 7, 20, 31, 5}), Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh map on each call by reading every stored entry in the calling thread. An
     * entry is skipped when its value is null, its key is not a decimal number, its JSON is
     * invalid, fromJson returns null or the id is 0 or less. For example, a key of "abc" throws
     * NumberFormatException, which the catch swallows before moving to the next entry.
     */
    ConcurrentHashMap<Long, AdDownloadInfo> loadAll() {
        ConcurrentHashMap<Long, AdDownloadInfo> data = new ConcurrentHashMap<>();
        Map<String, ?> list = getPrefs().getAll();
        if (list == null) {
            return data;
        }
        for (Map.Entry<String, ?> entry : list.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            try {
                long id = Long.valueOf(entry.getKey());
                // String.valueOf turns any stored value type into text before it is parsed.
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                AdDownloadInfo downloadInfo = AdDownloadInfo.fromJson(json);
                if (id > 0 && downloadInfo != null) {
                    data.put(id, downloadInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Wraps one info in a list so it goes through the same asynchronous path as saveAll.
     */
    public void save(AdDownloadInfo info) {
        List<AdDownloadInfo> infos = new ArrayList<>();
        infos.add(info);
        saveAll(infos);
    }

    /**
     * The lock covers only queuing the task, and the runnable reads infos later on a worker
     * thread, so callers should not change the collection after this call. A null or empty
     * collection returns before any task is queued.
     */
    public synchronized void saveAll(final Collection<AdDownloadInfo> infos) {
        if (infos == null || infos.isEmpty()) return;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                SharedPreferences.Editor editor = getPrefs().edit();
                for (AdDownloadInfo info : infos) {
                    // Entries with id 0 are skipped. Negative ids are still written, but loadAll
                    // ignores any id of 0 or less.
                    if (info == null || info.getId() == 0) {
                        continue;
                    }
                    // Saving an info whose id is already stored overwrites the older JSON.
                    editor.putString(String.valueOf(info.getId()), info.toJson().toString());
                }
                editor.apply();
            }
        }, true);
    }


    /**
     * Keys must be the decimal-id strings that saveAll writes; a null or empty list queues no
     * task.
     */
    public void removeKeys(final List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getPrefs().edit();
                for (String key : keys) {
                    editor.remove(key);
                }
                editor.apply();
            }
        }, true);
    }
}

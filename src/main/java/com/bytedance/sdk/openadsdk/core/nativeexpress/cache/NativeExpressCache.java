/*
 * Keeps template cache records in two tiers: an in-process LruCache in front of rows that are read
 * and written through ProviderClient. Saved or loaded entries are also mirrored into a map of
 * TemplateInfo objects, which is kept in step with PrefCacheStore. Lookups check memory first and
 * fall back to a provider query, and rows turned into CacheRecords are put into memory. Saves
 * choose update or insert by first querying for the key, then write memory, and unless marked
 * outer also refresh the TemplateInfo map and PrefCacheStore. Every get, put and remove on the
 * LruCache is done while holding the shared lock object.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config.PrefCacheStore;
import com.bytedance.sdk.openadsdk.core.multipro.provider2.ProviderClient;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeExpressCache {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile NativeExpressCache instance;

    /**
     * Read once, when the singleton's LruCache is built, so changing it after the first
     * getInstance call has no effect on capacity. Since every entry weighs 1, it is the maximum
     * number of records held in memory.
     */
    public static int cacheSize = 20;

    private final Object lock = new Object();

    /**
     * Holds at most cacheSize records keyed by record key. Past that, LruCache evicts the least
     * recently used entry; for example, with the default of 20, the 21st distinct put drops the
     * record touched longest ago.
     */
    private final LruCache<String, CacheRecord> cache = new LruCache<String, CacheRecord>(cacheSize){
        @Override
        protected int sizeOf(String key, CacheRecord value) {
            return weigh(key, value);
        }

        // Every entry counts as one unit, so the LruCache limit is an entry count rather than a
        // size in bytes.
        protected int weigh(String key, CacheRecord value) {
            return 1;
        }
    };

    /**
     * Flips to true on the first getAllRecords call; only that first call seeds templateInfos.
     */
    private AtomicBoolean allLoaded = new AtomicBoolean(false);

    /**
     * Maps record key to TemplateInfo. It stays null until saveRecord or getAllRecords creates it,
     * and removeTemplateInfo reads and prunes it.
     */
    private volatile ConcurrentHashMap<String, TemplateInfo> templateInfos;

    private NativeExpressCache() {}

    /**
     * The unlocked check avoids synchronizing once the instance exists; the locked recheck stops
     * two racing threads from both constructing one.
     */
    public static NativeExpressCache getInstance() {
        if (instance == null) {
            synchronized (NativeExpressCache.class) {
                if (instance == null) {
                    instance = new NativeExpressCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the record for key only when its version equals version; TextUtils.equals treats two
     * nulls as equal. A memory hit with a different version is evicted and null is returned
     * without consulting the provider. A memory miss queries the provider with key and version as
     * the two selection arguments, in that order.
     */
    CacheRecord getRecord(String key, String version) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        CacheRecord record = null;
        synchronized (lock) {
            record = cache.get(key);
        }
        if (record != null) {
            if (TextUtils.equals(version, record.getVersion())) {
                return record;
            } else {
                // 版本不一致，删除内存缓存
                removeFromCache(key);
                return null;
            }
        }

        Cursor cursor =
                ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{50749,72,90,88,83,98,73,88,80,77,81,92,73,88}),null, decrypt_string.decrypt(new int[]{38379,130,143,214,212,203,170,165,175,203,134,143,222,214,212}), new String[]{key, version}, null, null, null);

        // A null cursor is treated the same as no match.
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                // every matching row is cached, the last one is returned
                do {
                    int keyIdx;
                    int versionIdx;
                    int urlIdx;
                    int contentIdx;
                    int timeIdx;
                    keyIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{42774,127,114}));
                    versionIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{40215,122,115,34}));
                    urlIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{40695,130,133,155}));
                    contentIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{45091,71,66,87,66}));
                    timeIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{36393,92,89,77,72,93,76,118,93,64,68,76}));
                    // A missing required column ends the lookup with null, but rows read in
                    // earlier iterations stay in memory.
                    if (keyIdx == -1 || versionIdx == -1 || urlIdx == -1 || timeIdx == -1 || contentIdx == -1) {
                        return null;
                    }

                    int groupKeyIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{55043,113,106,119}));
                    String recordKey = cursor.getString(keyIdx);
                    String recordVersion = cursor.getString(versionIdx);
                    String recordUrl = cursor.getString(urlIdx);
                    String recordContent = cursor.getString(contentIdx);
                    // The group key column is optional; without it the record's group key is null.
                    String recordGroupKey = groupKeyIdx != -1 ? cursor.getString(groupKeyIdx) : null;
                    Long recordTime = cursor.getLong(timeIdx);
                    record = new CacheRecord()
                            .setKey(recordKey)
                            .setVersion(recordVersion)
                            .setContent(recordContent)
                            .setUrl(recordUrl)
                            .setGroupKey(recordGroupKey)
                            .setTimestamp(recordTime);
                    // Each row overwrites the memory entry for its key, so when rows repeat a key
                    // the last one read wins in memory as well.
                    synchronized (lock) {
                        cache.put(recordKey, record);
                    }
                } while (cursor.moveToNext());
                return record;
            } else {
                return null;
            }
        } catch (Throwable th) {
            Logger2.e(decrypt_string.decrypt(new int[]{50765,24,10,25,32,61,33,9,47,5,40,33,61,40,63}),
                    decrypt_string.decrypt(new int[]{43788,107,105,120,75,107,105,98,88,105,97,124,96,109,120,105,44,105,126,126,99,126})
                    , th);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Persists record and caches it; a null record or an empty key is ignored. With outer true the
     * method stops after the memory write, leaving templateInfos and PrefCacheStore untouched.
     */
    void saveRecord(CacheRecord record, boolean outer) {
        if (record == null) {
            return;
        }
        if (TextUtils.isEmpty(record.getKey())) {
            return;
        }

        // This query by key only decides between update and insert and recovers the previously
        // stored group key; it puts nothing into memory.
        Cursor cursor =
                ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{51883,222,204,206,197,244,223,206,198,219,199,202,223,206}), null, decrypt_string.decrypt(new int[]{51826,27,22,79,77}), new String[]{record.getKey()}, null, null,null);
        boolean exist = false;
        if (cursor != null && cursor.getCount() > 0) {
            exist = true;
        }
        String oldGroupKey = null;
        if (exist) {
            try {
                // Only the first row's group key is read. A read failure is swallowed and leaves
                // oldGroupKey null, while the row still counts as existing, so an update follows.
                if (cursor.moveToFirst()) {
                    oldGroupKey = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{28488,58,33,60})));
                }
            } catch (Throwable ignore) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (cursor != null) {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{25319,142,131}), record.getKey());
        values.put(decrypt_string.decrypt(new int[]{1539,110,103,54}), record.getVersion());
        values.put(decrypt_string.decrypt(new int[]{61103,218,221,195}), record.getUrl());
        values.put(decrypt_string.decrypt(new int[]{765,153,156,137,156}), record.getGroupKey());
        values.put(decrypt_string.decrypt(new int[]{36185,43,48,45}), record.getBaseUrl());
        values.put(decrypt_string.decrypt(new int[]{28775,18,23,3,6,19,2,56,19,14,10,2}), record.getContent());
        // The update selects rows with the same key argument used by the existence query;
        // otherwise a new row is inserted.
        if (exist) {
            ProviderClient.update(SdkContext.getContext(), decrypt_string.decrypt(new int[]{56063,138,152,154,145,160,139,154,146,143,147,158,139,154}), values, decrypt_string.decrypt(new int[]{57364,125,112,41,43}), new String[]{record.getKey()});
        } else {
            ProviderClient.insert(SdkContext.getContext(), decrypt_string.decrypt(new int[]{725,160,178,176,187,138,161,176,184,165,185,180,161,176}), values);
        }
        //save to cache
        synchronized (lock) {
            cache.put(record.getKey(), record);
        }

        if (outer) {
            return;
        }
        // Failures in this mirroring step are swallowed; the provider and memory writes before it
        // have already happened.
        try {
            // Created on the first non-outer save unless getAllRecords has already created it.
            if (templateInfos == null) {
                templateInfos = new ConcurrentHashMap<>();
            }
            TemplateInfo templateInfo = new TemplateInfo(record.getBaseUrl(), record.getKey(), record.getVersion());
            templateInfos.put(record.getKey(), templateInfo);
            // The key is first removed from PrefCacheStore under the group key previously stored
            // in the provider, then added under the new base URL. A key moving from group A to
            // base URL B therefore leaves A and joins B.
            if (oldGroupKey != null) {
                PrefCacheStore.getInstance().delete(oldGroupKey, templateInfo.getValue(), true);
            }
            PrefCacheStore.getInstance().update(record.getBaseUrl(), templateInfo, true);
        } catch (Throwable ignore) {}
    }

    /**
     * Reads every provider row, returns them as a list and caches each one. With more rows than
     * cacheSize, only the rows read last stay in memory. A null cursor yields an empty list.
     */
    List<CacheRecord> getAllRecords() {
        // allLoad holds the flag as it was before this call. Setting it at once means only the
        // first caller seeds templateInfos, even if that first load reads no rows.
        boolean allLoad = allLoaded.get();
        allLoaded.set(true);
        List<CacheRecord> list = new ArrayList<>();
        Cursor cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{5889,116,102,100,111,94,117,100,108,113,109,96,117,100}), null, null, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int keyIdx;
                    int groupKeyIdx;
                    int versionIdx;
                    int urlIdx;
                    int contentIdx;
                    int timeIdx;
                    do {
                        keyIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{42121,224,237}));
                        versionIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{24688,29,20,69}));
                        urlIdx= cursor.getColumnIndex(decrypt_string.decrypt(new int[]{4230,243,244,234}));
                        contentIdx= cursor.getColumnIndex(decrypt_string.decrypt(new int[]{44661,17,20,1,20}));
                        timeIdx= cursor.getColumnIndex(decrypt_string.decrypt(new int[]{19151,186,191,171,174,187,170,144,187,166,162,170}));

                        // Inside a do-while, continue jumps to the moveToNext condition, so a row
                        // lacking a required column is skipped rather than ending the loop.
                        if (keyIdx == -1 || versionIdx == -1 || urlIdx == -1 || timeIdx == -1 || contentIdx == -1) {
                            continue;
                        }
                        groupKeyIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{17750,36,63,34}));
                        String groupKey = groupKeyIdx != -1 ? cursor.getString(groupKeyIdx) : null;
                        String recordKey = cursor.getString(keyIdx);
                        String recordVersion = cursor.getString(versionIdx);
                        String recordUrl = cursor.getString(urlIdx);
                        String recordContent = cursor.getString(contentIdx);
                        Long recordTime = cursor.getLong(timeIdx);
                        CacheRecord record = new CacheRecord()
                                .setKey(recordKey)
                                .setVersion(recordVersion)
                                .setUrl(recordUrl)
                                .setContent(recordContent)
                                .setGroupKey(groupKey)
                                .setTimestamp(recordTime);
                        list.add(record);
                        synchronized (lock) {
                            cache.put(recordKey, record);
                        }
                        if (!allLoad) {
                            if (templateInfos == null) {
                                templateInfos = new ConcurrentHashMap<>();
                            }
                            // Seeding never overwrites an entry already added by saveRecord. Here
                            // the TemplateInfo gets the group key as its first argument, where
                            // saveRecord passes the base URL.
                            if (recordKey != null && !templateInfos.containsKey(recordKey)) {
                                templateInfos.put(recordKey, new TemplateInfo(groupKey, recordKey, recordVersion));
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Throwable th) {
                Logger2.e(decrypt_string.decrypt(new int[]{46217,220,206,221,228,249,229,205,235,193,236,229,249,236,251})
                        , decrypt_string.decrypt(new int[]{47943,32,34,51,18,32,34,41,19,34,42,55,43,38,51,34,103,34,53,53,40,53}), th);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Collects the records whose group key matches, preferring copies already in memory. Returns
     * null for an empty groupKey, but an empty set when the query returns nothing, the cursor is
     * null or reading fails.
     */
    Set<CacheRecord> getRecordsByKey(String groupKey) {
        if (TextUtils.isEmpty(groupKey)) {
            return null;
        }
        Set<CacheRecord> set = new HashSet<>();
        Cursor cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{47812,177,163,161,170,155,176,161,169,180,168,165,176,161}), null, decrypt_string.decrypt(new int[]{18093,223,196,217,144,146}), new String[]{groupKey}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int keyIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{53958,175,162}));
                        if (keyIdx == -1) {
                            continue;
                        }
                        String recordKey = cursor.getString(keyIdx);
                        if (TextUtils.isEmpty(recordKey)) {
                            continue;
                        }
                        CacheRecord record = null;
                        synchronized (lock) {
                            record = cache.get(recordKey);
                        }
                        // A memory hit is used as it is, without being compared to the row's
                        // version or content.
                        if (record != null) {
                            set.add(record);
                            continue;
                        }
                        record = new CacheRecord();

                        int contentIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{55876,32,37,48,37}));
                        // Rows with a missing or empty content column are dropped and not cached,
                        // even though their key was read.
                        if (contentIdx == -1) {
                            continue;
                        }
                        String content = cursor.getString(contentIdx);
                        if (TextUtils.isEmpty(content)) {
                            continue;
                        }
                        record.setContent(content);
                        record.setKey(recordKey);
                        record.setGroupKey(groupKey);

                        int versionIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{64145,252,245,164}));
                        int urlIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{34009,172,171,181}));
                        int timeIdx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{1106,39,34,54,51,38,55,13,38,59,63,55}));
                        // Version, URL and timestamp columns are optional here; a missing column
                        // leaves that field unset on the record.
                        if (versionIdx != -1) {
                            String version = cursor.getString(versionIdx);
                            record.setVersion(version);
                        }
                        if (urlIdx != -1) {
                            String url = cursor.getString(urlIdx);
                            record.setUrl(url);
                        }

                        if (timeIdx != -1) {
                            Long timestamp = cursor.getLong(timeIdx);
                            record.setTimestamp(timestamp);
                        }
                        set.add(record);
                        synchronized (lock) {
                            cache.put(recordKey, record);
                        }
                    }while (cursor.moveToNext());
                }
            } catch (Throwable th) {
                Logger2.e(decrypt_string.decrypt(new int[]{54343,18,0,19,42,55,43,3,37,15,34,43,55,34,53})
                        , decrypt_string.decrypt(new int[]{32632,31,29,12,45,31,29,22,44,29,21,8,20,25,12,29,62,23,10,21,42,17,12,88,29,10,10,23,10}), th);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return set;
    }

    /**
     * For each key, removes the memory entry, the provider rows matching the key, and the
     * TemplateInfo entry together with its PrefCacheStore entry. A null or empty set does nothing.
     */
    void deleteRecords(Set<String> set) {
        if (set == null || set.isEmpty()) {
            return;
        }
        String[] recordKeys = set.toArray(new String[set.size()]);
        if (recordKeys.length > 0) {
            for (int i = 0; i < recordKeys.length; i++) {
                removeFromCache(recordKeys[i]);
                ProviderClient.delete(SdkContext.getContext(), decrypt_string.decrypt(new int[]{35831,130,144,146,153,168,131,146,154,135,155,150,131,146}), decrypt_string.decrypt(new int[]{9809,56,53,108,110}), new String[]{recordKeys[i]});
                removeTemplateInfo(recordKeys[i]);
            }
        }
    }

    /**
     * A missing map or missing entry returns quietly, and any error is swallowed.
     */
    void removeTemplateInfo(String recordKey) {
        try {
            if (templateInfos == null || templateInfos.isEmpty()) {
                return;
            }
            TemplateInfo templateInfo = templateInfos.get(recordKey);
            if (templateInfo == null) {
                return;
            }
            // The PrefCacheStore delete is keyed by the value returned from the TemplateInfo's
            // getKey(); when that is empty, only the map entry is removed.
            String baseUrl = templateInfo.getKey();
            if (!TextUtils.isEmpty(baseUrl)) {
                PrefCacheStore.getInstance().delete(baseUrl, recordKey, true);
            }
            templateInfos.remove(recordKey);
        } catch (Throwable ignore) {}
    }

    private void removeFromCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // An empty cache is skipped before the lock is taken.
        if (cache.size() <= 0) {
            return;
        }
        synchronized (lock) {
            cache.remove(key);
        }
    }

    /**
     * Joins sixteen decoded pieces in a fixed order into one string, with the same piece used at
     * three positions.
     */
    public static String buildBaseUrl() {
        return
                decrypt_string.decrypt(new int[]{56229,230,247,224,228,241,224,133,241,228,231,233,224,133,236,227,133,235,234,241,133,224,253,236,246,241,246,133}) +
                        decrypt_string.decrypt(new int[]{64237,152,138,136,131,178,153,136,128,157,129,140,153,136}) +
                        decrypt_string.decrypt(new int[]{49559,183,191,200,254,243,183,222,217,195,210,208,210,197,183,199,197,222,218,214,197,206,183,220,210,206,183,214,194,195,216,222,217,212,197,210,218,210,217,195,187}) +
                        decrypt_string.decrypt(new int[]{24023,190,179}) +
                        decrypt_string.decrypt(new int[]{60972,12,120,105,116,120,12,121,98,101,125,121,105,0}) +
                        decrypt_string.decrypt(new int[]{860,49,56,105}) +
                        decrypt_string.decrypt(new int[]{11201,225,149,132,153,149,225,237}) +
                        decrypt_string.decrypt(new int[]{57290,191,184,166}) +
                        decrypt_string.decrypt(new int[]{6059,139,255,238,243,255,139,135,139}) +
                        decrypt_string.decrypt(new int[]{13097,77,72,93,72}) +
                        decrypt_string.decrypt(new int[]{6059,139,255,238,243,255,139,135,139}) +
                        decrypt_string.decrypt(new int[]{46097,99,120,101}) +
                        decrypt_string.decrypt(new int[]{6059,139,255,238,243,255,139,135,139}) +
                        decrypt_string.decrypt(new int[]{58414,91,94,74,79,90,75,113,90,71,67,75}) +
                        decrypt_string.decrypt(new int[]{25153,97,21,4,25,21}) +
                        decrypt_string.decrypt(new int[]{38748,117});
    }
}

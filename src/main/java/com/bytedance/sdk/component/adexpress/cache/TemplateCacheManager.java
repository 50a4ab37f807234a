/*
 * Stores express templates in TemplateCache under their names and keeps the cache bounded.
 * saveTemplate checks a request and hands it to a background task, while saveWithCallback does the
 * same work on the caller's thread and reports the outcome. Both either write an entry straight
 * from the given fields or fetch a JSON description over the network and store an entry built from
 * it. Every write is followed by trimCache, which drops the oldest entries once the count passes
 * the configured maximum. After a save, a dynamic resource sync is asked of ResourceCacheManager
 * when ResourceManager2 is unavailable or CacheStore already knows the resource.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.core.config.AdConfig2;
import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;
import com.bytedance.sdk.component.adexpress.template.model.ExpressTemplate;
import com.bytedance.sdk.component.adexpress.template.model.TemplateRequest;
import com.bytedance.sdk.component.adexpress.util.AdExpressExecutor;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.download.file.UrlRequest;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TemplateCacheManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile TemplateCacheManager instance;
    private AtomicBoolean cleaning = new AtomicBoolean(false);

    public static TemplateCacheManager getInstance() {
        if (instance == null) {
            synchronized (TemplateCacheManager.class) {
                if (instance == null) {
                    instance = new TemplateCacheManager();
                }
            }
        }
        return instance;
    }

    private TemplateCacheManager() {
    }

    /**
     * 取模板
     * @param name 模板的name
     * @return 返回对应的模板信息
     */
    public ExpressTemplate getEntry(String name) {
        // An empty or null name returns null without touching the cache.
        if(TextUtils.isEmpty(name)){
            return null;
        }
        return TemplateCache.getInstance().queryEntry(name);
    }

    /**
     * The name is passed through unchecked, so how null or empty keys behave is up to
     * TemplateCache.
     */
    public Set<ExpressTemplate> getEntries(String name) {
        return TemplateCache.getInstance().queryEntriesByKey(name);
    }

    /**
     * Does nothing without a config or while the cache is within its limit. A non-positive
     * configured maximum falls back to 100. Once over the limit, the oldest entries are deleted
     * until about three quarters of the maximum are left.
     */
    private void trimCache() {
        if (AdConfigManager.getInstance().getConfig() == null) {
            return;
        }
        // 取最大缓存数量
        int maxCacheNum = AdConfigManager.getInstance().getConfig().getMaxCacheSize();
        if (maxCacheNum <= 0) {
            maxCacheNum = 100;
        }

        List<ExpressTemplate> totalEntries = TemplateCache.getInstance().queryAll();
        if (totalEntries == null || totalEntries.isEmpty() || maxCacheNum >= totalEntries.size()) {
            Logger2.i(decrypt_string.decrypt(new int[]{15177,29,36,57,37,13,32,47,47,4,40,39,40,46,44,59}),
                    decrypt_string.decrypt(new int[]{20071,2,9,3,71,3,8,36,15,2,4,12,38,9,3,35,2,11,2,19,2,51,6,20,12,71,10,6,31,51,23,11,36,9,19,75,11,8,4,6,11,71,20,14,29,2})+maxCacheNum+
                            decrypt_string.decrypt(new int[]{42899,191,179,221,230,254,241,246,225,179,252,245,179,231,246,254,227,255,242,231,246,224,179,240,230,225,225,246,253,231,255,234,179,224,231,252,225,246,247})+(totalEntries != null ? totalEntries.size() : 0));
            return;
        }

        // 根据保存时间排序
        Map<Long, ExpressTemplate> sortedMap = new TreeMap<>();
        for (ExpressTemplate entry : totalEntries) {
            sortedMap.put(entry.getTimestamp(), entry);
        }
        HashSet<String> toRemove = new HashSet<>();
        // Example: with a maximum of 100 and 130 entries, 130 - 75 = 55 entries are marked,
        // leaving 75. The float result is truncated toward zero.
        int applyDeleteSize = (int) (totalEntries.size() - 0.75f * maxCacheNum);
        int removeSize = 0;
        for (Map.Entry<Long, ExpressTemplate> entry : sortedMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            // removeSize counts each visited entry, including ones that have no value, so the loop
            // stops marking once applyDeleteSize entries have been visited.
            if (removeSize < applyDeleteSize) {
                removeSize++;
                long timestamp = entry.getKey();
                ExpressTemplate info = entry.getValue();
                if (info == null) {
                    continue;
                }
                toRemove.add(info.getName());
            }
        }

        removeEntries(toRemove);

        cleaning.set(false);
    }

    /**
     * 保存模板缓存
     * @param info 模板信息
     * @param dynamicTemplate 动态模板名称，为空时使用默认值
     */
    public void saveTemplate(TemplateRequest info, String dynamicTemplate) {
        String tag = decrypt_string.decrypt(new int[]{34375,19,42,55,43,3,46,33,33,10,38,41,38,32,34,53});
        // A null request or an empty name is logged and rejected before any background work is
        // queued.
        if(info == null){
            Logger2.w(tag,decrypt_string.decrypt(new int[]{33245,174,188,171,184,137,184,176,173,177,188,169,184,253,184,175,175,178,175,231,253,169,173,177,148,179,187,178,253,224,224,253,179,168,177,177}));
            return;
        }
        final String name = info.name;
        final String templateId = info.id;
        final String version = info.version;
        final String url = info.url;
        final String resourceMeta = info.fileName;
        // Without a config, a built-in default name is used; the caller's dynamicTemplate wins
        // whenever it is non-empty.
        String defaultStr = AdConfigManager.getInstance().getConfig() != null ?
                AdConfigManager.getInstance().getConfig().getDefaultName() : decrypt_string.decrypt(new int[]{3220});
        final String dynamicParam = TextUtils.isEmpty( dynamicTemplate ) ? defaultStr : dynamicTemplate;
        if( TextUtils.isEmpty(name)){
            Logger2.w(tag, decrypt_string.decrypt(new int[]{44390,21,7,16,3,50,3,11,22,10,7,18,3,70,3,20,20,9,20,92,18,11,22,47,2,70,15,21,70,3,11,22,18,31}));
            return;
        }
        // The save runs on the shared executor, so the caller does not wait for the network fetch
        // that saveIfValid may make.
        AdExpressExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{22247,148,134,145,130,179,130,138,151,139,134,147,130})) {
            @Override
            public void run() {
                saveIfValid(name, templateId, version, url, resourceMeta, dynamicParam);
            }
        },10);
    }
    /**
     * Synchronized so that the getEntry check and the write that follows cannot interleave with
     * another save. An existing entry is overwritten only when both url and version are given, and
     * is otherwise left alone. A new entry is written directly when both are given, and is
     * otherwise fetched through loadAndStore, which receives the id as the address to request.
     */
    private synchronized void saveIfValid(final String name, String templateId, String version, String url, String resourceMeta, String resourceUrl) {
        if(getEntry(name) != null){
            if(TextUtils.isEmpty(url) || TextUtils.isEmpty(version)){
                return;
            }
            insertEntry(resourceUrl, name, version, templateId, url, resourceMeta);
        }else {
            if(TextUtils.isEmpty(url)){
                loadAndStore(templateId,resourceUrl,name);
            } else {
                if(TextUtils.isEmpty(version)){
                    loadAndStore(templateId,resourceUrl,name);
                }else {
                    insertEntry(resourceUrl, name, version, templateId, url, resourceMeta);
                }
            }
        }
        // This check runs after every branch, including the ones that wrote nothing.
        boolean requiresSync = CacheStore.containsResource(resourceMeta);
        if(!ResourceManager2.isAvailable() || requiresSync){
            ResourceCacheManager.getInstance().sync(true);
        }
    }

    /**
     * An empty first argument ends the call. The fetched JSON must have all three fields
     * non-empty, or nothing is stored. The request runs on the calling thread, which for
     * saveTemplate is the executor.
     */
    private void loadAndStore(String resourceUrl, String templateId, String version) {
        if(TextUtils.isEmpty(resourceUrl)){
            return;
        }
        final JSONObject nodeObject = readJsonFromCache(resourceUrl);
        if (nodeObject != null) {
            String name = nodeObject.optString(decrypt_string.decrypt(new int[]{17928,101,108,61}));
            String url = nodeObject.optString(decrypt_string.decrypt(new int[]{40850,228,247,224,225,251,253,252}));
            String resourceMeta = nodeObject.optString(decrypt_string.decrypt(new int[]{24721,245,240,229,240}));
            if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(resourceMeta)){
                // Setters are filled from the arguments and JSON fields in this exact pairing. The
                // timestamp is set to now so that trimCache treats the entry as the newest.
                ExpressTemplate info = new ExpressTemplate()
                        .setName(templateId)
                        .setVersion(version)
                        .setId(name)
                        .setUrl(resourceUrl)
                        .setFileName(resourceMeta)
                        .setResourceUrl(url)
                        .setTimestamp(System.currentTimeMillis());
                TemplateCache.getInstance().save(info, false);
                trimCache();
                // The sync is started only when CacheStore already holds the resource address
                // taken from the JSON.
                if(CacheStore.containsResource(url)){
                    info.setResourceUrl(url);
                    ResourceCacheManager.getInstance().sync(true);
                }
            }
        }
    }

    /**
     * Reports the outcome of saveWithCallback. Neither method receives any detail about the
     * failure.
     */
    public interface Callback2 {
        void onFailure();
        void onSuccess();
    }

    /**
     * Same decision table as saveIfValid, but the request runs on the caller's thread and the
     * callback must be non-null because it is invoked directly. An existing entry that is left
     * untouched still counts as success. The sync check runs after the callback has fired.
     */
    public synchronized void saveWithCallback(final String name, String templateId, String version, String url, String resourceMeta, String resourceUrl, Callback2 callback) {
        if (getEntry(name) != null) {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(version)) {
                callback.onSuccess();
                return;
            }
            insertEntry(resourceUrl, name, version, templateId, url, resourceMeta);
            callback.onSuccess();
        } else {
            if (TextUtils.isEmpty(url)) {
                loadAndStoreWithCallback(templateId,resourceUrl,name,callback);
            } else {
                if (TextUtils.isEmpty(version)) {
                    loadAndStoreWithCallback(templateId,resourceUrl,name,callback);
                }else {
                    insertEntry(resourceUrl, name, version, templateId, url, resourceMeta);
                    callback.onSuccess();
                }
            }
        }
        boolean requiresSync = CacheStore.containsResource(resourceMeta);
        if(!ResourceManager2.isAvailable() || requiresSync){
            ResourceCacheManager.getInstance().sync(true);
        }
    }

    /**
     * Fields are filled by position: the first argument becomes the name, then version, id, url,
     * file name and resource url. The order in which a caller passes its values decides which
     * field each one lands in.
     */
    private void insertEntry(String resourceUrl, String templateId, String version, String name, String url, String resourceMeta) {
        ExpressTemplate info = new ExpressTemplate()
                .setName(resourceUrl)
                .setVersion(templateId)
                .setId(version)
                .setUrl(name)
                .setFileName(url)
                .setResourceUrl(resourceMeta)
                .setTimestamp(System.currentTimeMillis());
        TemplateCache.getInstance().save(info, false);
        trimCache();
    }
    /**
     * Calls onFailure and returns null when there is no config, the response is missing or
     * unsuccessful, the body is null, or the body fails to parse as JSON. On success the callback
     * is left for the caller to fire.
     */
    private JSONObject fetchJson(String url, Callback2 callback) {
        if(AdConfigManager.getInstance().getConfig() == null){
            callback.onFailure();
            return null;
        }
        UrlRequest request = AdConfigManager.getInstance().getConfig().createRequest();
        request.setUrl(url);
        NetResponse response = request.execute();
        if (response != null) {
            try {
                if (response.isSuccessful() && response.getBody() != null) {
                    return new JSONObject(response.getBody());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.onFailure();
        return null;
    }
    /**
     * Behaves like fetchJson without a callback: it issues a network request built by the config
     * and returns null for any failure.
     */
    private JSONObject readJsonFromCache(String url) {
        AdConfig2 config = AdConfigManager.getInstance().getConfig();
        if(config == null){
            return null;
        }
        UrlRequest request = config.createRequest();
        request.setUrl(url);
        NetResponse response = request.execute();
        if (response != null) {
            try {
                if (response.isSuccessful() && response.getBody() != null) {
                    return new JSONObject(response.getBody());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Fires the callback exactly once on every path. An empty address, an entry with missing
     * fields, a missing template config or an empty name lead to onFailure. A failed fetch leaves
     * that report to fetchJson, and only a stored entry leads to onSuccess.
     */
    private void loadAndStoreWithCallback(String resourceUrl, String templateId, String version, Callback2 callback) {
        if (TextUtils.isEmpty(resourceUrl)) {
            callback.onFailure();
            return;
        }
        final JSONObject nodeObject = fetchJson(resourceUrl,callback);
        if (nodeObject != null) {
            String name = nodeObject.optString(decrypt_string.decrypt(new int[]{9863,234,227,178}));
            String url = nodeObject.optString(decrypt_string.decrypt(new int[]{701,203,216,207,206,212,210,211}));
            String resourceMeta = nodeObject.optString(decrypt_string.decrypt(new int[]{23875,39,34,55,34}));
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(resourceMeta)) {
                ExpressTemplate info = new ExpressTemplate()
                        .setName(templateId)
                        .setVersion(version)
                        .setId(name)
                        .setUrl(resourceUrl)
                        .setFileName(resourceMeta)
                        .setResourceUrl(url)
                        .setTimestamp(System.currentTimeMillis());

                ExpressTemplate info2 = info;
                // Besides the fetched fields, storing also requires a template config and a
                // non-empty first argument, since that becomes the cache key.
                if(info2 == null || AdConfigManager.getInstance().getTemplateConfig() == null){
                    callback.onFailure();
                    return;
                }
                if(TextUtils.isEmpty(info2.getName())){
                    callback.onFailure();
                    return;
                }
                TemplateCache.getInstance().save(info2, false);
                trimCache();
                if(CacheStore.containsResource(url)){
                    info2.setResourceUrl(url);
                    ResourceCacheManager.getInstance().sync(true);
                }
                callback.onSuccess();
                return;
            }
            callback.onFailure();
        }
    }

    /**
     * Any error from the delete is logged and swallowed, so trimCache always goes on to reset its
     * flag.
     */
    public void removeEntries(Set<String> entries) {
        try {
            TemplateCache.getInstance().deleteKeys(entries);
        } catch (Throwable e) {
            Logger2.i(decrypt_string.decrypt(new int[]{30462,170,147,142,146,186,151,152,152,179,159,144,159,153,155,140}), e.getMessage());
        }
    }
}

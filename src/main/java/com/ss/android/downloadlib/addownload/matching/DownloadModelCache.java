/*
 * Keeps in-memory registries, keyed by long id, of download models, event configs, controllers and
 * ad download info, reached through one lazily created shared instance. Ad download info is the
 * only part backed by DownloadAdStore: preload merges stored entries in on a pool thread, and
 * addAdModel and removeAdModels write through to the store. The other three maps are filled by the
 * add methods, read together by getDownloadBundle, and cleared together by removeModel. The find
 * methods scan the ad entries linearly and return the first hit in map iteration order.
 */
package com.ss.android.downloadlib.addownload.matching;

import com.ss.android.download.api.util.JsonUtils;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.ThreadPoolManager;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 在内存中缓存下载模型、下载配置、下载控制与广告下载信息
 */
public class DownloadModelCache {

    // 模型信息
    private volatile boolean loaded = false;
    /**
     * The model, event config and controller maps share one id key, so getDownloadBundle and
     * removeModel can treat the three entries for an id as one record.
     */
    private final ConcurrentHashMap<Long, DownloadModel> models = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadEventConfig> eventConfigs = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, DownloadController> controllers = new ConcurrentHashMap<>();

    /**
     * Keyed by AdDownloadInfo.getId(), which is a separate value from getDownloadId(); lookups by
     * download id therefore scan the values instead of using the key.
     */
    private final ConcurrentHashMap<Long, AdDownloadInfo> adModels = new ConcurrentHashMap<>();

    private DownloadModelCache() {
    }

    /**
     * The instance is built when SingletonHolder is first initialized, which the class loader does
     * once, so no explicit locking is needed here.
     */
    public static DownloadModelCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Loading runs on the pool thread; the volatile flag checked again under the class lock makes
     * concurrent or repeated calls load the store only once. putAll lets stored entries replace
     * in-memory entries with the same id that were added before the load ran.
     */
    public void preload() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    synchronized (DownloadModelCache.class) {
                        if (!loaded) {
                            adModels.putAll(DownloadAdStore.getInstance().loadAll());
                            loaded = true;
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * 添加 DownloadModel 下载模型缓存
     */
    public void addModel(DownloadModel model) {
        if (model != null) {
            models.put(model.getId(), model);
            // 让 deeplink 的 id 与包名和下载模型保持一致
            if (model.getDeepLink() != null) {
                // Overwrites the deeplink's id and package name with the model's values so both
                // describe the same download.
                model.getDeepLink().setId(model.getId());
                model.getDeepLink().setPackageName(model.getPackageName());
            }
        }
    }

    /**
     * 添加 DownloadEventConfig 下载配置缓存
     */
    public void addEventConfig(long downloadId, DownloadEventConfig eventConfig) {
        if (eventConfig != null) {
            eventConfigs.put(downloadId, eventConfig);
        }
    }

    /**
     * 添加 DownloadController 下载控制缓存
     */
    public void addController(long downloadId, DownloadController downloadController) {
        if (downloadController != null) {
            controllers.put(downloadId, downloadController);
        }
    }

    /**
     * 添加广告下载 AdDownloadInfo 信息
     */
    public synchronized void addAdModel(AdDownloadInfo adModel) {
        // A null argument is ignored; an entry with an existing id replaces the old one both in
        // memory and in the store.
        if (adModel == null) {
            return;
        }
        adModels.put(adModel.getId(), adModel);
        DownloadAdStore.getInstance().save(adModel);
    }

    /**
     * 获取 DownloadModel 下载模型缓存
     */
    public DownloadModel getModel(long downloadId) {
        return models.get(downloadId);
    }

    /**
     * 获取 DownloadEventConfig 下载配置缓存
     */
    public DownloadEventConfig getEventConfig(long downloadId) {
        return eventConfigs.get(downloadId);
    }

    /**
     * 获取 DownloadController 下载控制缓存
     */
    public DownloadController getController(long downloadId) {
        return controllers.get(downloadId);
    }

    /**
     * 获取广告下载 AdDownloadInfo 信息
     */
    public AdDownloadInfo getAdModel(long downloadId) {
        return adModels.get(downloadId);
    }

    /**
     * 获取广告下载缓存模型
     */
    public ConcurrentHashMap<Long, AdDownloadInfo> getAdModels() {
        // Returns the live map rather than a copy, so changes made by callers alter the cache
        // directly and do not reach DownloadAdStore.
        return adModels;
    }

    /**
     * 根据包名寻找广告缓存数据
     */
    public AdDownloadInfo findByPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // If several entries share a package name, which one is returned depends on
        // ConcurrentHashMap iteration order and is not fixed.
        for (AdDownloadInfo model : adModels.values()) {
            if (model != null && packageName.equals(model.getPackageName())) {
                return model;
            }
        }
        return null;
    }

    /**
     * 根据 URL 寻找广告缓存数据
     */
    public AdDownloadInfo findByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (AdDownloadInfo model : adModels.values()) {
            if (model != null && url.equals(model.getDownloadUrl())) {
                return model;
            }
        }
        return null;
    }

    /**
     * 根据 DownloadInfo 寻找广告缓存数据
     */
    public AdDownloadInfo findByDownloadInfo(DownloadInfo downloadInfo) {
        // Tries three keys in falling priority: the download id, then a model id stored in the
        // download's extra JSON, then the download URL.
        if (downloadInfo == null) {
            return null;
        }

        // 先比较 downloadId
        for (AdDownloadInfo model : adModels.values()) {
            if (model != null && model.getDownloadId() == downloadInfo.getId()) {
                return model;
            }
        }

        // 再比较 extra 中记录的 id
        if (!TextUtils.isEmpty(downloadInfo.getExtra())) {
            try {
                // A model id of 0 means the key is absent. If an id is present but no entry
                // matches, a warning is logged and the search continues to the URL pass; malformed
                // JSON is printed and also falls through.
                JSONObject jsonObject = new JSONObject(downloadInfo.getExtra());
                long modelId = JsonUtils.optLong(jsonObject, decrypt_string.decrypt(new int[]{37206, 51, 46, 34, 36, 55}));
                if (modelId != 0) {
                    for (AdDownloadInfo model : adModels.values()) {
                        if (model != null && model.getId() == modelId) {
                            return model;
                        }
                    }
                    ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{29233, 86, 84, 69, 127, 80, 69, 88, 71, 84, 124, 94, 85, 84, 93, 115, 72, 120, 95, 87, 94}));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 最后再比较 url
        for (AdDownloadInfo model : adModels.values()) {
            // TextUtils.equals treats two nulls as equal, so an entry with no URL can match a
            // download that also has no URL.
            if (model != null && TextUtils.equals(model.getDownloadUrl(), downloadInfo.getUrl())) {
                return model;
            }
        }
        return null;
    }

    /**
     * 获取 downloadId 对应的广告下载模型
     */
    public AdDownloadInfo findByDownloadId(int downloadId) {
        for (AdDownloadInfo model : adModels.values()) {
            if (model != null && model.getDownloadId() == downloadId) {
                return model;
            }
        }
        return null;
    }

    /**
     * 获取下载捆绑的数据
     */
    public DownloadClickParams getDownloadBundle(long downloadId) {
        // The model may be null, but the event config and controller never are: for an id with
        // nothing cached, the bundle holds a null model plus a fresh DefaultDownloadEventConfig
        // and DefaultDownloadController.
        DownloadClickParams compactInfo = new DownloadClickParams();
        // 设置参数
        compactInfo.downloadId = downloadId;
        compactInfo.model = getModel(downloadId);
        compactInfo.eventConfig = getEventConfig(downloadId);
        if (compactInfo.eventConfig == null) {
            compactInfo.eventConfig = new DefaultDownloadEventConfig();
        }

        compactInfo.controller = getController(downloadId);
        if (compactInfo.controller == null) {
            compactInfo.controller = new DefaultDownloadController();
        }

        return compactInfo;
    }

    /**
     * 删除 downloadId 对应的数据
     */
    public void removeModel(long downloadId) {
        // Ad download info for the same id is left in place; it is removed only through
        // removeAdModels.
        models.remove(downloadId);
        eventConfigs.remove(downloadId);
        controllers.remove(downloadId);
    }

    /**
     * 根据 url 更新内存中的 packageName 数据
     */
    public Map<Long, AdDownloadInfo> updatePackageNameByUrl(String downloadUrl, String packageName) {
        // Changes matching entries in place and returns only those that changed, keyed by id; the
        // result is empty when either argument is empty or nothing matches. Nothing is written to
        // DownloadAdStore here.
        Map<Long, AdDownloadInfo> result = new HashMap<>();
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(packageName)) {
            return result;
        }
        for (AdDownloadInfo model : adModels.values()) {
            if (model == null || !TextUtils.equals(model.getDownloadUrl(), downloadUrl)) {
                continue;
            }
            model.setPackageName(packageName);
            result.put(model.getId(), model);
        }
        return result;
    }

    /**
     * 使用包名进行更新
     */
    public void updatePackageName(String downloadUrl, String packageName) {
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(packageName)) {
            return;
        }
        // Only AdDownloadModel instances are updated; other model types and the ad info map are
        // untouched.
        for (DownloadModel model : models.values()) {
            if (!(model instanceof AdDownloadModel)) {
                continue;
            }
            if (TextUtils.equals(model.getDownloadUrl(), downloadUrl)) {
                ((AdDownloadModel) model).setPackageName(packageName);
            }
        }
    }

    /**
     * 删除广告模型
     */
    public synchronized void removeAdModels(List<Long> list) {
        // Store keys are the ids as decimal strings. The list and its elements must be non-null,
        // because each element is unboxed to long.
        List<String> ids = new ArrayList<>();
        for (long id : list) {
            ids.add(String.valueOf(id));
            adModels.remove(id);
        }
        DownloadAdStore.getInstance().removeKeys(ids);
    }

    /**
     * Holds the single instance for getInstance; see the note there.
     */
    public static class SingletonHolder {
        private static DownloadModelCache INSTANCE = new DownloadModelCache();
    }

}

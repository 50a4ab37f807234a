package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.matching.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The compliance details fetched so far, by key (see AdModel.buildKey). */
public class AdModelCache {

    private static final AdModelCache INSTANCE = new AdModelCache();
    private final Map<Long, AdModel> models = new ConcurrentHashMap<>();

    public static AdModelCache getInstance() {
        return INSTANCE;
    }

    public void addAdModel(AdModel model) {
        models.put(model.getId(), model);
    }

    public AdModel get(long key) {
        return models.get(key);
    }

    public AdModel findAdModel(long adId, long extraId) {
        return get(AdModel.buildKey(adId, extraId));
    }
}

package dortanex.tech.analytics.domain.usecases;

import android.content.SharedPreferences;

import java.util.Map;

import app.request.CacheStore;

/** Reads the events that were saved because sending them failed. */
public final class StoredEventsReader {
    final CacheStore cacheStore;

    public StoredEventsReader(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    public Map<String, ?> read(SharedPreferences preferences) {
        return cacheStore.readAll(preferences);
    }
}

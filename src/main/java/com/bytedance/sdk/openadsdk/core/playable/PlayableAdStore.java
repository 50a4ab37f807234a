package com.bytedance.sdk.openadsdk.core.playable;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.loader.AdLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ads kept for a playable page, per slot of the ad that asks, with the time they were kept. A page
 * that asks for a real-time answer is served from here first (jsbridge.DataReportHandler).
 */
public class PlayableAdStore {
    private static final PlayableAdStore INSTANCE = new PlayableAdStore();
    private final Map<String, List<AdModel>> ads = new ConcurrentHashMap<>();
    private final Map<String, Long> times = new ConcurrentHashMap<>();

    public static PlayableAdStore getInstance() {
        return INSTANCE;
    }

    private static String key(AdModel ad) {
        return ad == null || ad.getSlotId() == null ? "" : ad.getSlotId();
    }

    /** When the ads of this ad's slot were kept; 0 when none are. */
    public long getCachedTime(AdModel ad) {
        Long time = times.get(key(ad));
        return time == null ? 0 : time;
    }

    /** Drops the ads kept for this ad's slot (the page that would show them is gone). */
    public void release(AdModel ad) {
        ads.remove(key(ad));
        times.remove(key(ad));
    }

    /** Hands the kept ads of this ad's slot to the listener (as retained ads) and drops them; false when there are none. */
    public boolean loadCached(AdModel ad, AdLoadListener listener) {
        List<AdModel> kept = ads.remove(key(ad));
        if (kept == null || kept.isEmpty() || listener == null) {
            return false;
        }
        times.remove(key(ad));
        listener.onResult(true, new ArrayList<>(kept), true);
        return true;
    }
}

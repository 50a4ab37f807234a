/*
 * Receives load events for one creative slot of a multi-creative ad and records the outcome in the
 * owning ad's creatives, keyed by slot index. A successful load stores the loader and a failed
 * load stores null. Both outcomes send tracking events, log the slot and priority, and call
 * onAdLoaded once creatives holds more entries than the configured priority. Request info events
 * are ignored.
 */
package dortanex.tech.dsp.presentation.ads;

import android.util.Log;

import com.common.decrypt_string;

import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RequestInfo;

public final class AdLoadListener implements AdLoadStateListener {
    final AdLoadHandler owner;
    final AdWebLoader response;
    /**
     * Zero-based slot; log messages show it as index + 1.
     */
    final int index;

    final String placementId;

    public AdLoadListener(
            AdLoadHandler AdLoadHandler,
            AdWebLoader AdWebLoader,
            int i,
            String placementId
    ) {
        this.owner = AdLoadHandler;
        this.response = AdWebLoader;
        this.index = i;
        this.placementId = placementId;
    }

    @Override
    public void onMarkupReady(String str) {
        // Tracking uses the configured markup and DSP name, not the string passed in.
        owner.ad.onTrackLoadStart(new ReporterPayload(response.adConfig.getAdMarkup(), response.adConfig.getDspName()));
    }

    @Override
    public void onError(String str, Throwable th) {
        // Marks the slot as failed by storing null in place of a loader.
        owner.ad.creatives.put(index, null);
        owner.ad.onTrackAdLoadFailed(new ReporterPayload(str, response.adConfig.getDspName()), th);
        String str2 = decrypt_string.decrypt(new int[]{62249, 109, 91, 92, 68, 9, 85, 9, 101, 70, 72, 77, 76, 77, 9, 79, 72, 64, 69, 76, 77, 9, 72, 93, 9, 64, 71, 77, 76, 81, 9}) + (index + 1) + decrypt_string.decrypt(new int[]{47430, 104, 102}) + index + decrypt_string.decrypt(new int[]{18792, 71}) + (response.adConfig.getPriority() + 1) + decrypt_string.decrypt(new int[]{21500, 220, 212, 175, 185, 191, 179, 178, 184, 189, 174, 165, 213});
        Log.i(decrypt_string.decrypt(new int[]{19560, 27, 27, 24, 6, 13, 28, 69, 12, 27, 24}), str2);
        // Example: with priority 1, the check passes once creatives holds two entries, since 2 >
        // 1.
        if (owner.ad.creatives.size() > response.adConfig.getPriority()) {
            owner.ad.onAdLoaded();
        }
    }

    @Override
    public void onCreativeLoaded(AdWebLoader AdWebLoader) {
        owner.ad.creatives.put(this.index, AdWebLoader);
        BaseAd AdManager = owner.ad;
        // Falls back to the placement id when the loaded creative has no markup.
        String str = AdWebLoader.adConfig.getAdMarkup() == null ? this.placementId : AdWebLoader.adConfig.getAdMarkup();
        // The markup comes from the loaded creative, while the DSP name comes from this listener's
        // own loader.
        AdManager.onTrackAdLoaded(new ReporterPayload(str, response.adConfig.getDspName()));
        String str2 = decrypt_string.decrypt(new int[]{32603, 31, 41, 46, 54, 123, 39, 123, 23, 52, 58, 63, 62, 63, 123, 40, 46, 56, 56, 62, 40, 40, 123}) + (this.index + 1) + decrypt_string.decrypt(new int[]{62609, 190}) + (response.adConfig.getPriority() + 1) + decrypt_string.decrypt(new int[]{55859, 19, 27, 96, 118, 112, 124, 125, 119, 114, 97, 106, 26});
        Log.i(decrypt_string.decrypt(new int[]{19539, 32, 32, 35, 61, 54, 39, 126, 55, 32, 35}), str2);
        // Same threshold as in onError, so either outcome can complete loading.
        if (owner.ad.creatives.size() > response.adConfig.getPriority()) {
            owner.ad.onAdLoaded();
        }
    }

    /**
     * Request info is not used for individual creatives.
     */
    @Override
    public void onRequestInfo(RequestInfo RequestInfo) {
    }
}

/*
 * Base for ads holding several creatives keyed by integer. It offers the subset whose loader has a
 * WebView, clears them all on destroy, and fetches through an AdLoadCallback wrapping an
 * AdLoadHandler. The listener receives onMarkupReady with the request ID before the network
 * request is built.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdRequest;

public abstract class MultiCreativeAd extends BaseAd {
    /**
     * Keyed loaders are filled in outside this class; destroyAd empties the map after BaseAd's own
     * cleanup.
     */
    protected final HashMap<Integer, AdWebLoader> creatives = new HashMap<>();

    public MultiCreativeAd(AdConfig adConfig, Activity activity) {
        super(adConfig, activity);
    }


    public ArrayList<AdWebLoader> creteValidCreatives() {

        ArrayList<AdWebLoader> validLoaders = new ArrayList<>();

        for (AdWebLoader adWebLoader : creatives.values()) {
            // Null entries and loaders without a WebView are skipped, so an empty or all-invalid
            // map yields an empty list.
            if (adWebLoader == null || adWebLoader.getWebView() == null) {
                continue;
            }

            validLoaders.add(adWebLoader);
        }

        return validLoaders;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        creatives.clear();
    }

    @Override
    public void fetchAd(Activity activity) {
        AdRequest request = createAdRequest(activity, null);
        fetchAd(activity, request, getRandomRequestID(), new AdLoadHandler(this, activity));
    }

    public void fetchAd(Activity activity, AdRequest request, String id, AdLoadStateListener adStateListener) {
        // The listener learns the request ID before the request is created, ahead of any load
        // result.
        adStateListener.onMarkupReady(id);

        fetchAd(createRequest(activity, request), new AdLoadCallback(this, adStateListener, id, activity));
    }

}

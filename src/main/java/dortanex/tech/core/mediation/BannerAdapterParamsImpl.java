/*
 * Supplies a banner mediation adapter with its load parameters, taking IDs from the mediator's
 * merged info map and the banner settings and view from the mediator itself. ID and
 * server-parameter getters select by substring matches of encoded fragments against the adapter's
 * formatted class name, and the first match wins. Settings and view are read from the mediator on
 * every call, so they follow its current state.
 */
package dortanex.tech.core.mediation;

import com.common.decrypt_string;

import java.util.HashMap;

import dortanex.tech.unfiled.BannerAdapterParameters;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;
import dortanex.tech.unfiled.BannerView;

public final class BannerAdapterParamsImpl implements BannerAdapterParameters {
    // to access getters of BannerMediationAdapter
    final BannerMediationAdapter mediator;

    // Adapter class Name
    final String adapterClassName;

    public BannerAdapterParamsImpl(BannerMediationAdapter mediator, String adapterClassName) {
        this.mediator = mediator;
        this.adapterClassName = adapterClassName;
    }

    @Override
    public String getAdUnitId() {
        // First matching fragment decides which merged-info key is read. With no match the result
        // is null. A non-String value makes the cast throw ClassCastException.
        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{29118, 205, 205, 206, 208, 219, 202, 144, 202, 219, 221, 214, 144, 223, 218, 223, 206, 202, 219, 204, 205, 144, 205, 205, 206, 208, 219, 202, 144, 237, 205, 206, 208, 219, 202, 255, 218, 223, 206, 202, 219, 204}))) {
            return (String) this.mediator.getMergedInfo().get(decrypt_string.decrypt(new int[]{23815, 100, 104, 117, 98, 69, 102, 105, 105, 98, 117, 82, 105, 110, 115, 78, 67}));
        }

        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{12595, 64, 64, 67, 93, 86, 71, 29, 71, 86, 80, 91, 29, 82, 87, 82, 67, 71, 86, 65, 64, 29, 74, 82, 93, 3, 3, 87, 86, 75, 29, 106, 82, 93, 87, 86, 75, 114, 87, 82, 67, 71, 86, 65}))) {
            return (String) this.mediator.getMergedInfo().get(decrypt_string.decrypt(new int[]{10542, 87, 79, 64, 74, 75, 86, 108, 79, 64, 64, 75, 92, 123, 64, 71, 90, 103, 106}));
        }

        return null;
    }

    @Override
    public String getThirdPartyAdPlacementId() {
        // Banners never supply a third-party placement ID, whatever the adapter.
        return null;
    }

    @Override
    public DortanexBannerSettings getBannerSettings() {
        // Read at call time, so settings replaced with setSettings after these parameters were
        // created are still seen.
        return this.mediator.getSettings(this.mediator);
    }

    @Override
    public BannerView getBannerView() {
        // Null until initAndLoad has created or found the view, and null again once onAdClosed has
        // cleared it.
        return BannerMediationAdapter.getBannerViewOf(this.mediator);
    }
  
    @Override
    public boolean isDebugMode() {
        return mediator.isAdLoaded();
    }

    @Override
    public boolean hasUserConsent() {
        return mediator.isReady();
    }

    @Override
    public HashMap<String, Object> getServerParameters() {
        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{34520, 171, 171, 168, 182, 189, 172, 246, 172, 189, 187, 176, 246, 185, 188, 185, 168, 172, 189, 170, 171, 246, 171, 171, 168, 182, 189, 172, 246, 139, 171, 168, 182, 189, 172, 153, 188, 185, 168, 172, 189, 170}))) {
            // This adapter gets the whole merged info map exactly as the mediator returns it.
            return this.mediator.getMergedInfo();
        }

        if (adapterClassName.contains(decrypt_string.decrypt(new int[]{29397, 166, 166, 165, 187, 176, 161, 251, 161, 176, 182, 189, 251, 180, 177, 180, 165, 161, 176, 167, 166, 251, 172, 180, 187, 229, 229, 177, 176, 173, 251, 140, 180, 187, 177, 176, 173, 148, 177, 180, 165, 161, 176, 167}))) {
            // This adapter gets a new map holding only the single entry it needs, rather than the
            // whole merged info.
            HashMap<String, Object> params = new HashMap<>();
            // The same encoded key is used for the lookup and the put. If the merged info lacks
            // it, the new map still holds the key, with a null value.
            params.put(decrypt_string.decrypt(new int[]{27805, 228, 252, 243, 249, 248, 229, 223, 252, 243, 243, 248, 239, 202, 244, 249, 233, 245}), this.mediator.getMergedInfo().get(decrypt_string.decrypt(new int[]{27805, 228, 252, 243, 249, 248, 229, 223, 252, 243, 243, 248, 239, 202, 244, 249, 233, 245})));
            return params;
        }

        // Any unrecognised adapter gets a new empty map.
        return new HashMap<>();
    }
}

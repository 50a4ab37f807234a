/*
 * Turns the result of a banner ad request into either a ready banner view or a load failure on the
 * owning BannerAd. Network failures and every rejected response go through the same pair of calls:
 * onTrackAdLoadFailed for reporting, then onAdLoadFailed with the current requestInfo. A
 * successful response first records its RequestInfo on the banner. Then, if its ad type matches
 * and it carries markup, a view is obtained for the Activity, configured, and stored before
 * onAdLoaded is signalled.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import com.common.decrypt_string;

import dortanex.tech.dsp.presentation.views.DortanexBannerView;
import dortanex.tech.dsp.unfiled.AdCallback;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.dsp.unfiled.SessionEntry;

public final class BannerLoadCallback extends AdCallback {
    final BannerAd banner;
    final String fallbackPlacementId;
    final Activity activity;

    public BannerLoadCallback(BannerAd banner, String fallbackPlacementId, Activity activity) {
        this.banner = banner;
        this.fallbackPlacementId = fallbackPlacementId;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the caller passes an AdResponse; any other object throws
        // ClassCastException here.
        handleResponse((AdResponse) response);
    }

    @Override
    public void onFailure(Throwable error) {
        // The base class handles the failure first. Reporting then uses the constructor's
        // placement id, because there is no response to supply one.
        super.onFailure(error);
        banner.onTrackAdLoadFailed(new ReporterPayload(fallbackPlacementId), error);
        banner.onAdLoadFailed(error, banner.requestInfo);
    }

    public void handleResponse(AdResponse response) {
        String placementId = response.getPlacementId();

        // The response's placement id takes precedence; the constructor's id is used only when the
        // response has none.
        if (placementId == null) {
            placementId = fallbackPlacementId;
        }

        String adMarkup = response.getAdMarkup();

        // requestInfo is replaced before any branch, so every failure path below passes this
        // response's info rather than the info from an earlier request.
        banner.setRequestInfo(RequestInfo.fromAdResponse(response));

        // Both conditions are required; a response of the matching type but with null markup falls
        // into the error branch below.
        if (response.matchesAdType(banner.getAdType()) && adMarkup != null) {
            DortanexBannerView view = banner.getOrCreateBannerView(activity);
            // If no view can be obtained, loading fails with a fixed message and bannerView keeps
            // its previous value.
            if(view == null) {
                Throwable error = new Exception(decrypt_string.decrypt(new int[]{53720, 186, 185, 182, 182, 189, 170,
                        142, 177, 189, 175, 248, 229, 229, 248, 182, 173, 180, 180}));

                banner.onTrackAdLoadFailed(new ReporterPayload(placementId), error);
                banner.onAdLoadFailed(error, banner.requestInfo);
                return;
            }

            // The settings, config, response and uuid are all applied before the view is stored in
            // bannerView, so the view is fully configured by the time onAdLoaded runs.
            view.setBannerSettings(banner.bannerSettings);
            view.setAdConfig(banner.adConfig);
            view.setAdResponse(response);
            view.setUuid(banner.uuid);
            banner.bannerView = view;
            // The tracking call comes before the load callback, the same order used on every
            // failure path.
            banner.onTrackAdLoaded(new ReporterPayload(placementId));
            banner.onAdLoaded();

        } else {
            Throwable requiredExceptionFromResponse;

            // Failure causes are checked in a fixed order: a server error entry first, then a
            // mismatch between getAdType() and getAdHeight(), then a generic message. Each path
            // reports exactly once and then fails exactly once.
            SessionEntry sessionEntry = response.getError();
            if (sessionEntry != null) {
                // The error entry's label becomes the exception message passed to both the
                // tracking call and the failure callback.
                requiredExceptionFromResponse = new Exception(sessionEntry.getLabel());
                banner.onTrackAdLoadFailed(new ReporterPayload(placementId), requiredExceptionFromResponse);
                banner.onAdLoadFailed(requiredExceptionFromResponse, banner.requestInfo);
            } else if (banner.getAdType() != response.getAdHeight()) {
                requiredExceptionFromResponse = new Exception(decrypt_string.decrypt(new int[]{7330, 235, 204, 193,
                        205, 208, 208, 199, 193, 214, 130, 215, 204, 203, 214, 235, 230, 131, 130, 247, 204, 203, 214,
                        235, 230, 130, 203, 209, 130, 209, 199, 214, 215, 210, 130, 196, 205, 208, 130, 198, 203, 196,
                        196, 199, 208, 199, 204, 214, 130, 195, 198, 130, 214, 219, 210, 199, 140}));
                banner.onTrackAdLoadFailed(new ReporterPayload(placementId), requiredExceptionFromResponse);
                banner.onAdLoadFailed(requiredExceptionFromResponse, banner.requestInfo);
            } else {
                // Reached when the response has no error entry and getAdType() equals
                // getAdHeight().
                requiredExceptionFromResponse = new Exception(decrypt_string.decrypt(new int[]{30023, 2, 53, 53, 40,
                        53, 103, 53, 34, 36, 34, 46, 49, 46, 41, 32, 103, 38, 103, 53, 34, 52, 55, 40, 41, 52, 34,
                        105}));
                banner.onTrackAdLoadFailed(new ReporterPayload(placementId), requiredExceptionFromResponse);
                banner.onAdLoadFailed(requiredExceptionFromResponse, banner.requestInfo);
            }
        }

    }
}

/*
 * Turns the asynchronous result of an ad request into listener events. onResult passes the
 * response to handleResponse, which either starts an AdWebLoader for the creative or reports an
 * error through AdLoadStateListener. onError forwards a request failure straight to the listener.
 * Whenever a response exists, its request info is reported before loading or failing.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;

import com.common.decrypt_string;

import dortanex.tech.dsp.unfiled.AdCallback;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.dsp.unfiled.SessionEntry;

public final class AdLoadCallback extends AdCallback {
    final Activity activity;
    final MultiCreativeAd request;
    final AdLoadStateListener listener;
    final String placementId;

    public AdLoadCallback(MultiCreativeAd ad, AdLoadStateListener adLoadEvents, String placementId, Activity activity) {
        this.request = ad;
        this.listener = adLoadEvents;
        this.placementId = placementId;
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        // Assumes the result is an AdResponse; any other type throws ClassCastException.
        handleResponse((AdResponse) o);
    }

    @Override
    public void onError(Throwable e) {
        listener.onError(placementId, e);
    }

    public void handleResponse(AdResponse response) {
        // Generic failure message, used when the response is null and when no more specific error
        // applies.
        String str = decrypt_string.decrypt(new int[]{2940, 57, 14, 14, 19, 14, 92, 14, 25, 31, 25, 21, 10, 21, 18, 27, 92, 29, 92, 14, 25, 15, 12, 19, 18, 15, 25, 82});
        if (response != null) {
            // Errors are labelled with the response's markup, falling back to the placement id
            // when the markup is null.
            String adMarkup = response.getAdMarkup() == null ? this.placementId : response.getAdMarkup();
            String adType = response.getAdType();
            // Only a response whose type matches the request and that carries a non-null ad type
            // is loaded; every other case falls through to an error.
            if (response.matchesAdType(request.getAdType())) {
                if (adType != null) {
                    this.listener.onRequestInfo(RequestInfo.fromAdResponse(response));
                    new AdWebLoader(response, adMarkup)
                            .loadAd(this.activity, this.listener);
                    return;
                }
            }
            this.listener.onRequestInfo(RequestInfo.fromAdResponse(response));
            SessionEntry error = response.getError();
            AdLoadStateListener adLoadEvents;
            Exception exc;
            // A server-supplied error comes first, and its label becomes the exception message.
            if (error != null) {
                adLoadEvents = this.listener;
                exc = new Exception(error.getLabel());
                adLoadEvents.onError(adMarkup, exc);
                return;
            }
            // Compares the requested ad type with the response's getAdHeight value; a mismatch
            // reports its own fixed message instead of the generic one.
            if (this.request.getAdType() != response.getAdHeight()) {
                adLoadEvents = this.listener;
                exc = new Exception(decrypt_string.decrypt(new int[]{4986, 51, 20, 25, 21, 8, 8, 31, 25, 14, 90, 15, 20, 19, 14, 51, 62, 91, 90, 47, 20, 19, 14, 51, 62, 90, 19, 9, 90, 9, 31, 14, 15, 10, 90, 28, 21, 8, 90, 30, 19, 28, 28, 31, 8, 31, 20, 14, 90, 27, 30, 90, 14, 3, 10, 31, 84}));
                adLoadEvents.onError(adMarkup, exc);
                return;
            }
            adLoadEvents = this.listener;
            exc = new Exception(str);
            adLoadEvents.onError(adMarkup, exc);
        } else {
            // With no response there is no markup, so the placement id labels the error.
            listener.onError(placementId, new Exception(str));
        }
    }
}

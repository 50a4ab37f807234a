/*
 * Interstitial ad that registers with EventBus and, in showAd, launches InterstitialAdActivity
 * with its own uuid as an extra. It then reacts only to activity events carrying that uuid. When
 * the activity is created, it collects the creatives that have a WebView, posts them back in an
 * AdSlotState and tracks the first one's view. Close, click, view and error events each report to
 * the tracker or the listener callbacks. Creative storage and fetching come from MultiCreativeAd.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.common.decrypt_string;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.activities.ActivityClickEvent;
import dortanex.tech.dsp.presentation.activities.ActivityCloseEvent;
import dortanex.tech.dsp.presentation.activities.ActivityCreatedEvent;
import dortanex.tech.dsp.presentation.activities.ActivityViewEvent;
import dortanex.tech.dsp.presentation.activities.AdErrorEvent;
import dortanex.tech.dsp.presentation.activities.AdSlotState;
import dortanex.tech.dsp.presentation.activities.InterstitialAdActivity;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.ReporterPayload;

public class InterstitialAd extends MultiCreativeAd {
    public InterstitialAd(AdConfig adConfig, Activity activity) {
        super(adConfig, activity);
        // This guard keeps EventBus from throwing on a repeated registration of the same instance.
        if (EventBus.getDefault().isRegistered(this)) return;

        EventBus.getDefault().register(this);
        Log.i(decrypt_string.decrypt(new int[]{31948, 191, 191, 188, 162, 169, 184, 225, 168, 191, 188}),
                decrypt_string.decrypt(new int[]{29589, 214, 231, 240, 244, 225, 240, 181, 251, 240, 226, 181, 252, 251,
                225, 240, 231, 230, 225, 252, 225, 252, 244, 249, 181, 244, 241}));
    }

    // Logs the launch, then starts the activity if an intent was given.
    public static void startActivityWithLogging(Activity activity, Intent intent) {
        // The log call runs before the null check, so the line is written even when no activity is
        // started.
        Logger.d(decrypt_string.decrypt(new int[]{22487, 132, 182, 177, 178, 147, 156, 250, 132, 167, 178, 180, 190,
                182, 187, 171, 132, 182, 177, 178, 147, 156, 237, 247, 148, 182, 187, 187, 233, 247, 155, 182, 185, 179,
                165, 184, 190, 179, 248, 182, 167, 167, 248, 150, 180, 163, 190, 161, 190, 163, 174, 236, 250, 233, 164,
                163, 182, 165, 163, 150, 180, 163, 190, 161, 190, 163, 174, 255, 155, 182, 185, 179, 165, 184, 190, 179,
                248, 180, 184, 185, 163, 178, 185, 163, 248, 158, 185, 163, 178, 185, 163, 236, 254, 129}));
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public int getAdType() {
        return 1;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_interstitial_ad;
    }

    @Subscribe
    public void onCloseEvent(ActivityCloseEvent interstitialCloseEvent) {

        // Every registered InterstitialAd receives each event, and the uuid check limits handling
        // to this instance's activity.
        if (!interstitialCloseEvent.uuid.equals(uuid)) {
            return;
        }

        onAdClosed();
    }

    @Subscribe
    public void onCreatedEvent(ActivityCreatedEvent interstitialCloseEvent) {

        if (!interstitialCloseEvent.uuid.equals(uuid)) {
            return;
        }

        // Loaders without a WebView are dropped here, and because the map's value order is
        // undefined, which creative counts as first depends on HashMap iteration.
        ArrayList<AdWebLoader> validLoaders = creteValidCreatives();

        // The slot state is posted whether or not any creative is valid, so the activity always
        // receives its list, possibly empty.
        EventBus.getDefault().post(
                new AdSlotState(uuid, adConfig, validLoaders, view)
        );

        // With no valid creative, no view URL is tracked and nothing is reported to the tracker,
        // but onAdShown below still fires.
        if (!validLoaders.isEmpty()) {
            AdResponse foundResponse = validLoaders.get(0).adConfig;

            trackView(foundResponse.getVastUrl());

            onTrackAdShown(new ReporterPayload(foundResponse.getAdMarkup(), decrypt_string.decrypt(new int[]{36667})));
        }
        onAdShown();
    }



    @Subscribe
    public void onShowFailEvent(AdErrorEvent showFailEvent) {
        if (!showFailEvent.uuid.equals(uuid)) {
            return;
        }

        // The same message builds two separate Exception objects, one for the tracker report and
        // one for the show-failed callback.
        onTrackAdShowFailed(new ReporterPayload(showFailEvent.response.getAdMarkup(),
                decrypt_string.decrypt(new int[]{7665})), new Exception(showFailEvent.message));
        onAdShowFailed(new Exception(showFailEvent.message));
    }

    @Subscribe
    public void onTrackClickEvent(ActivityClickEvent interstitialClickEvent) {

        if (!interstitialClickEvent.uuid.equals(uuid)) {
            return;
        }

        trackClick(interstitialClickEvent.response.getLandingUrl());
        onTrackAdClicked(new ReporterPayload(interstitialClickEvent.response.getAdMarkup(),
                decrypt_string.decrypt(new int[]{13483})));
        onAdClicked();
    }

    @Subscribe
    public void onTrackViewEvent(ActivityViewEvent activityViewEvent) {

        if (!activityViewEvent.uuid.equals(uuid)) {
            return;
        }

        // Unlike onCreatedEvent, a view event only reports to the tracker and tracks no URL or
        // onAdShown.
        onTrackAdShown(new ReporterPayload(activityViewEvent.response.getAdMarkup(),
                decrypt_string.decrypt(new int[]{11673})));

    }



    @Override
    public void showAd(Activity activity) {

        // The launch is gated by BaseAd's canShowAd.
        if (!canShowAd()) return;

        Intent intent = new Intent(activity, InterstitialAdActivity.class);

        String id = this.uuid;

        // The uuid travels as an intent extra so the activity can tag its events with it and pass
        // this instance's uuid filters.
        intent.putExtra(decrypt_string.decrypt(new int[]{20205, 164, 169}), id);

        startActivityWithLogging(activity, intent);
    }
}

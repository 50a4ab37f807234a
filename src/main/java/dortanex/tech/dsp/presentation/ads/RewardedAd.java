/*
 * Rewarded video ad whose creatives are shown in RewardedAdActivity. It learns about that
 * activity's lifecycle through events on the default EventBus. Every instance receives every
 * event, so each subscriber below acts only when the event's uuid matches this ad's uuid. Activity
 * creation posts a snapshot of the valid creatives and tracks the first one. Clicks and views are
 * tracked and forwarded, and video completion fires the completion callback and then the reward
 * callback.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.common.decrypt_string;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.activities.ActivityClickEvent;
import dortanex.tech.dsp.presentation.activities.ActivityCloseEvent;
import dortanex.tech.dsp.presentation.activities.ActivityCreatedEvent;
import dortanex.tech.dsp.presentation.activities.ActivityViewEvent;
import dortanex.tech.dsp.presentation.activities.AdCompletedEvent;
import dortanex.tech.dsp.presentation.activities.AdSlotSnapshot;
import dortanex.tech.dsp.presentation.activities.RewardedAdActivity;
import dortanex.tech.dsp.presentation.activities.VideoStartedEvent;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdResponse;
import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RewardedAdListener;

public class RewardedAd extends VideoAdBase {

    public RewardedAd(AdConfig config, Activity activity) {
        super(config, activity);

        // EventBus throws when the same subscriber is registered twice, so an instance that is
        // already registered skips this step.
        if (EventBus.getDefault().isRegistered(this))
            return;

        EventBus.getDefault().register(this);
        Log.i(decrypt_string.decrypt(new int[]{41065, 26, 26, 25, 7, 12, 29, 68, 13, 26, 25}), decrypt_string.decrypt(new int[]{27815, 228, 213, 194, 198, 211, 194, 135, 201, 194, 208, 135, 213, 194, 208, 198, 213, 195, 194, 195, 135, 198, 195}));
    }

    /**
     * The listener must implement RewardedAdListener because of this cast. The call is posted to
     * the UI thread of the ad's activity.
     */
    private void onUserRewarded() {
        if (listener != null) {
            activity.get().runOnUiThread(() -> ((RewardedAdListener) listener).onUserRewarded());
        }
    }

    /**
     * Starts the RewardedAdActivity if the ad can be shown.
     */
    @Override
    public void showAd(final Activity activity) {
        // Nothing happens when canShowAd is false. Otherwise the activity receives this ad's uuid
        // as an extra, which lets its events be matched back to this ad.
        if (canShowAd()) {
            Intent intent = new Intent(activity, RewardedAdActivity.class);
            intent.putExtra(decrypt_string.decrypt(new int[]{24676, 45, 32}), uuid);
            startActivityWithLog(activity, intent);
        }
    }

    public static void startActivityWithLog(final Activity activity, final Intent intent) {
        Logger.d(decrypt_string.decrypt(new int[]{2011, 136, 186, 189, 190, 159, 144, 246, 136, 171, 190, 184, 178, 186, 183, 167, 136, 186, 189, 190, 159, 144, 225, 251, 152, 186, 183, 183, 229, 251, 151, 186, 181, 191, 169, 180, 178, 191, 244, 186, 171, 171, 244, 154, 184, 175, 178, 173, 178, 175, 162, 224, 246, 229, 168, 175, 186, 169, 175, 154, 184, 175, 178, 173, 178, 175, 162, 243, 151, 186, 181, 191, 169, 180, 178, 191, 244, 184, 180, 181, 175, 190, 181, 175, 244, 146, 181, 175, 190, 181, 175, 224, 242, 141}));

        // A null intent is logged and then ignored.
        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rewarded_ad;
    }

    @Subscribe
    public void onCloseEvent(ActivityCloseEvent event) {
        if (event.uuid.equals(uuid)) {
            onAdClosed();
        }
    }

    @Subscribe
    public void onCreatedEvent(ActivityCreatedEvent event) {
        if (event.uuid.equals(uuid)) {
            // The snapshot is posted even when the list is empty. Only the first valid creative's
            // VAST URL is tracked and its markup reported, and onAdShown runs in both cases.
            var ads = creteValidCreatives();

            EventBus.getDefault().post(new AdSlotSnapshot(uuid, adConfig, ads, view));

            if (!ads.isEmpty()) {
                AdResponse response = ads.get(0).adConfig;
                trackView(response.getVastUrl());
                var payload = new ReporterPayload(response.getAdMarkup(), decrypt_string.decrypt(new int[]{6662}));
                onTrackAdShown(payload);
            }

            onAdShown();
        }
    }

    @Subscribe
    public void onTrackClickEvent(ActivityClickEvent event) {
        if (event.uuid.equals(uuid)) {
            // The landing URL and markup come from the creative carried by the event, not from the
            // first creative in the list.
            trackClick(event.response.getLandingUrl());
            var payload = new ReporterPayload(event.response.getAdMarkup(), decrypt_string.decrypt(new int[]{18599}));
            onTrackAdClicked(payload);
            onAdClicked();
        }
    }

    @Subscribe
    public void onTrackViewEvent(ActivityViewEvent event) {
        if (event.uuid.equals(uuid)) {
            var payload = new ReporterPayload(event.response.getAdMarkup(), decrypt_string.decrypt(new int[]{4369}));
            onTrackAdShown(payload);
        }
    }

    @Subscribe
    public void onVideoCompletedEvent(AdCompletedEvent event) {
        if (event.uuid.equals(uuid)) {
            // Completion is reported before the reward, so listeners see onVideoCompleted before
            // onUserRewarded.
            onVideoCompleted();
            onUserRewarded();
        }
    }

    @Subscribe
    public void onVideoStartedEvent(VideoStartedEvent event) {
        if (event.uuid.equals(uuid)) {
            onVideoStarted();
        }
    }
}

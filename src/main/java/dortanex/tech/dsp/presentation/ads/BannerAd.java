/*
 * Banner ad that registers itself with the default EventBus when constructed and fetches through
 * BaseAd using a BannerLoadCallback. It reacts to banner attach, click and close events, acting
 * only on those whose uuid matches its own. An attach tracks the VAST URL, reports the show and
 * notifies the listener of an impression. A click tracks the landing URL before reporting. showAd
 * displays the banner view, and destroyAd hides it and releases it on the main thread.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.common.decrypt_string;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.presentation.views.BannerAttachEvent;
import dortanex.tech.dsp.presentation.views.BannerClickEvent;
import dortanex.tech.dsp.presentation.views.BannerCloseEvent;
import dortanex.tech.dsp.presentation.views.DortanexBannerView;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdRequest;
import dortanex.tech.dsp.unfiled.BannerListener;
import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;

public class BannerAd extends BaseAd {
    DortanexBannerView bannerView;
    /**
     * The default settings are built here; a layout ID of 0 makes getOrCreateBannerView create a
     * new view instead of looking one up.
     */
    DortanexBannerSettings bannerSettings = DortanexBannerSettings.builder().build();

    public BannerAd(AdConfig adConfig, Activity activity) {
        super(adConfig, activity);

        // The registration check stops EventBus from throwing when the same subscriber would be
        // registered twice.
        if (EventBus.getDefault().isRegistered(this)) return;

        EventBus.getDefault().register(this);
        Log.i(decrypt_string.decrypt(new int[]{47945, 58, 58, 57, 39, 44, 61, 100, 45, 58, 57}),
                decrypt_string.decrypt(new int[]{24939, 40, 25, 14, 10, 31, 14, 75, 5, 14, 28, 75, 9, 10, 5, 5, 14, 25,
                75, 10, 15}));
    }


    final DortanexBannerView getOrCreateBannerView(Activity activity) {
        int layoutId = bannerSettings.getBannerLayoutID();

        if (layoutId == 0) {
            return new DortanexBannerView(activity);
        }

        // For a nonzero ID the banner is looked up in the activity's hierarchy, and findViewById
        // returns null when no view has that ID.
        return activity.findViewById(layoutId);

    }

    private void onImpression() {
        // The runnable casts listener to BannerListener on the UI thread, so a listener of another
        // type fails there and not here.
        if (listener != null)
            activity.get().runOnUiThread(() -> ((BannerListener) listener).onImpression());
    }


    @Override
    public void destroyAd() {
        super.destroyAd();

        // Posting to the main looper makes the view change and the field clear happen on the UI
        // thread, whatever thread called destroyAd.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerView == null) return;

            bannerView.setVisibility(View.GONE);
            bannerView = null;
        });
    }

    @Override
    public void fetchAd(Activity activity) {

        AdRequest adRequest = createAdRequest(activity, null);

        // Each fetch gets a fresh random request ID, which is handed to the load callback together
        // with the activity.
        fetchAd(createRequest(activity, adRequest), new BannerLoadCallback(this, getRandomRequestID(), activity));
    }

    @Override
    public int getAdType() {
        // Banners report 2, and InterstitialAd reports 1.
        return 2;
    }

    public DortanexBannerView getBannerView() {
        return bannerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.banner_layout;
    }

    @Subscribe
    public void onCloseEvent(BannerCloseEvent bannerCloseEvent) {

        // Every registered BannerAd receives every close event, so the uuid comparison keeps each
        // instance to its own banner.
        if (!bannerCloseEvent.uuid.equals(uuid)) {
            return;
        }

        onAdClosed();
    }

    @Subscribe
    public void onTrackClickEvent(BannerClickEvent bannerCloseEvent) {

        if (!bannerCloseEvent.uuid.equals(uuid)) {
            return;
        }

        // The order is landing-URL tracking, then the tracker report, then the listener-facing
        // onAdClicked.
        trackClick(bannerCloseEvent.response.getLandingUrl());

        onTrackAdClicked(new ReporterPayload(bannerCloseEvent.response.getAdMarkup(),
                decrypt_string.decrypt(new int[]{39118})));

        onAdClicked();
    }

    @Subscribe
    public void onTrackViewEvent(BannerAttachEvent bannerAttachEvent) {

        if (!bannerAttachEvent.uuid.equals(uuid)) {
            return;
        }

        // On an attach, the view URL is tracked and the show is reported before the listener hears
        // onAdShown and then onImpression.
        trackView(bannerAttachEvent.response.getVastUrl());

        onTrackAdShown(new ReporterPayload(bannerAttachEvent.response.getAdMarkup(),
                decrypt_string.decrypt(new int[]{31844})));
        onAdShown();
        onImpression();
    }


    public void setBannerSettings(DortanexBannerSettings bannerSettings) {
        this.bannerSettings = bannerSettings;
    }

    @Override
    public void showAd(Activity activity) {

        // showAd does nothing before bannerView is assigned or after destroyAd has cleared it.
        if (bannerView == null) return;

        bannerView.show(activity);
    }
}

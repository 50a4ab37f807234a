package dortanex.tech.madex.networks.app00lovin;

import static dortanex.tech.core.DortanexCoreTest.waitFor;
import static dortanex.tech.core.DortanexCoreTest.waitForCoreTasks;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.app00lovin.mediation.MaxReward;
import com.app00lovin.mediation.adapter.MaxAdapterError;
import com.app00lovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.app00lovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.app00lovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.app00lovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.app00lovin.sdk.AppLovinSdk;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dortanex.tech.core.AdSdkManager;
import dortanex.tech.core.DortanexCoreTest;
import dortanex.tech.core.mediation.WaterfallManager;
import dortanex.tech.unfiled.AdapterParameters;
import dortanex.tech.unfiled.InterstitialAdapterListener;
import dortanex.tech.unfiled.RewardedAdapterListener;

@RunWith(RobolectricTestRunner.class)
public class MadexMediationAdapterTest {
    final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        WaterfallManager.getInstance().getAdapters().clear();
    }

    /** The host SDK's parameters: the app key under the key the adapter reads, and a placement. */
    static class Params implements MaxAdapterInitializationParameters, MaxAdapterResponseParameters {
        final Bundle server = new Bundle();
        final String placement;

        Params(String appKey, String placement) {
            if (appKey != null) server.putString(decrypt_string.decrypt(new int[]{31745, 96, 113, 113, 94, 104, 101}), appKey);
            this.placement = placement;
        }

        @Override public Bundle getServerParameters() { return server; }
        @Override public Bundle getCustomParameters() { return new Bundle(); }
        @Override public Boolean hasUserConsent() { return true; }
        @Override public String getThirdPartyAdPlacementId() { return placement; }
    }

    /** A waterfall network answering later, on the main thread, as networks do. */
    static class LaterAdapter extends DortanexCoreTest.InstantAdapter {
        final Handler main = new Handler(Looper.getMainLooper());

        @Override public void loadInterstitial(Activity a, AdapterParameters p, InterstitialAdapterListener l) {
            main.post(() -> super.loadInterstitial(a, p, l));
        }

        @Override public void showInterstitial(Activity a, AdapterParameters p, InterstitialAdapterListener l) {
            main.post(() -> super.showInterstitial(a, p, l));
        }

        @Override public void loadRewarded(Activity a, AdapterParameters p, RewardedAdapterListener l) {
            main.post(() -> super.loadRewarded(a, p, l));
        }
    }

    final MaxInterstitialAdapterListener interstitial = new MaxInterstitialAdapterListener() {
        @Override public void onInterstitialAdLoaded() { events.add("loaded"); }
        @Override public void onInterstitialAdLoadFailed(MaxAdapterError e) { events.add("load failed " + e.getCode()); }
        @Override public void onInterstitialAdDisplayed() { events.add("displayed"); }
        @Override public void onInterstitialAdDisplayFailed(MaxAdapterError e) { events.add("display failed " + e.getCode()); }
        @Override public void onInterstitialAdHidden() { events.add("hidden"); }
    };

    final MaxRewardedAdapterListener rewarded = new MaxRewardedAdapterListener() {
        @Override public void onRewardedAdLoaded() { events.add("loaded"); }
        @Override public void onRewardedAdLoadFailed(MaxAdapterError e) { events.add("load failed " + e.getCode()); }
        @Override public void onRewardedAdDisplayed() {}
        @Override public void onRewardedAdDisplayFailed(MaxAdapterError e) { events.add("display failed " + e.getCode()); }
        @Override public void onRewardedAdHidden() {}
        @Override public void onUserRewarded(MaxReward reward) {}
    };

    @Test
    public void initLoadAndShowGoThroughMadexAndErrorsAreMapped() throws Exception {
        MadexMediationAdapter adapter = new MadexMediationAdapter(new AppLovinSdk());
        List<String> init = new ArrayList<>();
        adapter.initialize(new Params(null, null), null, (status, message) -> init.add(status.name()));
        AdSdkManager.setAdapterAppId(AdSdkManager.getInstance(), "madex-app");
        adapter.initialize(new Params("madex-app", null), null, (status, message) -> init.add(status.name()));
        assertEquals("[INITIALIZED_FAILURE, INITIALIZED_SUCCESS]", init.toString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.loadInterstitialAd(new Params(null, "m-1"), null, interstitial);
        adapter.showInterstitialAd(new Params(null, null), activity, interstitial);
        adapter.showRewardedAd(new Params(null, "m-1"), activity, rewarded);
        assertEquals("[load failed " + MaxAdapterError.MISSING_ACTIVITY.getCode() + ", display failed "
                + MaxAdapterError.INVALID_CONFIGURATION.getCode() + ", display failed "
                + MaxAdapterError.INTERNAL_ERROR.getCode() + "]", events.toString());
        events.clear();

        WaterfallManager.getInstance().getAdapters().add(new LaterAdapter());
        adapter.loadInterstitialAd(new Params(null, "m-1"), activity, interstitial);
        waitForCoreTasks();
        waitFor(() -> events.contains("loaded"));
        adapter.showInterstitialAd(new Params(null, "m-1"), activity, interstitial);
        waitForCoreTasks();
        waitFor(() -> events.contains("hidden"));
        assertEquals("[loaded, displayed, hidden]", events.toString());

        events.clear();
        adapter.loadRewardedAd(new Params(null, "m-2"), activity, rewarded); // the network has no fill
        waitForCoreTasks();
        waitFor(() -> !events.isEmpty());
        assertEquals("[load failed " + MaxAdapterError.NO_FILL.getCode() + "]", events.toString());
    }
}

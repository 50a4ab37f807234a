/*
 * Bridges a mediation layer's adapter interface to an ad SDK's banner, interstitial and rewarded
 * ad objects. initialize stores a publisher ID taken from server parameters, and isInitialized
 * reports whether one was stored. Each load method builds an AdConfig from that ID, the ad unit ID
 * and server parameters, then creates the format's ad object. It wires in an analytic reporter,
 * the consent flag and a listener wrapper before starting the load. The show methods point the
 * stored ad at the caller's listener and display it, failing with code 1 when no ad is held;
 * mapError turns SDK failures into AdException codes tagged with request identifiers.
 */
package dortanex.tech.adapters.dortanex;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;

import java.util.HashMap;

import dortanex.tech.dsp.presentation.ads.BannerAd;
import dortanex.tech.dsp.presentation.ads.InterstitialAd;
import dortanex.tech.dsp.presentation.ads.RewardedAd;
import dortanex.tech.dsp.presentation.views.DortanexBannerView;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AdapterInitializationListener;
import dortanex.tech.unfiled.AdapterInitializationParameters;
import dortanex.tech.unfiled.AdapterParameters;
import dortanex.tech.unfiled.AnalyticPayload;
import dortanex.tech.unfiled.AnalyticTracker;
import dortanex.tech.unfiled.BannerAdapterListener;
import dortanex.tech.unfiled.BannerAdapterParameters;
import dortanex.tech.unfiled.BannerView;
import dortanex.tech.unfiled.InterstitialAdapterListener;
import dortanex.tech.unfiled.MediationInfo;
import dortanex.tech.unfiled.RewardedAdapterListener;
import dortanex.tech.unfiled.UnfiledMediationAdapter;

/**
 * Holds at most one live ad object per format. Each load call replaces the field for its format,
 * and the destroy methods release whichever object the field currently holds.
 */
public class DortanexAdapter implements UnfiledMediationAdapter {

    /**
     * Null until initialize finds the server parameter. It is copied into every AdConfig, so loads
     * made before initialize pass a null publisher ID.
     */
    private String publisherId;
    private AnalyticTracker analyticTracker;
    /**
     * Set by loadBanner and read by showBanner. destroyBanner clears it later on the main thread,
     * so it can still be non-null briefly after destroyBanner returns.
     */
    private BannerAd bannerAd;
    /**
     * Set by loadRewarded and cleared at once by destroyRewarded.
     */
    private RewardedAd rewardedAd;
    /**
     * Set by loadInterstitial and cleared at once by destroyInterstitial.
     */
    private InterstitialAd interstitialAd;

    // Maps an SDK error message to an adapter error code
    public static AdException mapError(Throwable e, RequestInfo requestInfo) {
        // A throwable with no message gets code 1 and a fixed description instead of the SDK text.
        String msg = e.getMessage();
        if (msg == null) {
            HashMap<String, Object> ext = mapExtInfo(requestInfo);
            return new AdException(1, decrypt_string.decrypt( new int[]{ 60352, 142, 175, 180, 224, 165, 178, 178, 175, 178, 224, 164, 165, 179, 163, 178, 169, 176, 180, 169, 175, 174 }), ext);
        }

        // The substring checks run in order and the first match wins. Two separate substrings both
        // lead to code 6.
        if (msg.contains( decrypt_string.decrypt( new int[]{ 64720, 153, 190, 166, 177, 188, 185, 180, 240, 177, 160, 160, 188, 185, 179, 177, 164, 185, 191, 190, 240, 185, 180 }))) {
            HashMap<String, Object> ext = mapExtInfo(requestInfo);
            return new AdException(6, ext);
        }

        if (msg.contains( decrypt_string.decrypt( new int[]{ 32276, 93, 122, 119, 123, 102, 102, 113, 119, 96, 52, 97, 122, 125, 96, 93, 80, 53, 52, 65, 122, 125, 96, 93, 80, 52, 125, 103, 52, 103, 113, 96, 97, 100, 52, 114, 123, 102, 52, 112, 125, 114, 114, 113, 102, 113, 122, 96, 52, 117, 112, 52, 96, 109, 100, 113, 58 }))) {
            HashMap<String, Object> ext = mapExtInfo(requestInfo);
            return new AdException(6, ext);
        }

        // Code 3 requires both substrings in the same message. A message holding only one of them
        // falls through to the later checks. A message holding both, plus the substring tested
        // below, still gets 3 because this check runs first.
        if (msg.contains( decrypt_string.decrypt( new int[]{ 46192, 53, 2, 2, 31, 2, 80, 2, 21, 19, 21, 25, 6, 25, 30, 23, 80, 17, 80, 2, 21, 3, 0, 31, 30, 3, 21, 94 }))
                && msg.contains( decrypt_string.decrypt( new int[]{ 12969, 253, 193, 204, 137, 219, 204, 216, 220, 204, 218, 221, 137, 221, 192, 196, 204, 205, 137, 198, 220, 221, 135 }))) {
            HashMap<String, Object> ext = mapExtInfo(requestInfo);
            return new AdException(3, ext);
        }

        // Checked last, so it only applies when none of the earlier patterns matched.
        if (msg.contains( decrypt_string.decrypt( new int[]{ 54621, 19, 50, 125, 62, 50, 51, 41, 56, 51, 41 }))) {
            HashMap<String, Object> ext = mapExtInfo(requestInfo);
            return new AdException(4, ext);
        }

        // Any unmatched message keeps code 1 and passes the original text through, so the caller
        // still sees the SDK's wording.
        HashMap<String, Object> ext = mapExtInfo(requestInfo);
        return new AdException(1, msg, ext);
    }

    /**
     * Returns an empty map when requestInfo is null. Otherwise it copies the request IDs and each
     * network's app, placement, unit and key values under fixed keys. Getters that return null
     * still create an entry, since HashMap accepts null values.
     */
    private static HashMap<String, Object> mapExtInfo(RequestInfo requestInfo) {
        HashMap<String, Object> ext = new HashMap<>();
        if (requestInfo != null) {
            String requestId = requestInfo.getRequestID();
            ext.put( decrypt_string.decrypt( new int[]{ 49160, 122, 109, 121, 125, 109, 123, 124, 65, 76 }), requestId);
            String drumRequestId = requestInfo.getDrumRequestID();
            ext.put( decrypt_string.decrypt( new int[]{ 3415, 51, 37, 34, 58, 5, 50, 38, 34, 50, 36, 35, 30, 19 }), drumRequestId);
            String iro00nSourceAppId = requestInfo.getIro00nSourceAppID();
            ext.put( decrypt_string.decrypt( new int[]{ 53210, 179, 168, 181, 180, 137, 181, 175, 168, 185, 191, 155, 170, 170, 147, 158 }), iro00nSourceAppId);
            String iro00nSourceInterstitialPlacementId = requestInfo.getIro00nSourceInterstitialPlacementID();
            ext.put( decrypt_string.decrypt( new int[]{ 65127, 14, 21, 8, 9, 52, 8, 18, 21, 4, 2, 46, 9, 19, 2, 21, 20, 19, 14, 19, 14, 6, 11, 55, 11, 6, 4, 2, 10, 2, 9, 19, 46, 35 }), iro00nSourceInterstitialPlacementId);
            String iro00nSourceRewardedPlacementId = requestInfo.getIro00nSourceRewardedPlacementID();
            ext.put( decrypt_string.decrypt( new int[]{ 48755, 26, 1, 28, 29, 32, 28, 6, 1, 16, 22, 33, 22, 4, 18, 1, 23, 22, 23, 35, 31, 18, 16, 22, 30, 22, 29, 7, 58, 55 }), iro00nSourceRewardedPlacementId);
            String yandexInterstitialUnitId = requestInfo.getYandexInterstitialUnitID();
            ext.put( decrypt_string.decrypt( new int[]{ 63366, 255, 231, 232, 226, 227, 254, 207, 232, 242, 227, 244, 245, 242, 239, 242, 239, 231, 234, 211, 232, 239, 242, 207, 194 }), yandexInterstitialUnitId);
            String yandexRewardedUnitId = requestInfo.getYandexRewardedUnitID();
            ext.put( decrypt_string.decrypt( new int[]{ 29177, 128, 152, 151, 157, 156, 129, 171, 156, 142, 152, 139, 157, 156, 157, 172, 151, 144, 141, 176, 189 }), yandexRewardedUnitId);
            String mintegralAppId = requestInfo.getMintegralAppID();
            ext.put( decrypt_string.decrypt( new int[]{ 52607, 18, 22, 17, 11, 26, 24, 13, 30, 19, 62, 15, 15, 54, 59 }), mintegralAppId);
            String mintegralApiKey = requestInfo.getMintegralApiKey();
            ext.put( decrypt_string.decrypt( new int[]{ 2606, 67, 71, 64, 90, 75, 73, 92, 79, 66, 111, 94, 71, 101, 75, 87 }), mintegralApiKey);
            String mintegralInterstitialPlacementId = requestInfo.getMintegralInterstitialPlacementID();
            ext.put( decrypt_string.decrypt( new int[]{ 38672, 125, 121, 126, 100, 117, 119, 98, 113, 124, 89, 126, 100, 117, 98, 99, 100, 121, 100, 121, 113, 124, 64, 124, 113, 115, 117, 125, 117, 126, 100, 89, 84 }), mintegralInterstitialPlacementId);
            String mintegralInterstitialUnitId = requestInfo.getMintegralInterstitialUnitID();
            ext.put( decrypt_string.decrypt( new int[]{ 3574, 155, 159, 152, 130, 147, 145, 132, 151, 154, 191, 152, 130, 147, 132, 133, 130, 159, 130, 159, 151, 154, 163, 152, 159, 130, 191, 178 }), mintegralInterstitialUnitId);
            String mintegralRewardedPlacementId = requestInfo.getMintegralRewardedPlacementID();
            ext.put( decrypt_string.decrypt( new int[]{ 56732, 241, 245, 242, 232, 249, 251, 238, 253, 240, 206, 249, 235, 253, 238, 248, 249, 248, 204, 240, 253, 255, 249, 241, 249, 242, 232, 213, 216 }), mintegralRewardedPlacementId);
            String mintegralRewardedUnitId = requestInfo.getMintegralRewardedUnitID();
            ext.put( decrypt_string.decrypt( new int[]{ 53559, 90, 94, 89, 67, 82, 80, 69, 86, 91, 101, 82, 64, 86, 69, 83, 82, 83, 98, 89, 94, 67, 126, 115 }), mintegralRewardedUnitId);
            String appnextInterstitialUnitId = requestInfo.getAppnextInterstitialUnitID();
            ext.put( decrypt_string.decrypt( new int[]{ 2988, 205, 220, 220, 194, 201, 212, 216, 229, 194, 216, 201, 222, 223, 216, 197, 216, 197, 205, 192, 249, 194, 197, 216, 229, 232 }), appnextInterstitialUnitId);
            String appnextRewardedUnitId = requestInfo.getAppnextRewardedUnitID();
            ext.put( decrypt_string.decrypt( new int[]{ 15228, 29, 12, 12, 18, 25, 4, 8, 46, 25, 11, 29, 14, 24, 25, 24, 41, 18, 21, 8, 53, 56 }), appnextRewardedUnitId);
        }
        return ext;
    }

    /**
     * Builds a new MediationInfo on every call, leaving three fields null and filling two with
     * fixed strings.
     */
    static MediationInfo mapMediationInfo() {
        return new MediationInfo(null, null, decrypt_string.decrypt( new int[]{ 34230, 228, 227, 244 }), null, decrypt_string.decrypt( new int[]{ 61326, 221, 253, 254, 224, 235, 250, 207, 234, 239, 254, 250, 235, 252 }));
    }

    @Override
    public void initialize(Activity activity, AdapterInitializationParameters adapterInitializationParameters, AdapterInitializationListener adapterInitializationListener) {
        // The value is cast to String, so a parameter of another type throws ClassCastException.
        // If the key is absent, publisherId stays null and isInitialized returns false.
        publisherId = (String) adapterInitializationParameters.getServerParameters().get( decrypt_string.decrypt( new int[]{ 37662, 127, 110, 110, 65, 119, 122 }));
        // Initialization is reported as finished whether or not a publisher ID was found. It never
        // reports failure.
        adapterInitializationListener.onInitializationFinished();
    }

    @Override
    public String getAdapterVersion() {
        // Fixed value reported as the adapter's version.
        return decrypt_string.decrypt( new int[]{ 13250, 243, 236, 245, 236, 242 });
    }

    @Override
    public String getSdkVersion() {
        // Fixed value reported as the SDK's version.
        return decrypt_string.decrypt( new int[]{ 18655, 238, 241, 232, 241, 239 });
    }

    @Override
    public boolean isInitialized() {
        // The only initialization state is whether initialize stored a non-null publisher ID.
        return publisherId != null;
    }

    @Override
    public void loadBanner(Activity activity, BannerAdapterParameters loadAdapterParameters, BannerAdapterListener adapterListener) {
        String id = loadAdapterParameters.getAdUnitId();
        // These server parameters are read as Strings. The first two fall back to the
        // one-character default below when missing; the third is passed on as-is and may be null.
        String primaryValue = (String) loadAdapterParameters.getServerParameters().get( decrypt_string.decrypt( new int[]{ 58172, 108, 105, 126, 112, 117, 111, 116, 121, 110, 99, 105, 110, 112 }));
        String secondaryValue = (String) loadAdapterParameters.getServerParameters().get( decrypt_string.decrypt( new int[]{ 51211, 72, 74, 73, 66, 69, 78, 95 }));
        String optionalValue = (String) loadAdapterParameters.getServerParameters().get( decrypt_string.decrypt( new int[]{ 25522, 254, 253, 241, 243, 254, 247 }));
        String defaultValue = decrypt_string.decrypt( new int[]{ 54549 });
        // Argument order matters: publisher ID, ad unit ID, the two looked-up values, a fixed
        // format string, the debug flag, then the optional value.
        AdConfig adConfig = new AdConfig(
                publisherId,
                id,
                primaryValue != null ? primaryValue : defaultValue,
                secondaryValue != null ? secondaryValue : defaultValue,
                decrypt_string.decrypt( new int[]{ 43738, 187, 180, 190, 168, 181, 179, 190 }),
                loadAdapterParameters.isDebugMode(),
                optionalValue
        );
        // Replaces any previously loaded banner in the field.
        this.bannerAd = new BannerAd(adConfig, activity);
        // The tracker is captured now, so a tracker set later through setAnalyticTracker does not
        // reach this ad's reporter.
        bannerAd.setAnalyticReporter(new AnalyticListener(analyticTracker));
        bannerAd.setHasConsent(loadAdapterParameters.hasUserConsent());
        // getBannerSettings must not return null because it is dereferenced here. Only the
        // close-button flag is copied into the fresh settings object.
        DortanexBannerSettings bs = loadAdapterParameters.getBannerSettings();
        DortanexBannerSettings bannerSettings = new DortanexBannerSettings.Builder()
                .setShowCloseButton(bs.isShowCloseButton())
                .build();
        bannerAd.setBannerSettings(bannerSettings);
        // The listener is attached before loadAd so that load callbacks reach the load-time
        // listener. showBanner swaps in its own listener later.
        bannerAd.setListener(new DortanexBannerListener(adapterListener));
        bannerAd.loadAd(activity);
    }

    @Override
    public void loadInterstitial(Activity activity, AdapterParameters loadAdapterParameters, InterstitialAdapterListener adapterListener) {
        // Follows the same parameter lookup and defaulting as loadBanner, with a different fixed
        // format string and no banner settings.
        String id = loadAdapterParameters.getAdUnitId();
        String primaryValue = (String) loadAdapterParameters.getServerParameters().get( decrypt_string.decrypt( new int[]{ 34366, 110, 107, 124, 114, 119, 109, 118, 123, 108, 97, 107, 108, 114 }));
        String secondaryValue = (String) loadAdapterParameters.getServerParameters().get( decrypt_string.decrypt( new int[]{ 62591, 60, 62, 61, 54, 49, 58, 43 }));
        String optionalValue = (String) loadAdapterParameters.getServerParameters().get( decrypt_string.decrypt( new int[]{ 27257, 53, 54, 58, 56, 53, 60 }));
        String defaultValue = decrypt_string.decrypt( new int[]{ 3335 });
        AdConfig adConfig = new AdConfig(
                publisherId,
                id,
                primaryValue != null ? primaryValue : defaultValue,
                secondaryValue != null ? secondaryValue : defaultValue,
                decrypt_string.decrypt( new int[]{ 2442, 235, 228, 238, 248, 229, 227, 238 }),
                loadAdapterParameters.isDebugMode(),
                optionalValue
        );
        // Replaces any previously loaded interstitial in the field.
        this.interstitialAd = new InterstitialAd(adConfig, activity);
        interstitialAd.setAnalyticReporter(new AnalyticListener(analyticTracker));
        interstitialAd.setHasConsent(loadAdapterParameters.hasUserConsent());
        // Listener set before loadAd so that load results reach this call's listener.
        interstitialAd.setListener(new DortanexInterstitialListener(adapterListener));
        interstitialAd.loadAd(activity);
    }

    @Override
    public void loadRewarded(Activity activity, AdapterParameters loadAdapterParameters, RewardedAdapterListener adapterListener) {
        // Follows the same parameter lookup and defaulting as loadInterstitial, differing only in
        // the fixed format string and the ad class.
        String id = loadAdapterParameters.getAdUnitId();
        String primaryValue = (String) loadAdapterParameters.getServerParameters().get( decrypt_string.decrypt( new int[]{ 8266, 26, 31, 8, 6, 3, 25, 2, 15, 24, 21, 31, 24, 6 }));
        String secondaryValue = (String) loadAdapterParameters.getServerParameters().get( decrypt_string.decrypt( new int[]{ 48438, 117, 119, 116, 127, 120, 115, 98 }));
        String optionalValue = (String) loadAdapterParameters.getServerParameters().get( decrypt_string.decrypt( new int[]{ 46955, 39, 36, 40, 42, 39, 46 }));
        String defaultValue = decrypt_string.decrypt( new int[]{ 22172 });
        AdConfig adConfig = new AdConfig(
                publisherId,
                id,
                primaryValue != null ? primaryValue : defaultValue,
                secondaryValue != null ? secondaryValue : defaultValue,
                decrypt_string.decrypt( new int[]{ 23790, 143, 128, 138, 156, 129, 135, 138 }),
                loadAdapterParameters.isDebugMode(),
                optionalValue
        );
        // Replaces any previously loaded rewarded ad in the field.
        this.rewardedAd = new RewardedAd(adConfig, activity);
        rewardedAd.setAnalyticReporter(new AnalyticListener(analyticTracker));
        rewardedAd.setHasConsent(loadAdapterParameters.hasUserConsent());
        // Listener set before loadAd so that load results reach this call's listener.
        rewardedAd.setListener(new DortanexRewardedListener(adapterListener));
        rewardedAd.loadAd(activity);
    }

    @Override
    public void setAnalyticTracker(AnalyticTracker tracker) {
        // Only affects ads loaded after this call, because each load hands the current tracker to
        // a new AnalyticListener.
        this.analyticTracker = tracker;
    }

    @Override
    public void destroyBanner() {
        // Runs the interface's default banner teardown before this adapter's own cleanup.
        UnfiledMediationAdapter.super.destroyBanner();
        if (bannerAd != null) {
            // Captures the current banner in a local variable so the posted task still has it if
            // the field changes before the task runs.
            BannerAd ad = bannerAd;
            // Android views may only be detached on the UI thread, so removal and destruction are
            // posted to the main looper rather than run on the caller's thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The task acts on the banner that was current when it was posted.
                DortanexBannerView bannerView = ad.getBannerView();
                if (bannerView != null) {
                    // The parent is cast to BannerView, which assumes the banner view was added
                    // only through showBanner's container.
                    BannerView parent = (BannerView) bannerView.getParent();
                    if (parent != null) {
                        parent.removeView(bannerView);
                    }
                }
                ad.destroyAd();
                // Clears the field only if no newer banner was loaded in the meantime. Example:
                // load A, call destroyBanner, load B before the task runs; the task destroys A but
                // leaves the field holding B.
                if (bannerAd == ad) {
                    bannerAd = null;
                }
            });
        }
    }

    @Override
    public void destroyInterstitial() {
        // Unlike banners, interstitial cleanup runs synchronously on the calling thread.
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
            interstitialAd = null;
        }
    }

    @Override
    public void destroyRewarded() {
        // Runs synchronously on the calling thread, as for interstitials.
        if (rewardedAd != null) {
            rewardedAd.destroyAd();
            rewardedAd = null;
        }
    }

    @Override
    public void showBanner(Activity activity, BannerAdapterParameters showAdapterParameters, BannerAdapterListener adapterListener) {
        BannerView container = showAdapterParameters.getBannerView();
        // Showing needs both a loaded banner and a container from the caller. Without either, the
        // call fails with code 1 and never reaches the UI thread.
        if (bannerAd == null || container == null) {
            AdException error = new AdException(1);
            // The tracker is optional here, but the listener is always notified.
            if (analyticTracker != null) {
                analyticTracker.onTrackAdShowFailed(new AnalyticPayload(), error);
            }
            adapterListener.onAdShowFailed(error);
            return;
        }

        // The banner view is fetched on the calling thread, before the UI task, so the task adds
        // this view even if the banner object changes afterwards.
        DortanexBannerView bv = bannerAd.getBannerView();
        activity.runOnUiThread(() -> {
            // Replaces the load-time listener so that show-phase callbacks go to the caller of
            // showBanner.
            bannerAd.setListener(new DortanexBannerListener(adapterListener));
            bannerAd.showAd(activity);
            // The view is attached after showAd within the same UI-thread task.
            container.addView(bv);
        });
    }

    @Override
    public void showInterstitial(Activity activity, AdapterParameters showAdapterParameters, InterstitialAdapterListener adapterListener) {
        // Fails with code 1 when nothing is loaded or the ad was already destroyed.
        if (interstitialAd == null) {
            AdException error = new AdException(1);
            if (analyticTracker != null) {
                analyticTracker.onTrackAdShowFailed(new AnalyticPayload(), error);
            }
            adapterListener.onAdShowFailed(error);
            return;
        }

        // Swaps the load-time listener for the show-time one before displaying, so show callbacks
        // reach this caller.
        interstitialAd.setListener(new DortanexInterstitialListener(adapterListener));
        interstitialAd.showAd(activity);
    }

    @Override
    public void showRewarded(Activity activity, AdapterParameters showAdapterParameters, RewardedAdapterListener adapterListener) {
        // Fails with code 1 when nothing is loaded or the ad was already destroyed.
        if (rewardedAd == null) {
            AdException error = new AdException(1);
            if (analyticTracker != null) {
                analyticTracker.onTrackAdShowFailed(new AnalyticPayload(), error);
            }
            adapterListener.onAdShowFailed(error);
            return;
        }

        // Swaps the load-time listener for the show-time one before displaying, as in
        // showInterstitial.
        rewardedAd.setListener(new DortanexRewardedListener(adapterListener));
        rewardedAd.showAd(activity);
    }

    @Override
    public String getShortName() {
        // Fixed short identifier returned to the mediation layer.
        return decrypt_string.decrypt( new int[]{ 7480, 91, 87, 74, 93 });
    }
}

/*
 * Keeps one shared registry of mediation ad adapters, with one map per ad type keyed by ad id, and
 * routes load, readiness, show and destroy requests to those maps by an integer type. Type 1 uses
 * interstitialAdapters, type 2 uses rewardedAdapters (which holds BannerMediationAdapter
 * instances), and type 3 uses bannerAdapters (which holds RewardedMediationAdapter instances). The
 * public setters store the app id, listeners, banner settings, consent flag, verbose flag and
 * custom and extra params in fields. Those values reach an adapter only when loadAd issues a
 * request, so a setter must run before the load it is meant to affect. loadAd creates adapters on
 * demand, while showAd, the readiness checks, getBannerView and destroyAd only look them up.
 * initialize2 succeeds at once when the given id equals the stored app id, fails on an empty id,
 * and otherwise sends an OkHttp request whose result goes to an InitializationCallback.
 */
package dortanex.tech.core;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import dortanex.tech.analytics.UnexpectedErrorService;
import dortanex.tech.core.mediation.BannerMediationAdapter;
import dortanex.tech.core.mediation.InterstitialForwarder;
import dortanex.tech.core.mediation.RewardedMediationAdapter;
import dortanex.tech.core.mediation.MediationAdLoader;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;
import dortanex.tech.unfiled.BannerView;

public final class AdSdkManager {
    private static final String sdkName = "dortanex-core";
    /**
     * Set on the first getInstance call and never replaced, so every caller shares the same maps
     * and settings.
     */
    private static AdSdkManager instance;
    /**
     * Type 1 adapters keyed by ad id, holding at most one adapter per id; entries are added only
     * by createInterstitialAdapter.
     */
    private final HashMap<String, InterstitialForwarder> interstitialAdapters = new HashMap<>();
    /**
     * Despite its name, this map holds RewardedMediationAdapter instances and serves every type 3
     * call (loadAd, checks, showAd, destroyAd, clearAdapters).
     */
    private final HashMap<String, RewardedMediationAdapter> bannerAdapters = new HashMap<>();
    /**
     * Despite its name, this map holds BannerMediationAdapter instances and serves every type 2
     * call, including getBannerView.
     */
    private final HashMap<String, BannerMediationAdapter> rewardedAdapters = new HashMap<>();
    /**
     * Merged into every request map by buildRequestParams; the value under one fixed key is also
     * read as a String when the error service is initialized.
     */
    private final HashMap<String, Object> customParams = new HashMap<>();
    /**
     * Passed to adapters through setCustomData in configureAdapter. Unlike customParams, it is not
     * merged into the request map.
     */
    private final HashMap<String, Object> extraParams = new HashMap<>();
    /**
     * Stays null until setAppId runs. Until then hasAppId is false, isAdAvailable always reports
     * false, and initialize2 takes the network path for any non-empty id.
     */
    private String appId;
    /**
     * Starts as a default instance, so a load issued before any setInterstitialListener call still
     * hands the adapter a listener.
     */
    private InterstitialListener interstitialListener = new DefaultInterstitialListener();
    private RewardedListener rewardedListener = new DefaultRewardedListener();
    private BannerListener bannerListener = new DefaultBannerListener();
    /**
     * Defaults to false and reaches an adapter only through configureAdapter during loadAd.
     */
    private boolean gdprConsent = false;
    private boolean verboseLogging = false;
    /**
     * Built once from the default builder and passed only to type 2 adapters, through setSettings,
     * on load.
     */
    private DortanexBannerSettings bannerSettings = DortanexBannerSettings.builder().build();

    /**
     * Type 3 lookup in bannerAdapters that logs whether the id was found. It returns null instead
     * of creating an adapter, so every caller must handle null.
     */
    private RewardedMediationAdapter getBannerAdapter(String adId) {
        String tag = decrypt_string.decrypt(new int[]{65430, 229, 229, 230, 248, 243, 226, 187, 245, 249, 228, 243});
        if (bannerAdapters.containsKey(adId)) {
            Log.i(tag, decrypt_string.decrypt(new int[]{45703, 192, 232, 243, 167, 226, 255, 238, 244, 243, 226, 227,
                    167, 245, 226, 240, 230, 245, 227, 226, 227, 167, 240, 230, 243, 226, 225, 230, 235, 235, 167, 240,
                    238, 243, 239, 167, 206, 195, 167}).concat(adId));
            return bannerAdapters.get(adId);
        }
        Log.i(tag, decrypt_string.decrypt(new int[]{2225, 242, 208, 223, 145, 223, 222, 197, 145, 215, 216, 223, 213,
                145, 195, 212, 198, 208, 195, 213, 212, 213, 145, 198, 208, 197, 212, 195, 215, 208, 221, 221, 145, 198,
                216, 197, 217, 145, 248, 245, 145}).concat(adId));
        return null;
    }

    /**
     * Removes only the map entry and does not call destroy; destroyAd calls destroy first. For an
     * unknown id, HashMap.remove does nothing, and the log line is still written.
     */
    private void removeBannerAdapter(String adId) {
        bannerAdapters.remove(adId);
        Log.i(decrypt_string.decrypt(new int[]{5049, 202, 202, 201, 215, 220, 205, 148, 218, 214, 203, 220}),
                decrypt_string.decrypt(new int[]{38043, 223, 254, 232, 239, 233, 244, 226, 254, 255, 187, 233, 254,
                236, 250, 233, 255, 254, 255, 187, 236, 250, 239, 254, 233, 253, 250, 247, 247, 187, 236, 242, 239, 243,
                187, 210, 223, 187}).concat(adId));
    }

    /**
     * Type 2 counterpart of removeBannerAdapter, working on rewardedAdapters; destroy is not
     * called here either.
     */
    private void removeRewardedAdapter(String adId) {
        rewardedAdapters.remove(adId);
        Log.i(decrypt_string.decrypt(new int[]{53064, 59, 59, 56, 38, 45, 60, 101, 43, 39, 58, 45}),
                decrypt_string.decrypt(new int[]{47724, 40, 9, 31, 24, 30, 3, 21, 9, 8, 76, 14, 13, 2, 2, 9, 30, 76,
                27, 13, 24, 9, 30, 10, 13, 0, 0, 76, 27, 5, 24, 4, 76, 37, 40, 76}).concat(adId));
    }

    /**
     * Private, so outside code reaches it only through the static setAdapterAppId. A null appId is
     * stored first, and then String.concat throws NullPointerException while the log line is
     * built.
     */
    private void setAppId(String appId) {
        this.appId = appId;
        Log.i(decrypt_string.decrypt(new int[]{13825, 114, 114, 113, 111, 100, 117, 44, 98, 110, 115, 100}),
                decrypt_string.decrypt(new int[]{32668, 207, 249, 232, 232, 249, 248, 188, 236, 233, 254, 240, 245,
                239, 244, 249, 238, 188, 213, 216, 188}).concat(appId));
    }

    /**
     * Guarantees that a type 1 adapter exists for the id and returns it. The returned value always
     * comes from getInterstitialAdapter, so the lookup logs a second time even on the
     * existing-adapter branch.
     */
    private InterstitialForwarder getOrCreateInterstitialAdapter(String adId) {
        if (interstitialAdapters.containsKey(adId)) {
            Log.i(decrypt_string.decrypt(new int[]{3186, 1, 1, 2, 28, 23, 6, 95, 17, 29, 0, 23}),
                    decrypt_string.decrypt(new int[]{6712, 113, 86, 76, 93, 74, 75, 76, 81, 76, 81, 89, 84, 24, 79,
                    89, 76, 93, 74, 94, 89, 84, 84, 24, 79, 81, 76, 80, 24, 113, 124, 24}).concat(adId)
                    .concat(decrypt_string.decrypt(new int[]{39030, 86, 31, 5, 86, 23, 26, 4, 19, 23, 18, 15, 86, 21, 4,
                    19, 23, 2, 19, 18, 88})));
        } else {
            // Registers a new InterstitialForwarder, so the lookup just below finds it.
            createInterstitialAdapter(adId);
        }
        InterstitialForwarder adapter = getInterstitialAdapter(adId);
        // After the create branch the entry is present, so this throws NullPointerException only
        // if the map lost the entry in between.
        Objects.requireNonNull(adapter);
        return adapter;
    }

    /**
     * Type 1 counterpart of removeBannerAdapter; it drops the entry without destroying the
     * adapter.
     */
    private void removeInterstitialAdapter(String adId) {
        interstitialAdapters.remove(adId);
        Log.i(decrypt_string.decrypt(new int[]{63111, 244, 244, 247, 233, 226, 243, 170, 228, 232, 245, 226}),
                decrypt_string.decrypt(new int[]{59930, 94, 127, 105, 110, 104, 117, 99, 127, 126, 58, 115, 116,
                110, 127, 104, 105, 110, 115, 110, 115, 123, 118, 58, 109, 123, 110, 127, 104, 124, 123, 118, 118, 58,
                109, 115, 110, 114, 58, 83, 94, 58}).concat(adId));
    }

    /**
     * Type 3 get-or-create that works on bannerAdapters and returns a RewardedMediationAdapter. It
     * follows the same create-then-lookup order as getOrCreateInterstitialAdapter.
     */
    private RewardedMediationAdapter getOrCreateBannerAdapter(String adId) {
        if (bannerAdapters.containsKey(adId)) {
            Log.i(decrypt_string.decrypt(new int[]{17430, 101, 101, 102, 120, 115, 98, 59, 117, 121, 100, 115}),
                    decrypt_string.decrypt(new int[]{34964, 198, 241, 227, 245, 230, 240, 241, 240, 180, 227, 245,
                    224, 241, 230, 242, 245, 248, 248, 180, 227, 253, 224, 252, 180, 221, 208, 180}).concat(adId)
                    .concat(decrypt_string.decrypt(new int[]{14332, 220, 149, 143, 220, 157, 144, 142, 153, 157, 152,
                    133, 220, 159, 142, 153, 157, 136, 153, 152, 210})));
        } else {
            createBannerAdapter(adId);
        }
        RewardedMediationAdapter adapter = getBannerAdapter(adId);
        Objects.requireNonNull(adapter);
        return adapter;
    }

    /**
     * Type 2 lookup in rewardedAdapters that returns a BannerMediationAdapter, or null when loadAd
     * has never created one for the id.
     */
    private BannerMediationAdapter getRewardedAdapter(String adId) {
        String tag = decrypt_string.decrypt(new int[]{25762, 209, 209, 210, 204, 199, 214, 143, 193, 205, 208, 199});
        if (rewardedAdapters.containsKey(adId)) {
            Log.i(tag, decrypt_string.decrypt(new int[]{39201, 102, 78, 85, 1, 68, 89, 72, 82, 85, 68, 69, 1, 67, 64,
                    79, 79, 68, 83, 1, 86, 64, 85, 68, 71, 64, 77, 77, 1, 86, 72, 85, 73, 1, 104, 101, 1}).concat(adId));
            return rewardedAdapters.get(adId);
        }
        Log.i(tag, decrypt_string.decrypt(new int[]{21611, 40, 10, 5, 75, 5, 4, 31, 75, 13, 2, 5, 15, 75, 9, 10, 5, 5,
                14, 25, 75, 28, 10, 31, 14, 25, 13, 10, 7, 7, 75, 28, 2, 31, 3, 75, 34, 47, 75}).concat(adId));
        return null;
    }

    /**
     * Type 2 get-or-create: a missing id gets a new BannerMediationAdapter, and the result is then
     * fetched and null-checked through getRewardedAdapter.
     */
    private BannerMediationAdapter getOrCreateRewardedAdapter(String adId) {
        if (rewardedAdapters.containsKey(adId)) {
            Log.i(decrypt_string.decrypt(new int[]{34669, 30, 30, 29, 3, 8, 25, 64, 14, 2, 31, 8}),
                    decrypt_string.decrypt(new int[]{53242, 184, 155, 148, 148, 159, 136, 218, 141, 155, 142, 159,
                    136, 156, 155, 150, 150, 218, 141, 147, 142, 146, 218, 179, 190, 218}).concat(adId)
                    .concat(decrypt_string.decrypt(new int[]{26194, 114, 59, 33, 114, 51, 62, 32, 55, 51, 54, 43, 114,
                    49, 32, 55, 51, 38, 55, 54, 124})));
        } else {
            createRewardedAdapter(adId);
        }
        BannerMediationAdapter adapter = getRewardedAdapter(adId);
        Objects.requireNonNull(adapter);
        return adapter;
    }

    /**
     * Type 1 lookup in interstitialAdapters. Like the other lookups it logs on both outcomes and
     * returns null when the id is absent.
     */
    private InterstitialForwarder getInterstitialAdapter(String adId) {
        String tag = decrypt_string.decrypt(new int[]{19920, 163, 163, 160, 190, 181, 164, 253, 179, 191, 162, 181});
        if (interstitialAdapters.containsKey(adId)) {
            Log.i(tag, decrypt_string.decrypt(new int[]{58336, 167, 143, 148, 192, 133, 152, 137, 147, 148, 133, 132,
                    192, 137, 142, 148, 133, 146, 147, 148, 137, 148, 137, 129, 140, 192, 151, 129, 148, 133, 134, 129,
                    140, 140, 192, 151, 137, 148, 136, 192, 169, 164, 192}).concat(adId));
            return interstitialAdapters.get(adId);
        }
        Log.i(tag, decrypt_string.decrypt(new int[]{23658, 41, 11, 4, 74, 4, 5, 30, 74, 12, 3, 4, 14, 74, 3, 4, 30, 15,
                24, 25, 30, 3, 30, 3, 11, 6, 74, 29, 11, 30, 15, 24, 12, 11, 6, 6, 74, 29, 3, 30, 2, 74, 35, 46, 74})
                .concat(adId));
        return null;
    }

    /**
     * Lazy creation on first use; there is no other way to obtain an instance, because nothing
     * else in the class constructs one.
     */
    public static AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    /**
     * Calling put with an id that is already present would replace the old adapter without
     * destroying it. The only caller invokes this after containsKey returned false.
     */
    private void createInterstitialAdapter(String adId) {
        interstitialAdapters.put(adId, new InterstitialForwarder(adId));
        Log.i(decrypt_string.decrypt(new int[]{39064, 235, 235, 232, 246, 253, 236, 181, 251, 247, 234, 253}),
                decrypt_string.decrypt(new int[]{64293, 102, 87, 64, 68, 81, 64, 65, 5, 75, 64, 82, 5, 76, 75, 81,
                64, 87, 86, 81, 76, 81, 76, 68, 73, 5, 82, 68, 81, 64, 87, 67, 68, 73, 73, 5, 82, 76, 81, 77, 5, 108,
                97, 5}).concat(adId));
    }

    /**
     * Builds a fresh map for each load. It holds one fixed key set to the current appId,
     * adapterName mapped to params (every caller passes the ad id), and then every custom param.
     * Because putAll runs last, a custom param with the same name wins. Example: appId "a1",
     * adapterName "N", params "ad7" and customParams {"k":1} give three entries, but customParams
     * {"N":"x"} leaves "N" mapped to "x".
     */
    private HashMap<String, Object> buildRequestParams(String adapterName, Object params) {
        HashMap<String, Object> requestParams = new HashMap<>();

        String initAppId = appId;
        requestParams.put(decrypt_string.decrypt(new int[]{15451, 43, 46, 57, 55, 50, 40, 51, 62, 41, 18, 31}),
                initAppId);
        requestParams.put(adapterName, params);
        requestParams.putAll(customParams);
        return requestParams;
    }

    /**
     * Builds a new client on each call; only the network branch of initialize2 uses one. Connect,
     * write and read each time out after 10 seconds, so a stalled request ends as an IOException
     * delivered to the enqueue callback.
     */
    private OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .connectionSpecs(Collections.singletonList(ConnectionSpec.COMPATIBLE_TLS))
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Type 2 creation: puts a BannerMediationAdapter into rewardedAdapters. It is called only
     * after containsKey returned false, so no existing adapter is replaced.
     */
    private void createRewardedAdapter(String adId) {
        rewardedAdapters.put(adId, new BannerMediationAdapter(adId));
        Log.i(decrypt_string.decrypt(new int[]{39832, 235, 235, 232, 246, 253, 236, 181, 251, 247, 234, 253}),
                decrypt_string.decrypt(new int[]{45779, 144, 161, 182, 178, 167, 182, 183, 243, 189, 182, 164, 243,
                177, 178, 189, 189, 182, 161, 243, 164, 178, 167, 182, 161, 181, 178, 191, 191, 243, 164, 186, 167, 187,
                243, 154, 151, 243}).concat(adId));
    }

    /**
     * Copies the current gdprConsent, extraParams and verboseLogging onto the adapter through
     * setReady, setCustomData and setAdLoaded. Every loadAd branch calls it just before
     * adapter.loadAd, so the adapter gets the values in force at that moment.
     */
    private <T extends MediationAdLoader, U extends AdCallback> void configureAdapter(T adapter) {
        adapter.setReady(this.gdprConsent);
        adapter.setCustomData(this.extraParams);
        adapter.setAdLoaded(this.verboseLogging);
    }

    /**
     * Static entry point to the private setAppId for a given manager instance.
     */
    public static void setAdapterAppId(AdSdkManager adapterFactory, String appId) {
        adapterFactory.setAppId(appId);
    }

    /**
     * Type 3 creation: puts a RewardedMediationAdapter into bannerAdapters under the ad id.
     */
    private void createBannerAdapter(String adId) {
        bannerAdapters.put(adId, new RewardedMediationAdapter(adId));
        Log.i(decrypt_string.decrypt(new int[]{4037, 182, 182, 181, 171, 160, 177, 232, 166, 170, 183, 160}),
                decrypt_string.decrypt(new int[]{36749, 206, 255, 232, 236, 249, 232, 233, 173, 227, 232, 250, 173,
                255, 232, 250, 236, 255, 233, 232, 233, 173, 250, 236, 249, 232, 255, 235, 236, 225, 225, 173, 250, 228,
                249, 229, 173, 196, 201, 173}).concat(adId));
    }

    /**
     * Uses Objects.equals, so two nulls match: while no app id has been set, isAppId(null) returns
     * true.
     */
    public boolean isAppId(String appId) {
        return Objects.equals(appId, this.appId);
    }

    public boolean hasAppId() {
        return this.appId != null;
    }

    /**
     * Reads from rewardedAdapters, the type 2 map, and returns null when loadAd never created an
     * adapter for the id; otherwise it passes on whatever that adapter's getBannerView returns.
     */
    public BannerView getBannerView(String adId) {
        BannerMediationAdapter adapter = getRewardedAdapter(adId);
        if (adapter == null) {
            return null;
        }
        return adapter.getBannerView();
    }

    public boolean isGdprConsent() {
        return this.gdprConsent;
    }

    /**
     * Ready means an adapter exists for the id and its isLoading() returns true. The method never
     * creates an adapter. Example: type 1 with no loaded id appends notReady and returns false,
     * and type 7 replaces the whole message with a fixed text ending in 7 and returns false.
     */
    public boolean checkAdReady(int type, String adId) {
        String consoleMessage = decrypt_string.decrypt(new int[]{46662, 5, 46, 35, 37, 45, 102, 47, 53, 102, 39, 34,
                102, 42, 41, 39, 34, 47, 40, 33, 102, 40, 41, 49, 102, 32, 52, 41, 43, 102, 47, 40, 50, 35, 52, 53, 50,
                47, 50, 47, 39, 42, 102, 49, 39, 50, 35, 52, 32, 39, 42, 42, 102, 49, 47, 50, 46, 102, 15, 2, 102})
                .concat(adId);
        String ready = decrypt_string.decrypt(new int[]{31647, 191, 88971, 191, 235, 237, 234, 250});
        String notReady = decrypt_string.decrypt(new int[]{29534, 126, 86858, 126, 56, 63, 50, 45, 59});
        // This local hides the static field of the same name, so the final log call uses this
        // value as its tag.
        String sdkName = decrypt_string.decrypt(new int[]{38336, 179, 179, 176, 174, 165, 180, 237, 163, 175, 178,
                165});
        boolean isReady = false;

        switch (type) {
            case 2:
                // banner logic
                BannerMediationAdapter bannerAdapter = getRewardedAdapter(adId);
                // Put the ad type name into the message
                consoleMessage = consoleMessage.replace(
                        decrypt_string.decrypt(new int[]{15673, 80, 87, 77, 92, 75, 74, 77, 80, 77, 80, 88, 85}),
                        decrypt_string.decrypt(new int[]{18192, 114, 113, 126, 126, 117, 98}));
                // Checking null first means an id that was never loaded counts as not ready
                // without calling into an adapter.
                if (bannerAdapter == null || !bannerAdapter.isLoading()) {
                    consoleMessage += notReady;
                } else {
                    consoleMessage += ready;
                    isReady = true;
                }
                break;
            // Unlike types 2 and 3, this case leaves the label placeholder in the message
            // unchanged.
            case 1:
                // interstitial logic
                MediationAdLoader interstitialAdapter = getInterstitialAdapter(adId);
                if (interstitialAdapter == null || !interstitialAdapter.isLoading()) {
                    consoleMessage += notReady;
                } else {
                    consoleMessage += ready;
                    isReady = true;
                }
                break;
            case 3:
                // rewarded logic
                RewardedMediationAdapter rewardedAdapter = getBannerAdapter(adId);
                // Put the ad type name into the message
                consoleMessage = consoleMessage.replace(
                        decrypt_string.decrypt(new int[]{15673, 80, 87, 77, 92, 75, 74, 77, 80, 77, 80, 88, 85}),
                        decrypt_string.decrypt(new int[]{19922, 160, 183, 165, 179, 160, 182, 183, 182}));
                if (rewardedAdapter == null || !rewardedAdapter.isLoading()) {
                    consoleMessage += notReady;
                } else {
                    consoleMessage += ready;
                    isReady = true;
                }
                break;
            default:
                // Any type other than 1, 2 or 3 replaces the message with a fixed text followed by
                // the number, and isReady stays false.
                consoleMessage = new StringBuilder(decrypt_string.decrypt(new int[]{39370, 137, 171, 164, 234, 164,
                        165, 190, 234, 169, 162, 175, 169, 161, 234, 166, 165, 171, 174, 163, 164, 173, 234, 171, 174,
                        185, 228, 234, 159, 164, 174, 175, 172, 163, 164, 175, 174, 234, 171, 174, 234, 190, 179, 186,
                        175, 234, 113118, 234})).append(type).toString();
        }

        // The log runs for every type, including unknown ones.
        Log.i(sdkName, consoleMessage);
        return isReady;
    }

    /**
     * Shows only an adapter that loadAd already created and never creates one, so calling it
     * before loadAd for the id just logs a not-found line with the suffix. It does not check
     * readiness itself. An unknown type returns without logging.
     */
    public void showAd(Activity activity, int type, String adId) {
        String suffix = decrypt_string.decrypt(new int[]{28472, 22, 24, 79, 89, 76, 93, 94, 89, 84, 84, 24, 5, 5, 24,
                86, 77, 84, 84});
        String sdkName = decrypt_string.decrypt(new int[]{5353, 154, 154, 153, 135, 140, 157, 196, 138, 134, 155,
                140});
        switch (type) {
            case 1:
                Log.i(sdkName, decrypt_string.decrypt(new int[]{48958, 110, 76, 91, 78, 95, 76, 91, 30, 74, 81, 30,
                        77, 86, 81, 73, 30, 95, 90, 30, 88, 76, 81, 83, 30, 87, 80, 74, 91, 76, 77, 74, 87, 74, 87, 95,
                        82, 30, 73, 95, 74, 91, 76, 88, 95, 82, 82, 30, 73, 87, 74, 86, 30, 119, 122, 30}).concat(adId));
                InterstitialForwarder adapterInterForw = getInterstitialAdapter(adId);
                if (adapterInterForw != null) {
                    adapterInterForw.showAdapter(activity);
                } else {
                    Log.i(sdkName, decrypt_string.decrypt(new int[]{55922, 49, 19, 28, 82, 28, 29, 6, 82, 1, 26, 29,
                            5, 82, 19, 22, 82, 20, 0, 29, 31, 82, 27, 28, 6, 23, 0, 1, 6, 27, 6, 27, 19, 30, 82, 5, 19,
                            6, 23, 0, 20, 19, 30, 30, 82, 5, 27, 6, 26, 82, 59, 54, 82}).concat(adId).concat(suffix));
                }
                break;

            case 2:
                Log.i(sdkName, decrypt_string.decrypt(new int[]{30818, 50, 16, 7, 18, 3, 16, 7, 66, 22, 13, 66, 17,
                        10, 13, 21, 66, 3, 6, 66, 4, 16, 13, 15, 66, 0, 3, 12, 12, 7, 16, 66, 21, 3, 22, 7, 16, 4, 3,
                        14, 14, 66, 21, 11, 22, 10, 66, 43, 38, 66}).concat(adId));
                BannerMediationAdapter adapterBannerForw = getRewardedAdapter(adId);
                if (adapterBannerForw != null) {
                    adapterBannerForw.showAdapter(activity);
                } else {
                    Log.i(sdkName, decrypt_string.decrypt(new int[]{3349, 86, 116, 123, 53, 123, 122, 97, 53, 102,
                            125, 122, 98, 53, 116, 113, 53, 115, 103, 122, 120, 53, 119, 116, 123, 123, 112, 103, 53,
                            98, 116, 97, 112, 103, 115, 116, 121, 121, 53, 98, 124, 97, 125, 53, 92, 81, 53})
                            .concat(adId).concat(suffix));
                }

                break;

            case 3:
                Log.i(sdkName, decrypt_string.decrypt(new int[]{45717, 197, 231, 240, 229, 244, 231, 240, 181, 225,
                        250, 181, 230, 253, 250, 226, 181, 244, 241, 181, 243, 231, 250, 248, 181, 231, 240, 226, 244,
                        231, 241, 240, 241, 181, 226, 244, 225, 240, 231, 243, 244, 249, 249, 181, 226, 252, 225, 253,
                        181, 220, 209, 181}).concat(adId));
                RewardedMediationAdapter adapter = getBannerAdapter(adId);
                if (adapter != null) {
                    adapter.showAdapter(activity);
                } else {
                    Log.i(sdkName, decrypt_string.decrypt(new int[]{9659, 248, 218, 213, 155, 213, 212, 207, 155, 200,
                            211, 212, 204, 155, 218, 223, 155, 221, 201, 212, 214, 155, 201, 222, 204, 218, 201, 223,
                            222, 223, 155, 204, 218, 207, 222, 201, 221, 218, 215, 215, 155, 204, 210, 207, 211, 155,
                            242, 255, 155}).concat(adId).concat(suffix));
                }
                break;

            default:
                break;
        }
    }

    /**
     * A later call with the same name replaces the earlier value. Stored values join every request
     * map built afterwards, and the value under one fixed key is cast to String in loadAd and
     * initialize2, so a non-String there makes that cast throw ClassCastException.
     */
    public void setCustomParam(String name, Object value) {
        customParams.put(name, value);

        // The value goes through StringBuilder.append, so a null value logs as "null". A null name
        // makes concat throw NullPointerException after the put has already happened.
        String logMessage = decrypt_string.decrypt(new int[]{54323, 96, 86, 71, 71, 86, 87, 19, 80, 70, 64, 71, 92, 94,
                19, 67, 82, 65, 82, 94, 64, 19, 88, 86, 74, 9, 19}).concat(name)
                .concat(decrypt_string.decrypt(new int[]{12596, 26, 20, 66, 85, 88, 65, 81, 14, 20})
                .concat(new StringBuilder(decrypt_string.decrypt(new int[]{45041})).append(value).toString()));
        Log.i(decrypt_string.decrypt(new int[]{14137, 74, 74, 73, 87, 92, 77, 20, 90, 86, 75, 92}), logMessage);
    }

    /**
     * Logs before it assigns, the reverse of setVerboseLogging. The new value reaches only
     * adapters configured by later loadAd calls, although isGdprConsent reflects it immediately.
     */
    public void setGdprConsent(boolean consent) {
        Log.i(decrypt_string.decrypt(new int[]{35416, 43, 43, 40, 54, 61, 44, 117, 59, 55, 42, 61}),
                new StringBuilder(decrypt_string.decrypt(new int[]{62037, 6, 48, 33, 33, 48, 49, 117, 32, 38, 48, 39,
                117, 54, 58, 59, 38, 48, 59, 33, 117, 119361, 117})).append(consent).toString());
        this.gdprConsent = consent;
    }

    /**
     * Showable means an adapter exists and isShowable() is true. Unlike checkAdReady, an unknown
     * type returns false without logging anything.
     */
    public boolean checkAdShowable(int type, String adId) {
        boolean isShowable = false;
        String consoleMessage = decrypt_string.decrypt(new int[]{64908, 207, 228, 233, 239, 231, 172, 239, 237, 226,
                172, 255, 228, 227, 251, 172, 237, 232, 172, 234, 254, 227, 225, 172, 229, 226, 248, 233, 254, 255, 248,
                229, 248, 229, 237, 224, 172, 251, 237, 248, 233, 254, 234, 237, 224, 224, 172, 251, 229, 248, 228, 172,
                197, 200, 172}).concat(adId);
        String showable = decrypt_string.decrypt(new int[]{52097, 161, 125845, 161, 245, 243, 244, 228});
        String notShowable = decrypt_string.decrypt(new int[]{35510, 150, 109218, 150, 208, 215, 218, 197, 211});
        String sdkName = decrypt_string.decrypt(new int[]{54649, 10, 10, 9, 23, 28, 13, 84, 26, 22, 11, 28});

        switch (type) {
            case 2:
                // banner logic
                BannerMediationAdapter bannerAdapter = getRewardedAdapter(adId);
                // Put the ad type name into the message
                consoleMessage = consoleMessage.replace(
                        decrypt_string.decrypt(new int[]{60418, 107, 108, 118, 103, 112, 113, 118, 107, 118, 107, 99,
                        110}),
                        decrypt_string.decrypt(new int[]{3527, 165, 166, 169, 169, 162, 181}));
                // For type 2 the adapter comes from rewardedAdapters, so the isShowable here
                // belongs to a BannerMediationAdapter.
                if (bannerAdapter == null || !bannerAdapter.isShowable()) {
                    consoleMessage += notShowable;
                } else {
                    consoleMessage += showable;
                    isShowable = true;
                }
                break;
            case 1:
                // interstitial logic
                MediationAdLoader interstitialAdapter = getInterstitialAdapter(adId);
                if (interstitialAdapter == null || !interstitialAdapter.isShowable()) {
                    consoleMessage += notShowable;
                } else {
                    consoleMessage += showable;
                    isShowable = true;
                }
                break;
            case 3:
                // rewarded logic
                RewardedMediationAdapter rewardedAdapter = getBannerAdapter(adId);
                // Put the ad type name into the message
                consoleMessage = consoleMessage.replace(
                        decrypt_string.decrypt(new int[]{60418, 107, 108, 118, 103, 112, 113, 118, 107, 118, 107, 99,
                        110}),
                        decrypt_string.decrypt(new int[]{60668, 142, 153, 139, 157, 142, 152, 153, 152}));
                if (rewardedAdapter == null || !rewardedAdapter.isShowable()) {
                    consoleMessage += notShowable;
                } else {
                    consoleMessage += showable;
                    isShowable = true;
                }
                break;
            default:
                return false;
        }

        // Reached only for types 1 to 3, because the default case has already returned.
        Log.i(sdkName, consoleMessage);
        return isShowable;
    }

    /**
     * Drops every adapter of one type at once without calling destroy on them, unlike
     * destroyAd. An unknown type does nothing and logs nothing.
     */
    public void clearAdapters(int type) {
        // Only the log tag is built up front, and each known case adds its own fixed message.
        String tag = decrypt_string.decrypt(new int[]{49547, 248, 248, 251, 229, 238, 255, 166, 232, 228, 249, 238});
        switch (type) {
            case 1:
                Log.i(tag, decrypt_string.decrypt(new int[]{19991, 83, 114, 100, 99, 101, 120, 110, 114, 115, 55, 118,
                        123, 123, 55, 126, 121, 99, 114, 101, 100, 99, 126, 99, 126, 118, 123, 55, 96, 118, 99, 114,
                        101, 113, 118, 123, 123, 100}));
                interstitialAdapters.clear();
                break;
            case 2:
                Log.i(tag, decrypt_string.decrypt(new int[]{19921, 149, 180, 162, 165, 163, 190, 168, 180, 181, 241,
                        176, 189, 189, 241, 179, 176, 191, 191, 180, 163, 241, 166, 176, 165, 180, 163, 183, 176, 189,
                        189, 162}));
                // Type 2 clears rewardedAdapters, which matches the type 2 routing used by the
                // other methods.
                rewardedAdapters.clear();
                break;
            case 3:
                Log.i(tag, decrypt_string.decrypt(new int[]{3052, 168, 137, 159, 152, 158, 131, 149, 137, 136, 204,
                        141, 128, 128, 204, 158, 137, 155, 141, 158, 136, 137, 136, 204, 155, 141, 152, 137, 158, 138,
                        141, 128, 128, 159}));
                // Type 3 clears bannerAdapters, which matches the type 3 routing used by the other
                // methods.
                bannerAdapters.clear();
                break;
        }
    }

    /**
     * Sets up the error service on every call, then gets or creates the adapter for the type. If
     * the adapter is not busy, it sets request params, the listener and shared configuration, and
     * calls adapter.loadAd. If it is busy, it only logs the adapter's state. The cast of the
     * custom param throws ClassCastException when a non-String is stored under that key, and a
     * missing key yields null.
     */
    public void loadAd(Activity activity, int type, String adId) {
        // Runs before the type is checked, so even an unknown type, which then returns silently,
        // initializes the service with the current appId.
        UnexpectedErrorService.getInstance().initialize(activity, appId,
                (String) customParams.get(decrypt_string.decrypt(new int[]{22663, 196, 198, 197, 206, 201, 194,
                211})));
        String suffix = decrypt_string.decrypt(new int[]{61200, 62, 48, 67, 100, 113, 100, 117, 42, 48});
        String sdkName = decrypt_string.decrypt(new int[]{63683, 176, 176, 179, 173, 166, 183, 238, 160, 172, 177,
                166});
        // Assigned only in the busy branches. Every non-busy branch returns early, so the log
        // after the switch runs only for a busy adapter.
        String prefix;
        MediationAdLoader adapter;
        switch (type) {
            case 1:
                Log.i(sdkName, decrypt_string.decrypt(new int[]{36037, 149, 183, 160, 181, 164, 183, 160, 229, 177,
                        170, 229, 169, 170, 164, 161, 229, 164, 161, 229, 163, 183, 170, 168, 229, 172, 171, 177, 160,
                        183, 182, 177, 172, 177, 172, 164, 169, 229, 178, 164, 177, 160, 183, 163, 164, 169, 169, 229,
                        178, 172, 177, 173, 229, 140, 129, 229}).concat(adId));
                adapter = getOrCreateInterstitialAdapter(adId);
                // The request is issued only while isBusy() is false. Otherwise the adapter
                // is left as is, and its getState() value is logged after the switch.
                if (!adapter.isBusy()) {
                    // The request map holds the app id under its fixed key, this adapter name
                    // mapped to adId, and all custom params.
                    adapter.setSettings(buildRequestParams(decrypt_string.decrypt(new int[]{33527, 148, 152, 133,
                            146, 190, 153, 131, 146, 133, 132, 131, 158, 131, 158, 150, 155, 162, 153, 158, 131, 190,
                            179}), adId));
                    adapter.setAdRequest(interstitialListener); // Set the interstitial listener
                    configureAdapter(adapter);
                    adapter.loadAd(activity);
                    return;
                }
                prefix = decrypt_string.decrypt(new int[]{64427, 232, 202, 197, 139, 197, 196, 223, 139, 199, 196, 202,
                        207, 139, 202, 207, 139, 205, 217, 196, 198, 139, 194, 197, 223, 206, 217, 216, 223, 194, 223,
                        194, 202, 199, 139, 220, 202, 223, 206, 217, 205, 202, 199, 199, 139, 220, 194, 223, 195, 139,
                        226, 239, 139}).concat(adId);
                break;
            case 2:
                Log.i(sdkName, decrypt_string.decrypt(new int[]{2911, 15, 45, 58, 47, 62, 45, 58, 127, 43, 48, 127,
                        51, 48, 62, 59, 127, 62, 59, 127, 57, 45, 48, 50, 127, 61, 62, 49, 49, 58, 45, 127, 40, 62, 43,
                        58, 45, 57, 62, 51, 51, 127, 40, 54, 43, 55, 127, 22, 27, 127}).concat(adId));
                // Kept under its concrete type for the banner-only setListener and setSettings
                // calls, while adapter serves the shared calls.
                BannerMediationAdapter rewardedAdapter = getOrCreateRewardedAdapter(adId);
                adapter = rewardedAdapter;
                if (!adapter.isBusy()) {
                    adapter.setSettings(buildRequestParams(decrypt_string.decrypt(new int[]{48213, 54, 58, 39,
                            48, 23, 52, 59, 59, 48, 39, 0, 59, 60, 33, 28, 17}), adId));
                    rewardedAdapter.setListener(bannerListener); // Set the BannerListener
                    // The second setSettings overload takes the bannerSettings field, which is the
                    // builder default unless setBannerSettings replaced it.
                    rewardedAdapter.setSettings(bannerSettings);
                    configureAdapter(adapter);
                    adapter.loadAd(activity);
                    return;
                }
                prefix = decrypt_string.decrypt(new int[]{15268, 231, 197, 202, 132, 202, 203, 208, 132, 200, 203, 197,
                        192, 132, 197, 192, 132, 194, 214, 203, 201, 132, 198, 197, 202, 202, 193, 214, 132, 211, 197,
                        208, 193, 214, 194, 197, 200, 200, 132, 211, 205, 208, 204, 132, 237, 224, 132}).concat(adId);
                break;
            case 3:
                Log.i(sdkName, decrypt_string.decrypt(new int[]{37992, 56, 26, 13, 24, 9, 26, 13, 72, 28, 7, 72, 4, 7,
                        9, 12, 72, 9, 12, 72, 14, 26, 7, 5, 72, 26, 13, 31, 9, 26, 12, 13, 12, 72, 31, 9, 28, 13, 26,
                        14, 9, 4, 4, 72, 31, 1, 28, 0, 72, 33, 44, 72}).concat(adId));
                // The type 3 adapter is a RewardedMediationAdapter from bannerAdapters, and it
                // receives rewardedListener below.
                adapter = getOrCreateBannerAdapter(adId);
                if (!adapter.isBusy()) {
                    adapter.setSettings(buildRequestParams(decrypt_string.decrypt(new int[]{11851, 40, 36, 57,
                            46, 25, 46, 60, 42, 57, 47, 46, 47, 30, 37, 34, 63, 2, 15}), adId));
                    adapter.setAdRequest(rewardedListener); // Set the rewarded listener
                    configureAdapter(adapter);
                    adapter.loadAd(activity);
                    return;
                }
                prefix = decrypt_string.decrypt(new int[]{11178, 233, 203, 196, 138, 196, 197, 222, 138, 198, 197, 203,
                        206, 138, 203, 206, 138, 204, 216, 197, 199, 138, 216, 207, 221, 203, 216, 206, 207, 206, 138,
                        221, 203, 222, 207, 216, 204, 203, 198, 198, 138, 221, 203, 222, 207, 216, 204, 203, 198, 198,
                        138, 221, 195, 222, 194, 138, 227, 238, 138}).concat(adId);
                break;
            default:
                // An unknown type returns after the error-service setup, without logging anything
                // about the load.
                return;
        }
        // Example: a busy type 1 adapter logs its prefix, then the suffix, then whatever
        // getState() returns, appended through StringBuilder.
        String consoleMessage = prefix.concat(new StringBuilder(suffix).append(adapter.getState()).toString());
        Log.i(sdkName, consoleMessage);
    }

    /**
     * adId must be non-null, because isEmpty is called on it first. An empty id fails
     * synchronously with AdException code 10. A non-empty id that differs from the stored appId,
     * including when appId is null, starts an asynchronous request. An id equal to appId logs the
     * version and reports success at once on the caller's thread.
     */
    public void initialize2(String adId, InitializationListener listener) {
        String tag = decrypt_string.decrypt(new int[]{48481, 18, 18, 17, 15, 4, 21, 76, 2, 14, 19, 4});
        if (adId.isEmpty() || !adId.equals(appId)) {
            if (adId.isEmpty()) {
                String message = decrypt_string.decrypt(new int[]{49899, 184, 175, 160, 203, 133, 132, 159, 203, 130,
                        133, 130, 159, 130, 138, 135, 130, 145, 142, 143, 197, 203, 178, 132, 158, 203, 134, 158, 152,
                        159, 203, 152, 142, 159, 203, 155, 158, 137, 135, 130, 152, 131, 142, 153, 162, 175, 203, 141,
                        153, 132, 134, 203, 146, 132, 158, 153, 203, 138, 136, 136, 132, 158, 133, 159, 197});
                Log.e(tag, message);
                listener.onInitializeFailed(new AdException(10, message));
            } else {

                // The URL is assembled at run time by Base64-decoding one fixed text with DEFAULT
                // flags and appending a second fixed text.
                String url = new String(Base64.decode(decrypt_string.decrypt(new int[]{40286, 63, 22, 12, 110, 61, 22,
                        19, 104, 18, 39, 103, 36, 4, 25, 42, 54, 61, 25, 53, 43, 61, 109, 16, 41, 60, 51, 8, 110, 18,
                        48, 12, 50, 7, 108, 57, 99}), Base64.DEFAULT))
                        .concat(decrypt_string.decrypt(new int[]{11181, 130, 204, 221, 196, 130, 219, 200, 223, 222,
                        196, 194, 195, 222, 159, 131, 199, 222, 194, 195}));
                OkHttpClient client = createHttpClient();
                Request request = new Request.Builder().url(url).get().build();

                // Runs before the request is queued and uses the same custom-param key that loadAd
                // reads.
                UnexpectedErrorService.getInstance().initialize(adId,
                        (String) customParams.get(decrypt_string.decrypt(new int[]{42622, 61, 63, 60, 55, 48, 59,
                        42})));
                // enqueue returns immediately. The listener is notified later by the
                // InitializationCallback, which runs on an OkHttp worker thread and receives this
                // manager, the listener and the id.
                client.newCall(request).enqueue(new InitializationCallback(this, listener, adId));
            }

        } else {
            // Reached only when adId is non-empty and equal to the stored appId, so repeating
            // initialize2 after the app id is set makes no new request.
            Log.i(tag, new StringBuilder(decrypt_string.decrypt(new int[]{13801, 186, 173, 162, 201, 136, 133, 155,
                    140, 136, 141, 144, 201, 128, 135, 128, 157, 128, 136, 133, 128, 147, 140, 141, 201, 193}))
                    .append(getVersion()).append(decrypt_string.decrypt(new int[]{46258, 155})).toString());
            listener.onInitializeSuccess();
        }
    }

    /**
     * The listener is handed to type 2 adapters only when loadAd issues a request, so an adapter
     * loaded earlier was given the listener that was set at that time. Null is not rejected.
     */
    public void setBannerListener(BannerListener listener) {
        Log.i(decrypt_string.decrypt(new int[]{61878, 197, 197, 198, 216, 211, 194, 155, 213, 217, 196, 211}),
                decrypt_string.decrypt(new int[]{6214, 21, 35, 50, 50, 35, 34, 102, 36, 39, 40, 40, 35, 52, 102, 42, 47,
                53, 50, 35, 40, 35, 52}));
        this.bannerListener = listener;
    }

    /**
     * Used for type 1 loads through setAdRequest from the next non-busy loadAd onward.
     */
    public void setInterstitialListener(InterstitialListener listener) {
        Log.i(decrypt_string.decrypt(new int[]{42901, 230, 230, 229, 251, 240, 225, 184, 246, 250, 231, 240}),
                decrypt_string.decrypt(new int[]{22816, 115, 69, 84, 84, 69, 68, 0, 73, 78, 84, 69, 82, 83, 84, 73, 84,
                73, 65, 76, 0, 76, 73, 83, 84, 69, 78, 69, 82}));
        this.interstitialListener = listener;
    }

    /**
     * Used for type 3 loads, which go through bannerAdapters, from the next non-busy loadAd
     * onward.
     */
    public void setRewardedListener(RewardedListener listener) {
        Log.i(decrypt_string.decrypt(new int[]{26250, 249, 249, 250, 228, 239, 254, 167, 233, 229, 248, 239}),
                decrypt_string.decrypt(new int[]{46276, 151, 161, 176, 176, 161, 160, 228, 182, 161, 179, 165, 182, 160,
                161, 160, 228, 168, 173, 183, 176, 161, 170, 161, 182}));
        this.rewardedListener = listener;
    }

    /**
     * Replaces the builder default. It affects only type 2 loads that start after this call.
     */
    public void setBannerSettings(DortanexBannerSettings settings) {
        Log.i(decrypt_string.decrypt(new int[]{50012, 47, 47, 44, 50, 57, 40, 113, 63, 51, 46, 57}),
                decrypt_string.decrypt(new int[]{8722, 65, 119, 102, 102, 119, 118, 50, 112, 115, 124, 124, 119, 96, 50,
                113, 103, 97, 102, 125, 127, 50, 97, 119, 102, 102, 123, 124, 117, 97}));
        this.bannerSettings = settings;
    }

    /**
     * Stores the value before logging it, and configureAdapter passes it to adapters through
     * setAdLoaded on the next load.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
        Log.i(decrypt_string.decrypt(new int[]{54209, 178, 178, 177, 175, 164, 181, 236, 162, 174, 179, 164}),
                new StringBuilder(decrypt_string.decrypt(new int[]{6113, 165, 132, 131, 148, 134, 193, 140, 142, 133,
                132, 193, 132, 143, 128, 131, 141, 132, 133, 193, 79861, 193})).append(verboseLogging).toString());
    }

    /**
     * Available means no adapter exists yet for the id, or the existing one is not
     * busy. This is the same condition under which loadAd actually issues a request.
     * Without an app id, the result is always false.
     */
    public boolean isAdAvailable(int type, String adId) {
        boolean isAvailable = false;
        String consoleMessage;
        String sdkName = decrypt_string.decrypt(new int[]{21234, 129, 129, 130, 156, 151, 134, 223, 145, 157, 128,
                151});

        // Without an app id, the method logs one fixed message and returns false whatever the type
        // is.
        if (hasAppId()) {
            consoleMessage = decrypt_string.decrypt(new int[]{40580, 199, 236, 225, 231, 239, 164, 231, 229, 234, 164,
                    232, 235, 229, 224, 164, 229, 224, 164, 226, 246, 235, 233, 164, 237, 234, 240, 225, 246, 247, 240,
                    237, 240, 237, 229, 232, 164, 243, 229, 240, 225, 246, 226, 229, 232, 232, 164, 243, 237, 240, 236,
                    164, 205, 192, 164}).concat(adId);
            String notAvailable = decrypt_string.decrypt(new int[]{56813, 205, 130553, 205, 139, 140, 129, 158, 136});
            String available = decrypt_string.decrypt(new int[]{35464, 168, 109212, 168, 252, 250, 253, 237});
            switch (type) {
                case 2:
                    BannerMediationAdapter adapter = getRewardedAdapter(adId);
                    // Put the ad type name into the message
                    consoleMessage = consoleMessage.replace(
                            decrypt_string.decrypt(new int[]{41527, 94, 89, 67, 82, 69, 68, 67, 94, 67, 94, 86, 91}),
                            decrypt_string.decrypt(new int[]{3718, 228, 231, 232, 232, 227, 244}));
                    // A missing adapter counts as available because loadAd would create one.
                    // Example: an id with an existing, busy type 2 adapter gives false.
                    if (adapter == null || !adapter.isBusy()) {
                        consoleMessage += available;
                        isAvailable = true;
                    } else {
                        consoleMessage += notAvailable;
                    }
                    break;
                case 1:
                    MediationAdLoader interstitialAdapter = getInterstitialAdapter(adId);
                    if (interstitialAdapter == null || !interstitialAdapter.isBusy()) {
                        consoleMessage += available;
                        isAvailable = true;
                    } else {
                        consoleMessage += notAvailable;
                    }
                    break;
                case 3:
                    RewardedMediationAdapter rewardedAdapter = getBannerAdapter(adId);
                    // Put the ad type name into the message
                    consoleMessage = consoleMessage.replace(
                            decrypt_string.decrypt(new int[]{41527, 94, 89, 67, 82, 69, 68, 67, 94, 67, 94, 86, 91}),
                            decrypt_string.decrypt(new int[]{62911, 205, 218, 200, 222, 205, 219, 218, 219}));
                    if (rewardedAdapter == null || !rewardedAdapter.isBusy()) {
                        consoleMessage += available;
                        isAvailable = true;
                    } else {
                        consoleMessage += notAvailable;
                    }
                    break;
                // An unknown type replaces the message with a fixed text followed by the number
                // and leaves the result false.
                default:
                    consoleMessage = new StringBuilder(decrypt_string.decrypt(new int[]{40927, 156, 190, 177, 255, 177,
                            176, 171, 255, 179, 176, 190, 187, 255, 190, 187, 172, 241, 255, 138, 177, 187, 186, 185,
                            182, 177, 186, 187, 255, 190, 187, 255, 171, 166, 175, 186, 255, 114635, 255}))
                            .append(type).toString();
            }
        } else {
            consoleMessage = decrypt_string.decrypt(new int[]{61346, 225, 195, 204, 130, 204, 205, 214, 130, 206, 205,
                    195, 198, 130, 195, 198, 209, 140, 130, 241, 230, 233, 130, 203, 209, 130, 204, 205, 214, 130, 203,
                    204, 203, 214, 203, 195, 206, 216, 203, 199, 198});
        }

        Log.i(sdkName, consoleMessage);
        return isAvailable;
    }

    /**
     * Returns the same fixed text on every call; initialize2 puts it in its success log.
     */
    public String getVersion() {
        return decrypt_string.decrypt(new int[]{5772, 189, 162, 187, 162, 188});
    }

    /**
     * destroy runs before the entry is removed, so the adapter is destroyed while it is still
     * registered. An unknown type returns without logging. A missing adapter only logs.
     */
    public void destroyAd(int type, String adId) {
        String suffix = decrypt_string.decrypt(new int[]{51447, 217, 215, 179, 152, 146, 132, 215, 153, 152, 131, 215,
                146, 143, 158, 132, 131});
        String sdkName = decrypt_string.decrypt(new int[]{46705, 2, 2, 1, 31, 20, 5, 92, 18, 30, 3, 20});
        String consoleMessage;
        switch (type) {
            // Type 3 resolves through bannerAdapters, the same map loadAd fills for that type.
            case 3:
                MediationAdLoader adapter = getBannerAdapter(adId);
                if (adapter != null) {
                    adapter.destroy();
                    removeBannerAdapter(adId);
                    return;
                }
                consoleMessage = decrypt_string.decrypt(new int[]{21566, 125, 95, 80, 30, 80, 81, 74, 30, 90, 91, 77,
                        74, 76, 81, 71, 30, 76, 91, 73, 95, 76, 90, 91, 90, 30, 73, 95, 74, 91, 76, 88, 95, 82, 82, 30,
                        73, 87, 74, 86, 30, 119, 122, 30});
                break;
            case 1:
                // interstitial logic
                MediationAdLoader interstitialAdapter = getInterstitialAdapter(adId);
                if (interstitialAdapter != null) {
                    interstitialAdapter.destroy();
                    removeInterstitialAdapter(adId);
                    return;
                }
                consoleMessage = decrypt_string.decrypt(new int[]{28664, 187, 153, 150, 216, 150, 151, 140, 216, 156,
                        157, 139, 140, 138, 151, 129, 216, 145, 150, 140, 157, 138, 139, 140, 145, 140, 145, 153, 148,
                        216, 143, 153, 140, 157, 138, 158, 153, 148, 148, 216, 143, 145, 140, 144, 216, 177, 188, 216});
                break;
            // Type 2 resolves through rewardedAdapters, the same map loadAd fills for that type.
            case 2:
                MediationAdLoader rewardedAdapter = getRewardedAdapter(adId);
                if (rewardedAdapter != null) {
                    rewardedAdapter.destroy();
                    removeRewardedAdapter(adId);
                    return;
                }
                consoleMessage = decrypt_string.decrypt(new int[]{47764, 215, 245, 250, 180, 250, 251, 224, 180, 240,
                        241, 231, 224, 230, 251, 237, 180, 246, 245, 250, 250, 241, 230, 180, 227, 245, 224, 241, 230,
                        242, 245, 248, 248, 180, 227, 253, 224, 252, 180, 221, 208, 180});
                break;
            default:
                return;
        }
        // Reached only when no adapter was found, so the log reads prefix, id, then suffix.
        Log.i(sdkName, consoleMessage.concat(adId).concat(suffix));
    }

    /**
     * A repeated name replaces the earlier value. These params reach adapters only through
     * setCustomData on the next non-busy loadAd. They are neither merged into the request map nor
     * read during initialization.
     */
    public void setExtraParam(String name, Object value) {
        extraParams.put(name, value);
        String consoleMessage = decrypt_string.decrypt(new int[]{6079, 236, 218, 203, 203, 218, 219, 159, 210, 218,
                203, 222, 159, 219, 222, 203, 222, 145, 159, 212, 218, 198, 133, 159}).concat(name)
                .concat(decrypt_string.decrypt(new int[]{12850, 28, 18, 68, 83, 94, 71, 87, 8, 18})
                .concat(new StringBuilder(decrypt_string.decrypt(new int[]{4260})).append(value).toString()));
        Log.i(decrypt_string.decrypt(new int[]{65182, 237, 237, 238, 240, 251, 234, 179, 253, 241, 236, 251}),
                consoleMessage);
    }


}

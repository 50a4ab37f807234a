/*
 * Base class for an ad format that loads an ad over HTTP, tracks its lifecycle in an AdState field
 * and reports events to a listener and an analytics reporter. loadAd starts a load: it resets
 * state, sets LOADING and inflates the subclass layout, passing an AdShowCallback.
 * requestAdvertisingId, checkConsent and inflateLayout each either start an asynchronous step with
 * a callback object or call the given callback at once when there is nothing to do.
 * createAdRequest and createRequest turn cached device data into a POST request, and
 * fetchAd(Request, AdCallback) sends it on the shared OkHttp client. Every listener and reporter
 * notification is posted to the main thread through runOnUi.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.domain.usecases.AdAvailabilityChecker;
import dortanex.tech.dsp.domain.usecases.AdvertisingIdFetcher;
import dortanex.tech.dsp.domain.usecases.ConsentAdLoader;
import dortanex.tech.dsp.domain.usecases.MacAddressResolver;
import dortanex.tech.dsp.domain.usecases.RequestBodyBuilder;
import dortanex.tech.dsp.domain.usecases.ViewInflater;
import dortanex.tech.dsp.presentation.UrlFetcher;
import dortanex.tech.dsp.presentation.ads.AdDependencies.DefaultAvailabilityErrorHandler;
import dortanex.tech.dsp.presentation.ads.AdDependencies.DefaultDeviceInfo;
import dortanex.tech.dsp.presentation.ads.AdDependencies.DefaultIdFetchErrorHandler;
import dortanex.tech.dsp.presentation.ads.AdDependencies.DeviceJsonMapper;
import dortanex.tech.dsp.presentation.ads.AdDependencies.InflateErrorHandler;
import dortanex.tech.dsp.presentation.ads.AdDependencies.MacAddressReader;
import app.network.RetryInterceptor;
import dortanex.tech.dsp.unfiled.AdCallback;
import dortanex.tech.dsp.unfiled.AdConfig;
import dortanex.tech.dsp.unfiled.AdRequest;
import dortanex.tech.dsp.unfiled.AdState;
import dortanex.tech.dsp.unfiled.AnalyticReporter;
import dortanex.tech.dsp.unfiled.DeviceInfo;
import dortanex.tech.dsp.unfiled.GeoLocation;
import dortanex.tech.dsp.unfiled.ReporterPayload;
import dortanex.tech.dsp.unfiled.RequestInfo;
import dortanex.tech.dsp.unfiled.UnfiledAdListener;

/**
 * Subclasses supply the layout id, ad type, their own fetchAd(Activity) and showAd. This class
 * owns the state transitions and the notification rules around them.
 */
public abstract class BaseAd implements AnalyticReporter {

    static final String TAG = "dortanex-dsp";

    /**
     * Click and view pixels use separate fetchers, but the constructor gives both the same
     * OkHttpClient that ad requests use.
     */
    private final UrlFetcher trackerClick;
    private final UrlFetcher trackerView;
    /**
     * Held weakly so a pending ad does not keep a finished Activity alive. runOnUi handles the
     * cleared case.
     */
    protected final WeakReference<Activity> activity;
    protected final AdConfig adConfig;
    protected final OkHttpClient httpClient;
    protected UnfiledAdListener listener;
    protected AdState state;
    protected final String uuid;
    private AnalyticReporter analyticReporter;
    /**
     * Cached advertising id. While it is null, requestAdvertisingId fetches it; once set, that
     * fetch is skipped.
     */
    private String ifa;
    /**
     * Optional. createAdRequest adds geo coordinates only when this is non-null.
     */
    private Location location;
    /**
     * Replaced with a fresh random value at the start of every load, so each load's analytics
     * payloads share one id.
     */
    private String randomRequestID;
    protected View view;
    /**
     * Starts false, so checkConsent skips location loading until setHasConsent(true) is called.
     */
    private boolean hasConsent;
    /**
     * Resolved once per ad instance in the constructor and reused for every request.
     */
    private final String deviceAddress;
    /**
     * Cleared by destroyAd and set by onAdLoadFailed. notifyFailure reads it before clearing so
     * the listener still receives it.
     */
    protected RequestInfo requestInfo;

    public BaseAd(AdConfig config, Activity activity) {
        this.hasConsent = false;

        httpClient = createHttpClient();
        uuid = UUID.randomUUID().toString();

        deviceAddress = new MacAddressResolver().resolveMacAddress(new MacAddressReader());

        this.trackerClick = new UrlFetcher();
        this.trackerView = new UrlFetcher();

        this.state = AdState.IDLE;

        this.adConfig = config;
        this.activity = new WeakReference<>(activity);
        // Initialize random request id
        this.randomRequestID = decrypt_string.decrypt(new int[]{15801});

        // httpClient must already be built at this point; it is created at the top of the
        // constructor for that reason.
        trackerClick.setClient(httpClient);
        trackerView.setClient(httpClient);
    }


    /**
     * A labelRes of 0 means the app has no label string resource, so the literal nonLocalizedLabel
     * is used instead of a resource lookup.
     */
    private String getAppLabel(Activity activity) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : activity.getString(stringId);
    }

    /**
     * Only COMPATIBLE_TLS connection specs are allowed, and connect, write and read each time out
     * after 10 seconds. RetryInterceptor is added as an application interceptor, so it wraps every
     * call made on this client.
     */
    private OkHttpClient createHttpClient() {

        final OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .connectionSpecs(Collections.singletonList(ConnectionSpec.COMPATIBLE_TLS))
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                ;
        builder.interceptors().add(new RetryInterceptor());

        return builder.build();
    }

    /**
     * Either path ends in exactly one callback route. With no cached id the fetch runs
     * asynchronously and AdvertisingIdCallback receives the result. With a cached id,
     * callback.onSuccess is called synchronously on the calling thread.
     */
    final void requestAdvertisingId(final Activity context, final AdCallback callback) {

        if(ifa == null) {
            new AdvertisingIdFetcher().
                    fetch(context, new AdvertisingIdCallback(this, callback), new DefaultIdFetchErrorHandler());
            return;
        }

        Log.i(decrypt_string.decrypt(new int[]{33523, 128, 128, 131, 157, 150, 135, 222, 151, 128, 131}), decrypt_string.decrypt(new int[]{6176, 105, 70, 65, 0, 65, 76, 82, 69, 65, 68, 89, 0, 76, 79, 65,
                68, 69, 68}));
        callback.onSuccess(ifa);
    }

    /**
     * Builds a single model string: Build.MODEL, then a fixed separator, then Build.MANUFACTURER.
     */
    private String buildDeviceInfo() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        return  model.concat(decrypt_string.decrypt(new int[]{58718, 126, 34, 126})).concat(manufacturer);
    }

    /**
     * The && short-circuits, so the availability check runs only when consent was given. If either
     * test fails, the flow still continues through callback.onSuccess(null), with no location
     * step.
     */
    final void checkConsent(Activity context, AdCallback callback) {
        if(hasConsent && new AdAvailabilityChecker().canShowAd(context, new DefaultAvailabilityErrorHandler())) {
            new ConsentAdLoader().load(context, new LocationAdCallback(this, callback), new DefaultDeviceInfo());
            return;
        }

        Log.i(decrypt_string.decrypt(new int[]{23790, 157, 157, 158, 128, 139, 154, 195, 138, 157, 158}), decrypt_string.decrypt(new int[]{36373, 70, 126, 124, 101, 53, 121, 122, 116, 113, 124, 123, 114,
                53, 121, 122, 118, 116, 97, 124, 122, 123}));
        callback.onSuccess((Object) null);
    }

    /**
     * The view is inflated only once per instance. Later loads reuse the existing view and report
     * success with a null result.
     */
    private void inflateLayout(Activity activity, final AdCallback callback) {

        if(view == null) {
            ViewInflater viewInflater = new ViewInflater();
            viewInflater.inflate(activity, getLayoutId(), new ViewReadyCallback(this, callback), new InflateErrorHandler());
            return;
        }

        Log.i(decrypt_string.decrypt(new int[]{44085, 70, 70, 69, 91, 80, 65, 24, 81, 70, 69}), decrypt_string.decrypt(new int[]{39523, 47, 2, 26, 12, 22, 23, 67, 2, 15, 17, 6, 2, 7, 26, 67, 15,
                12, 2, 7, 6, 7}));
        callback.onSuccess((Object) null);
    }

    /**
     * The failure is routed by state. In SHOWN, only onAdShowFailed is sent and the state is left
     * as is. Any other state counts as a load failure: the ad is reset to IDLE, then
     * onAdLoadFailed is sent.
     */
    private void notifyFailure(final Throwable throwable) {

        if(state == AdState.SHOWN) {

            if(listener == null) return;

            runOnUi(()-> listener.onAdShowFailed(throwable));
            return;
        }

        // Captured before destroyAd sets requestInfo to null. For example, onAdLoadFailed(t, info)
        // stores info, and this copy keeps info for the listener after the reset.
        final RequestInfo info = requestInfo;
        destroyAd();
        if(listener == null) return;

        runOnUi(()-> listener.onAdLoadFailed(throwable, info));

    }

    /**
     * Sends the action to the UI thread of the Activity while it is alive. Otherwise the action is
     * posted to the main looper.
     */
    private void runOnUi(Runnable action) {
        Activity current = this.activity.get();
        // Once the activity is gone the call still reaches the listener, on the main looper.
        if(current == null) {
            new Handler(Looper.getMainLooper()).post(action);
            return;
        }
        current.runOnUiThread(action);
    }

    /**
     * A new load is allowed only from IDLE or FAILED. Loading is refused in LOADING, LOADED and
     * SHOWN.
     */
    public boolean canLoadAd() {
        switch (this.state) {
            case IDLE:
            case FAILED:
                return true;
            default:
                return false;
        }
    }

    public boolean canShowAd() {
        return this.state == AdState.LOADED;
    }

    /**
     * The request id comes from the uuid parameter, not the instance field. The user agent is read
     * from a JVM system property on each call.
     */
    public AdRequest createAdRequest(Activity context, String uuid) {
        AdRequest request = new AdRequest();
        request.setPublisherId(adConfig.publisherID);
        request.setUnitId(adConfig.unitID);
        request.setPackageName(context.getPackageName());
        request.setIfa(ifa);
        request.setUserAgent(System.getProperty(decrypt_string.decrypt(new int[]{47749, 237, 241, 241, 245, 171, 228, 226,
                224, 235, 241})));
        request.setAppName(getAppLabel(context));
        request.setMacAddress(deviceAddress);
        request.setRequestId(uuid);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setPlatform(adConfig.platform);
        deviceInfo.setOs(decrypt_string.decrypt(new int[]{4673, 112, 111, 118, 111, 113}));
        deviceInfo.setDeviceModel(buildDeviceInfo());
        request.setDeviceInfo(deviceInfo);

        if(location != null) {
            GeoLocation geo = new GeoLocation();
            geo.setCoordinates(location.getLatitude(), location.getLongitude(), location.getAccuracy());
            request.setGeoLocation(geo);
        }

        return request;
    }

    /**
     * The body is the JSON form of adRequest built by RequestBodyBuilder. The base URL is
     * Base64-decoded from a fixed string, then the get_ad_endpoint string resource is appended to
     * it.
     */
    public Request createRequest(Activity activity, AdRequest adRequest) {

        RequestBodyBuilder requestBodyBuilder = new RequestBodyBuilder();
        JSONObject body = requestBodyBuilder.build(adRequest, new DeviceJsonMapper());

        String url = new String(Base64.decode(decrypt_string.decrypt(new int[]{19194, 155, 178, 168, 202, 153, 178, 183,
                204, 182, 131, 195, 128, 160, 189, 142, 146, 153, 189, 145, 143, 153, 201, 180, 141, 152, 151, 172, 202,
                182, 148, 168, 150, 163, 200, 157, 199}), Base64.DEFAULT)) + activity.getResources().getString(R.string.get_ad_endpoint);
        RequestBody reqBody = RequestBody.create(
                body.toString(), MediaType.get(decrypt_string.decrypt(new int[]{55500, 173, 188, 188, 160, 165, 175, 173, 184, 165, 163,
                162, 227, 166, 191, 163, 162, 247, 236, 175, 164, 173, 190, 191, 169, 184, 241, 185, 184, 170, 225, 244}))
        );
        return new Request.Builder().url(url).post(reqBody).build();

    }

    /**
     * Clears requestInfo and returns the state to IDLE, so canLoadAd is true again. The view,
     * listener and cached ids are kept.
     */
    public void destroyAd() {
        setRequestInfo(null);
        setState(AdState.IDLE);
        Log.i(decrypt_string.decrypt(new int[]{12094, 77, 77, 78, 80, 91, 74, 19, 90, 77, 78}), decrypt_string.decrypt(new int[]{12152, 57, 28, 88, 15, 25, 11, 88, 28, 29, 11, 12, 10, 23, 1, 29, 28}));
    }

    public abstract void fetchAd(Activity activity);

    /**
     * The call is asynchronous, and AdResponseCallback receives the response or failure on an
     * OkHttp thread, not the UI thread.
     */
    public void fetchAd(final Request request, final AdCallback callback) {

        httpClient.newCall(request).enqueue(new AdResponseCallback(this, callback));
    }

    /**
     * Draws 12 bytes from SecureRandom and appends each one formatted with a fixed pattern.
     */
    public String generateRandomRequestID() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] randomBytes = new byte[12];
        secureRandom.nextBytes(randomBytes);
        StringBuilder hexString = new StringBuilder();
        for (byte b : randomBytes) {
            hexString.append(String.format(decrypt_string.decrypt(new int[]{54883, 70, 83, 81, 27}), b));
        }
        return hexString.toString();
    }

    public abstract int getAdType();

    public abstract int getLayoutId();

    public String getRandomRequestID() {
        return this.randomRequestID;
    }

    /**
     * In LOADED, nothing is fetched; onAdLoaded is sent again. In LOADING or SHOWN, canLoadAd is
     * false and the call does nothing.
     */
    public void loadAd(Activity activity) {
        String tag = decrypt_string.decrypt(new int[]{59999, 44, 44, 47, 49, 58, 43, 114, 59, 44, 47});
        if(this.state == AdState.LOADED) {
            Log.i(tag, decrypt_string.decrypt(new int[]{58607, 174, 139, 207, 134, 156, 207, 142, 131, 157, 138, 142, 139,
                    150, 207, 131, 128, 142, 139, 138, 139}));
            onAdLoaded();
            return;
        }

        if(canLoadAd()) {
            Log.i(tag, decrypt_string.decrypt(new int[]{60499, 0, 39, 50, 33, 39, 115, 63, 60, 50, 55, 115, 50, 55}));
            // Set random request id
            setRandomRequestID();
            // destroyAd runs before the state becomes LOADING. It sets IDLE itself, so the order
            // matters: reversed, the state would end up IDLE.
            destroyAd();
            setState(AdState.LOADING);
            setRequestInfo(null);

            // Track start of load operation
            onTrackLoadStart(new ReporterPayload(getRandomRequestID(), decrypt_string.decrypt(new int[]{22267})));

            // Inflation is the first asynchronous step of a load. AdShowCallback receives its
            // result and holds this ad and the activity.
            inflateLayout(activity, new AdShowCallback(this, activity));
        }
    }

    public void onAdClicked() {
        if(listener == null) return;
        runOnUi(() -> listener.onAdClicked());
    }

    /**
     * The ad is reset to IDLE before the listener hears of the close, so a listener can call
     * loadAd from onAdClosed.
     */
    public void onAdClosed() {
        destroyAd();
        if(listener == null) return;

        runOnUi(()-> listener.onAdClosed());
    }

    /**
     * Stores the failed request's info so notifyFailure can pass it to the listener.
     */
    public void onAdLoadFailed(Throwable throwable, RequestInfo requestInfo) {
        setRequestInfo(requestInfo);
        notifyFailure(throwable);
    }

    /**
     * Sets LOADED before notifying, so canShowAd is already true inside the listener's onAdLoaded.
     */
    public void onAdLoaded() {
        setState(AdState.LOADED);
        if(listener == null) return;

        runOnUi(()-> listener.onAdLoaded());
    }

    public void onAdShowFailed(Throwable throwable) {
        notifyFailure(throwable);
    }

    /**
     * Once SHOWN, later failures are reported as show failures, not load failures.
     */
    public void onAdShown() {
        setState(AdState.SHOWN);
        if(listener == null) return;

        runOnUi(()-> listener.onAdShown());
    }

    /**
     * Each onTrack method forwards to the registered reporter on the UI thread. With no reporter
     * set, the event is dropped.
     */
    @Override
    public void onTrackAdClicked(ReporterPayload payload) {
        if(analyticReporter == null) return;

        runOnUi(()-> analyticReporter.onTrackAdClicked(payload));
    }

    @Override
    public void onTrackAdLoadFailed(ReporterPayload payload, Throwable throwable) {
        if(analyticReporter == null) return;

        runOnUi(()-> analyticReporter.onTrackAdLoadFailed(payload, throwable));
    }

    @Override
    public void onTrackAdLoaded(ReporterPayload payload) {
        if(analyticReporter == null) return;

        runOnUi(()-> analyticReporter.onTrackAdLoaded(payload));
    }

    @Override
    public void onTrackAdShowFailed(ReporterPayload payload, Throwable throwable) {
        if(analyticReporter == null) return;

        runOnUi(()-> analyticReporter.onTrackAdShowFailed(payload, throwable));
    }

    @Override
    public void onTrackAdShown(ReporterPayload payload) {
        if(analyticReporter == null) return;

        runOnUi(()-> analyticReporter.onTrackAdShown(payload));
    }

    @Override
    public void onTrackLoadStart(ReporterPayload payload) {
        if(analyticReporter == null) return;

        runOnUi(()-> analyticReporter.onTrackLoadStart(payload));
    }

    public void setAnalyticReporter(AnalyticReporter analyticReporter) {
        this.analyticReporter = analyticReporter;
    }


    /**
     * Must be true before the load reaches checkConsent for the location step to run.
     */
    public void setHasConsent(boolean consent) {
        this.hasConsent = consent;
    }

    /**
     * Setting this before a load skips the asynchronous advertising id fetch.
     */
    public void setIfa(String ifa) {
        this.ifa = ifa;
    }

    public void setListener(UnfiledAdListener listener) {
        this.listener = listener;
    }

    /**
     * Read only when createAdRequest runs, so a later update affects the next request built.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    // Set random request id
    public void setRandomRequestID() {
        this.randomRequestID = generateRandomRequestID();
    }

    public void setRequestInfo(RequestInfo info) {
        this.requestInfo = info;
    }

    public void setState(AdState state) {
        this.state = state;
    }


    /**
     * A non-null view makes inflateLayout skip inflation on the next load.
     */
    public void setView(View view) {
        this.view = view;
    }

    public abstract void showAd(Activity activity);

    /**
     * A null URL is ignored. Otherwise the URL is fetched through the click tracker on the shared
     * client.
     */
    public void trackClick(final String url) {
        if(url == null) return;

        trackerClick.fetch(url);
    }

    /**
     * A null URL is ignored. Otherwise the URL is fetched through the view tracker on the shared
     * client.
     */
    public void trackView(final String url) {
        if(url == null) return;

        trackerView.fetch(url);
    }
}

/*
 * Drives an ad's end card page shown in a web view that the class receives by injection. A render
 * with action type 0 does the first-time setup. It attaches a one-shot layout listener and builds
 * a stats reporter, a page timer and an AdSession bridge. It builds the page URL from the
 * material's source plus size and ratio parameters, then installs the web and chrome clients. Any
 * other action type only re-shows the view and pushes visibility and playback state to the page.
 * The host then drives the lifecycle by posting message codes to uiHandler, and data sent before
 * the page reports success is held and replayed from the load listener.
 */
package com.bytedance.sdk.openadsdk.core.endcard.webpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.inject.annotation.InjectField;
import com.bytedance.sdk.component.inject.annotation.InjectTarget;
import com.bytedance.sdk.component.inject.core.RenderContext;
import com.bytedance.sdk.component.inject.core.render.Renderer;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.WebViewRecycler;
import com.bytedance.sdk.openadsdk.core.adinfo.AdInfoPanel;
import com.bytedance.sdk.openadsdk.core.callback.JsLoadListener;
import com.bytedance.sdk.openadsdk.core.callback.SizeProvider;
import com.bytedance.sdk.openadsdk.core.callback.VisibilityController;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.EndCardPage;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.endcard.web.param.EndCardParam;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.stats.WebViewListener;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.util.WebUtils;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewConfigurator;
import com.bytedance.sdk.openadsdk.listener.CloseListener;
import com.bytedance.sdk.openadsdk.utils.UrlParams;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields marked InjectField are supplied under their keys and never assigned by this class, so the
 * web view reference, activity and material must be in place before render runs the setup that
 * reads them.
 */
@InjectTarget
public class EndCardWebPresenter implements Renderer {

    /**
     * Zero selects the full setup in render; any other value only calls onResume.
     */
    @InjectField(key = "action_type")
    private int actionType;

    @InjectField(key = "download_listener")
    private DownloadListener downloadListener;

    @InjectField(key = "event_tag")
    private String eventTag;

    @InjectField(key = "extra_map")
    private Map<String, Object> extraMap;

    /**
     * Bound in bindEndCardParam to an anonymous EndCardParam that overrides nothing.
     */
    @InjectField(key = "end_card_param")
    private EndCardParam endCardParam;

    private String endCardExtraTag;
    /**
     * Width and height are appended, height first, to the page URL's query in buildWebUrl.
     */
    @InjectField(key = "end_card_width")
    private int endCardWidth;
    @InjectField(key = "end_card_height")
    private int endCardHeight;
    /**
     * Hold the arguments of a sendEndCardData call made before the page reports success, with the
     * extra tag above. The third argument is stored as the click value and the fourth as the price
     * value. The replay passes them back in that same order, so argument positions survive the
     * delay. pendingEndCardEvent marks the stored set as unsent.
     */
    private double endCardTouchX;
    private double endCardDownValue;
    private double endCardPriceValue;
    private double endCardClickValue;
    private boolean pendingEndCardEvent;

    /**
     * Read by interceptLocalImage, keyed by the request URL with the local prefix replaced;
     * emptied in destroy.
     */
    private final Map<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * 1 makes onResume start the view fully transparent until onResumeWeb sets alpha back to 1; 2
     * makes onResume run the slide-in animation.
     */
    @InjectField(key = "show_type")
    private int showType;
    @InjectField(key = "material_meta")
    private AdModel material;
    /**
     * 1 makes buildWebUrl append one extra parameter before the size parameters.
     */
    @InjectField(key = "orientation")
    private int orientation;
    /**
     * Chooses ad mode 7 over 5 for the session and selects the page type label when the URL lacks
     * the query flag.
     */
    @InjectField(key = "is_reward")
    private boolean isReward;

    @InjectField(key = "close_button")
    private View closeButton;

    /**
     * Counts intercepted requests for materials with a non-empty resource key; the response is the
     * same either way.
     */
    int interceptCount = 0;
    int scrollX = 0;
    /**
     * Built once in initBridge, loaded once by loadUrl, and compared by exact string equality with
     * failing request URLs in onReceivedHttpError.
     */
    protected String webUrl;

    protected AdWebViewClient webViewClient;
    protected AdEventReporter statsTracker;
    @InjectField(key = "activity")
    protected TTBaseVideoActivity activity;
    @InjectField(key = "web_view")
    private WeakReference<SSWebView> webViewRef;
    protected AdSession jsBridge;
    WebViewListener webTimer;
    /**
     * Last error seen by the web client callbacks: a WebView error code or HTTP status, with its
     * message.
     */
    int errorCode = 0;
    String errorMessage = decrypt_string.decrypt(new int[]{13214});
    /**
     * Set only after a load call was actually made, so loadUrl loads the page at most once.
     */
    protected boolean pageLoaded = false;
    /**
     * Set by jsLoadListener when the page reports success; until then sendEndCardData stores its
     * values instead of sending them.
     */
    protected boolean pageFinished = false;
    /**
     * Starts true and is cleared only by a failing main-frame request, or by any error reported
     * through the older error callback.
     */
    protected final AtomicBoolean pageLoadSuccess = new AtomicBoolean(true);

    // Dispatches lifecycle commands posted by the host by message code.
    private Handler uiHandler = new Handler(Looper.myLooper()) {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Unknown codes are ignored. Code 5 only drops the stats reporter, after which codes
            // 10 to 13 and the reporting in the error callbacks do nothing. Code 1 tears down the
            // view, after which the view-based codes return early.
            switch (message.what) {
                case 1:
                    EndCardWebPresenter.this.destroy();
                    return;
                case 2:
                    EndCardWebPresenter.this.loadUrl();
                    return;
                case 3:
                    EndCardWebPresenter.this.updateElapsedTime();
                    return;
                case 4:
                    EndCardWebPresenter.this.onHide();
                    return;
                case 5:
                    EndCardWebPresenter.this.clearWebRef();
                    return;
                case 6:
                    EndCardWebPresenter.this.onPause();
                    return;
                case 7:
                    EndCardWebPresenter.this.onStop();
                    return;
                case 8:
                    EndCardWebPresenter.this.stopTimer();
                    return;
                case 9:
                    EndCardWebPresenter.this.onResumeWeb();
                    return;
                case 10:
                    EndCardWebPresenter.this.pauseMonitor();
                    return;
                case 11:
                    EndCardWebPresenter.this.pauseTracking();
                    return;
                case 12:
                    EndCardWebPresenter.this.resumeTracking();
                    return;
                case 13:
                    EndCardWebPresenter.this.onVideoComplete();
                    return;
                case 14:
                    EndCardWebPresenter.this.callJsReady();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Both maps and the context are unused; all input comes from injected fields. The setup order
     * matters. initBridge creates jsBridge and webTimer, and setupWebView hands their current
     * values to the web and chrome clients, so reversing the two would give the clients null.
     * Always returns true.
     */
    @Override
    public boolean render(Map<String, Object> map, Map<String, Object> map2, RenderContext renderContext) {

        if (this.actionType != 0) {
            onResume();
        } else {
            addLayoutListener();
            initBridge();
            setupWebView();
            bindEndCardParam();

        }
        return true;
    }

    private void bindEndCardParam() {
        if (this.endCardParam == null) {
            return;
        }
        this.endCardParam.bind(new EndCardParam() {
        });
    }

    /**
     * Called from jsLoadListener only when the material has play info; a success reports a show, a
     * failure reports the code and message. Does nothing without a reporter.
     */
    public void onEndCardLoaded(boolean z, int i, String str) {
        if (this.statsTracker == null) {
            return;
        }
        if (z) {
            this.statsTracker.reportShow();
        } else {
            this.statsTracker.reportFailure(i, str);
        }
    }

    /**
     * The listener removes itself on the first global layout, so the size goes to the page once.
     * It is skipped entirely if the view is not visible (0 is View.VISIBLE) at that moment.
     */
    protected void addLayoutListener() {
        if (this.webViewRef == null) {
            return;
        }
        final SSWebView sSWebView = this.webViewRef.get();
        if (sSWebView == null) {
            return;
        }
        sSWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                if (sSWebView != null && sSWebView.getViewTreeObserver() != null) {
                    sSWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int measuredWidth = sSWebView.getMeasuredWidth();
                    int measuredHeight = sSWebView.getMeasuredHeight();
                    if (sSWebView.getVisibility() == 0) {
                        EndCardWebPresenter.this.sendSizeToJs(measuredWidth, measuredHeight);
                    }
                }
            }
        });
    }

    /**
     * Packs the two dimensions into one JSON object and sends it as a single bridge event. Skipped
     * when there is no bridge or the activity is finishing; any exception is printed and
     * swallowed.
     */
    private void sendSizeToJs(int i, int i2) {
        if (this.jsBridge == null || this.activity.isFinishing()) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(decrypt_string.decrypt(new int[]{26015, 232, 246, 251, 235, 247}), i);
            jSONObject.put(decrypt_string.decrypt(new int[]{6797, 229, 232, 228, 234, 229, 249}), i2);
            this.jsBridge.sendEvent(decrypt_string.decrypt(new int[]{59042, 208, 199, 209, 203, 216, 199}), jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the reporter with a fresh JSON object, then puts the value 2 into that same object
     * through the reporter. The timer is created with tracking enabled and set active.
     */
    public void initBridge() {
        if (this.webViewRef == null) {
            return;
        }
        SSWebView sSWebView = this.webViewRef.get();
        if (sSWebView == null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        this.statsTracker = new AdEventReporter(this.eventTag, this.material, jSONObject);
        this.statsTracker.putValue(jSONObject, decrypt_string.decrypt(new int[]{4391, 80, 66, 69, 81, 78, 66, 80, 120, 84, 72, 82, 85, 68, 66}), 2);
        this.webTimer = new WebViewListener(this.material, sSWebView).setTrackingEnabled(true);
        this.webTimer.setActive(true);
        // Must run before the page type is chosen, because hasQueryFlag reads the URL this builds.
        buildWebUrl();
        // Three-way choice: the URL's query flag wins, then the reward flag, otherwise the third
        // label.
        this.webTimer.setPageType(hasQueryFlag()
                ? decrypt_string.decrypt(new int[]{1350, 42, 39, 40, 34, 47, 40, 33, 54, 39, 33, 35, 25, 35, 40, 34, 37, 39, 52, 34})
                : this.isReward
                ? decrypt_string.decrypt(new int[]{39918, 156, 139, 153, 143, 156, 138, 177, 139, 128, 138, 141, 143, 156, 138})
                : decrypt_string.decrypt(new int[]{51847, 225, 242, 235, 235, 244, 228, 245, 226, 226, 233, 216, 226, 233, 227, 228, 230, 245, 227}));
        this.jsBridge = new AdSession(this.activity) {
        };
        // The size provider, visibility controller and close listener are fields declared further
        // down. Field initializers run at construction regardless of position, so all three are
        // already non-null here. The interaction type label comes from AdInfoPanel and the display
        // name from SdkUtils2.
        this.jsBridge.setWebView(sSWebView).setMaterial(this.material).setAdInfo(this.material.getAdInfo()).setInteractionType(this.material.getInteractionType()).setAdMode(this.isReward ? 7 : 5).setSizeProvider(this.sizeProvider).setDisplayName(SdkUtils2.getDisplayName(this.material)).setAdContainer(sSWebView).setInteractionTypeLabel(AdInfoPanel.getInteractionType(this.material)).setStatsTracker(this.statsTracker).setEventTag(this.eventTag).setExtraMap(this.extraMap).setVisibilityController(this.visibilityController).setCloseButton(this.closeButton).setCloseListener(this.closeListener);
        this.jsBridge.setJsLoadListener(this.jsLoadListener);
    }

    /**
     * With a null or empty source, webUrl is left as returned and not normalized. Otherwise the
     * size tail is appended with a joining prefix chosen by whether the URL already contains the
     * separator string. For example, height 1920, width 1080 and ratio 0.5625f append 1920, then
     * 1080, then "0.5625", in that order.
     */
    private void buildWebUrl() {
        this.webUrl = AdVideoInfo.getVideoSource(this.material);
        float nu = this.material.getEndCardRatio();
        if (!TextUtils.isEmpty(this.webUrl)) {
            String separator = decrypt_string.decrypt(new int[]{45280, 223});
            if (this.orientation == 1) {
                if (this.webUrl.contains(separator)) {
                    this.webUrl = this.webUrl + decrypt_string.decrypt(new int[]{53734, 192, 137, 148, 143, 131, 136, 146, 135, 146, 143, 137, 136, 219, 150, 137, 148, 146, 148, 135, 143, 146});
                } else {
                    this.webUrl = this.webUrl + decrypt_string.decrypt(new int[]{22425, 166, 246, 235, 240, 252, 247, 237, 248, 237, 240, 246, 247, 164, 233, 246, 235, 237, 235, 248, 240, 237});
                }
            }
            // The check is repeated on the URL as it stands after the orientation step, so the
            // size parameters pick their prefix from the possibly extended URL.
            if (this.webUrl.contains(separator)) {
                this.webUrl += decrypt_string.decrypt(new int[]{40384, 230, 168, 165, 169, 167, 168, 180, 253}) + this.endCardHeight + decrypt_string.decrypt(new int[]{32730, 252, 173, 179, 190, 174, 178, 231}) + this.endCardWidth + decrypt_string.decrypt(new int[]{22022, 32, 103, 117, 118, 99, 101, 114, 89, 116, 103, 114, 111, 105, 59}) + nu;
            } else {
                this.webUrl += decrypt_string.decrypt(new int[]{54417, 174, 249, 244, 248, 246, 249, 229, 172}) + this.endCardHeight + decrypt_string.decrypt(new int[]{32730, 252, 173, 179, 190, 174, 178, 231}) + this.endCardWidth + decrypt_string.decrypt(new int[]{22022, 32, 103, 117, 118, 99, 101, 114, 89, 116, 103, 114, 111, 105, 59}) + nu;
            }
            // The URL is rewritten only when there was a non-empty source.
            this.webUrl = UrlParams.normalizeUrl(this.webUrl);
        }
    }

    /**
     * The client captures jsBridge, the material's ad info and webTimer as they are now, which is
     * why render calls initBridge first.
     */
    public void setupWebView() {
        if (this.webViewRef == null) {
            return;
        }
        SSWebView sSWebView = this.webViewRef.get();
        if (sSWebView == null) {
            return;
        }
        sSWebView.setWebViewClient(this.webViewClient = new AdWebViewClient(this.activity, this.jsBridge, this.material.getAdInfo(), this.webTimer) {
            // String overload: a cached local image is served first; everything else goes to the
            // base client.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
                WebResourceResponse interceptLocalImage = EndCardWebPresenter.this.interceptLocalImage(str);
                if (interceptLocalImage != null) {
                    return interceptLocalImage;
                }
                return super.shouldInterceptRequest(webView, str);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // Without a material no local image lookup is done. Any failure in this path falls
                // back to the request overload of the base client.
                try {
                    String uri = webResourceRequest.getUrl().toString();
                    if (EndCardWebPresenter.this.material == null) {
                        return super.shouldInterceptRequest(webView, uri);
                    }
                    WebResourceResponse interceptLocalImage = EndCardWebPresenter.this.interceptLocalImage(uri);
                    if (interceptLocalImage != null) {
                        return interceptLocalImage;
                    }
                    if (TextUtils.isEmpty(EndCardWebPresenter.this.material.getResourceKey())) {
                        return super.shouldInterceptRequest(webView, uri);
                    }
                    EndCardWebPresenter.this.interceptCount++;
                    return super.shouldInterceptRequest(webView, uri);
                } catch (Throwable unused) {
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                // The older callback has no main-frame information, so any error here marks the
                // load as failed. Below API 23 the reported JSON object stays empty.
                EndCardWebPresenter.this.pageLoadSuccess.set(false);
                EndCardWebPresenter.this.errorCode = i;
                EndCardWebPresenter.this.errorMessage = str;
                if (EndCardWebPresenter.this.statsTracker != null) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        if (Build.VERSION.SDK_INT >= 23) {
                            jSONObject.put(decrypt_string.decrypt(new int[]{17889, 130, 142, 133, 132}), i);
                            jSONObject.put(decrypt_string.decrypt(new int[]{3618, 79, 81, 69}), str);
                        }
                        EndCardWebPresenter.this.statsTracker.reportJson(jSONObject);
                    } catch (JSONException unused) {
                    }
                }
                super.onReceivedError(webView, i, str, str2);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Only main-frame failures clear the success flag, but the code and message are
                // overwritten for every failing request. A broken sub-resource image therefore
                // leaves the flag true while changing errorCode.
                if (webResourceRequest.isForMainFrame()) {
                    EndCardWebPresenter.this.pageLoadSuccess.set(false);
                }
                if (EndCardWebPresenter.this.statsTracker != null) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        if (Build.VERSION.SDK_INT >= 23) {
                            jSONObject.put(decrypt_string.decrypt(new int[]{26717, 62, 50, 57, 56}), webResourceError.getErrorCode());
                            jSONObject.put(decrypt_string.decrypt(new int[]{12780, 129, 159, 139}), webResourceError.getDescription());
                        }
                        EndCardWebPresenter.this.statsTracker.reportJson(jSONObject);
                    } catch (JSONException unused) {
                    }
                }
                EndCardWebPresenter.this.errorCode = webResourceError.getErrorCode();
                EndCardWebPresenter.this.errorMessage = String.valueOf(webResourceError.getDescription());
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override // android.webkit.WebViewClient
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // Every HTTP error is reported. Only a response to exactly webUrl updates the
                // stored state, and only a main-frame one clears the success flag, so a redirected
                // or differently encoded URL does not count.
                if (EndCardWebPresenter.this.statsTracker != null) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        if (Build.VERSION.SDK_INT >= 21) {
                            jSONObject.put(decrypt_string.decrypt(new int[]{32443, 216, 212, 223, 222}), webResourceResponse.getStatusCode());
                            jSONObject.put(decrypt_string.decrypt(new int[]{29437, 144, 142, 154}), webResourceResponse.getReasonPhrase());
                        }
                        EndCardWebPresenter.this.statsTracker.reportJson(jSONObject);
                    } catch (JSONException unused) {
                    }
                }
                if (EndCardWebPresenter.this.webUrl.equals(String.valueOf(webResourceRequest.getUrl()))) {
                    if (webResourceRequest.isForMainFrame()) {
                        EndCardWebPresenter.this.pageLoadSuccess.set(false);
                    }
                    if (webResourceResponse != null) {
                        EndCardWebPresenter.this.errorCode = webResourceResponse.getStatusCode();
                        EndCardWebPresenter.this.errorMessage = decrypt_string.decrypt(new int[]{36823, 184, 185, 133, 178, 180, 178, 190, 161, 178, 179, 159, 163, 163, 167, 146, 165, 165, 184, 165});
                    }
                }
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            // The reporter hears of the finish before the base client handles it.
            @Override
            public void onPageFinished(WebView webView, String str) {
                if (EndCardWebPresenter.this.statsTracker != null) {
                    EndCardWebPresenter.this.statsTracker.reportResume();
                }
                super.onPageFinished(webView, str);
            }

            // The reporter hears of the start before the base client handles it.
            @Override // android.webkit.WebViewClient
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                if (EndCardWebPresenter.this.statsTracker != null) {
                    EndCardWebPresenter.this.statsTracker.reportPlayEnd();
                }
                super.onPageStarted(webView, str, bitmap);
            }
        });
        applyWebSettings(sSWebView);
        // -1 is the int form of 0xFFFFFFFF, opaque white, shown until the page paints.
        sSWebView.setBackgroundColor(-1);
        sSWebView.setDisplayZoomControls(false);
        // The progress override only delegates, so the chrome client behaves as AdWebChromeClient
        // does.
        sSWebView.setWebChromeClient(new AdWebChromeClient(this.jsBridge, this.webTimer) {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });
        sSWebView.setDownloadListener(this.downloadListener);
    }

    /**
     * Hardware acceleration and zoom are turned off. Mixed content mode 2 is
     * WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE (insecure scripts blocked, insecure images and
     * media still load), applied from API 21, where the setting exists. Below API 24 the layer type
     * is reset to 0, View.LAYER_TYPE_NONE.
     */
    protected void applyWebSettings(SSWebView sSWebView) {
        if (sSWebView == null) {
            return;
        }
        WebViewConfigurator.create(this.activity).setHardwareAccelerated(false).setZoomEnabled(false).configure(sSWebView);
        // The user agent is extended in the default mode, with a flag taken from the material.
        WebUtils.appendUserAgent(sSWebView, SdkConstants.UA_MODE_DEFAULT, AdModel.hasFlag(this.material));
        DisplayUtils.resetTextZoom((WebViewHost) sSWebView);
        if (Build.VERSION.SDK_INT >= 21) {
            sSWebView.setMixedContentMode(2);
        }
        if (Build.VERSION.SDK_INT < 24) {
            sSWebView.setLayerType(0, null);
        }
    }

    /**
     * True only if the parsed URL has the named query parameter. A null URL gives false, and so
     * does any parse failure, such as an opaque URI that Uri.getQueryParameterNames rejects.
     */
    protected boolean hasQueryFlag() {
        boolean z = false;
        if (this.webUrl != null) {
            try {
                z = Uri.parse(this.webUrl).getQueryParameterNames().contains(decrypt_string.decrypt(new int[]{28651, 152, 131, 132, 156, 180, 135, 138, 133, 143, 130, 133, 140, 155, 138, 140, 142}));
            } catch (Exception unused) {
                return false;
            }
        }
        return z;
    }

    /** Whether the page has loaded (its load listener was told success): the card's data goes to it from then on. */
    public boolean isPageFinished() {
        return this.pageFinished;
    }

    /** The page's session (null before the first render with a live web view). */
    public AdSession getJsBridge() {
        return this.jsBridge;
    }

    /**
     * pageLoaded is set after the load call, so an attempt made while the view is missing does not
     * use up the single load.
     */
    public void loadUrl() {
        if (this.webViewRef == null) {
            return;
        }
        SSWebView sSWebView = this.webViewRef.get();
        if (sSWebView == null) {
            return;
        }
        if (this.pageLoaded) {
            return;
        }
        sSWebView.loadUrl(this.webUrl);
        this.pageLoaded = true;
    }

    // Reports the web view's measured size, falling back to the screen size before layout.
    protected SizeProvider sizeProvider = new SizeProvider() {
        @Override
        public int getWidth() {
            SSWebView sSWebView;
            int measuredWidth;
            if (EndCardWebPresenter.this.webViewRef != null) {
                sSWebView = (SSWebView) EndCardWebPresenter.this.webViewRef.get();
            } else {
                sSWebView = null;
            }
            if (sSWebView != null) {
                measuredWidth = sSWebView.getMeasuredWidth();
            } else {
                measuredWidth = -1;
            }
            // Zero (not yet laid out) and the -1 used for a missing view both fall back to the
            // screen size; before layout on a 1080-pixel-wide screen this returns 1080.
            return measuredWidth <= 0 ? DisplayUtils.getScreenWidth(EndCardWebPresenter.this.activity) : measuredWidth;
        }

        @Override
        public int getHeight() {
            SSWebView sSWebView;
            int measuredHeight;
            if (EndCardWebPresenter.this.webViewRef != null) {
                sSWebView = (SSWebView) EndCardWebPresenter.this.webViewRef.get();
            } else {
                sSWebView = null;
            }
            if (sSWebView != null) {
                measuredHeight = sSWebView.getMeasuredHeight();
            } else {
                measuredHeight = -1;
            }
            return measuredHeight <= 0 ? DisplayUtils.getScreenHeight(EndCardWebPresenter.this.activity) : measuredHeight;
        }
    };

    /**
     * Shared by the slide-in and hide animations so only one of them runs at a time; each clears
     * it in its end listener.
     */
    protected AtomicBoolean animating = new AtomicBoolean(false);

    /**
     * Makes the view visible (0 is View.VISIBLE) before any animation or fade. It then tells the
     * page it is visible and playing, and sends the visibility pair (false, true). onPause sends
     * the same pair for a visible view and onStop the reverse.
     */
    public void onResume() {
        if (this.webViewRef == null) {
            return;
        }
        SSWebView sSWebView = this.webViewRef.get();
        if (sSWebView == null) {
            return;
        }
        DisplayUtils.setVisibilitySafe(sSWebView, 0);
        if (this.showType == 1) {
            DisplayUtils.setAlphaSafe(sSWebView, 0.0f);
        }
        if (this.showType == 2) {
            showSlideAnimation();
        }
        if (this.jsBridge != null) {
            this.jsBridge.buildUrl(SdkUtils2.getDisplayName(this.material), false);
        }
        sendVisibility(true);
        sendPlayState(true);
        sendVisibilityState(false, true);
    }

    /**
     * Sends the flag as 1 or 0 rather than a boolean; skipped with no bridge or a finishing
     * activity.
     */
    public void sendVisibility(boolean z) {
        if (this.jsBridge == null || this.activity.isFinishing()) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(decrypt_string.decrypt(new int[]{61214, 104, 119, 123, 105, 77, 106, 127, 106, 107, 109}), z ? 1 : 0);
            this.jsBridge.sendEvent(decrypt_string.decrypt(new int[]{62300, 42, 53, 57, 43, 61, 62, 48, 57, 31, 52, 61, 50, 59, 57}), jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handed to the session. Its show callback calls pauseWeb and its hide callback suspendWeb on
     * the current view, doing nothing once the view is gone.
     */
    protected VisibilityController visibilityController = new VisibilityController() {
        @Override
        public void onShow() {
            SSWebView sSWebView;
            if (EndCardWebPresenter.this.webViewRef != null) {
                sSWebView = (SSWebView) EndCardWebPresenter.this.webViewRef.get();
            } else {
                sSWebView = null;
            }
            if (sSWebView == null) {
                return;
            }
            sSWebView.pauseWeb();
        }

        @Override
        public void onHide() {
            SSWebView sSWebView;
            if (EndCardWebPresenter.this.webViewRef != null) {
                sSWebView = (SSWebView) EndCardWebPresenter.this.webViewRef.get();
            } else {
                sSWebView = null;
            }
            if (sSWebView == null) {
                return;
            }
            sSWebView.suspendWeb();
        }
    };

    /**
     * Both booleans go in one event under separate keys; argument order matters, as callers pass
     * complementary pairs.
     */
    public void sendVisibilityState(boolean z, boolean z2) {
        if (this.jsBridge == null || this.activity.isFinishing()) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(decrypt_string.decrypt(new int[]{51082, 239, 228, 238, 233, 235, 248, 238, 213, 231, 255, 254, 239}), z);
            jSONObject.put(decrypt_string.decrypt(new int[]{7115, 174, 165, 175, 168, 170, 185, 175, 148, 184, 163, 164, 188}), z2);
            this.jsBridge.sendEvent(decrypt_string.decrypt(new int[]{14509, 200, 195, 201, 206, 204, 223, 201, 242, 206, 194, 195, 217, 223, 194, 193, 242, 200, 219, 200, 195, 217}), jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the direct setPlaybackState calls in onPause and onStop, this checks for a bridge and
     * a live activity and swallows exceptions.
     */
    public void sendPlayState(boolean z) {
        if (this.jsBridge == null || this.activity.isFinishing()) {
            return;
        }
        try {
            this.jsBridge.setPlaybackState(z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getAndSet claims the shared flag before anything else, so a second call during the
     * one-second run returns at once. The animated property goes from the screen height down to 0
     * with ease in and out.
     */
    private void showSlideAnimation() {
        if (this.animating.getAndSet(true)) {
            return;
        }
        if (this.webViewRef == null) {
            return;
        }
        SSWebView sSWebView = this.webViewRef.get();
        try {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(sSWebView, decrypt_string.decrypt(new int[]{11688, 220, 218, 201, 198, 219, 196, 201, 220, 193, 199, 198, 241}), DisplayUtils.getScreenHeight(this.activity), 0.0f);
            ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
            ofFloat.setDuration(1000L);
            ofFloat.addListener(new AnimatorListenerAdapter() {
                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animator) {
                    EndCardWebPresenter.this.animating.set(false);
                }
            });
            ofFloat.start();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Values arriving before the page reports ready are kept and sent once it does.
    public void sendEndCardData(double d, double d2, double d3, double d4, String str) {
        if (this.jsBridge == null || this.activity.isFinishing()) {
            return;
        }
        // Before success the call only overwrites the single stored set, so of several early calls
        // only the last is replayed.
        if (!this.pageFinished) {
            this.endCardTouchX = d;
            this.endCardDownValue = d2;
            this.endCardPriceValue = d4;
            this.endCardClickValue = d3;
            this.endCardExtraTag = str;
            this.pendingEndCardEvent = true;
            return;
        }
        // Only JSONException is caught; the five values go out as one bridge event.
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(decrypt_string.decrypt(new int[]{26681, 65}), d);
            jSONObject.put(decrypt_string.decrypt(new int[]{52256, 89}), d2);
            jSONObject.put(decrypt_string.decrypt(new int[]{2562, 117, 107, 102, 118, 106}), d3);
            jSONObject.put(decrypt_string.decrypt(new int[]{50965, 125, 112, 124, 114, 125, 97}), d4);
            jSONObject.put(decrypt_string.decrypt(new int[]{20929, 183, 168, 165, 164, 174, 135, 179, 160, 172, 164, 138, 164, 184}), str);
            this.jsBridge.sendEvent(decrypt_string.decrypt(new int[]{35525, 160, 171, 161, 166, 164, 183, 161, 145, 183, 164, 171, 182, 163, 170, 183, 168}), jSONObject);
        } catch (JSONException unused) {
        }
    }

    // Serves cached bitmaps as PNG for URLs carrying the local image prefix.
    private WebResourceResponse interceptLocalImage(String str) {
        String prefix = decrypt_string.decrypt(new int[]{14152, 43, 59, 34, 43, 36, 33, 45, 38, 60, 33, 37, 47, 114, 103, 103});
        // The cache key is the URL with every occurrence of the prefix replaced, not just the
        // leading one. A URL without the prefix, or a key with no cached bitmap, returns null and
        // the request loads normally.
        if (str.startsWith(prefix)) {
            String replace = str.replace(prefix, decrypt_string.decrypt(new int[]{60955}));
            Bitmap bitmap = this.bitmapCache.get(replace);
            if (bitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality of 100 has no effect. The bitmap is re-encoded
                // on every request because no bytes are kept.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                return new WebResourceResponse(decrypt_string.decrypt(new int[]{19995, 111, 126, 99, 111, 52, 115, 111, 118, 119}), decrypt_string.decrypt(new int[]{6782, 43, 42, 56, 83, 70}), new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
            }
        }
        return null;
    }

    /**
     * Logs each outcome. On success it marks the page finished before replaying, so the replayed
     * call sends rather than storing again. The pending flag is cleared even if that send is
     * skipped for a missing bridge or finishing activity. Failures leave pageFinished false, so
     * later data keeps being held.
     */
    private final JsLoadListener jsLoadListener = new JsLoadListener() {
        @Override
        public void onEndCardLoaded(boolean z, int i, String str) {
            String message = decrypt_string.decrypt(new int[]{59587, 160, 172, 167, 166, 254}) + i + decrypt_string.decrypt(new int[]{48794, 186, 247, 233, 253, 167}) + str + decrypt_string.decrypt(new int[]{31759, 47, 102, 124, 93, 106, 97, 107, 106, 125, 92, 122, 108, 50}) + z;
            Logger2.d(decrypt_string.decrypt(new int[]{8997, 64, 75, 65, 5, 70, 68, 87, 65, 5, 73, 74, 68, 65, 5, 67, 76, 75, 76, 86, 77, 31, 5}), message);
            if (z) {
                EndCardWebPresenter.this.pageFinished = true;
                if (EndCardWebPresenter.this.pendingEndCardEvent) {
                    EndCardWebPresenter.this.sendEndCardData(EndCardWebPresenter.this.endCardTouchX, EndCardWebPresenter.this.endCardDownValue, EndCardWebPresenter.this.endCardClickValue, EndCardWebPresenter.this.endCardPriceValue, EndCardWebPresenter.this.endCardExtraTag);
                    EndCardWebPresenter.this.pendingEndCardEvent = false;
                }
            }
            if (AdVideoInfo.hasPlayInfo(EndCardWebPresenter.this.material)) {
                EndCardWebPresenter.this.onEndCardLoaded(z, i, str);
            }
        }
    };

    /**
     * Asks the activity to close with reason code 1.
     */
    private final CloseListener closeListener = new CloseListener() {
        @Override
        public void onClose() {
            EndCardWebPresenter.this.activity.handleClose(1);
        }
    };

    /**
     * Passes wall-clock time to the timer; nothing happens before initBridge created it.
     */
    public void updateElapsedTime() {
        if (this.webTimer != null) {
            this.webTimer.updateElapsed(System.currentTimeMillis());
        }
    }

    /**
     * Animates out only while the activity shows an end card page; otherwise the view is set to
     * GONE (8) at once without touching the animation flag.
     */
    public void onHide() {
        if (this.activity.getCurrentPage() instanceof EndCardPage) {
            hideWithAnimation();
            return;
        }
        if (this.webViewRef == null) {
            return;
        }
        DisplayUtils.setVisibilitySafe(this.webViewRef.get(), 8);
    }

    /**
     * Reverse of the slide-in: from 0 to the screen height over one second, then GONE and the flag
     * cleared when the animation ends.
     */
    private void hideWithAnimation() {
        if (this.animating.getAndSet(true)) {
            return;
        }
        if (this.webViewRef == null) {
            return;
        }
        final SSWebView sSWebView = this.webViewRef.get();
        if (sSWebView == null) {
            return;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(sSWebView, decrypt_string.decrypt(new int[]{15091, 135, 129, 146, 157, 128, 159, 146, 135, 154, 156, 157, 170}), 0.0f, DisplayUtils.getScreenHeight(this.activity));
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        ofFloat.setDuration(1000L);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                DisplayUtils.setVisibilitySafe(sSWebView, 8);
                EndCardWebPresenter.this.animating.set(false);
            }
        });
        ofFloat.start();
    }

    /**
     * Only drops the stats reporter; every later reporting call then does nothing, and destroy can
     * no longer flush it.
     */
    public void clearWebRef() {
        this.statsTracker = null;
    }

    /**
     * Calls resumeWeb on the view and refreshes the session. Playback and visibility then follow
     * the view's visibility. A visible view gets playing true, flag 1 and the pair (false, true);
     * a hidden one gets false, 0 and (true, false). Nothing is sent if the view is gone. Finally
     * the timer pauses and the client's click time is updated with false.
     */
    public void onPause() {
        SSWebView sSWebView = null;
        if (this.webViewRef != null) {
            sSWebView = this.webViewRef.get();
        }
        if (sSWebView != null) {
            sSWebView.resumeWeb();
        }
        if (this.jsBridge != null) {
            this.jsBridge.onRefresh();
            if (sSWebView != null) {
                if (sSWebView.getVisibility() == 0) {
                    this.jsBridge.setPlaybackState(true);
                    sendVisibility(true);
                    sendVisibilityState(false, true);
                } else {
                    this.jsBridge.setPlaybackState(false);
                    sendVisibility(false);
                    sendVisibilityState(true, false);
                }
            }
        }
        if (this.webTimer != null) {
            this.webTimer.pause();
        }
        if (this.webViewClient != null) {
            this.webViewClient.updateClickTime(false);
        }
    }

    /**
     * Sends the hidden state unconditionally once a bridge exists, after asking the session to
     * open its cached URLs.
     */
    public void onStop() {
        SSWebView sSWebView = null;
        if (this.webViewRef != null) {
            sSWebView = this.webViewRef.get();
        }
        if (sSWebView != null) {
            sSWebView.pauseWeb();
        }
        if (this.jsBridge != null) {
            this.jsBridge.openCachedUrls();
            this.jsBridge.setPlaybackState(false);
            sendVisibility(false);
            sendVisibilityState(true, false);
        }
        if (this.webViewClient != null) {
            this.webViewClient.enableClickTracking();
        }
    }

    public void stopTimer() {
        if (this.webTimer != null) {
            this.webTimer.stopTimer();
        }
    }

    /**
     * Detaches and recycles the view before destroying it, then clears the reference so every
     * view-based method afterwards returns early. The reporter is forced to send and flushed so
     * queued events go out. The timer is released and the bitmap cache emptied.
     */
    public void destroy() {
        SSWebView sSWebView = null;
        if (this.webViewRef != null) {
            sSWebView = this.webViewRef.get();
        }
        if (sSWebView != null) {
            WebViewRecycler.detach(this.activity, sSWebView);
            WebViewRecycler.recycle(sSWebView);
            sSWebView.destroyWeb();
        }
        if (this.webViewRef != null) {
            this.webViewRef.clear();
        }
        if (this.jsBridge != null) {
            this.jsBridge.updateUserAgent();
        }
        if (this.statsTracker != null) {
            this.statsTracker.setForceSend(true);
            this.statsTracker.flushEvents();
        }
        if (this.webTimer != null) {
            this.webTimer.release();
        }
        this.bitmapCache.clear();
    }

    /**
     * resumeTimers is process-wide for all WebViews, not just this one. Alpha 1 undoes the
     * transparent start that showType 1 sets in onResume.
     */
    public void onResumeWeb() {
        if (this.webViewRef == null) {
            return;
        }
        SSWebView sSWebView = this.webViewRef.get();
        if (sSWebView == null) {
            return;
        }
        sSWebView.resumeWeb();
        sSWebView.getWebView().resumeTimers();
        DisplayUtils.setAlphaSafe(sSWebView, 1.0f);
        bindJsListener();
    }

    private void bindJsListener() {
        if (this.jsBridge == null) {
            return;
        }
        // Each scroll change is forwarded to the session as its vertical position.
        this.jsBridge.addScrollListener(new SSWebView.ScrollListener() {
            @Override
            public void onScrollChanged(int i) {
                if (EndCardWebPresenter.this.jsBridge != null) {
                    EndCardWebPresenter.this.jsBridge.setScrollY(i);
                }
            }
        });
    }

    /**
     * Each of these delegates to one reporter call and does nothing once the reporter is gone.
     */
    public void pauseMonitor() {
        if (this.statsTracker != null) {
            this.statsTracker.reportSkip();
        }
    }

    public void pauseTracking() {
        if (this.statsTracker != null) {
            this.statsTracker.reportSummary();
        }
    }

    public void resumeTracking() {
        if (this.statsTracker != null) {
            this.statsTracker.reportDismiss();
        }
    }

    /**
     * Reports close before pause, in that order.
     */
    public void onVideoComplete() {
        if (this.statsTracker != null) {
            this.statsTracker.reportClose();
            this.statsTracker.reportPause();
        }
    }

    /**
     * Loads a fixed string into the view; unlike loadUrl it is not limited to one call and can run
     * any number of times.
     */
    public void callJsReady() {
        if (this.webViewRef == null) {
            return;
        }
        SSWebView sSWebView = this.webViewRef.get();
        if (sSWebView == null) {
            return;
        }
        sSWebView.loadUrl(decrypt_string.decrypt(new int[]{4574, 191, 188, 177, 171, 170, 228, 188, 178, 191, 176, 181}));
    }
}

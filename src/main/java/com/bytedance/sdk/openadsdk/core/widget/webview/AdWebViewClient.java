/*
 * Drives an ad WebView's page lifecycle: it filters resource requests and navigations, turns
 * non-web links into app launches or ad click events, injects a script template after each page
 * finishes, and passes load errors to an optional WebViewListener and to the AdSession. Navigation
 * runs through shouldOverrideUrlLoading, which tries in order the block filter, the videoUrl
 * scheme, the ad bridge, plain network loading, and finally an external Intent. The request and
 * navigation block checks share requestCount and the recent-click window that updateClickTime and
 * isRecentlyClicked keep. pageLoaded lets only the first page finish or deprecated-overload error
 * reach the session. When the render process is lost, the WebView is torn down and the shared pool
 * is emptied.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.adexpress.webpool.WebViewPool;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.WebViewUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.WebUrlFilter;
import com.bytedance.sdk.openadsdk.core.mr.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.adinfo.ExtRenderer;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressWebClient;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ReportManager;
import com.bytedance.sdk.openadsdk.core.stats.WebViewListener;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.util.WebUtils;
import com.bytedance.sdk.openadsdk.webcache.AdWebInterceptor;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Also reports WebView visibility changes to the session through SSWebView.VisibilityListener, so
 * one instance serves as both the page client and the visibility callback.
 */
public class AdWebViewClient extends WebViewClient implements SSWebView.VisibilityListener {

    protected final Context context;
    /**
     * Every use is null-checked, so a client built with a null session still filters and launches
     * links but reports no page results, visibility or click events.
     */
    protected final AdSession adModel;
    /**
     * Passed with the SDK inject template to WebViewConfigurator.replaceTemplate on each finished
     * page.
     */
    protected final String injectKey;
    /**
     * While true, onPageFinished injects the script template; when false, nothing is injected.
     */
    protected boolean scriptEnabled = true;
    /**
     * While true, onPageStarted reconfigures the WebView through WebViewConfigurator on every page
     * start.
     */
    protected boolean bridgeEnabled = true;
    /**
     * Optional; null when the three-argument constructor is used, and every callback checks it
     * before use.
     */
    private WebViewListener listener;
    /**
     * Flips once from false to true, so the session hears a single load result even if a finish
     * and an error both arrive, or the page finishes more than once.
     */
    private AtomicBoolean pageLoaded = new AtomicBoolean(false);
    
    // 请求计数器
    protected volatile AtomicInteger requestCount = new AtomicInteger(0);
    
    // 最后点击时间
    private long lastClickTime = -1;
    /**
     * Off by default; when off, updateClickTime(true) leaves lastClickTime unchanged.
     */
    private boolean clickTracking = false;
    
    /**
     * Filled once in the static block below and only read afterwards, by extractBlockedSuffix,
     * which compares lowercased suffixes with their leading dot against it.
     */
    private static final HashSet<String> BLOCKED_SUFFIXES = new HashSet<String>();

    static {
        // 初始化 BLOCKED_SUFFIXES 集合，使用解密后的字符串
        BLOCKED_SUFFIXES.add(decrypt_string.decrypt(new int[]{60521,25,7,14}));
        BLOCKED_SUFFIXES.add(decrypt_string.decrypt(new int[]{57264,217,211,223}));
        BLOCKED_SUFFIXES.add(decrypt_string.decrypt(new int[]{17598,212,206,217}));
        BLOCKED_SUFFIXES.add(decrypt_string.decrypt(new int[]{20069,2,12,3}));
        BLOCKED_SUFFIXES.add(decrypt_string.decrypt(new int[]{63066,41,44,61}));
        BLOCKED_SUFFIXES.add(decrypt_string.decrypt(new int[]{38875,177,171,190,188}));
    }

    /**
     * Optional cache hook, set only by the five-argument constructor; it can replace the request
     * response and is told when a navigation is allowed to start.
     */
    private AdWebInterceptor interceptor;
    
    private final static String TAG = decrypt_string.decrypt(new int[]{56685,58,8,15,46,5,31,2,0,8,46,1,4,8,3,25});

    /**
     * The three constructors differ only in which optional collaborators they set; listener and
     * interceptor stay null when omitted.
     */
    public AdWebViewClient(Context context, AdSession adModel, String injectKey) {
        this.context = context;
        this.adModel = adModel;
        this.injectKey = injectKey;
    }
    public AdWebViewClient(Context context, AdSession adModel, String injectKey, WebViewListener listener) {
        this.context = context;
        this.adModel = adModel;
        this.injectKey = injectKey;
        this.listener = listener;
    }
    
    public AdWebViewClient(Context context, AdSession adModel, String injectKey, WebViewListener listener, AdWebInterceptor interceptor) {
        this.context = context;
        this.adModel = adModel;
        this.injectKey = injectKey;
        this.listener = listener;
        this.interceptor = interceptor;
    }

    /**
     * Runs on WebView's network thread for each subresource and main-frame request on API levels
     * that pass a WebResourceRequest.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (listener != null) {
            listener.onInterceptRequest(view, request);
        }
        
        // 首先获取父类的响应
        WebResourceResponse response = super.shouldInterceptRequest(view, request);
        
        // 然后让拦截器处理请求（如果存在）
        if (interceptor != null) {
            // Logged for every request whenever an interceptor is present.
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{24365,94,69,66,88,65,73,100,67,89,72,95,78,72,93,89,127,72,92,88,72,94,89}));
            // The interceptor receives the base response, which is null for a plain WebViewClient,
            // and may return its own response or pass that value on.
            response = interceptor.interceptRequest(view, request, response);
        }
        
        // The block check runs after the interceptor, so a blocked request is stubbed out even if
        // the interceptor supplied content.
        if (shouldBlockRequest(view, request)) {
            // A stub response with a null body stream keeps the real resource from loading.
            return new WebResourceResponse(decrypt_string.decrypt(new int[]{10617}), decrypt_string.decrypt(new int[]{10617}), null);
        }
        return response;
    }
    
    // 判断是否拦截该请求
    protected boolean shouldBlockRequest(WebView view, WebResourceRequest request) {
        boolean ret = false;
        // WebUrlFilter decides using the shared requestCount and whether a click happened in the
        // last second; any NativeExpressWebClient subclass never blocks, whatever the filter
        // returns.
        return WebUrlFilter.shouldOverrideUrl(view, requestCount, adModel, request, ret, isRecentlyClicked()) && !(this instanceof NativeExpressWebClient);
    }

    // 判断是否拦截该 URL
    public boolean shouldBlockUrl(WebView view, String request) {
        boolean ret = false;
        // Same decision as shouldBlockRequest, but for callers that have only a URL string, used
        // by the navigation path and the string-based intercept overload.
        return WebUrlFilter.shouldOverrideUrl(view, requestCount, adModel, request, ret, isRecentlyClicked()) && !(this instanceof NativeExpressWebClient);
    }

    /**
     * String-URL variant of request interception; it applies only the block check, without
     * listener or interceptor.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (shouldBlockUrl(view, url)) {
            return new WebResourceResponse(decrypt_string.decrypt(new int[]{52779}), decrypt_string.decrypt(new int[]{52779}), null);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    /**
     * Matches the URL against three fixed substrings and, if any is found and a session exists,
     * sends one simple event for the session's ad model; empty or null URLs are skipped.
     */
    private void reportSuspiciousUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        boolean hasFirstPattern = str.contains(decrypt_string.decrypt(new int[]{59848,191,173,161,176,161,166,242,231,231,191,169,184,231,184,169,177}));
        boolean hasSecondPattern = str.contains(decrypt_string.decrypt(new int[]{882,5,23,27,10,27,28,72,93,93,22,30,93,16,7,1,27,28,23,1,1,93,77,6,27,17,25,23,6}));
        boolean hasThirdPattern = str.contains(decrypt_string.decrypt(new int[]{30449,144,157,152,129,144,136,130,203,222,222,129,157,144,133,151,158,131,156,144,129,152,222,130,133,144,131,133,144,129,129,206,144,129,129,184,149}));
        if ((hasFirstPattern || hasSecondPattern || hasThirdPattern) && this.adModel != null) {
            AdEventReporter2.sendSimpleEvent(this.adModel.getAdModel(), decrypt_string.decrypt(new int[]{8474,118,123,116,126,115,116,125,106,123,125,127}), decrypt_string.decrypt(new int[]{58693,41,53,26,53,36,60}));
        }
    }

    /**
     * Returning true consumes the navigation so the WebView does not load it; super returns false,
     * which lets the WebView load the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String logTag = decrypt_string.decrypt(new int[]{24578,85,103,96,65,106,112,109,111,103,65,110,107,103,108,118});
        Logger2.log(logTag, decrypt_string.decrypt(new int[]{60643,144,139,140,150,143,135,172,149,134,145,145,138,135,134,182,145,143,175,140,130,135,138,141,132,195}) + url);
        // Runs before the block check, so even blocked URLs can be reported.
        reportSuspiciousUrl(url);
        try {
            // A blocked navigation is consumed silently.
            if (shouldBlockUrl(webView, url)) {
                return true;
            } else {
                // The interceptor hears of a navigation only once it has passed the block check.
                if (interceptor != null) {
                    interceptor.onPageStarted(webView, url);
                }
                Uri uri = Uri.parse(url);
                // A URL with no scheme makes getScheme return null; the resulting exception is
                // handled by the catch at the end of the method.
                String lowerCase = uri.getScheme().toLowerCase();
                String videoUrl = decrypt_string.decrypt(new int[]{58603,137,146,159,142,143,138,133,136,142});
                // URLs whose lowercased scheme equals videoUrl are handed to
                // WebUtils.openUriIfSupported and always consumed.
                if (videoUrl.equals(lowerCase)) {
                    WebUtils.openUriIfSupported(uri, this.adModel);
                    return true;
                } else {
                    if (BridgeManager.getInstance().getAdBridge() != null) {
                        Bridge adBridgeTool = BridgeManager.getInstance().getAdBridge();
                        boolean marketAvailable = false;
                        // Bridge call 15 gets the parsed Uri under a single key and returns
                        // whether the URI should be handled as an ad click.
                        Boolean call = adBridgeTool.call(15,
                                CallBuilder.create().add(0,
                                        new BridgeParams<>()
                                                .add(decrypt_string.decrypt(new int[]{55630,59,60,39}),
                                                        uri))
                                        .build(),
                                Boolean.class);
                        // When the bridge says yes but there is no session or ad model, the store
                        // flag is still written and control falls through to the network-URL and
                        // Intent handling below.
                        if (call) {
                            if (this.adModel != null && this.adModel.getAdModel() != null) {
                                AdModel adModel = this.adModel.getAdModel();
                                // The click URL is saved on the model before dispatch, so the
                                // controller sees the link that was actually tapped.
                                adModel.setClickUrl(url);
                                // Builds the interaction controller for this model and session
                                // tag; an ExtRenderer is marked as coming from a WebView before
                                // the click is dispatched.
                                AdInteractionManager actionDispatcher = ControllerFactory.create(this.context, adModel, this.adModel.getTag());
                                if (actionDispatcher instanceof ExtRenderer) {
                                    ((ExtRenderer) actionDispatcher).setFromWebView(true);
                                }
                                actionDispatcher.onAdEvent(adModel, AdModel.getClickExtra(adModel));
                                marketAvailable = true;
                            }
                            // Persisted whenever the bridge call returns true, whether or not a
                            // click was dispatched.
                            AppConfig.getStore().putBoolean(decrypt_string.decrypt(new int[]{34348,69,95,115,64,77,66,72,69,66,75,115,92,77,75,73,115,67,92,73,66,115,65,77,94,71,73,88}), true);
                            if (marketAvailable) {
                                return true;
                            }
                        }
                    }
                    // http and https links that reach this point load normally in the WebView.
                    if (android.webkit.URLUtil.isNetworkUrl(url)) {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                    // Only non-network URLs get here; without a session or ad model they fall back
                    // to the default WebView behaviour at the end.
                    if (this.adModel != null && this.adModel.getAdModel() != null) {
                        String eventTag = this.adModel.getTag();
                        AdModel clickModel = this.adModel.getAdModel();

                        Intent intent = new Intent(
                                decrypt_string.decrypt(new int[]{61350,199,200,194,212,201,207,194,136,207,200,210,195,200,210,136,199,197,210,207,201,200,136,240,239,227,241}));
                        intent.setData(uri);
                        // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK, which lets the
                        // activity start from a non-Activity context; it shares no bits with the
                        // 0xc3 mask checked in startIntentSafely.
                        intent.addFlags(268435456);

                        // The scheme is reported before any launch attempt, so it is recorded even
                        // when the launch fails.
                        AdEventReporter2.sendEventWithPayload(clickModel, eventTag, decrypt_string.decrypt(new int[]{27833,213,201,230,214,201,220,215,230,221,201,213}), lowerCase);
                        // The result chooses between launching straight through startIntentSafely
                        // and the checked launch via SdkUtils2.openIntent with start callbacks.
                        final boolean hasStoragePermission = SdkUtils2.hasRequiredPermission(this.context);

                        // 没有权限情况直接请求
                        if (!hasStoragePermission) {
                            // Success events and the report are sent once startIntentSafely
                            // returns, since that method swallows its own errors.
                            try {
                                // 直接启动Intent
                                startIntentSafely(this.context, intent);
                                AdEventReporter2.sendSimpleEvent(clickModel, eventTag,
                                        decrypt_string.decrypt(new int[]{20163,175,179,156,172,179,166,173,182,177,175}));
                                AdEventReporter2.sendSimpleEvent(clickModel, eventTag,
                                        decrypt_string.decrypt(new int[]{32080,60,32,15,52,53,53,32,60,57,62,59,15,35,37,51,51,53,35,35,15,34,53,49,60,36,57,61,53}));
                                ReportManager.getInstance().report(clickModel, eventTag, true);
                                return true;
                            } catch (Throwable e) {
                                // The same pair of failure events is sent from the else branch
                                // below when openIntent returns false.
                                AdEventReporter2.sendSimpleEvent(clickModel, eventTag,
                                        decrypt_string.decrypt(new int[]{15973,9,21,58,10,21,0,11,16,23,9,58,3,4,12,9,0,1}));
                                AdEventReporter2.sendSimpleEvent(clickModel, eventTag,
                                        decrypt_string.decrypt(new int[]{39002,54,42,5,62,63,63,42,54,51,52,49,5,60,59,51,54,5,40,63,59,54,46,51,55,63}));
                            }
                        }
                        // 有权限的话按照正常流程唤起
                        else {
                                // 基本应用检测和启动
                                if (SdkUtils2.openIntent(this.context, intent)) {
                                    // Success and failure events are sent from the start callback;
                                    // ReportManager.report runs right after the start request,
                                    // before the callback fires.
                                    ActivityUtils.startActivity(this.context, intent,
                                            new ActivityUtils.StartCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    AdEventReporter2.sendSimpleEvent(clickModel, eventTag,
                                                            decrypt_string.decrypt(new int[]{11602,62,34,13,61,34,55,60,39,32,62}));
                                                    AdEventReporter2.sendSimpleEvent(clickModel, eventTag,
                                                            decrypt_string.decrypt(new int[]{48974,34,62,17,42,43,43,62,34,39,32,37,17,61,59,45,45,43,61,61,17,60,43,47,34,58,39,35,43}));
                                                }

                                                @Override
                                                public void onFailure(Throwable th) {
                                                    AdEventReporter2.sendSimpleEvent(clickModel, eventTag,
                                                            decrypt_string.decrypt(new int[]{34475,199,219,244,196,219,206,197,222,217,199,244,205,202,194,199,206,207}));
                                                    AdEventReporter2.sendSimpleEvent(clickModel, eventTag,
                                                            decrypt_string.decrypt(new int[]{259,111,115,92,103,102,102,115,111,106,109,104,92,101,98,106,111,92,113,102,98,111,119,106,110,102}));
                                                }
                                            }
                                    );
                                    ReportManager.getInstance().report(clickModel, eventTag, true);
                                    return true;
                                } else {
                                    // openIntent returned false, so failure events are sent and
                                    // the navigation is still consumed by the return below.
                                    AdEventReporter2.sendSimpleEvent(clickModel, eventTag, decrypt_string.decrypt(new int[]{15973,9,21,58,10,21,0,11,16,23,9,58,3,4,12,9,0,1}));
                                    AdEventReporter2.sendSimpleEvent(clickModel, eventTag,
                                            decrypt_string.decrypt(new int[]{39002,54,42,5,62,63,63,42,54,51,52,49,5,60,59,51,54,5,40,63,59,54,46,51,55,63}));
                                }
                        }
                        // Consumes every non-network URL that had a session, whether or not the
                        // launch worked, so the WebView never tries to load a scheme it cannot
                        // handle.
                        return true;
                    }

                    // Reached when no session or ad model is available for a non-network URL.
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        } catch (Exception e2) {
            // Every exception on the navigation path ends here, including a missing scheme or a
            // failure during bridge or controller calls.
            Logger2.log(logTag, decrypt_string.decrypt(new int[]{15649,82,73,78,84,77,69,110,87,68,83,83,72,69,68,116,83,77,109,78,64,69,72,79,70}), e2);
            // The session decides whether a failed navigation is consumed or left to the WebView's
            // default handling.
            if (this.adModel != null && this.adModel.shouldConsumeOnError()) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Starts the intent only if it resolves to another package, or to nothing, and carries none of
     * the URI grant flags; all errors, including a failed start, are swallowed.
     */
    private void startIntentSafely(Context ctx, Intent intent) {
        if (intent == null) return;
        try {
            // cn is null when no activity matches; that case counts as another app, and the launch
            // is left to ActivityUtils.
            ComponentName cn = intent.resolveActivity(ctx.getPackageManager());
            // 只跳转到其他应用，且不能携带 URI 授权相关的 flag
            boolean otherApp = (cn == null) || !cn.getPackageName().equals(ctx.getPackageName());
            // 0xc3 covers FLAG_GRANT_READ_URI_PERMISSION (0x1), FLAG_GRANT_WRITE_URI_PERMISSION
            // (0x2), FLAG_GRANT_PERSISTABLE_URI_PERMISSION (0x40) and
            // FLAG_GRANT_PREFIX_URI_PERMISSION (0x80); for example, flags 0x10000000 give 0 and
            // pass, while 0x10000001 is refused.
            if (otherApp && (intent.getFlags() & 0xc3) == 0) {
                ActivityUtils.startActivity(ctx, intent, null);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (Logger2.isDebug()) {
            Logger2.debug(decrypt_string.decrypt(new int[]{42431,232,218,221,252,215,205,208,210,218,252,211,214,218,209,203}),
                    decrypt_string.decrypt(new int[]{23543,152,153,167,150,144,146,177,158,153,158,132,159,146,147,215}) + url);
        }

        // The listener hears every finish, while the session below hears only the first.
        if (this.listener != null) {
            this.listener.onPageFinished(webView);;
        }
        // The first end of the page's load (this or a main-frame error) goes to its session.
        if (this.adModel != null && pageLoaded.compareAndSet(false, true)) {
            // Success is reported with code 0 and the finished URL in place of a description.
            this.adModel.onPageLoadResult(true, 0, url);
        }

        try {
            // Injection runs on every finished page, including later navigations within the same
            // WebView, as long as scriptEnabled is set.
            if (webView != null && scriptEnabled) {
                String template = WebViewConfigurator.replaceTemplate(SdkContext.getInstance().getInjectTemplate(), this.injectKey);
                // An empty template result means nothing is loaded.
                if (!TextUtils.isEmpty(template)) {
                    WebViewUtils.load(webView, template);
                }

            }

        } catch (Throwable throwable) {
            // 忽略注入失败
        }
        // The base call runs last, after the listener, session and injection have been handled.
        super.onPageFinished(webView, url);

    }


    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // The base call runs first here, the reverse of onPageFinished.
        super.onPageStarted(webView, url, bitmap);

        if (this.listener != null) {
            this.listener.onPageStarted(webView, url, bitmap);;
        }
        // 根据配置决定是否配置 WebView
        if (bridgeEnabled) {
                // Hardware acceleration is requested on API 19 and above, and not below.
                boolean hardwareAccel = Build.VERSION.SDK_INT >= 19 ? true : false;
                WebViewConfigurator.create(context).setHardwareAccelerated(hardwareAccel).configure(webView);
        }
    }

    /**
     * Deprecated overload for main-frame errors; unlike the request-based overload, it also ends
     * the session's single load result.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);

        if (this.listener != null) {
            this.listener.onReceivedError(errorCode, description, failingUrl, extractBlockedSuffix(failingUrl));;
        }
        // Reports failure with the WebView error code and description only if no finish or earlier
        // error has claimed pageLoaded.
        if (this.adModel != null && pageLoaded.compareAndSet(false, true)) {
            this.adModel.onPageLoadResult(false, errorCode, description);
        }
    }

    /**
     * Forwards only to the listener; subresource errors arrive here too, so this overload leaves
     * the session's load result untouched.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (this.listener != null) {
            if (webResourceError != null) {
                // url and referUrl start as the same fixed string and keep it when the request
                // gives no URL or has neither header.
                String url = decrypt_string.decrypt(new int[]{1273});
                String referUrl = decrypt_string.decrypt(new int[]{1273});

                Uri requestUrl = webResourceRequest.getUrl();
                if (requestUrl != null) {
                    url = requestUrl.toString();
                }

                // The first header key is tried before the second; only one value becomes
                // referUrl.
                Map<String, String> headermap = webResourceRequest.getRequestHeaders();
                if (headermap.containsKey(decrypt_string.decrypt(new int[]{25230, 207, 237, 237, 235, 254, 250}))) {
                    referUrl = headermap.get(decrypt_string.decrypt(new int[]{25230, 207, 237, 237, 235, 254, 250}));
                } else if (headermap.containsKey(decrypt_string.decrypt(new int[]{56569, 152, 154, 154, 156, 137, 141}))) {
                    referUrl = headermap.get(decrypt_string.decrypt(new int[]{56569, 152, 154, 154, 156, 137, 141}));
                }
                // The numeric error code and the description, converted with String.valueOf, are
                // passed on; a null description becomes the text "null".
                int errorCode = webResourceError.getErrorCode();
                String description = String.valueOf(webResourceError.getDescription());
                this.listener.onReceivedError(errorCode, description, url, referUrl);;
            }
        }
    }

    /**
     * Receives HTTP error statuses for any request and forwards them to the listener, using the
     * same URL and header fallbacks as the request-based onReceivedError.
     */
    @Override
    public void onReceivedHttpError(
            WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(webView, request, errorResponse);
        if (this.listener != null) {
            if (errorResponse != null) {
                String url = decrypt_string.decrypt(new int[]{9690});
                String referUrl = decrypt_string.decrypt(new int[]{9690});

                Uri requestUrl = request.getUrl();
                if (requestUrl != null) {
                    url = requestUrl.toString();
                }

                Map<String, String> headermap = request.getRequestHeaders();
                if (headermap.containsKey(decrypt_string.decrypt(new int[]{37166, 111, 77, 77, 75, 94, 90}))) {
                    referUrl = headermap.get(decrypt_string.decrypt(new int[]{37166, 111, 77, 77, 75, 94, 90}));
                } else if (headermap.containsKey(decrypt_string.decrypt(new int[]{23255, 182, 180, 180, 178, 167, 163}))) {
                    referUrl = headermap.get(decrypt_string.decrypt(new int[]{23255, 182, 180, 180, 178, 167, 163}));
                }
                // The HTTP status code is sent in the error-code slot, so the listener cannot tell
                // it apart from WebView error codes by position alone.
                int errorCode = errorResponse.getStatusCode();
                String description = String.valueOf(errorResponse.getReasonPhrase());
                this.listener.onReceivedError(errorCode, description, url, referUrl);;
            }
        }
    }

    /**
     * Cancels every TLS error without asking, so the page or resource does not load, then tells
     * the listener.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (sslErrorHandler != null) {
            try {
                // Calling cancel always stops that load; the base method is not called.
                sslErrorHandler.cancel();
            } catch (Throwable th) {
            }
        }
        if (this.listener != null) {
            // Defaults apply when sslError is null or its getters throw: error 0, the fixed
            // description and a null URL.
            int primaryError = 0;
            String errorDescription = decrypt_string.decrypt(new int[]{54991,156,188,163,138,189,189,160,189,245,239,186,161,164,161,160,184,161});
            String url = null;

            // If a getter throws partway, fields read before it keep their new values.
            if (sslError != null) {
                try {
                    primaryError = sslError.getPrimaryError();
                    errorDescription = decrypt_string.decrypt(new int[]{61077,198,230,249,208,231,231,250,231,175,181}) + sslError;
                    url = sslError.getUrl();
                } catch (Throwable th2) {
                }
            }

            // The fourth argument is a labelled suffix or null, produced by extractBlockedSuffix
            // from the failing URL.
            this.listener.onReceivedError(primaryError, errorDescription, url, extractBlockedSuffix(url));;
        }
    }

    /**
     * Returns a fixed prefix plus the URL's last dot-suffix when that suffix, lowercased, is in
     * BLOCKED_SUFFIXES, and null otherwise.
     */
    private static String extractBlockedSuffix(String url) {
        if (url == null) {
            return null;
        }

        int lastDot = url.lastIndexOf('.');
        // A URL with no dot, or one ending in a dot such as "a.", yields null.
        if (lastDot < 0 || lastDot == url.length() - 1) {
            return null;
        }

        // For "x/p.MP3", lastDot is 3 and the suffix is ".MP3", which becomes ".mp3" for the
        // lookup.
        String suffix = url.substring(lastDot);

        if (suffix == null) {
            return null;
        }

        // Lowercasing uses the default locale, so a match can depend on the device's language
        // settings.
        if (BLOCKED_SUFFIXES.contains(suffix.toLowerCase(Locale.getDefault()))) {
            return new StringBuilder(decrypt_string.decrypt(new int[]{43639,30,26,22,16,18,88})).append(suffix).toString();
        }

        return null;
    }

    /**
     * Returning true tells the framework the app has handled the lost renderer, so the app process
     * is not killed.
     */
    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Below API 26 the detail object's methods are unavailable, so the base behaviour is used
        // and the detail is never touched.
        if (Build.VERSION.SDK_INT < 26) {
            return super.onRenderProcessGone(webView, renderProcessGoneDetail);
        }
        // A crash and a renderer killed to reclaim memory differ only in the log message; both get
        // the same teardown and both return true.
        if (renderProcessGoneDetail.didCrash()) {
            Logger2.warn(decrypt_string.decrypt(new int[]{40987,76,126,121,88,115,105,116,118,126,88,119,114,126,117,111}), decrypt_string.decrypt(new int[]{55376,4,56,53,112,7,53,50,6,57,53,39,112,34,53,62,52,53,34,57,62,55,112,32,34,63,51,53,35,35,112,51,34,49,35,56,53,52,113}));
            if (webView != null) {
                // The WebView is detached from its parent before destroy, since a destroyed view
                // must not stay in the hierarchy.
                ViewGroup viewGroup = (ViewGroup) webView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(webView);
                }
                webView.destroy();
                // Every pooled WebView is discarded, not just this one.
                WebViewPool.getInstance().clearPools();
            }
            return true;
        }
        Logger2.warn(decrypt_string.decrypt(new int[]{40987,76,126,121,88,115,105,116,118,126,88,119,114,126,117,111}), decrypt_string.decrypt(new int[]{31474,161,139,129,134,151,159,210,153,155,158,158,151,150,210,134,154,151,210,165,151,144,164,155,151,133,210,128,151,156,150,151,128,155,156,149,210,130,128,157,145,151,129,129,210,134,157,210,128,151,145,158,147,155,159,210,159,151,159,157,128,139,220,210,160,151,145,128,151,147,134,155,156,149,220,220,220}));
        if (webView != null) {
            ViewGroup viewGroup2 = (ViewGroup) webView.getParent();
            if (viewGroup2 != null) {
                viewGroup2.removeView(webView);
            }
            webView.destroy();
            WebViewPool.getInstance().clearPools();
        }
        return true;
    }

    @Override
    public void setVisible(boolean z) {
        if (this.adModel != null) {
            this.adModel.setWebViewVisible(z);
        }
    }

    /**
     * lastClickTime starts at -1, so before any click the difference is far above 1000 and this
     * returns false.
     */
    public boolean isRecentlyClicked() {
        // A click at time 5000 followed by a check at 5600 gives 600, which is below 1000, so it
        // is true; a check at 6000 gives exactly 1000 and is false.
        return System.currentTimeMillis() - lastClickTime < 1000;
    }
    
    /**
     * A false argument always stamps the current time, while true stamps it only after
     * enableClickTracking has been called.
     */
    public void updateClickTime(boolean ret) {
        if (ret) {
            if (clickTracking) {
                lastClickTime = System.currentTimeMillis();
            }
        } else {
            lastClickTime = System.currentTimeMillis();
        }
    }
    
    /**
     * One-way switch; nothing in this class turns tracking off again.
     */
    public void enableClickTracking() {
        this.clickTracking = true;
    }
}

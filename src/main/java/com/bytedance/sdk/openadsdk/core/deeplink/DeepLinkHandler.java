/*
 * Opens an ad's deep link as an intent with a fixed action. When that fails, it passes the click
 * to a web fallback or to the next AdActionHandler in a chain. handle first tries a URL looked up
 * by the appLink key in the ad's key-value config, then the AppLinkInfo URL. openUrl adds click
 * values to the query through resolveUrl and launchIntent starts the activity, while fallbackToWeb
 * and reportStatus record failures. The flags set through the setters are read during each open,
 * so they must be set before handle is called. openWhenReady can arm a confirmation dialog that
 * reopens the same intent if the user comes back within three seconds.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import com.xiaomi.ad.mediation.sdk.CallBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.util.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.core.util.DelegateDispatcher;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.util.UrlParams;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ReportManager;
import com.bytedance.sdk.openadsdk.core.action.click.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.action.click.handler.webpage.WebPageOpener;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo;
import com.bytedance.sdk.openadsdk.core.config3.KeyValueConfig;
import com.bytedance.sdk.openadsdk.core.config3.PlayerConfig;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 深链接/Intent Handler
 * 负责 tryOpen 策略
 */
public class DeepLinkHandler implements AdActionHandler {
    /**
     * Taken from BridgeManager when the handler is built and may be null; callBridge then returns
     * false and events are reported locally instead.
     */
    private Bridge bridge;
    private Context context;
    private AdModel adModel;
    /**
     * Optional link info; getAdInfo substitutes an empty AppLinkInfo when this is null.
     */
    private AppLinkInfo adInfo;
    /**
     * Only used in handle's priority-2 case, and only after setCallback has set it.
     */
    private AdInteractionManager callback;
    private String tag;
    /**
     * Chooses between the two event sets sent when a start succeeds, and turns on the scheme event
     * in openUrl.
     */
    private boolean reportEnabled = false;
    /**
     * When true, open failures are routed to the bridge and to nextHandler instead of ending with
     * a false result.
     */
    private boolean webFallback = false;
    /**
     * Set once a bridge call in fallbackToWeb has returned false and the local event was sent;
     * after that fallbackToWeb skips both, so that local event goes out at most once per handler.
     */
    private boolean webFallbackDone;
    /**
     * A key into the ad's key-value config, not a URL itself; openAppLink reads its int and text
     * values.
     */
    private String appLink;
    /**
     * Next handler in the chain, used by handle when webFallback is on and opening fails, or when
     * there is no link URL; may be null.
     */
    private AdActionHandler nextHandler;
 /**
  * When true, fallbackToWeb skips its final failure event.
  */
 private boolean skipFallback;

 /**
  * Stores the chain link and ad data; context is later used for the permission check, intent
  * resolution and starting activities.
  */
 public DeepLinkHandler(AdActionHandler nextHandler, AdModel adModel,
                 String tag, AppLinkInfo adInfo, Context context) {
 this.nextHandler = nextHandler;
 this.adModel = adModel;
  this.tag = tag;
  this.context = context;
 this.adInfo = adInfo;
        this.bridge = BridgeManager.getInstance().getBridge();
 }

    public void setReportEnabled(boolean includeTextOnly) {
        this.reportEnabled = includeTextOnly;
    }

 public void setWebFallback(boolean fallback) {
        this.webFallback = fallback;
    }

    public void setSkipFallback(boolean b) {
        this.skipFallback = b;
    }

    public void setCallback(AdInteractionManager adInteractionManager) {
        this.callback = adInteractionManager;
    }

    public void setAppLink(String fallbackUrl) {
        this.appLink = fallbackUrl;
    }

    /**
     * Never returns null, so callers can read the returned object directly.
     */
    private AppLinkInfo getAdInfo() {
        return adInfo == null ? new AppLinkInfo() : adInfo;
    }

    /**
     * Returns null when the resolved URL is empty or the intent cannot be resolved, otherwise
     * launchIntent's result. With the required permission the intent is checked through openIntent
     * first; without it the intent is launched directly with false, so a later start failure can
     * send the extra webFallback event.
     */
    public Boolean openUrl(final Map<String, Object> trackData, String urlSource) {
        String actualUrl = resolveUrl(urlSource);
        String normalizedUrl = actualUrl;

        if (TextUtils.isEmpty(normalizedUrl)) {
            return null;
        }
        // Resets static state in AppLinkInfo so each open starts without a default URL left from
        // an earlier call.
        AppLinkInfo.setDefaultUrl(null);
        final Uri deepUri = Uri.parse(normalizedUrl);
        final Intent intent = new Intent(decrypt_string.decrypt(new int[]{64426, 203, 196, 206, 216, 197, 195, 206, 132, 195, 196, 222, 207, 196, 222, 132, 203, 201, 222, 195, 197, 196, 132, 252, 227, 239, 253}));
        intent.setData(deepUri);
        if (reportEnabled) {
            AdEventReporter2.sendEventWithPayload(adModel, tag, decrypt_string.decrypt(new int[]{10660, 200, 212, 251, 203, 212, 193, 202, 251, 192, 212, 200}), getScheme(normalizedUrl));
        }
        if (SdkUtils2.hasRequiredPermission(context)) {
            if (SdkUtils2.openIntent(context, intent)) {
                return launchIntent(trackData, intent, true);
            }
            // Resolution failed: passing true suppresses the extra webFallback event, then status
            // 1 is reported and null tells handle nothing was opened.
            fallbackToWeb(true);
            reportStatus(1);
            return null;
        }
        return launchIntent(trackData, intent, false);
    }

    /**
     * Returns null when appLink is empty or the config has no value for it. An int value of 1
     * opens the text value as a web page; any other int treats the text value as a deep link for
     * openUrl with empty tracking data.
     */
    private Boolean openAppLink() {
        if (TextUtils.isEmpty(appLink)) {
            return null;
        }
        if (!KeyValueConfig.hasValue(adModel, appLink)) {
            return null;
        }
        if (KeyValueConfig.getIntValue(adModel, appLink) != 1) {
            String textValue = KeyValueConfig.getTextValue(adModel, appLink);
            return openUrl(new HashMap(), textValue);
        }
        return openLandingPage();
    }

    /**
     * Builds a WebPageOpener for the same ad and tag with reporting on, and returns its handle
     * result for the configured text URL.
     */
    private boolean openLandingPage() {
        String textValue = KeyValueConfig.getTextValue(adModel, appLink);
        final WebPageOpener pageOpener = new WebPageOpener(adModel, context, tag, SdkUtils2.getTypeFromString(tag));
        pageOpener.setReportEnabled(true);
        pageOpener.setUrl(textValue);
        return pageOpener.handle(new HashMap<String, Object>());
    }

    /**
     * withToast is only passed on to fallbackToWeb on failure. The returned value is whatever the
     * start callback stored before startActivity returned; it stays false if onSuccess has not run
     * by then.
     */
    private Boolean launchIntent(Map<String, Object> trackData, Intent intent, final boolean withToast) {
        final AtomicBoolean openSuccess = new AtomicBoolean(false);
        SdkUtils2.addNewTaskFlags(intent);
        // Arms the optional confirmation dialog before starting, so the resume listener is already
        // in place when the user comes back.
        openWhenReady(intent);
        // With webFallback the open event goes to the bridge first and is reported locally only if
        // the bridge is absent or returns false; without it the event is always reported locally.
        if (webFallback) {
            if (!callBridge(tag, decrypt_string.decrypt(new int[]{57420, 35, 60, 41, 34, 19, 42, 45, 32, 32, 46, 45, 47, 39, 19, 57, 62, 32}), adModel)) {
                AdEventReporter2.sendMaterialMapEvent(adModel, tag, decrypt_string.decrypt(new int[]{35284, 187, 164, 177, 186, 139, 161, 166, 184, 139, 181, 164, 164}), null);
            }
        } else {
            AdEventReporter2.sendMaterialMapEvent(adModel, tag, decrypt_string.decrypt(new int[]{35284, 187, 164, 177, 186, 139, 161, 166, 184, 139, 181, 164, 164}), null);
        }
        ActivityUtils.startActivity(context, intent, new ActivityUtils.StartCallback() {
            @Override
            public void onSuccess() {
                openSuccess.set(true);
                if (reportEnabled) {
                    AdEventReporter2.sendSimpleEvent(adModel, tag, decrypt_string.decrypt(new int[]{39256, 52, 40, 7, 55, 40, 61, 54, 45, 42, 52}));
                    AdEventReporter2.sendSimpleEvent(adModel, tag, decrypt_string.decrypt(new int[]{57944, 52, 40, 7, 60, 61, 61, 40, 52, 49, 54, 51, 7, 43, 45, 59, 59, 61, 43, 43, 7, 42, 61, 57, 52, 44, 49, 53, 61}));
                } else {
                    AdEventReporter2.sendSimpleEvent(adModel, tag, decrypt_string.decrypt(new int[]{6555, 255, 254, 254, 235, 247, 242, 245, 240, 196, 232, 238, 248, 248, 254, 232, 232, 196, 233, 254, 250, 247, 239, 242, 246, 254}));
                }
                // Status 0 marks a successful start; failures use 3 here and 1 in openUrl.
                ReportManager.getInstance().report(adModel, tag, reportEnabled);
                reportStatus(0);
            }

            @Override
            public void onFailure(Throwable th) {
                openSuccess.set(false);
                fallbackToWeb(withToast);
                reportStatus(3);
            }
        });
        return Boolean.valueOf(openSuccess.get());
    }

    /**
     * Sends the status code (0 started, 1 not resolvable, 3 start failed) only when the ad's
     * deep-link report type is 1; a null adModel sends nothing.
     */
    private void reportStatus(int i) {
        if (adModel != null && adModel.getDeepLinkReportType() == 1) {
            AdEventReporter2.sendVideoInfoEvent(adModel, tag, 1, 1, i, SdkConstants.getReportContext());
        }
    }

    /**
     * z is false only for launches made without the permission check, and only that case with
     * webFallback on sends the extra first event.
     */
    private void fallbackToWeb(boolean z) {
        if (webFallback && !z) {
            AdEventReporter2.sendSimpleEvent(adModel, tag, decrypt_string.decrypt(new int[]{122, 21, 10, 31, 20, 37, 28, 27, 22, 22, 24, 27, 25, 17, 37, 30, 21, 13, 20, 22, 21, 27, 30}));
        }
        if (webFallback) {
            AdEventReporter2.sendSimpleEvent(adModel, tag, decrypt_string.decrypt(new int[]{57003, 199, 219, 244, 196, 219, 206, 197, 222, 217, 199, 244, 205, 202, 194, 199, 206, 207}));
            // A bridge call that returns true leaves the done flag unset, so the bridge is tried
            // again on the next failure; a false result reports locally once and blocks later
            // attempts.
            if (!webFallbackDone && !callBridge(tag, decrypt_string.decrypt(new int[]{47314, 189, 162, 183, 188, 141, 180, 179, 190, 190, 176, 179, 177, 185, 141, 167, 160, 190}), adModel)) {
                webFallbackDone = true;
                AdEventReporter2.sendMaterialMapEvent(adModel, tag, decrypt_string.decrypt(new int[]{47314, 189, 162, 183, 188, 141, 180, 179, 190, 190, 176, 179, 177, 185, 141, 167, 160, 190}), null);
            }
        } else {
            // Without webFallback the same event is reported locally on every call.
            AdEventReporter2.sendMaterialMapEvent(adModel, tag, decrypt_string.decrypt(new int[]{47314, 189, 162, 183, 188, 141, 180, 179, 190, 190, 176, 179, 177, 185, 141, 167, 160, 190}), null);
        }
        // Unless skipFallback is set, one last event is sent: one name when both webFallback and
        // reportEnabled are on, another in every other case.
        if (!skipFallback) {
            if (webFallback && reportEnabled) {
                AdEventReporter2.sendSimpleEvent(adModel, tag, decrypt_string.decrypt(new int[]{13195, 231, 251, 212, 239, 238, 238, 251, 231, 226, 229, 224, 212, 237, 234, 226, 231, 212, 249, 238, 234, 231, 255, 226, 230, 238}));
            } else {
                AdEventReporter2.sendSimpleEvent(adModel, tag, decrypt_string.decrypt(new int[]{50310, 226, 227, 227, 246, 234, 239, 232, 237, 217, 224, 231, 239, 234, 217, 244, 227, 231, 234, 242, 239, 235, 227}));
            }
        }
    }

    /**
     * Packs tag, value and the ad's JSON into BridgeParams and sends them with call code 2; value2
     * must be non-null because its JSON is read unconditionally.
     */
    private boolean callBridge(String tag, String value, AdModel value2) {
        if (bridge == null) {
            return false;
        }
        BridgeParams aiPutAdEventEx = new BridgeParams<>().add(decrypt_string.decrypt(new int[]{43827, 71, 82, 84, 122, 93, 71, 86, 65, 80, 86, 67, 71}), tag).add(decrypt_string.decrypt(new int[]{42183, 171, 166, 165, 162, 171}), value);
        String jSONObject = value2.toJsonObject().toString();
        BridgeParams withData = aiPutAdEventEx.add(decrypt_string.decrypt(new int[]{39114, 167, 175, 190, 171}), jSONObject);
        return bridge.call(2, CallBuilder.create().add(0, withData).build(), Boolean.class).booleanValue();
    }

    public static String getScheme(String str) {
        if (TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{37400});
        }
        Uri uri = Uri.parse(str);
        return uri == null ? decrypt_string.decrypt(new int[]{37400}) : TextUtils.isEmpty(uri.getScheme()) ? decrypt_string.decrypt(new int[]{37400}) : uri.getScheme().toLowerCase(Locale.US);
    }

    /**
     * The start time is taken before the null checks and captured by the listener. Nothing is
     * armed unless the ad enables open confirmation and an ActivityTracker exists.
     */
    public void openWhenReady(final Intent intent) {
        final long currentTimeMillis = System.currentTimeMillis();
        if (adModel == null || intent == null || context == null) {
            return;
        }
        if (adModel.isOpenConfirmEnabled()) {
            final ActivityTracker tracker = BridgeManager.getInstance().getActivityTracker();
            if (tracker == null) {
                return;
            }
            // Only the resume callback acts; the other lifecycle callbacks are left empty.
            tracker.setLifecycleListener(new ActivityTracker.LifecycleListener() {
                @Override
                public void onActivityPaused2() {
                }

                @Override
                public void onActivityStopped2() {
                }

                @Override
                public void onActivityResumed2() {
                    // Ask for confirmation only when the user returns within three seconds
                    if (System.currentTimeMillis() - currentTimeMillis <= 3000) {
                        // For example, a start at time t followed by a resume at t+2500 ms shows
                        // the dialog, while a resume at t+4000 ms does not.
                        showConfirmDialog(intent);
                    }
                    if (tracker != null) {
                        // The listener is removed on the first resume whether or not the dialog
                        // was shown, so one arm triggers at most one check.
                        tracker.clearLifecycleListener();
                    }
                }

                @Override
                public void onActivityStarted2() {
                }

                @Override
                public void onActivityCreated2() {

                }

                @Override
                public void onActivityDestroyed2() {

                }

            });
        }
    }


    /**
     * Builds the message from the app name: a fixed text when the name is empty, otherwise a fixed
     * prefix followed by the name.
     */
    private void showConfirmDialog(final Intent intent) {
        if (adModel == null || context == null || intent == null) {
            return;
        }
        String e = adModel.getAppInfo() != null ? adModel.getAppInfo().getAppName() : decrypt_string.decrypt(new int[]{60855});
        String str = TextUtils.isEmpty(e) ? decrypt_string.decrypt(new int[]{44453, 117642, 129411, 120686, 130774, 118774, 127653, 127793, 120973}) : decrypt_string.decrypt(new int[]{45650, 119933, 124532, 116889, 123169, 118785, 126290}) + e;
        String xn = adModel.getIconUrl();
        // Only confirmation acts: it reports a click event and starts the same intent again, with
        // separate events for success and failure; cancel and dismiss do nothing.
        DelegateDispatcher.showMessageDialog(this.context, xn, e, str, decrypt_string.decrypt(new int[]{45167, 117412, 123676, 119356, 126831}), decrypt_string.decrypt(new int[]{42385, 79249, 128107}), new DelegateDispatcher.Callback2() {
            @Override
            public void onConfirm() {
                AdEventReporter2.sendMaterialMapEvent(adModel, tag, decrypt_string.decrypt(new int[]{53546, 69, 90, 79, 68, 117, 95, 88, 70, 117, 75, 90, 90}), null);
                ActivityUtils.startActivity(context, intent, new ActivityUtils.StartCallback() {
                    @Override
                    public void onSuccess() {
                        // Reports with the flag false here, unlike launchIntent, which passes
                        // reportEnabled.
                        ReportManager.getInstance().report(adModel, tag, false);
                        AdEventReporter2.sendSimpleEvent(adModel, tag, decrypt_string.decrypt(new int[]{53609, 13, 12, 12, 25, 5, 0, 7, 2, 54, 26, 28, 10, 10, 12, 26, 26, 54, 27, 12, 8, 5, 29, 0, 4, 12}));
                    }

                    @Override
                    public void onFailure(Throwable th) {
                        AdEventReporter2.sendSimpleEvent(adModel, tag, decrypt_string.decrypt(new int[]{64054, 82, 83, 83, 70, 90, 95, 88, 93, 105, 80, 87, 95, 90, 105, 68, 83, 87, 90, 66, 95, 91, 83}));
                    }
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Delegates to the static form with this handler's ad.
     */
    private String resolveUrl(String str) {
        return resolveUrl(adModel, str);
    }

    /** The deep link with the ad's click values in its query (deeplink2.DeepLinkHandler's UrlProcessor.process). */
    public static String resolveUrl(AdModel adModel, String str) {
        ClickInfo iz;
        // Returns the input unchanged when it is empty, there is no ad, PlayerConfig has not
        // loaded the ad, or the ad has no ClickInfo.
        if (TextUtils.isEmpty(str) || adModel == null || !PlayerConfig.isLoaded(adModel) || (iz = adModel.getClickInfo()) == null) {
            return str;
        }
        try {
            String e = iz.getPrimaryValue();
            String ut = iz.getSecondaryValue();
            // The two click values are put into the parsed query map, so same-named parameters
            // already in the URL are replaced rather than duplicated.
            Map<String, String> parseQuery = UrlParams.parseQuery(str);
            parseQuery.put(decrypt_string.decrypt(new int[]{10596, 8, 13, 18, 1, 59, 23, 12, 11, 22, 16, 59, 16, 11, 17, 7, 12, 59, 20, 5, 22, 5, 9, 23}), e);
            parseQuery.put(decrypt_string.decrypt(new int[]{44246, 179, 174, 162, 164, 183, 137, 166, 183, 184, 177, 186, 179, 137, 165, 181, 190, 179, 187, 179, 137, 166, 183, 164, 183, 187, 165}), ut);
            String buildUrl = UrlParams.buildUrl(str, parseQuery);
            // The AppConfig flag is set to true only after the URL was rebuilt without error.
            AppConfig.getInstance().putBoolean(decrypt_string.decrypt(new int[]{30784, 41, 51, 31, 50, 37, 55, 33, 50, 36, 31, 36, 37, 37, 48, 31, 44, 41, 46, 43, 31, 52, 47, 31, 44, 41, 54, 37}), true);
            return buildUrl;
        } catch (Exception e2) {
            return str;
        }
    }

 /**
  * Tries the configured app link first, then the AppLinkInfo URL, then nextHandler.
  */
 @Override
 public boolean handle(Map<String, Object> data) {
        Boolean bool;
        Boolean open;
        boolean handled = false;
        bool = openAppLink();
        if (bool != null && bool) {
            handled = true;
        } else {
            AppLinkInfo adInfo = getAdInfo();
            if (adInfo == null) {
                adInfo = adModel.getAppLinkInfo();
            }
         if (adInfo != null && !TextUtils.isEmpty(adInfo.getUrl())) {
          open = openUrl(data, adInfo.getUrl());
             // Priority 2 with a callback and no webFallback: a failed or unresolved open is
             // handed to the callback as an unhandled click event, and handle returns true.
             if (adInfo.getPriority() == 2 && callback != null && !webFallback && (open == null || !open.booleanValue())) {
              callback.setClickHandled(false);
           callback.onAdEvent(adModel, AdModel.getClickExtra(adModel));
                 return true;
                }
                // Without webFallback a non-null result is returned as is and a null one gives
                // false. With webFallback only a success is kept, and any failure goes to
                // nextHandler, which gives false when that handler is absent.
                if (open != null && (!webFallback || open.booleanValue())) {
                    handled = open.booleanValue();
                } else if (webFallback && (open == null || !open.booleanValue())) {
                    handled = nextHandler != null && nextHandler.handle(data);
                }
         } else if (nextHandler != null) {
                handled = nextHandler.handle(data);
            }
        }
 return handled;
    }
}

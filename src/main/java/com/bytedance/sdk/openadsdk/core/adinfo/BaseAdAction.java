package com.bytedance.sdk.openadsdk.core.adinfo;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.deeplink.DeepLinkHandler;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the SDK's ad actions share: the ad, its context and event tag, the action's status, and
 * how its events go out (through the host's bridge when it takes them, else reported here); also
 * the report of a market app's answer to an ad's download.
 */
public abstract class BaseAdAction {
    protected final AdModel adInfo;
    protected final String eventTag;
    private final Context context;
    /** Whether the action reports its steps; nothing sets it yet (off). */
    protected boolean reportEnabled;
    /** The action's status (3 and 4 keep the failure event back); nothing sets it yet (0). */
    protected final AtomicInteger status = new AtomicInteger();
    /** Lets the failure event go out again; nothing sets it yet (off). */
    protected final AtomicBoolean pending = new AtomicBoolean();
    /** Whether the failure event went out. */
    protected boolean handled;

    public BaseAdAction(Context context, AdModel ad, String tag) {
        this.context = context;
        this.adInfo = ad;
        this.eventTag = tag;
    }

    /** Whether the action waits before it opens anything. */
    public abstract boolean isDeferred();

    /** Opens the ad's deep link; true when its app was started. */
    public abstract boolean openDeepLink();

    public Context getContext() {
        return context;
    }

    /** The link as its open event reports it: its scheme (deeplink.DeepLinkHandler.getScheme). */
    protected String getReportLink(String link) {
        return DeepLinkHandler.getScheme(link);
    }

    /** Whether the host's bridge took the event (call 2, as deeplink.DeepLinkHandler hands events on); else the caller sends it. */
    protected boolean isEventIntercepted(String tag, String event, AdModel ad) {
        com.bykv.vk.openvk.api.proto.Bridge bridge = BridgeManager.getInstance().getBridge();
        if (bridge == null || ad == null) {
            return false;
        }
        BridgeParams params = new BridgeParams<>().add(decrypt_string.decrypt(new int[]{43827, 71, 82, 84, 122, 93, 71, 86, 65, 80, 86, 67, 71}), tag)
                .add(decrypt_string.decrypt(new int[]{42183, 171, 166, 165, 162, 171}), event)
                .add(decrypt_string.decrypt(new int[]{39114, 167, 175, 190, 171}), ad.toJsonObject().toString());
        return Boolean.TRUE.equals(bridge.call(2, CallBuilder.create().add(0, params).build(), Boolean.class));
    }

    /** Reports that the ad's app could not be opened, under the given event. */
    protected void reportOpenFailure(AdModel ad, String tag, String event) {
        AdEventReporter2.sendSimpleEvent(ad, tag, event);
    }

    /**
     * The answer of the market app (the params it handed back to the download layer) is reported
     * with the ad's render and scroll URLs, as AdDownloadAction's interceptor reports a request
     * without params (first flag off); the second flag is whether the market was asked to open at
     * once (the open flag read before it saw the params).
     */
    public static void applyMarketResult(Map<String, Object> params, Object openTime, String renderUrl, String scrollUrl) {
        ErrorReporter.getInstance().report(true, Boolean.TRUE.equals(openTime), String.valueOf(params), renderUrl, scrollUrl);
    }
}

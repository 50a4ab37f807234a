package com.bytedance.sdk.openadsdk.core.adinfo;

import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;

import java.util.Map;

/** What the SDK's ad actions share: the report of a market app's answer to an ad's download. */
public abstract class BaseAdAction {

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

package com.ss.android.download.api.config;

import java.util.Map;

/** Lets the ad SDK rewrite the parameters of a jump to an app market before it is made. */
public interface DownloadMarketInterceptor {
    Map<String, Object> interceptObmMarket(Map<String, Object> params);
}

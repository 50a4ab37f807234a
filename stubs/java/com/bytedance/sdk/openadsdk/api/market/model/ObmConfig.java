package com.bytedance.sdk.openadsdk.api.market.model;

import java.util.Map;

/**
 * STAND-IN for the phone maker's app-market service as the SDK configures it: an ad's market
 * config (AdModel.getMarketConfig, read as JSON into this model) says how the market app is asked
 * to open and download the ad's package. The market service is another maker's app and is not on
 * this machine, so a request reaches nobody: the params come back as they went in (no answer).
 */
public class ObmConfig {

    /** Asks the market service with the download layer's params; without the service they stay as given. */
    public void process(int code, Map<String, Object> params) {
    }
}

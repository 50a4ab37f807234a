package com.bytedance.sdk.openadsdk.core.action.click.handler;

import java.util.Map;

/**
 * One link of the chain that acts on a click on an ad (deep link, download, web page, impression):
 * it handles the click's parameters and tells whether it did, else the next link may.
 */
public interface AdActionHandler {
    boolean handle(Map<String, Object> params);
}

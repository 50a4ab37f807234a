package com.bytedance.sdk.openadsdk.web.agent;

import android.webkit.WebSettings;

import com.bytedance.sdk.openadsdk.core.SdkContext;

/** The device's web user agent, as its WebView would send it. */
public class UserAgentHelper {
    /** The WebView's default user agent, else the HTTP stack's, else the given fallback. */
    public static String getUserAgent(String fallback) {
        try {
            String agent = WebSettings.getDefaultUserAgent(SdkContext.getContext());
            if (agent != null && !agent.isEmpty()) {
                return agent;
            }
        } catch (Throwable ignored) {
        }
        String agent = System.getProperty("http.agent");
        return agent != null && !agent.isEmpty() ? agent : fallback;
    }
}

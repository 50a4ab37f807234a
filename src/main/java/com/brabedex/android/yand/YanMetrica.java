/*
 * Offers a static analytics-style API that keeps no state. Every void method has an empty body, so
 * events, errors, sessions and settings passed in are dropped. The four value-returning methods
 * give fixed results: a version string, a constant level, and null for the reporter and plugin
 * extension. The order of calls therefore never matters, and activation is not needed before
 * reporting.
 */
package com.brabedex.android.yand;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.webkit.WebView;

import com.common.decrypt_string;

import java.util.Map;

public class YanMetrica {
    /**
     * The config is typed Object and never read, so any value, including null, is accepted.
     */
    public static void activate(Context context, Object config) { }

    public static void activateReporter(Context context, Object config) { }

    public static void enableActivityAutoTracking(Application application) { }

    public static void initWebViewReporting(WebView webView) { }

    public static void pauseSession(Activity activity) { }

    public static void putErrorEnvironmentValue(String key, String value) { }

    public static void reportAppOpen(Activity activity) { }

    public static void reportAppOpen(Intent intent) { }

    public static void reportAppOpen(String deeplink) { }

    public static void reportECommerce(Object event) { }

    public static void reportError(String message, String stackTrace) { }

    public static void reportError(String message, String stackTrace, Throwable error) { }

    public static void reportError(String message, Throwable error) { }

    public static void reportEvent(String eventName) { }

    public static void reportEvent(String eventName, String jsonValue) { }

    public static void reportEvent(String eventName, Map<String, Object> eventData) { }

    public static void reportNativeCrash(String crashInfo) { }

    public static void reportReferralUrl(String url) { }

    public static void reportRevenue(Object revenue) { }

    public static void reportUnhandledException(Throwable exception) { }

    public static void reportUserProfile(Object userProfile) { }

    /**
     * The callback is never invoked, so a caller waiting on a device ID receives nothing.
     */
    public static void requestAppMetricaDeviceID(Object callback) { }

    public static void requestDeferredDeeplink(Object callback) { }

    public static void requestDeferredDeeplinkParameters(Object callback) { }

    public static void resumeSession(Activity activity) { }

    public static void sendEventsBuffer() { }

    public static void setLocation(Location location) { }

    public static void setLocationTracking(Context context, boolean enabled) { }

    public static void setLocationTracking(boolean enabled) { }

    public static void setStatisticsSending(Context context, boolean enabled) { }

    public static void setUserProfileID(String profileId) { }

    /**
     * The version text is built by decrypt_string.decrypt from a fixed array each time it is
     * requested.
     */
    public static String getLibraryVersion() {
        return decrypt_string.decrypt(new int[] {52534,2,24,4,24,6});
    }
    public static int getLibraryApiLevel() {
        // A fixed constant with no lookup, so it is the same on every device.
        return 101;
    }
    /**
     * Returns null for any context and key, so callers must check for null before using the
     * result.
     */
    public static Object getReporter(Context context, String apiKey) { return null; }
    public static Object getPluginExtension() { return null;}
}

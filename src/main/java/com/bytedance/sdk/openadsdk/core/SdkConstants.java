package com.bytedance.sdk.openadsdk.core;

/**
 * Build constants of the SDK. Minimal: only the ones the settings and plug-in code read.
 * Host stand-in part: isEnabled/isTrackingAllowed/isPayloadEnabled/isOptimizeSettingsOff/
 * getReportContext/isExternalPlayerEnabled are switches of the host's build of this SDK; no start path hands them in, so
 * they are fixed here for this build.
 */
public class SdkConstants {
    /** Marks settings and stats that this SDK build produced. */
    public static final String TAG_VALUE = "1";

    /** This SDK's version code (the one its plug-in and bridge checks compare with). */
    public static final int VERSION_CODE = 6430;

    /** This SDK's version name, as the event reports carry it. */
    public static final String SDK_VERSION = "6.4.3.0";

    /** This build's SDK type as requests carry it. */
    public static final int SDK_TYPE = 1;

    /** The UA mode an ad page's web view is marked with when nothing asks for another (WebUtils.appendUserAgent). */
    public static final int UA_MODE_DEFAULT = 0;

    /** Whether this build preloads the media of type-1 ads; other types always may. */
    public static boolean isEnabled() {
        return true;
    }

    /** Whether this build sends an ad video's third-party tracking (each ad's own switch decides too). */
    public static boolean isTrackingAllowed() {
        return true;
    }

    /** Whether this build carries the external video engine (player type 1); it plays with the local engine. */
    public static boolean isExternalPlayerEnabled() {
        return false;
    }

    /** Whether this build adds an ad's material payload to its show events. */
    public static boolean isPayloadEnabled() {
        return true;
    }

    /** Whether this build leaves out the download limits an app download's settings carry. */
    public static boolean isOptimizeSettingsOff() {
        return false;
    }

    /** Whether this build's reports are made inside the host's plug-in (the deep-link video report's flag); this build reports itself. */
    public static boolean getReportContext() {
        return false;
    }

    /** The splash ad's type: the value a splash ad carries under key 1 (3, the type the first-commit splash presenter gave its show detection). */
    public static final int SPLASH_AD = 3;
}

package com.bytedance.sdk.openadsdk.core;

/** The messages of the SDK's own load error codes (component.ads.AdRequestManager hands them to the app's load listener). */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case -3:
                return "no ad in the response";
            case -4:
                return "no valid ad in the response";
            default:
                return "load error " + code;
        }
    }
}

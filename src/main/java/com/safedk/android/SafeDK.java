package com.safedk.android;

import android.util.Log;

import java.util.UUID;

/**
 * The SDK's one instance. The SDK is active once that instance is made, by the first getInstance.
 */
public final class SafeDK {

    private static final String TAG = "SafeDK";
    public static final String VERSION = "1.0";

    private static volatile SafeDK instance;

    private final String userId = UUID.randomUUID().toString();

    private SafeDK() {
    }

    public static SafeDK getInstance() {
        if (instance == null) {
            synchronized (SafeDK.class) {
                if (instance == null) {
                    instance = new SafeDK();
                }
            }
        }
        return instance;
    }

    public static boolean isActive() {
        return instance != null;
    }

    /** On when the log of tag "SafeDK" is set to DEBUG (log.tag.SafeDK). */
    public boolean isDebugMode() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** Id of this install's user, made with the instance. */
    public String getUserId() {
        return userId;
    }
}

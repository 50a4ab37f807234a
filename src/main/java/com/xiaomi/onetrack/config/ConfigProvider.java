/*
 * Central settings holder for the tracker: it builds the config, key and upload endpoints from one
 * server setting, supplies the app key, holds the latest remote switch object and keeps two
 * process-wide flags. hasValidConfig combines the stored credentials with a switch check, and
 * getInterval maps a level to a delay taken from CommonConfigUpdater's level map. OldRecordCleaner
 * writes the enabled flag after it counts the stored events.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.xiaomi.onetrack.crypto.SecretKeyManager;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SwitchUtil;
import com.xiaomi.onetrack.app.AppContext;

import org.json.JSONObject;

public class ConfigProvider {
    /**
     * Plain volatile flag with no lock, unlike enabled; it starts as true.
     */
    private static volatile boolean allowed = true;
    private static volatile boolean enabled = false;
    private static String TAG = "ConfigProvider";

    /** The tracker's server; a setting that points at this machine unless it is set otherwise. */
    public static final String SERVER_PROPERTY = "onetrack.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";
    private static final ConfigProvider INSTANCE = new ConfigProvider();
    private volatile JSONObject switches = new JSONObject();

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The property is read on every call, so changing it affects the next URL built. With no
     * property set, the loopback default is used.
     */
    private String server() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    public String getConfigUrl() {
        return server() + "/config";
    }

    public String getSecretKeyUrl() {
        return server() + "/key";
    }

    public String getUploadUrl() {
        return server() + "/track";
    }

    /** The app key the server files uploads under: the host app's package name. */
    public String getKey() {
        return AppContext.getContext().getPackageName();
    }

    /** Replaces the feature switches with those of the latest remote config. */
    public void updateConfig(JSONObject providerObject) {
        // The whole reference is swapped, not merged. Because the field is volatile, other threads
        // see the new object, and a null argument is stored as it is.
        switches = providerObject;
    }

    public JSONObject getSwitches() {
        return switches;
    }

    public static boolean hasValidConfig() {
        boolean z = false;
        try {
            String[] credentials = SecretKeyManager.getInstance().getCredentials();
            // Both the first and second credential must be non-empty. An array shorter than two
            // throws and lands in the catch, which gives false.
            boolean hasCredentials = !TextUtils.isEmpty(credentials[0]) && !TextUtils.isEmpty(credentials[1]);
            boolean disabled = SwitchUtil.isDisabled(TAG);
            if (hasCredentials && !disabled) {
                z = true;
            }
        } catch (Exception e) {
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{4346, 185, 149, 148, 156, 147, 157, 170, 136, 149, 140, 147, 158, 159, 136, 212, 155, 140, 155, 147, 150, 155, 152, 150, 159}), e);
        }
        return z;
    }

    public static int getInterval(int i) {
        // In debug mode the interval is always 0 and the level map is never consulted.
        if (Logger2.debugMode) {
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{16598, 178, 179, 180, 163, 177, 246, 163, 166, 186, 185, 183, 178, 246, 187, 185, 178, 179, 250, 246, 165, 179, 184, 178, 246, 179, 160, 179, 184, 162, 165, 246, 191, 187, 187, 179, 178, 191, 183, 162, 179, 186, 175}));
            return 0;
        }
        // This default is used when the lookup fails. For example, a missing key makes get return
        // null, unboxing that null throws, and the catch keeps 60000.
        int interval = 60000;
        try {
            // Levels are looked up one higher than the argument, so i = 0 reads key 1.
            interval = (Integer) CommonConfigUpdater.getLevelMap().get(i + 1);
        } catch (Exception e) {
        }
        Logger2.debug(TAG, decrypt_string.decrypt(new int[]{10405, 194, 192, 209, 240, 213, 201, 202, 196, 193, 236, 203, 209, 192, 215, 211, 196, 201, 133}) + interval);
        return interval;
    }

    /**
     * The method modifier and the inner block both lock the class object, so getEnabled sees the
     * latest write.
     */
    public static synchronized void setEnabled(boolean z) {
        synchronized (ConfigProvider.class) {
            enabled = z;
        }
    }

    public static synchronized boolean getEnabled() {
        boolean z;
        synchronized (ConfigProvider.class) {
            z = enabled;
        }
        return z;
    }

    public static void setAllowed(boolean z) {
        allowed = z;
    }

    public static boolean getAllowed() {
        return allowed;
    }
}

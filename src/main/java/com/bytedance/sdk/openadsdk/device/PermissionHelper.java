package com.bytedance.sdk.openadsdk.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

/** What the device has (hardware features) and what this app may use of it (runtime grants). */
public final class PermissionHelper {
    public static final String flagNfc = PackageManager.FEATURE_NFC;
    public static final String flagCompass = PackageManager.FEATURE_SENSOR_COMPASS;
    public static final String flagSensors = PackageManager.FEATURE_SENSOR_ACCELEROMETER;
    public static final String flagBluetooth = PackageManager.FEATURE_BLUETOOTH;
    public static final String flagLocation = PackageManager.FEATURE_LOCATION;
    public static final String flagMicrophone = PackageManager.FEATURE_MICROPHONE;

    private PermissionHelper() {
    }

    /** Whether the device has the feature (one of the flags). */
    public static boolean hasPermission(Context context, String feature) {
        try {
            return context != null && context.getPackageManager().hasSystemFeature(feature);
        } catch (Throwable t) {
            return false;
        }
    }

    /** Whether this app holds the runtime permission. */
    public static boolean isPermissionGranted(Context context, String permission) {
        try {
            return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Whether the microphone is usable now: present and not muted by the system. */
    public static boolean isServiceEnabled(Context context) {
        try {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            return audio != null && !audio.isMicrophoneMute();
        } catch (Throwable t) {
            return false;
        }
    }
}

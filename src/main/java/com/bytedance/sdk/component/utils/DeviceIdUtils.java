package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.media.MediaDrm;

import com.common.decrypt_string;

import java.util.Locale;
import java.util.UUID;

/** The device's DRM unique id, the per-device byte id the system's Widevine module keeps. */
public class DeviceIdUtils {
    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    /**
     * Its bytes as two hex digits each, joined by the delimiter AppInfoUtils splits on; null when
     * the device has no such module or it can't be read.
     */
    public static String getDeviceId(Context context) {
        MediaDrm drm = null;
        try {
            drm = new MediaDrm(WIDEVINE);
            byte[] id = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (id == null || id.length == 0) {
                return null;
            }
            String delimiter = decrypt_string.decrypt(new int[]{40252, 6});
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < id.length; i++) {
                if (i > 0) {
                    sb.append(delimiter);
                }
                sb.append(String.format(Locale.ROOT, "%02x", id[i] & 0xFF));
            }
            return sb.toString();
        } catch (Throwable ignored) {
            return null;
        } finally {
            if (drm != null) {
                try {
                    drm.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}

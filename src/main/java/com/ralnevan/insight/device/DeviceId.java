/*
 * Supplies a per-install identifier string that is worked out once and cached in static fields.
 * getDeviceId creates an instance only to run the constructor. The constructor fills the shared
 * uuid from the value kept by RuntimeStore, or else derives it from a secure setting or picks a
 * random one, and then writes it back to RuntimeStore. Both paths lock on the class, so the work
 * runs at most once at a time.
 */
package com.ralnevan.insight.device;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.RuntimeStore;
import com.common.decrypt_string;

import java.util.UUID;

public class DeviceId {
    /**
     * Volatile so that the unlocked check at the top of the constructor sees a uuid set by another
     * thread.
     */
    private static volatile UUID uuid;
    private static String deviceId = "";

    public static String getDeviceId(Context context) {
        synchronized (DeviceId.class) {
            // An empty string means the id is not computed yet; if uuid is still null after
            // construction, deviceId stays empty and the next call tries again.
            if (TextUtils.isEmpty(deviceId)) {
                new DeviceId(context);
                if (uuid != null) {
                    deviceId = uuid.toString();
                }
            }
            return deviceId;
        }
    }

    private DeviceId(Context context) {
        // Fast path that skips the lock once uuid is set; it is checked again inside the lock.
        if (uuid != null) return;
        synchronized (DeviceId.class) {
            if (uuid != null) return;
            String storedDeviceId = RuntimeStore.getInstance().getStoredUuid();
            if (storedDeviceId != null) {
                uuid = UUID.fromString(storedDeviceId);
                return;
            }
            // Derive the id from a secure setting, or fall back to a random one, and store it.
            String id = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                String settingKey = decrypt_string.decrypt(new int[]{40121, 216, 215, 221, 203, 214, 208, 221, 230, 208, 221});
                id = Settings.Secure.getString(resolver, settingKey);
            } catch (Throwable t) {
            }
            try {
                // The same setting value always yields the same name-based UUID, while a missing
                // value yields a random one.
                if (id != null) {
                    uuid = UUID.nameUUIDFromBytes(id.getBytes(decrypt_string.decrypt(new int[]{28464, 69, 68, 86, 8})));
                } else {
                    uuid = UUID.randomUUID();
                }
            } catch (Throwable t) {
            }
            try {
                // If uuid is still null here, toString throws and the catch skips storing it.
                RuntimeStore.getInstance().setStoredUuid(uuid.toString());
            } catch (Throwable t) {
            }
        }
    }
}

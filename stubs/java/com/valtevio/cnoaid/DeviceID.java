/*
 * Stand-in for the bundled device-ID library's lookup (com.valtevio.cnoaid); the library and the
 * device maker's id services it reads are not part of this source. This machine has none of those
 * services, so a lookup answers with an error, on the caller's thread.
 */
package com.valtevio.cnoaid;

import android.content.Context;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        if (DeviceIdentifier.getApplication() == null) {
            getter.onOAIDGetError(new IllegalStateException("DeviceIdentifier.register was not called"));
            return;
        }
        getter.onOAIDGetError(new UnsupportedOperationException("no device id service on this device"));
    }
}

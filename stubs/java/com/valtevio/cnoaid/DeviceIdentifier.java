/*
 * Stand-in for the bundled device-ID library's set-up (com.valtevio.cnoaid); the library is not part
 * of this source. It keeps the application it is given.
 */
package com.valtevio.cnoaid;

import android.app.Application;

public class DeviceIdentifier {
    private static Application application;

    public static void register(Application app) {
        application = app;
    }

    static Application getApplication() {
        return application;
    }
}

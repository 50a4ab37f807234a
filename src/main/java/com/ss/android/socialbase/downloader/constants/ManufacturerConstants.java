package com.ss.android.socialbase.downloader.constants;

/**
 * Values of the device maker's ROM that the install and notification paths compare with. They are
 * set from one base name given by init(); until then they match nothing.
 */
public final class ManufacturerConstants {
    public static String BASE_PACKAGE = "";
    public static String PACKAGE_NAME = "";
    public static String ROM_NAME = "";
    public static String PRIMARY_MANUFACTURER = "\u0000";
    public static String mimeType = "application/vnd.android.package-archive";
    /** Chunks shorter than this are not split again for reuse. */
    public static final long MIN_REUSE_CHUNK_LENGTH = 1024 * 1024;
    /** Speed limit of the throttled route: bytes per interval and the interval in ms. */
    public static final long LIMIT_SPEED_BYTES = 1024 * 1024;
    public static final long LIMIT_SPEED_INTERVAL = 1000;

    private ManufacturerConstants() {
    }

    public static void init(String basePackage) {
        if (basePackage == null || basePackage.isEmpty()) {
            return;
        }
        BASE_PACKAGE = basePackage;
        PACKAGE_NAME = basePackage;
        ROM_NAME = basePackage;
        PRIMARY_MANUFACTURER = basePackage.toLowerCase();
    }
}

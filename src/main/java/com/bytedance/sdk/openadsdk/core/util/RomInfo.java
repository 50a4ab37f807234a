/*
 * Builds and caches strings that describe the device's system build by testing Build fields, the
 * presence of vendor classes and system properties against decoded marker strings. getVersion and
 * getRomInfo each compute their string once into a static cache, through a chain of checks that
 * returns on the first match, so the order of checks decides which label wins. Property values
 * come from readSystemProperty, which runs an external command and reads its first output line.
 * getSystemProperty instead goes through getPropertyWithTimeout, which prefers a stored value and
 * otherwise runs PropertyTask on a worker thread, waiting at most one second. isEmui,
 * hasSecondaryClass, isTargetRom and isHuaweiFamily keep their outcome in static state fields.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 适应通用定制手机型号，
 */
public class RomInfo {

    // 0 = not checked yet, 1 = class found, 2 = class not found
    public static int classCheckState = 0;
    // Integer.MAX_VALUE = not checked yet, 1 = matched, 0 = not matched
    private static int huaweiState = Integer.MAX_VALUE;
    // 0 = not checked yet, 1 = class found, 2 = class not found
    public static int emuiState = 0;
    /**
     * Decoded marker constants. displayMarker is matched by isDisplayMatched and hardwareMarker by
     * isLegacyRom, both against lower-cased text.
     */
    private static final CharSequence hostMarker = decrypt_string.decrypt(new int[]{28487, 52, 40, 41, 62});
    private static final CharSequence displayMarker = decrypt_string.decrypt(new int[]{59300, 197, 201, 205, 195, 203});
    private static final CharSequence hardwareMarker = decrypt_string.decrypt(new int[]{23385, 63, 44, 55, 45, 54, 44, 58, 49});
    private static final CharSequence brandMarker = decrypt_string.decrypt(new int[]{39565, 226, 255, 228, 234, 228, 227});
    /**
     * Lazily filled caches for getVersion and getRomInfo. A null or empty value counts as not yet
     * computed, so an empty result is recomputed on every call.
     */
    private static String cachedVersion;
    private static String cachedRomInfo;

    public static String getVersion() {
        if (TextUtils.isEmpty(cachedVersion)) {
            cachedVersion = buildRomInfo();
        }
        return cachedVersion;
    }

    /**
     * Joins DISPLAY and INCREMENTAL with a decoded separator, then prefixes a label chosen by the
     * first matching check: isEmui, then hasSecondaryClass, then three manufacturer substrings.
     * For example, a device where isEmui is false and hasSecondaryClass is true gets the second
     * label, even if its manufacturer also contains a later marker. With no match, the bare joined
     * string is returned.
     */
    private static String buildRomInfo() {
        String displayVersion = Build.DISPLAY;
        String incremental = Build.VERSION.INCREMENTAL;
        String baseInfo = displayVersion + decrypt_string.decrypt(new int[]{48289, 254}) + incremental;
        String manufacturer = Build.MANUFACTURER;

        if (isEmui()) {
            return decrypt_string.decrypt(new int[]{15732, 25, 29, 1, 29, 43}) + baseInfo;
        } else if (hasSecondaryClass()) {
            return decrypt_string.decrypt(new int[]{3031, 191, 162, 182, 160, 178, 190, 136}) + baseInfo;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{45614, 65, 94, 94, 65}))) {
            return decrypt_string.decrypt(new int[]{11048, 71, 88, 88, 71, 119}) + baseInfo;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{58658, 84, 75, 84, 77}))) {
            return decrypt_string.decrypt(new int[]{39775, 41, 54, 41, 48, 0}) + baseInfo;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{58432, 47, 46, 37, 48, 44, 53, 51}))) {
            return decrypt_string.decrypt(new int[]{38549, 250, 251, 240, 229, 249, 224, 230, 202}) + baseInfo;
        }
        return baseInfo;
    }

    public static String getRomInfo() {
        if (TextUtils.isEmpty(cachedRomInfo)) {
            cachedRomInfo = detectRom();
        }
        return cachedRomInfo;
    }

    /**
     * Walks a fixed priority chain and returns the version string of the first ROM family that
     * matches. Unlike buildRomInfo, most branches delegate to a getter that reads its own
     * property. Getter results that may be empty, from getFlymeVersion and getRomFromProperty, are
     * used only when non-empty; otherwise the chain moves on to the next check.
     */
    private static String detectRom() {
        if (isEmui()) {
            return getEmuiVersion();
        } else if (isPreinstalled()) {
            return getDisplayVersion();
        } else if (isHuaweiFamily()) {
            return getColorOsVersion();
        } else {
            // getFlymeVersion goes through the bounded getSystemProperty lookup, so this step can
            // wait up to one second for the worker thread when no stored value exists.
            String flymeVersion = getFlymeVersion();
            if (!TextUtils.isEmpty(flymeVersion)) {
                return flymeVersion;
            } else if (isLegacyRom()) {
                return getSmartisanVersion();
            } else if (isDisplayMatched()) {
                return getCustomVersion();
            } else if (isKnownBrand()) {
                return getYunOsVersion();
            } else {
                String romFromProperty = getRomFromProperty();
                if (!TextUtils.isEmpty(romFromProperty)) {
                    return romFromProperty;
                } else if (Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{22842, 85, 84, 95, 74, 86, 79, 73}))) {
                    return decrypt_string.decrypt(new int[]{53801, 70, 71, 76, 89, 69, 92, 90, 118}) + Build.DISPLAY + decrypt_string.decrypt(new int[]{15675, 100}) + Build.VERSION.INCREMENTAL;
                } else {
                    return isBrandMatched() ? decrypt_string.decrypt(new int[]{4513, 201, 206, 207, 206, 211, 254}) + getSystemProperty() : Build.DISPLAY + decrypt_string.decrypt(new int[]{15675, 100}) + Build.VERSION.INCREMENTAL;
                }
            }
        }
    }

    /**
     * Joins one property read through readSystemProperty with Build.DISPLAY. detectRom calls it
     * only after isKnownBrand matched, but the method makes no check of its own.
     */
    public static String getYunOsVersion() {
        return readSystemProperty(decrypt_string.decrypt(new int[]{39490, 48, 45, 108, 32, 55, 43, 46, 38, 108, 55, 43, 52, 39, 48, 49, 43, 45, 44})) + decrypt_string.decrypt(new int[]{48826, 229}) + Build.DISPLAY;
    }

    /**
     * Guards on isEmui itself, so a direct call on other devices returns the decoded constant
     * without starting the property command.
     */
    public static String getEmuiVersion() {
        if (isEmui()) {
            return decrypt_string.decrypt(new int[]{31597, 0, 4, 24, 4, 50}) + readSystemProperty(decrypt_string.decrypt(new int[]{50881, 179, 174, 239, 172, 168, 180, 168, 239, 180, 168, 239, 183, 164, 179, 178, 168, 174, 175, 239, 175, 160, 172, 164})) + decrypt_string.decrypt(new int[]{37445, 26}) + Build.VERSION.INCREMENTAL;
        } else {
            return decrypt_string.decrypt(new int[]{10981});
        }
    }

    public static boolean isEmui() {
        // Class.forName either returns a class or throws. Success therefore sets the state to 1.
        // When it throws, the empty catch leaves the state at 0, and the lookup is repeated on the
        // next call.
        if (emuiState == 0) {
            try {
                Class cls = Class.forName(decrypt_string.decrypt(new int[]{43876, 9, 13, 17, 13, 74, 11, 23, 74, 38, 17, 13, 8, 0}));
                if (cls != null) {
                    emuiState = 1;
                } else {
                    emuiState = 2;
                }
            } catch (Exception e) {
            }
        }
        return emuiState == 1;
    }

    public static String getDisplayVersion() {
        String display = Build.DISPLAY;
        // DISPLAY is returned unchanged when its lower-cased form contains the marker; otherwise a
        // decoded constant is returned. The null check covers a missing DISPLAY.
        if (display != null && display.toLowerCase().contains(decrypt_string.decrypt(new int[]{53096, 14, 4, 17, 5, 13}))) {
            return display;
        } else {
            return decrypt_string.decrypt(new int[]{34478});
        }
    }

    public static String getColorOsVersion() {
        // Guarded by isHuaweiFamily. On a match, the result is a label, one property value and
        // Build.DISPLAY, joined by a separator.
        if (isHuaweiFamily()) {
            return decrypt_string.decrypt(new int[]{17859, 160, 172, 175, 172, 177, 172, 176, 156}) + readSystemProperty(decrypt_string.decrypt(new int[]{4536, 202, 215, 150, 218, 205, 209, 212, 220, 150, 206, 221, 202, 203, 209, 215, 214, 150, 211, 212, 212, 211, 202, 215, 213})) + decrypt_string.decrypt(new int[]{18679, 168}) + Build.DISPLAY;
        } else {
            return decrypt_string.decrypt(new int[]{40365});
        }
    }

    public static String getFlymeVersion() {
        String property = getSystemProperty();
        // Accepts the bounded getSystemProperty value only when its lower-cased form contains
        // either of two markers. The value is then returned with DISPLAY appended; detectRom uses
        // the result only if TextUtils.isEmpty reports it non-empty.
        if (property != null && (property.toLowerCase().contains(decrypt_string.decrypt(new int[]{13334, 115, 123, 121, 98, 127, 121, 120, 99, 127})) || property.toLowerCase().contains(decrypt_string.decrypt(new int[]{39783, 10, 6, 0, 14, 4, 18, 14})))) {
            return property + decrypt_string.decrypt(new int[]{1195, 244}) + Build.DISPLAY;
        } else {
            return decrypt_string.decrypt(new int[]{41806});
        }
    }

    public static boolean isLegacyRom() {
        // Reads one property and matches if it contains hardwareMarker or a second marker. A null
        // or empty read gives false before any lower-casing.
        String display = readSystemProperty(decrypt_string.decrypt(new int[]{43111, 21, 8, 73, 17, 14, 17, 8, 73, 8, 20, 73, 5, 18, 14, 11, 3, 73, 3, 14, 20, 23, 11, 6, 30, 73, 14, 3}));
        return !TextUtils.isEmpty(display) && (display.toLowerCase().contains(hardwareMarker) || display.toLowerCase().contains(decrypt_string.decrypt(new int[]{16714, 37, 56, 35, 45, 35, 36})));
    }

    public static String getSmartisanVersion() {
        // Concatenates a label, two separate property reads and a separator, so the external
        // command runs twice per call.
        return decrypt_string.decrypt(new int[]{63287, 65, 94, 65, 88, 104}) + readSystemProperty(decrypt_string.decrypt(new int[]{7022, 28, 1, 64, 24, 7, 24, 1, 64, 1, 29, 64, 12, 27, 7, 2, 10, 64, 10, 7, 29, 30, 2, 15, 23, 64, 7, 10})) + decrypt_string.decrypt(new int[]{624, 47}) + readSystemProperty(decrypt_string.decrypt(new int[]{16958, 76, 81, 16, 72, 87, 72, 81, 16, 78, 76, 81, 90, 75, 93, 74, 16, 72, 91, 76, 77, 87, 81, 80}));
    }

    public static boolean isDisplayMatched() {
        // DISPLAY is lower-cased with the default locale before the displayMarker test.
        return !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase().contains(displayMarker);
    }

    public static String getCustomVersion() {
        return Build.DISPLAY + decrypt_string.decrypt(new int[]{21169, 238}) + readSystemProperty(decrypt_string.decrypt(new int[]{32741, 151, 138, 203, 130, 139, 203, 150, 147, 203, 147, 128, 151, 150, 140, 138, 139}));
    }

    public static boolean isKnownBrand() {
        // Searches the concatenation of MANUFACTURER and BRAND, so a match in either value counts.
        // The empty check returns false only when both are empty.
        String brand = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(brand)) return false;
        String lowerBrand = brand.toLowerCase();
        return lowerBrand.contains(decrypt_string.decrypt(new int[]{53304, 11, 14, 8})) || lowerBrand.contains(decrypt_string.decrypt(new int[]{29843, 226, 250, 248, 230}));
    }

    public static String getRomFromProperty() {
        // hasPropertyValue reads one property first. Only if that read is non-empty does the
        // method return a label, a second property read and DISPLAY.
        if (hasPropertyValue()) {
            return decrypt_string.decrypt(new int[]{16874, 143, 159, 131, 181}) + readSystemProperty(decrypt_string.decrypt(new int[]{24123, 73, 84, 21, 87, 94, 79, 77, 21, 73, 94, 87, 94, 90, 72, 94, 21, 77, 94, 73, 72, 82, 84, 85})) + decrypt_string.decrypt(new int[]{58109, 162}) + Build.DISPLAY;
        } else {
            return decrypt_string.decrypt(new int[]{15036});
        }
    }

    public static boolean hasPropertyValue() {
        return !TextUtils.isEmpty(readSystemProperty(decrypt_string.decrypt(new int[]{32347, 41, 52, 117, 55, 62, 47, 45, 117, 41, 62, 55, 62, 58, 40, 62, 117, 45, 62, 41, 40, 50, 52, 53})));
    }

    public static boolean isManufacturerMatch() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) return false;
            String lowerManufacturer = manufacturer.toLowerCase();
            // Either substring counts as a match. Any exception during the lookup is logged at
            // warning level with its message, and false is returned.
            return lowerManufacturer.contains(decrypt_string.decrypt(new int[]{6786, 237, 242, 242, 237})) || manufacturer.toLowerCase().contains(decrypt_string.decrypt(new int[]{26491, 9, 30, 26, 23, 22, 30}));
        } catch (Exception e) {
            String msg = e.getMessage();
            Logger2.w(decrypt_string.decrypt(new int[]{26371, 113, 108, 110, 86, 119, 106, 111}), msg);
            return false;
        }
    }

    public static boolean isManufacturerBranded() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) return false;
            String lowerManufacturer = manufacturer.toLowerCase();
            // Single-marker variant of isManufacturerMatch, with the same logging and false result
            // on exception.
            return lowerManufacturer.contains(decrypt_string.decrypt(new int[]{64899, 245, 234, 245, 236}));
        } catch (Exception e) {
            String msg = e.getMessage();
            Logger2.w(decrypt_string.decrypt(new int[]{56264, 186, 167, 165, 157, 188, 161, 164, 187}), msg);
            return false;
        }
    }

    public static boolean isPreinstalled() {
        // Unlike the other DISPLAY checks, this contains test is case-sensitive, and USER must
        // equal the marker exactly.
        return Build.DISPLAY.contains(decrypt_string.decrypt(new int[]{27629, 171, 129, 148, 128, 136})) || Build.USER.equals(decrypt_string.decrypt(new int[]{3973, 227, 233, 252, 232, 224}));
    }

    public static String getSystemProperty() {
        // Reads one property through the stored, time-bounded path rather than by calling
        // readSystemProperty directly.
        return getPropertyWithTimeout(decrypt_string.decrypt(new int[]{33984, 178, 175, 238, 162, 181, 169, 172, 164, 238, 182, 165, 178, 179, 169, 175, 174, 238, 165, 173, 181, 169}));
    }

    public static boolean hasSecondaryClass() {
        // Same caching scheme as isEmui, kept in the public classCheckState field; a throwing
        // lookup leaves the state at 0 and is retried on the next call.
        if (classCheckState == 0) {
            try {
                Class cls = Class.forName(decrypt_string.decrypt(new int[]{2914, 1, 13, 15, 76, 10, 23, 3, 21, 7, 11, 76, 17, 27, 17, 22, 7, 15, 76, 32, 23, 11, 14, 6, 39, 26}));
                if (cls != null) {
                    classCheckState = 1;
                } else {
                    classCheckState = 2;
                }
            } catch (Exception e) {
            }
        }
        return classCheckState == 1;
    }

    // 0 = not checked yet, 1 = class found, 2 = class not found
    private static int targetRomState = 0;

    /**
     * Whether this ROM carries the vendor class that VideoUtils.callReflectiveInt reads; looked up
     * once, as isEmui does.
     */
    public static boolean isTargetRom() {
        if (targetRomState == 0) {
            try {
                Class.forName(decrypt_string.decrypt(new int[]{22498, 131, 140, 134, 144, 141, 139, 134, 204, 141, 145, 204, 177, 155, 145, 150, 135, 143, 178, 144, 141, 146, 135, 144, 150, 139, 135, 145}));
                targetRomState = 1;
            } catch (Throwable e) {
                // Any Throwable, including linkage errors, records state 2. Unlike isEmui, a
                // failed lookup is therefore not repeated.
                targetRomState = 2;
            }
        }
        return targetRomState == 1;
    }

    public static boolean isHuaweiFamily() {
        // Integer.MAX_VALUE marks the not-yet-checked state, so that 0 and 1 can mean no match and
        // match. The marker passes through SdkUtils2.replaceToken before the Locale.ROOT substring
        // test.
        if (huaweiState == Integer.MAX_VALUE) {
            String manufacturer = Build.MANUFACTURER;
            String huaWei = SdkUtils2.replaceToken(decrypt_string.decrypt(new int[]{56212, 255, 248, 248, 255}));
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.ROOT).contains(huaWei)) {
                huaweiState = 1;
            } else {
                huaweiState = 0;
            }
        }
        return huaweiState == 1;
    }

    public static boolean isBrandStartsWith() {
        boolean result = false;
        String hospitalityWord = decrypt_string.decrypt(new int[]{16623, 135, 154, 142, 152, 138, 134});

        try {
            // True when BRAND starts with the prefix. Otherwise the result is true only when
            // MANUFACTURER is non-empty and starts with it. For example, an empty BRAND with a
            // MANUFACTURER starting with the prefix enters the if, passes both checks and reaches
            // result = true. Any Throwable leaves result false.
            if (TextUtils.isEmpty(Build.BRAND) || !Build.BRAND.toLowerCase().startsWith(hospitalityWord)) {
                if (TextUtils.isEmpty(Build.MANUFACTURER)) {
                    return result;
                }

                if (!Build.MANUFACTURER.toLowerCase().startsWith(hospitalityWord)) {
                    return result;
                }
            }

            result = true;
        } catch (Throwable ignored) {
        }

        return result;
    }

    public static boolean isBrandMatched() {
        String prefix = decrypt_string.decrypt(new int[]{42960, 184, 191, 190, 191, 162});
        // Java precedence binds each && pair first, giving three alternatives: BRAND starts with
        // the prefix, MANUFACTURER starts with it, or MANUFACTURER equals a second marker ignoring
        // case.
        return !TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(prefix) || !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(prefix) || decrypt_string.decrypt(new int[]{55628, 4, 3, 2, 3, 30}).equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOverseasRom(String property) {
        // A null or empty argument is replaced by the bounded getSystemProperty value. The result
        // is true if that value starts with the marker after lower-casing, or, independently of
        // the property, if isBrandStartsWith holds.
        if (TextUtils.isEmpty(property)) {
            property = getSystemProperty();
        }

        return !TextUtils.isEmpty(property) && property.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{27961, 92, 84, 86, 77, 80, 86, 87, 76, 80})) || isBrandStartsWith();
    }

    /**
     * Runs an external command made of a decoded prefix followed by key, and returns the first
     * line of its output, read through a 1024-char buffer. value starts as a decoded constant and
     * keeps it if exec fails. readLine gives null when the command prints nothing.
     */
    private static String readSystemProperty(String key) {
        String closeError = decrypt_string.decrypt(new int[]{6476, 9, 52, 47, 41, 60, 56, 37, 35, 34, 108, 59, 36, 37, 32, 41, 108, 47, 32, 35, 63, 37, 34, 43, 108, 5, 34, 60, 57, 56, 31, 56, 62, 41, 45, 33});
        String tag = decrypt_string.decrypt(new int[]{47541, 225, 218, 218, 217, 224, 193, 220, 217, 198});
        String value = decrypt_string.decrypt(new int[]{4043});
        Process process = null;
        BufferedReader reader = null;

        try {
            process = Runtime.getRuntime().exec(new StringBuilder().append(decrypt_string.decrypt(new int[]{49394, 149, 151, 134, 130, 128, 157, 130, 210})).append(key).toString());
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = reader.readLine();
            // throws IllegalThreadStateException while the process is still running
            process.exitValue();
        } catch (IllegalThreadStateException e) {
            // Reached only after exitValue ran, so process is non-null here. The line already read
            // stays in value, and the still-running command is destroyed.
            try {
                process.destroy();
            } catch (Throwable ignored) {
            }
        } catch (Throwable e) {
            // Any other failure, including exec throwing while process is still null, is logged
            // together with the key, and value is returned as it stands.
            Logger2.e(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{15380, 65, 122, 117, 118, 120, 113, 52, 96, 123, 52, 102, 113, 117, 112, 52, 103, 109, 103, 100, 102, 123, 100, 52})).append(key).toString(), e);
        } finally {
            // The reader is closed in finally on every path. The process is destroyed only in the
            // still-running case.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger2.e(tag, closeError, e);
                }
            }
        }

        return value;
    }

    private static String getPropertyWithTimeout(final String key) {
        String fallback = decrypt_string.decrypt(new int[]{11437});
        String value = fallback;

        try {
            // First tries the value kept by getPropertyFromSdk. Only when that is empty does it
            // wrap a PropertyTask in a PriorityFutureTask and hand it to Constants.execute under a
            // NamedRunnable.
            value = getPropertyFromSdk();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }

            final PropertyTask task = new PropertyTask(key);
            final PriorityFutureTask futureTask = new PriorityFutureTask(task, 5, 2);
            String threadName = decrypt_string.decrypt(new int[]{26304, 167, 165, 180, 147, 185, 179, 180, 165, 173, 144, 178, 175, 176, 165, 178, 180, 185, 148, 161, 179, 171});
            Constants.execute(new NamedRunnable(threadName) {
                @Override
                public void run() {
                    futureTask.run();
                }
            });
            // The caller waits at most one second for the result. A timeout or task failure jumps
            // to the catch and leaves value as getPropertyFromSdk returned it.
            value = (String) futureTask.get(1L, TimeUnit.SECONDS);
        } catch (Throwable ignored) {
        }

        // Only a null value is replaced by the fallback; an empty string is returned as it is.
        if (value == null) {
            return fallback;
        } else {
            return value;
        }
    }

    /**
     * Reads one key from a KeyValueStore obtained from CacheFactory, using the decoded initial
     * value as the default. Any Throwable, such as a store that cannot be opened, returns that
     * default.
     */
    private static String getPropertyFromSdk() {
        String value = decrypt_string.decrypt(new int[]{20501});

        try {
            String storeName = decrypt_string.decrypt(new int[]{54283, 121, 100, 102, 84, 98, 101, 109, 100});
            KeyValueStore store = CacheFactory.getStore(storeName);
            String key = decrypt_string.decrypt(new int[]{57964, 30, 3, 1, 51, 28, 30, 3, 28, 9, 30, 24, 21, 51, 5, 2, 10, 3});
            value = store.getString(key, value);
        } catch (Throwable ignored) {
        }

        return value;
    }

    /**
     * Callable that getPropertyWithTimeout runs on a worker thread. It reads the property
     * directly, logs the value with the elapsed milliseconds, and writes non-empty results to a
     * CacheFactory store, ignoring any failure while storing.
     */
    public static class PropertyTask implements Callable<String> {
        private String property;

        public PropertyTask(String property) {
            this.property = property;
        }

        @Override
        public String call() throws Exception {
            long start = System.currentTimeMillis();
            String prop = RomInfo.readSystemProperty(this.property);
            // Elapsed wall-clock milliseconds spent running the external command, logged at debug
            // level.
            long wasteTime = System.currentTimeMillis() - start;
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{62224, 96, 98, 127, 96, 117, 98, 100, 105, 42}));
            sb.append(prop);
            sb.append(decrypt_string.decrypt(new int[]{41941, 249, 178, 176, 161, 134, 172, 166, 161, 176, 184, 133, 167, 186, 165, 176, 167, 161, 172, 245, 160, 166, 176, 245, 161, 188, 184, 176, 245, 239}));
            sb.append(wasteTime);
            String tag = decrypt_string.decrypt(new int[]{42898, 192, 253, 255, 199, 230, 251, 254, 225});
            Logger2.d(tag, sb.toString());
            // Null or empty reads are not written, so a failed read leaves the store unchanged,
            // and the value is still returned to the waiting caller.
            if (!TextUtils.isEmpty(prop)) {
                try {
                    KeyValueStore cache = CacheFactory.getStore(decrypt_string.decrypt(new int[]{23477, 199, 218, 216, 234, 220, 219, 211, 218}));
                    String key = decrypt_string.decrypt(new int[]{12226, 176, 173, 175, 157, 178, 176, 173, 178, 167, 176, 182, 187, 157, 171, 172, 164, 173});
                    cache.putString(key, prop);
                } catch (Throwable ignored) {
                }
            }

            return prop;
        }
    }
}

/*
 * Classifies the device environment by reading build and system properties through reflection and
 * combining them with Settings.Secure values. Property lookups are cached in static fields on
 * first use. The root result is cached in a Boolean. The two public risk checks each join one
 * settings test with a root test; the second also needs a ROM-prefix match and an app-op mode for
 * the current uid.
 */
package com.ss.android.socialbase.appdownloader.envcheck;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.decrypt_string;

public class SystemSafetyChecker {

    /**
     * Null means not yet read or the lookup failed, so a failed lookup is retried on the next
     * call.
     */
    private static String romVersionProp;
    private static String romNameProp;
    private static String manufacturerProp;
    private static String buildFlagProp;
    /**
     * Null until the first isRooted call; after that it holds the cached outcome.
     */
    private static Boolean rootCheckResult;

    /**
     * True only with a non-null context, a setting value of 0 from getAdbEnabled, and a positive
     * root check.
     */
    public static boolean isRiskEnvironment(Context context) {
        return context != null && getAdbEnabled(context) == 0 && isRooted();
    }

    /**
     * Same pattern, but it needs the unknown-sources setting to be 0 and the stricter
     * isRootAccessGranted check.
     */
    public static boolean isRiskEnvironmentRoot(Context context) {
        return context != null && getUnknownSourcesSetting(context) == 0 && isRootAccessGranted();
    }

    public static String getRomVersionProp() {
        if (romVersionProp == null) {
            romVersionProp = getPropertyValue(decrypt_string.decrypt(new int[]{57905, 86, 84, 69, 112, 65, 88, 103, 84, 67, 66, 88, 94, 95}));
        }
        return romVersionProp;
    }

    public static String getRomNameProp() {
        if (romNameProp == null) {
            romNameProp = getPropertyValue(decrypt_string.decrypt(new int[]{0x55e7, 0x80, 0x82, 0x93, 0xb1, 0x82, 0x95, 0x94, 0x8e, 0x88, 0x89}));
        }
        return romNameProp;
    }

    public static String getManufacturerProp() {
        if (manufacturerProp == null) {
            manufacturerProp = getPropertyValue(decrypt_string.decrypt(new int[]{0xa838, 0x5f, 0x5d, 0x4c, 0x6a, 0x5d, 0x54, 0x5d, 0x59, 0x4b, 0x5d, 0x6c, 0x41, 0x48, 0x5d}));
        }
        return manufacturerProp;
    }

    public static String getBuildFlagProp() {
        if (buildFlagProp == null) {
            buildFlagProp = getPropertyValue(decrypt_string.decrypt(new int[]{0x3bb0, 0xd7, 0xd5, 0xc4, 0xf2, 0xc5, 0xd9, 0xdc, 0xd4, 0xe6, 0xd5, 0xc2, 0xc3, 0xd9, 0xdf, 0xde}));
        }
        return buildFlagProp;
    }

    /**
     * A null context reports 1, which makes isRiskEnvironment false.
     */
    public static int getAdbEnabled(Context context) {
        if (context == null) {
            return 1;
        }
        boolean validPrefixed = isValidPrefixed(getRomNameProp(), getRomVersionProp());
        String settingKey = decrypt_string.decrypt(new int[]{48929, 81, 84, 83, 68, 126, 76, 78, 69, 68, 126, 82, 85, 64, 85, 68});
        int result = 0;
        // When the ROM matches the prefix rule, a missing key defaults to 1, and any non-zero
        // value maps to 1. For example, stored 0 gives result 1 and returns 0, while stored 3
        // gives result 0 and returns 1.
        if (validPrefixed) {
            // On these ROMs the setting is inverted
            if (Settings.Secure.getInt(context.getContentResolver(), settingKey, 1) == 0) {
                result = 1;
            }
            return result ^ 1;
        }
        // On other ROMs the raw value is returned, and a missing key counts as 0.
        return Settings.Secure.getInt(context.getContentResolver(), settingKey, 0);
    }

    public static int getUnknownSourcesSetting(Context context) {
        if (context == null) {
            return 1;
        }
        // A missing key defaults to 1, so only an explicit 0 returns 0.
        if (Settings.Secure.getInt(context.getContentResolver(), decrypt_string.decrypt(new int[]{49258, 26, 31, 24, 15, 53, 15, 4, 2, 11, 4, 9, 15, 14, 53, 7, 5, 14, 15, 53, 25, 30, 11, 30, 15}), 1) == 0) {
            return 0;
        }
        return 1;
    }

    public static boolean isRooted() {
        if (rootCheckResult == null) {
            boolean rooted = false;
            // Caching false before the try means an exception still leaves a value to unbox below.
            // The check is not repeated after a failure.
            rootCheckResult = false;
            try {
                // Both properties must match their expected values
                if (decrypt_string.decrypt(new int[]{21648, 161, 165, 166}).equals(getPropertyOrDefault(decrypt_string.decrypt(new int[]{10926, 220, 193, 128, 205, 193, 192, 200, 199, 201, 128, 198, 217, 241, 193, 222, 218, 204}), decrypt_string.decrypt(new int[]{41910, 134})))
                        && decrypt_string.decrypt(new int[]{57348, 112, 118, 113, 97}).equals(getPropertyOrDefault(decrypt_string.decrypt(new int[]{35117, 69, 90, 114, 64, 78, 3, 93, 88, 95, 72, 114, 64, 66, 73, 72, 3, 72, 67, 76, 79, 65, 72}), decrypt_string.decrypt(new int[]{31078, 0, 7, 10, 21, 3})))) {
                    rooted = true;
                }
                // Both property comparisons must pass; each uses its own fallback when the
                // reflective read fails.
                rootCheckResult = rooted;
            } catch (Exception ignored) {
            }
        }
        return rootCheckResult.booleanValue();
    }

    public static boolean isRootAccessGranted() {
        // Short-circuits: the ROM prefix and the reflected app-op mode are checked only once the
        // device is rooted, and the mode must be 0.
        return isRooted() && isValidPrefixed(getRomNameProp(), getRomVersionProp()) && getAppOpMode(android.os.Process.myUid()) == 0;
    }

    /**
     * Calls a static no-argument method found by reflection and casts its result. Any Throwable
     * returns a fixed fallback string instead.
     */
    public static String getReflectedId() {
        try {
            return (String) Class.forName(decrypt_string.decrypt(new int[]{44632, 59, 55, 53, 118, 48, 45, 57, 47, 61, 49, 118, 43, 33, 43, 44, 61, 53, 118, 26, 45, 49, 52, 60, 29, 32})).getMethod(decrypt_string.decrypt(new int[]{43453, 218, 216, 201, 242, 206, 255, 207, 220, 211, 217})).invoke(null);
        } catch (Throwable ignored) {
            return decrypt_string.decrypt(new int[]{0x967f});
        }
    }

    /**
     * defaultValue is returned only when reflection throws. The reflected getter itself receives a
     * fixed second argument, not defaultValue.
     */
    private static String getPropertyOrDefault(String key, String defaultValue) {
        try {
            return (String) Class.forName(decrypt_string.decrypt(new int[]{0x3e64, 7, 11, 9, 'J', 12, 17, 5, 19, 1, '\r', 'J', 5, '\n', 0, 22, 11, '\r', 0, 'J', 11, 23, 'J', 55, 29, 23, 16, 1, 9, 52, 22, 11, 20, 1, '\026', 16, '\r', 1, 23, '!', 28})).getMethod(decrypt_string.decrypt(new int[]{64280, 127, 125, 108}), new Class[]{String.class, String.class}).invoke(null, new Object[]{key, decrypt_string.decrypt(new int[]{60266, 31, 4, 1, 4, 5, 29, 4})});
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    /**
     * On any failure the stack trace is printed and 1 is returned, which makes isRootAccessGranted
     * false.
     */
    private static int getAppOpMode(int uid) {
        try {
            return ((Integer) Class.forName(decrypt_string.decrypt(new int[]{(char) 0x2930, 'S', '_', ']', 30, 'X', 'E', 'Q', 'G', 'U', 'Y', 30, 'Q', '^', 'T', 'B', '_', 'Y', 'T', 30, '_', 'C', 30, 'e', 'C', 'U', 'B', 'x', 'Q', '^', 'T', '\\', 'U', 'u', 'H'})).getMethod(decrypt_string.decrypt(new int[]{3855, 104, 106, 123, 90, 124, 106, 125, 70, 107}), new Class[]{Integer.TYPE}).invoke(null, new Object[]{Integer.valueOf(uid)})).intValue();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return 1;
        }
    }

    /**
     * Invokes the static method named by methodName on a reflected class and returns its toString.
     * Any failure, including a null result, returns null.
     */
    private static String getPropertyValue(String methodName) {
        try {
            return Class.forName(decrypt_string.decrypt(new int[]{29255, 40, 47, 40, 52, 105, 52, 62, 52, 51, 34, 42, 105, 49, 34, 53, 52, 46, 40, 41, 105, 20, 62, 52, 51, 34, 42, 17, 34, 53, 52, 46, 40, 41})).getMethod(methodName, new Class[0]).invoke(null, new Object[0]).toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The version is tested first, so an empty version returns false before the name is examined.
     */
    private static boolean isValidPrefixed(String name, String version) {
        return !TextUtils.isEmpty(version) && name.startsWith(decrypt_string.decrypt(new int[]{9086, 77}));
    }
}

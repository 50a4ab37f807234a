/*
 * Gathers device and OS facts once into static fields and answers yes/no questions from them. init
 * reads a mode flag (only on devices whose brand or maker matches one of two prefixes), four OS
 * property strings, a two-step system-property check, a secure setting and a per-uid status; each
 * read that fails keeps its default. The boolean getters combine these cached values, so they
 * report false until init has run. isSupported differs: it reads a secure setting live from the
 * given context. putInfo writes two of these answers into a JSON object as 1 for yes and 2 for no.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class SystemInfo {
    /**
     * Boxed so that null means not yet computed; the getters map null to false.
     */
    private static Boolean propertyCheckPassed;
    private static Boolean systemModeEnabled;
    private static String firstOsProperty;
    private static String secondOsProperty;
    private static String thirdOsProperty;
    private static String fourthOsProperty;
    /**
     * Default 1 is kept when the read fails; isModeOn needs 0.
     */
    private static int secureSettingValue = 1;
    /**
     * Default 1 is kept when the lookup fails; isModeAvailable needs 0.
     */
    private static int uidStatus = 1;

    /**
     * Reads the system values once through reflection; every failure leaves the defaults in place.
     */
    public static void init() {
        // Only this field guards the block, and every branch below sets it, so the reads run once.
        // A later init call does not retry reads that failed.
        if (systemModeEnabled == null) {
            boolean primaryBrand = isPrimaryBrand();
            // The reflective lookup runs only on matching devices; every other device gets false
            // at once.
            if (primaryBrand || isSecondaryBrand()) {
                String className = decrypt_string.decrypt(new int[]{26270, 253, 241, 243, 176, 246, 235, 255, 233, 251, 247, 176, 237, 231, 237, 234, 251, 243, 176, 220, 235, 247, 242, 250, 219, 230});

                Class cls;
                Method method;
                try {
                    // A missing class, a missing method, a failed invoke and a different return
                    // value all end in false.
                    cls = Class.forName(className);
                    Throwable failure = null;

                    try {
                        String methodName = decrypt_string.decrypt(new int[]{40969, 110, 108, 125, 70, 122, 75, 123, 104, 103, 109});
                        method = cls.getMethod(methodName);
                    }
                    catch (Throwable e) {
                        failure = e;
                        method = null;
                    }

                    if (failure == null) {
                        String expected;
                        try {
                            expected = decrypt_string.decrypt(new int[]{49522, 26, 19, 0, 31, 29, 28, 11});
                            // equals is called on the expected string, so a null return compares
                            // false instead of throwing.
                            systemModeEnabled = expected.equals(method.invoke(cls));
                        }
                        catch (Throwable e) {
                            systemModeEnabled = false;
                        }
                    } else {
                        systemModeEnabled = false;
                    }
                }
                catch (Throwable e) {
                    systemModeEnabled = false;
                }
            } else {
                systemModeEnabled = false;
            }

            String propertyName;
            // Each property is read only while it is still null. A failed read stays null, and its
            // getter then returns null.
            if (firstOsProperty == null) {
                propertyName = decrypt_string.decrypt(new int[]{27276, 235, 233, 248, 205, 252, 229, 218, 233, 254, 255, 229, 227, 226});
                firstOsProperty = readOsProperty(propertyName);
            }

            if (secondOsProperty == null) {
                propertyName = decrypt_string.decrypt(new int[]{57611, 108, 110, 127, 93, 110, 121, 120, 98, 100, 101});
                secondOsProperty = readOsProperty(propertyName);
            }

            if (thirdOsProperty == null) {
                propertyName = decrypt_string.decrypt(new int[]{22829, 74, 72, 89, 127, 72, 65, 72, 76, 94, 72, 121, 84, 93, 72});
                thirdOsProperty = readOsProperty(propertyName);
            }

            if (fourthOsProperty == null) {
                propertyName = decrypt_string.decrypt(new int[]{40504, 95, 93, 76, 122, 77, 81, 84, 92, 110, 93, 74, 75, 81, 87, 86});
                fourthOsProperty = readOsProperty(propertyName);
            }

            if (propertyCheckPassed == null) {
                // Set to false first, so an exception inside the check leaves false rather than
                // null.
                propertyCheckPassed = false;
                String expected = decrypt_string.decrypt(new int[]{45201, 160, 164, 167});
                String key = decrypt_string.decrypt(new int[]{24738, 208, 205, 140, 193, 205, 204, 196, 203, 197, 140, 202, 213, 253, 205, 210, 214, 192});
                String fallback = decrypt_string.decrypt(new int[]{6565, 149});

                boolean passed;
                try {
                    // Passes only if both properties equal their expected strings; the second read
                    // is skipped when the first does not match. A failed read returns the
                    // fallback, which then fails the comparison.
                    if (expected.equals(readSystemProperty(key, fallback))) {
                        expected = decrypt_string.decrypt(new int[]{20236, 120, 126, 121, 105});
                        key = decrypt_string.decrypt(new int[]{22146, 234, 245, 221, 239, 225, 172, 242, 247, 240, 231, 221, 239, 237, 230, 231, 172, 231, 236, 227, 224, 238, 231});
                        fallback = decrypt_string.decrypt(new int[]{25003, 205, 202, 199, 216, 206});
                        if (expected.equals(readSystemProperty(key, fallback))) {
                            passed = true;
                        } else {
                            passed = false;
                        }
                    } else {
                        passed = false;
                    }

                    propertyCheckPassed = passed;
                }
                catch (Exception e) {
                    // the check stays false
                }
            }

            try {
                ContentResolver resolver = SdkContext.getContext().getContentResolver();
                String settingName = decrypt_string.decrypt(new int[]{2825, 121, 124, 123, 108, 86, 108, 103, 97, 104, 103, 106, 108, 109, 86, 100, 102, 109, 108, 86, 122, 125, 104, 125, 108});
                int defaultValue = 1;
                // A missing setting yields the default 1. Any exception leaves the field at its
                // initial 1.
                secureSettingValue = Settings.Secure.getInt(resolver, settingName, defaultValue);
            }
            catch (Throwable e) {
                // keep the default value
            }

            String helperClassName = decrypt_string.decrypt(new int[]{24644, 39, 43, 41, 106, 44, 49, 37, 51, 33, 45, 106, 37, 42, 32, 54, 43, 45, 32, 106, 43, 55, 106, 17, 55, 33, 54, 12, 37, 42, 32, 40, 33, 1, 60});

            try {
                Class helperClass = Class.forName(helperClassName);
                Throwable failure = null;
                Method uidMethod;

                try {
                    String uidMethodName = decrypt_string.decrypt(new int[]{59307, 204, 206, 223, 254, 216, 206, 217, 226, 207});
                    // Looks up a method that takes one int; it is called below with this process's
                    // uid.
                    uidMethod = helperClass.getMethod(uidMethodName, Integer.TYPE);
                }
                catch (Throwable e) {
                    failure = e;
                    uidMethod = null;
                }

                if (failure == null) {
                    try {
                        // The result is unboxed into an int; a null return throws, is caught, and
                        // keeps the default.
                        uidStatus = (Integer) uidMethod.invoke(helperClass, android.os.Process.myUid());
                    }
                    catch (Throwable e) {
                        // keep the default value
                    }
                }
            }
            catch (Throwable e) {
                // keep the default value
            }

        }
    }

    public static boolean isSystemModeEnabled() {
        // Returns false until init has stored a value.
        return systemModeEnabled == null ? false : systemModeEnabled;
    }

    public static boolean isSecondaryBrand() {
        // True when Build.BRAND or Build.MANUFACTURER, uppercased, starts with the fixed prefix;
        // an empty field is skipped.
        return !TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{12432, 216, 197, 209, 199, 213, 217})) || !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{12432, 216, 197, 209, 199, 213, 217}));
    }

    public static boolean isPrimaryBrand() {
        // Same test as isSecondaryBrand with a different prefix; init checks this one first.
        return !TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{4551, 143, 136, 137, 136, 149})) || !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{4551, 143, 136, 137, 136, 149}));
    }

    public static String getFirstOsProperty() {
        return firstOsProperty;
    }

    public static String getSecondOsProperty() {
        return secondOsProperty;
    }

    public static String getThirdOsProperty() {
        return thirdOsProperty;
    }

    public static String getFourthOsProperty() {
        return fourthOsProperty;
    }

    /**
     * Calls a no-argument static method by name on a fixed class and returns its string form. Any
     * failure returns null, including a null return value, whose toString throws.
     */
    private static String readOsProperty(String methodName) {
        String className = decrypt_string.decrypt(new int[]{29315, 236, 235, 236, 240, 173, 240, 250, 240, 247, 230, 238, 173, 245, 230, 241, 240, 234, 236, 237, 173, 208, 250, 240, 247, 230, 238, 213, 230, 241, 240, 234, 236, 237});

        try {
            Class cls = Class.forName(className);
            Method method = cls.getMethod(methodName);
            return method.invoke(cls).toString();
        }
        catch (Throwable e) {
            return null;
        }
    }

    public static boolean isSupported(Context context) {
        // Reads the setting live on each call and needs it to be 0 as well as a passed property
        // check; a null context gives false.
        return context != null && readSecureSetting(context) == 0 && isPropertyCheckPassed();
    }

    public static void putInfo(JSONObject info) {
        // A null object is ignored. If the first put fails, the method returns before writing the
        // second value.
        if (info != null) {
            String key;
            try {
                key = decrypt_string.decrypt(new int[]{48918, 102, 99, 100, 115, 73, 115, 120, 126, 119, 120, 117, 115, 114, 73, 123, 121, 114, 115});
                // Written as 1 for yes and 2 for no, never 0.
                int modeOn = isModeOn() ? 1 : 2;
                info.put(key, modeOn);
            }
            catch (Throwable e) {
                return;
            }

            try {
                key = decrypt_string.decrypt(new int[]{37097, 153, 156, 155, 140, 182, 140, 135, 129, 136, 135, 138, 140, 141, 182, 132, 134, 141, 140, 182, 140, 135, 136, 139, 133, 140});
                int modeAvailable = isModeAvailable() ? 1 : 2;
                info.put(key, modeAvailable);
            }
            catch (Throwable e) {
                // the second value is optional
            }

        }
    }

    public static boolean isModeOn() {
        // Needs the setting read in init to be 0. With the default 1, for example, the result is
        // false whatever isModeAvailable says.
        return getSecureSettingValue() == 0 && isModeAvailable();
    }

    public static boolean isModeAvailable() {
        // All three must hold: the property check passed, the second OS property starts with a
        // fixed prefix while the first is non-empty, and the uid status is 0.
        return isPropertyCheckPassed() && matchesVersionPrefix(getSecondOsProperty(), getFirstOsProperty()) && getUidStatus() == 0;
    }

    public static int getSecureSettingValue() {
        return secureSettingValue;
    }

    private static boolean matchesVersionPrefix(String value, String other) {
        // The other string is only tested for emptiness; the prefix test applies to value alone.
        if (TextUtils.isEmpty(other)) {
            return false;
        } else if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            String prefix = decrypt_string.decrypt(new int[]{20012, 31});
            return value.startsWith(prefix);
        }
    }

    private static int getUidStatus() {
        return uidStatus;
    }

    /**
     * A missing setting counts as 0 here, unlike the read in init, which defaults to 1. A null
     * context gives 1, which fails isSupported.
     */
    private static int readSecureSetting(Context context) {
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            String settingName = decrypt_string.decrypt(new int[]{37143, 103, 98, 101, 114, 72, 122, 120, 115, 114, 72, 100, 99, 118, 99, 114});
            return Settings.Secure.getInt(resolver, settingName, 0);
        } else {
            return 1;
        }
    }

    public static boolean isPropertyCheckPassed() {
        return propertyCheckPassed == null ? false : propertyCheckPassed;
    }

    /**
     * Reads a system property through reflection and returns {@code fallback} when that fails.
     */
    private static String readSystemProperty(String key, String fallback) {
        // Looks up a static get(String, String) on a fixed class; if the lookup fails, the
        // caller's fallback is returned.
        String className = decrypt_string.decrypt(new int[]{32606, 61, 49, 51, 112, 54, 43, 63, 41, 59, 55, 112, 63, 48, 58, 44, 49, 55, 58, 112, 49, 45, 112, 13, 39, 45, 42, 59, 51, 14, 44, 49, 46, 59, 44, 42, 55, 59, 45, 27, 38});

        Class cls;
        Method method;
        try {
            cls = Class.forName(className);
            String methodName = decrypt_string.decrypt(new int[]{13820, 155, 153, 136});
            method = cls.getMethod(methodName, String.class, String.class);
        }
        catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
        catch (Throwable e) {
            return fallback;
        }

        try {
            String defaultValue = decrypt_string.decrypt(new int[]{62059, 30, 5, 0, 5, 4, 28, 5});
            // When the call succeeds it returns the property value, or the method's own default
            // when the property is unset; the caller's fallback is used only when the call throws.
            return (String) method.invoke(cls, key, defaultValue);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        catch (Throwable e) {
            return fallback;
        }

        // Reached only after an Exception from invoke has been printed.
        return fallback;
    }
}

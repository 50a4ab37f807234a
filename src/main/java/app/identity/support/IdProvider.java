/*
 * Static entry points that read several identifiers through IdentityCache, plus checks for whether
 * one package is installed and what VersionChecker reports for a Context obtained by reflection.
 * Each getter returns the cached IdentityCache static field if it is set. Otherwise it calls
 * requestAndWait with a type code of 0, 1 or 2, may register an observer when the matching
 * observer field is null, and returns the field as it then stands. Codes 1 and 2 share secondValue
 * and thirdValue, so getAaid and getOtherId read the same cache, as do getGuid and getVaid.
 */
package app.identity.support;

import app.resolver.IdentityCache;
import app.vendor.version.check.VersionChecker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.common.decrypt_string;

import java.lang.reflect.Method;

/**
 * 各类标识的获取入口
 */
public class IdProvider {

    /**
     * Guards initialize so that the package lookup runs once per process; the check and the set
     * are not synchronized.
     */
    public static boolean initialized = false;

    /**
     * True only when the package is installed with a versionCode of at least 1.
     */
    public static boolean hasPackage = false;

    /**
     * 检查服务所在的包是否已安装
     */
    public static void initialize(Context context) {
        if (!initialized) {
            Context appContext = applicationContextOf(context);
            boolean present = false;
            try {
                PackageManager packageManager = appContext.getPackageManager();
                String servicePackage = decrypt_string.decrypt(new int[]{49508, 7, 11, 9, 74, 12, 1, 29, 16, 5, 20, 74, 11, 20, 1, 10, 13, 0});
                PackageInfo packageInfo = packageManager.getPackageInfo(servicePackage, 0);
                // A package reporting versionCode 0 is treated as absent.
                if (packageInfo != null && packageInfo.versionCode >= 1) {
                    present = true;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // A NameNotFoundException leaves present false, so hasPackage records absence and
            // initialized is still set.
            hasPackage = present;
            initialized = true;
        }
    }


    /**
     * Uses code 0 with no package name, and unlike the other getters it registers the observer
     * whether or not a value was obtained.
     */
    public static String getOaid(Context context) {
        final IdentityCache outerIns = IdentityCache.getInstance(context);
        if (outerIns == null) {
            return null;
        }
        final String holder = IdentityCache.value;
        if (holder != null) {
            return holder;
        }
        outerIns.requestAndWait(0, null);
        if (null == IdentityCache.primaryObserver) {
            IdentityCache.registerObserver(IdentityCache.appContext, 0, null);
        }
        return IdentityCache.value;
    }

    public static String getAaid(Context context) {
        final IdentityCache outerIns = IdentityCache.getInstance(context);
        // On SDK level 28 it returns null without querying.
        if (outerIns == null || Build.VERSION.SDK_INT == 28) {
            return null;
        }
        final String holder = IdentityCache.secondValue;
        if (holder != null) {
            return holder;
        }

        // The package name comes from the cache's application context, not from the caller.
        final String packageName = IdentityCache.appContext.getPackageName();
        outerIns.requestAndWait(1, packageName);
        if (null == IdentityCache.tertiaryObserver) {
            // The observer is registered only after a value has actually arrived.
            if (IdentityCache.secondValue != null) {
                IdentityCache.registerObserver(IdentityCache.appContext, 1, packageName);
            }
        }
        return IdentityCache.secondValue;
    }

    public static String getGuid(Context context) {
        IdentityCache outerIns = IdentityCache.getInstance(context);
        if (outerIns == null || Build.VERSION.SDK_INT == 28) {
            return null;
        }
        String holder = IdentityCache.thirdValue;
        if (holder != null) {
            return holder;
        }

        final String packageName = IdentityCache.appContext.getPackageName();
        outerIns.requestAndWait(2, packageName);
        if (null == IdentityCache.secondaryObserver) {
            if (IdentityCache.thirdValue != null) {
                IdentityCache.registerObserver(IdentityCache.appContext, 2, packageName);
            }

        }
        return IdentityCache.thirdValue;
    }

    /**
     * Same flow as getGuid with a caller-supplied package name and no SDK check; because both use
     * thirdValue, the first one to succeed fills the cache for the other.
     */
    public static String getVaid(Context context, String packageName) {
        IdentityCache outerIns = IdentityCache.getInstance(context);
        if (outerIns == null) {
            return null;
        }
        String holder = IdentityCache.thirdValue;
        if (holder != null) {
            return holder;
        }
        outerIns.requestAndWait(2, packageName);
        if (null == IdentityCache.secondaryObserver) {
            if (IdentityCache.thirdValue != null) {
                IdentityCache.registerObserver(IdentityCache.appContext, 2, packageName);
            }

        }

        return IdentityCache.thirdValue;
    }

    /**
     * Mirrors getAaid through code 1 and secondValue, taking the package name from the caller and
     * skipping the SDK check.
     */
    public static String getOtherId(Context context, String packageName) {
        IdentityCache outerIns = IdentityCache.getInstance(context);
        if (outerIns == null) {
            return null;
        }
        String holder = IdentityCache.secondValue;
        if (holder != null) {
            return holder;
        }
        outerIns.requestAndWait(1, packageName);
        if (null == IdentityCache.tertiaryObserver) {
            if (IdentityCache.secondValue != null) {
                IdentityCache.registerObserver(IdentityCache.appContext, 1, packageName);
            }

        }
        return IdentityCache.secondValue;

    }

    public static Context applicationContextOf(Context context) {
        // Falls back to the given context when it has no application context; a null input returns
        // null.
        return (context != null && context.getApplicationContext() != null) ? context.getApplicationContext() : context;
    }

    public static final boolean isProviderAvailable() {
        // 通过反射获取当前应用的Context
        final String className = decrypt_string.decrypt(new int[]{64841, 40, 39, 45, 59, 38, 32, 45, 103, 40, 57, 57, 103, 8, 42, 61, 32, 63, 32, 61, 48, 29, 33, 59, 44, 40, 45});
        Context context = null;
        try {
            // The class and a static no-argument method, both named by decoded strings, are looked
            // up and invoked to get a Context; any failure leaves context null.
            final Class<?> clz = Class.forName(className);
            final String methodName = decrypt_string.decrypt(new int[]{27863, 180, 162, 165, 165, 178, 185, 163, 150, 167, 167, 187, 190, 180, 182, 163, 190, 184, 185});
            final Method method = clz.getMethod(methodName);
            method.setAccessible(true);
            context = (Context) method.invoke(null);
        } catch (final Exception e) {
            final String msg = decrypt_string.decrypt(new int[]{24993, 224, 194, 213, 200, 215, 200, 213, 216, 245, 201, 211, 196, 192, 197, 155, 194, 212, 211, 211, 196, 207, 213, 224, 209, 209, 205, 200, 194, 192, 213, 200, 206, 207, 129, 140, 140, 159, 129});
            String log = msg + e.toString();
        }

        // Without a reflected Context the provider is reported unavailable rather than asking
        // VersionChecker.
        if (context == null) {
            return false;
        }
        // The answer comes entirely from VersionChecker, called with false as its second argument.
        return VersionChecker.getInstance().getInXVersionOrOpened(context, false);
    }
}

/*
 * Converts between dp and pixel units, reads screen sizes and the locale language, and packs float
 * colour channels into an ARGB int. Each public method that takes a Context replaces a null one
 * with the context from AdConfigManager's context provider, so callers may pass null. The three
 * unit converters share getDensity. It either returns the display metrics density or, when
 * useReflection is set, a value computed through reflection, and any exception on that path falls
 * back to the display metrics density.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.component.adexpress.core.config.AdConfigManager;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 显示相关的帮助类
 */
public class DisplayUtils {
    /**
     * dp 转 px
     */
    public static float dpToPx(Context context, float value) {
        if (context == null) {
            context = AdConfigManager.getInstance().getContextProvider().getContext();
        }
        float density = getDensity(context);
        // The 0.5 is added so that a caller truncating to int rounds to nearest. For example,
        // density 2.75 and 10 dp give 27.5 + 0.5 = 28.0, which truncates to 28. The returned float
        // itself keeps the extra half.
        return density * (float) value + 0.5f;
    }

    public static int pxToDp(Context context, float pxValue) {
        if (context == null) {
            context = AdConfigManager.getInstance().getContextProvider().getContext();
        }
        float density = getDensity(context);
        // A density of zero or below is replaced by 1, so the division below can neither divide by
        // zero nor flip the sign.
        density = density <= 0F ? 1.0f : density;

        // This rounds half up for non-negative input. For example, 47 px at density 3 gives 15.67
        // + 0.5 = 16.17, which becomes 16.
        return (int) (pxValue / density + 0.5f);
    }

    public static float dpToPxFloat(Context context, float value) {
        if (context == null) {
            context = AdConfigManager.getInstance().getContextProvider().getContext();
        }
        float density = getDensity(context);
        // Unlike dpToPx, no 0.5 is added, so the exact product is returned.
        return density * (float) value;
    }

    /**
     * Java initialises this to false, and while it stays false getDensity takes the display
     * metrics branch.
     */
    private static boolean useReflection;

    private static float getDensity(Context context) {
        try {
            if (useReflection) {
                // density is read from a hidden static method via reflection, in dpi / 160
                ClassLoader cl = context.getClassLoader();
                String density = decrypt_string.decrypt(new int[]{47801, 216, 215, 221, 203, 214, 208, 221, 151
                        , 204, 205, 208, 213, 151, 253, 208, 202, 201, 213, 216, 192, 244, 220, 205, 203, 208
                        , 218, 202});
                @SuppressLint("PrivateApi") Class<?> cls = cl.loadClass(density);
                String density1 = decrypt_string.decrypt(new int[]{57116, 123, 121, 104, 88, 121, 106, 117, 127
                        , 121, 88, 121, 114, 111, 117, 104, 101});
                Method method = cls.getDeclaredMethod(density1);
                method.setAccessible(true);
                // invoke gets the class object as its receiver, which is ignored for a static
                // method. An integer result of 480 yields 480 / 160 = 3.0.
                return ((Integer) method.invoke(cls)).intValue() / 160.0f;
            } else {
                return context.getResources().getDisplayMetrics().density;
            }
        } catch (Exception ignored) {
            // A failure in loading the class, finding or invoking the method, or casting the
            // result lands here and returns the standard density instead.
            return context.getResources().getDisplayMetrics().density;
        }
    }

    /**
     * 获取宽
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            context = AdConfigManager.getInstance().getContextProvider().getContext();
        }
        // The width is read in pixels from the resources' display metrics of the current
        // configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            context = AdConfigManager.getInstance().getContextProvider().getContext();
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    public static int getRealScreenHeight(Context context) {
        if (context == null) {
            context = AdConfigManager.getInstance().getContextProvider().getContext();
        }
        // The service is looked up by a name from decrypt_string.decrypt and cast to WindowManager
        // to reach the default display.
        WindowManager wm = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{52199, 144, 142, 137, 131, 136, 144}));
        Display display = wm.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics exists from API 17 and reports the full display size including system
        // bars. Older releases use getMetrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * 获取locale language
     *
     * @return language
     */
    public static String getLocaleLanguage(Context context) {
        // A fallback value is set first, so a failure anywhere in the try block still passes a
        // value to mapLanguageCode.
        String language = decrypt_string.decrypt(new int[]{32637});
        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 the first entry of the resources' locale list is used. Earlier
                // releases use the JVM default locale.
                locale = ResourceUtils.getResources(context).getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            language = locale.getLanguage();
            String country = locale.getCountry();
            // For one specific country code, the language is replaced outright by another fixed
            // value before mapping.
            if (country.equals(decrypt_string.decrypt(new int[]{39441, 69, 70}))) {
                language = decrypt_string.decrypt(new int[]{41660, 198, 212, 244, 221, 210, 200});
            }
        } catch (Throwable ignored) {
            //ignored
        }
        return mapLanguageCode(language);
    }

    /**
     * The input is compared against five fixed codes in order, and the first match is replaced by
     * its paired value. Anything else, including an empty string, is returned unchanged. The input
     * must not be null, because equals is called on it.
     */
    private static String mapLanguageCode(String language) {
        if (language.equals(decrypt_string.decrypt(new int[]{51349, 244, 231}))) {
            language = decrypt_string.decrypt(new int[]{46349, 108, 108});
        } else if (language.equals(decrypt_string.decrypt(new int[]{60111, 165, 174}))) {
            language = decrypt_string.decrypt(new int[]{33970, 216, 211, 194, 211, 220});
        } else if (language.equals(decrypt_string.decrypt(new int[]{55719, 204, 200}))) {
            language = decrypt_string.decrypt(new int[]{18014, 53, 49, 44, 59, 63});
        } else if (language.equals(decrypt_string.decrypt(new int[]{21080, 53, 43}))) {
            language = decrypt_string.decrypt(new int[]{49927, 106, 126});
        } else if (language.equals(decrypt_string.decrypt(new int[]{39595, 209, 195}))) {
            language = decrypt_string.decrypt(new int[]{15752, 235, 230});
        }
        return language;
    }

    /**
     * Each channel is expected in 0..1. It is scaled to 0..255 with rounding and shifted into its
     * byte, with alpha highest. For example, alpha 1, red 0.5, green 0 and blue 1 give 0xFF8000FF,
     * since 0.5 * 255 + 0.5 = 128 = 0x80. Values outside 0..1 spill into the neighbouring bytes.
     */
    public static int toArgb(float alpha, float red, float green, float blue) {
        return (((int) (alpha * 255.0f + 0.5f)) << 24) |
                (((int) (red * 255.0f + 0.5f)) << 16) |
                (((int) (green * 255.0f + 0.5f)) << 8) |
                (((int) (blue * 255.0f + 0.5f)));
    }
}

/*
 * Gathers the static helpers used for screen metrics, unit conversion, view setup, WebView capture
 * and device checks. Screen size and density are read once into volatile static fields by
 * refreshScreenMetrics, which every metric getter and most converters call first; only width and
 * height are then re-swapped to match the current orientation. The WebView path runs
 * captureWebViewBitmap, which draws the view or falls back to a picture, downscales the result,
 * and hands it to processBitmapAsync; that measures how much of the bitmap is one color and
 * reports an event through AdEventReporter2. A per-process device check runs once through
 * updateDeviceCheckState, which posts to the decor view and then moves to a background thread to
 * fill deviceCheckState from the chain of checks in isNonStandardDevice. The badge, toast and
 * margin helpers share the dp conversions and the cached screen height.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoUtils {
    /**
     * Text size in scale-independent pixels, because TextView.setTextSize(float) reads its
     * argument as sp; showToast and createBadgeView both use it.
     */
    private static int toastTextSize = 13;

    /**
     * Top cutout inset in pixels, cached by applyCutoutMargin once a nonzero value is found; zero
     * means nothing has been read yet.
     */
    private static float safeInsetTop;

    /**
     * Each metric field starts at -1 as a "not loaded" sentinel; isMetricsMissing checks them all,
     * and refreshScreenMetrics loads them together from one DisplayMetrics.
     */
    private static volatile float scaledDensity = -1.0f;
    private static volatile float density = -1.0f;
    private static volatile int densityDpi = -1;
    private static volatile int screenWidth = -1;
    private static volatile int screenHeight = -1;

    /**
     * Result of the device check: -1 not yet computed, 1 when isNonStandardDevice returned true, 0
     * otherwise; written only by the background task in updateDeviceCheckState.
     */
    public static volatile int deviceCheckState = -1;

    /**
     * True while any sentinel is still negative, which makes refreshScreenMetrics reload all five
     * values at once rather than only the missing one.
     */
    private static boolean isMetricsMissing() {
        return density < 0 || densityDpi < 0 || scaledDensity < 0 || screenWidth < 0 || screenHeight < 0;
    }

    /**
     * Reads density from the given context, or from SdkContext when none is passed, without
     * touching the cached fields, so it reflects the current resources on every call.
     */
    private static float resolveDensity(Context context) {
        return (context == null ? SdkContext.getContext() : context).getResources().getDisplayMetrics().density;
    }

    /**
     * Loads the cached metrics the first time they are missing and afterwards only reorders width
     * and height; density, dpi and scaledDensity keep their first values for the rest of the
     * process.
     */
    public static void refreshScreenMetrics(Context ctx) {
        Context applicationContext = ctx == null ? SdkContext.getContext() : ctx;
        if (applicationContext == null) {
            return;
        }
        Resources resources = applicationContext.getResources();
        if (resources == null) {
            return;
        }
        // The reload happens only while a sentinel remains, so after the first successful read the
        // cache is never refreshed from resources again.
        if (isMetricsMissing()) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            density = metrics.density;
            densityDpi = metrics.densityDpi;
            scaledDensity = metrics.scaledDensity;
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return;
        }
        // Keeps the cached pair consistent with orientation: a cached 1080x2340 read in portrait
        // becomes 2340x1080 on a call made in landscape, and swaps back on the next portrait call.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (screenWidth > screenHeight) {
                int tmp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = tmp;
            }
        } else if (screenWidth < screenHeight) {
            int tmp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tmp;
        }
    }

    /**
     * Refreshes the cache first, then converts with the platform's own sp rule from the passed
     * context's DisplayMetrics, so the context is dereferenced directly here.
     */
    public static float spToPx(Context context, float spValue) {
        refreshScreenMetrics(context);
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spValue,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Divides by the cached scaledDensity and rounds to nearest; a non-positive scale is treated
     * as 1 so the division cannot blow up. Example: 42 px at scaledDensity 3 gives 14.5, truncated
     * to 14.
     */
    public static int pxToSp(Context context, float pxValue) {
        refreshScreenMetrics(context);
        float scale = getScaledDensity(context);
        if (scale <= 0) {
            scale = 1;
        }
        return (int) (pxValue / scale + 0.5f);
    }

    public static float dpToPxFloat(Context context, float dpValue) {
        refreshScreenMetrics(context);
        // Adds 0.5 even though the result stays a float: 4 dp at density 2.0 returns 8.5.
        return dpValue * resolveDensity(context) + 0.5f;
    }

    /**
     * Uses the live density from resolveDensity rather than the cached field, with the same
     * fallback to 1 for a non-positive scale. Example: 100 px at density 3 gives 33.83, truncated
     * to 33.
     */
    public static int pxToDp(Context context, float pxValue) {
        refreshScreenMetrics(context);
        float scale = resolveDensity(context);
        if (scale <= 0) {
            scale = 1;
        }
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns width and height in pixels of the window or display, or null for a null context;
     * every lookup failure is swallowed and the result falls back to resource metrics.
     */
    public static int[] getRealScreenSize(Context context) {
        int[] screenSize = new int[2];
        if (context == null) {
            return null;
        }

        WindowManager windowManager = null;
        try {
            // The system service name is held in encoded form; a failed lookup leaves
            // windowManager null and skips straight to the fallback.
            windowManager = (WindowManager) context.getSystemService(
                    decrypt_string.decrypt(new int[]{60235, 60, 34, 37, 47, 36, 60}));
        } catch (Exception e) {
        }
        if (windowManager != null) {
            try {
                // From API 30 the current window bounds are used; older releases read metrics from
                // the default display.
                if (Build.VERSION.SDK_INT >= 30) {
                    android.graphics.Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                    screenSize[0] = bounds.width();
                    screenSize[1] = bounds.height();
                } else {
                    DisplayMetrics dm = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    screenSize[0] = dm.widthPixels;
                    screenSize[1] = dm.heightPixels;
                }
                // On API 14 to 16 two reflective Display getters overwrite both values; any
                // exception here keeps whatever the branch above already stored.
                if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                    Display display = windowManager.getDefaultDisplay();
                    screenSize[0] = (Integer) Display.class.getMethod(
                            decrypt_string.decrypt(new int[]{54815, 120, 122, 107, 77, 126, 104, 72, 118, 123, 107, 119})).invoke(display);
                    screenSize[1] = (Integer) Display.class.getMethod(
                            decrypt_string.decrypt(new int[]{42222, 137, 139, 154, 188, 143, 153, 166, 139, 135, 137, 134, 154})).invoke(display);
                }
            } catch (Throwable th) {
            }
        }
        // If either dimension is still zero or negative, for example because the service lookup
        // failed, both are replaced from the context's resource metrics so the pair stays from one
        // source.
        if (screenSize[0] <= 0 || screenSize[1] <= 0) {
            DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
            screenSize[0] = dm2.widthPixels;
            screenSize[1] = dm2.heightPixels;
        }
        return screenSize;
    }

    /**
     * Returns a new array each call, built from the cached fields after the orientation swap.
     */
    public static int[] getScreenSize(Context ctx) {
        refreshScreenMetrics(ctx);
        return new int[]{screenWidth, screenHeight};
    }

    public static int getScreenWidth(Context ctx) {
        refreshScreenMetrics(ctx);
        return screenWidth;
    }

    public static int getScreenHeight(Context ctx) {
        refreshScreenMetrics(ctx);
        return screenHeight;
    }

    public static float getDensity(Context ctx) {
        refreshScreenMetrics(ctx);
        return density;
    }

    public static float getScaledDensity(Context ctx) {
        refreshScreenMetrics(ctx);
        return scaledDensity;
    }

    public static int getDensityDpi(Context ctx) {
        refreshScreenMetrics(ctx);
        return densityDpi;
    }

    /**
     * Grows the view's hit rectangle by the given pixel amounts and installs it as the parent's
     * TouchDelegate. The view must already be laid out, since the hit rect comes from its current
     * bounds, and its parent must be a View for the cast.
     */
    public static void expandTouchArea(View view, int top, int bottom, int left, int right) {
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.top -= top;
        bounds.bottom += bottom;
        bounds.left -= left;
        bounds.right += right;
        android.view.TouchDelegate touchDelegateComposite = new android.view.TouchDelegate(bounds, view);
        // A parent holds a single TouchDelegate, so this replaces any delegate set earlier for a
        // sibling.
        View parent = (View) view.getParent();
        parent.setTouchDelegate(touchDelegateComposite);
    }

    /**
     * Returns screen coordinates only for a visible view; null covers both a null view and a view
     * that is INVISIBLE or GONE.
     */
    public static int[] getLocationIfVisible(View view) {
        int[] iArr = null;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            iArr = new int[2];
            view.getLocationOnScreen(iArr);
        }
        return iArr;
    }

    /**
     * Like getLocationIfVisible but without the visibility test; the array is x then y.
     */
    public static int[] getLocationOnScreen(View view) {
        int[] location2 = null;
        if (view != null) {
            location2 = new int[2];
            view.getLocationOnScreen(location2);
        }
        return location2;
    }

    /**
     * Width and height as last laid out, so both are 0 before the first layout pass.
     */
    public static int[] getViewSize(View view) {
        return view != null ? new int[]{view.getWidth(), view.getHeight()} : null;
    }

    /**
     * Accepts only the three View visibility constants so arbitrary ints are never passed to
     * setVisibility.
     */
    private static boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
    }

    /**
     * Skips the call when the value is unchanged, which avoids a redundant visibility change and
     * the relayout it can cause.
     */
    public static void setVisibilitySafe(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility && isValidVisibility(visibility)) {
            view.setVisibility(visibility);
        }
    }

    public static void setAlphaSafe(View view, float alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Despite its name this only navigates back in the WebView history; it returns true when a
     * back step was taken and false when there is no history or no view.
     */
    public static boolean stopWebView(SSWebView webView) {
        if (webView == null || !webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }

    /**
     * Posts to the UI thread because WebSettings are expected to be changed on the thread that
     * owns the WebView.
     */
    public static void resetTextZoom(final WebViewHost host) {
        if (host == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebSettings settings = host.getWebView().getSettings();
                if (settings == null) {
                    return;
                }
                // 100 is the text zoom percentage, so page text is shown at its normal size
                // regardless of the system font scale.
                settings.setTextZoom(100);
            }
        });
    }

    /**
     * An empty or null text leaves the view's current text in place rather than clearing it.
     */
    public static void setTextIfNotEmpty(TextView textView, CharSequence text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }

    /**
     * Works only with MarginLayoutParams; a view with no params or with params of another type is
     * left unchanged.
     */
    public static void setMargins(View v, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams p;
        if (v == null) {
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            p = (ViewGroup.MarginLayoutParams) params;
        } else {
            return;
        }
        applyMargins(v, p, left, top, right, bottom);
    }

    // A value of -3 leaves the corresponding margin unchanged.
    private static void applyMargins(View view, ViewGroup.MarginLayoutParams p, int left, int top, int right, int bottom) {
        if (view == null || p == null) {
            return;
        }
        // setLayoutParams, which triggers a relayout, is called only when at least one requested
        // value differs from the current margin; each field equal to -3 is then skipped
        // individually.
        if (p.leftMargin != left || p.topMargin != top || p.rightMargin != right || p.bottomMargin != bottom) {
            if (left != -3) {
                p.leftMargin = left;
            }
            if (top != -3) {
                p.topMargin = top;
            }
            if (right != -3) {
                p.rightMargin = right;
            }
            if (bottom != -3) {
                p.bottomMargin = bottom;
            }
            view.setLayoutParams(p);
        }
    }

    /**
     * Reports whether the keyguard is not restricting input; any failure, including a missing
     * context or service, counts as locked by returning false.
     */
    public static boolean isScreenUnlocked() {
        try {
            return !((KeyguardManager) SdkContext.getContext().getSystemService(
                    decrypt_string.decrypt(new int[]{14021, 174, 160, 188, 162, 176, 164, 183, 161}))).inKeyguardRestrictedInputMode();
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Adds three device flags to the given JSON object, creating one when null, and returns the
     * same object. Each key is written only when absent, so values already put by the caller win.
     */
    public static JSONObject addDeviceInfo(JSONObject extraInfo, String tagValue) {
        String tagKey = decrypt_string.decrypt(new int[]{20904, 201, 221, 220, 199, 247, 219, 192, 199, 223, 247, 203, 192, 205, 203, 195});
        String lockedKey = decrypt_string.decrypt(new int[]{8999, 75, 72, 68, 76, 120, 84, 68, 66, 73, 66});
        String bridgeStateKey = decrypt_string.decrypt(new int[]{47152, 81, 64, 64, 111, 67, 83, 85, 94, 85});
        if (extraInfo == null) {
            extraInfo = new JSONObject();
        }
        try {
            // Bridge state is stored as 1 when BridgeManager reports enabled for the SDK context,
            // else 0.
            if (!extraInfo.has(bridgeStateKey)) {
                extraInfo.put(bridgeStateKey, BridgeManager.getInstance().isEnabled(SdkContext.getContext()) ? 1 : 0);
            }
            if (!extraInfo.has(lockedKey)) {
                // Inverted on purpose relative to isScreenUnlocked: 1 means locked, and also
                // results when the keyguard check itself fails.
                extraInfo.put(lockedKey, isScreenUnlocked() ? 0 : 1);
            }
            // The tag is added only when non-empty, so a null or empty tagValue leaves the key
            // absent.
            if (tagValue != null && !tagValue.isEmpty() && !extraInfo.has(tagKey)) {
                extraInfo.put(tagKey, tagValue);
            }
        } catch (Throwable th) {
            Logger2.error(decrypt_string.decrypt(new int[]{46700, 13, 8, 8, 63, 4, 3, 27, 63, 15, 9, 2, 9, 76, 9, 30, 30, 3, 30, 76}) + th.toString());
        }
        return extraInfo;
    }

    /**
     * Fallback capture that records the WebView's content into a Picture and replays it into an
     * ARGB_8888 bitmap; a missing or zero-sized picture yields null.
     */
    private static Bitmap captureWebViewPicture(WebView webView) {
        Bitmap bitmap = null;
        try {
            Picture snapShot = webView.capturePicture();
            if (snapShot == null) {
                return null;
            }
            if (snapShot.getWidth() <= 0 || snapShot.getHeight() <= 0) {
                return null;
            }
            bitmap = Bitmap.createBitmap(
                    snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            snapShot.draw(canvas);
            return bitmap;
        } catch (Throwable th) {
            // If drawing fails after the bitmap was created, that partially drawn bitmap is still
            // returned rather than null.
            return bitmap;
        }
    }

    /**
     * Animates the view from 1 to 0 over 800 ms, then hides it with GONE.
     */
    public static void fadeOut(final View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{47453, 60, 49, 45, 53, 60}), 1.0f, 0.0f);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibilitySafe(view, View.GONE);
                // After hiding, the animated property is reset to 1 immediately with a zero-length
                // animator, so a later plain visibility change shows the view fully rather than
                // transparent.
                ObjectAnimator.ofFloat(view,
                        decrypt_string.decrypt(new int[]{44670, 31, 18, 14, 22, 31}), 0.0f, 1.0f).setDuration(0L).start();
            }
        });
        alpha.setDuration(800L);
        alpha.start();
    }

    /**
     * Sets the visibility first so the 300 ms animation from 0 to 1 is seen.
     */
    public static void fadeIn(final View view) {
        if (view == null) {
            return;
        }
        setVisibilitySafe(view, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view,
                decrypt_string.decrypt(new int[]{19077, 228, 233, 245, 237, 228}), 0.0f, 1.0f);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        alpha.setDuration(300L);
        alpha.start();
    }

    /**
     * Integer dp to px using the live density, rounding to nearest. Example: 14 dp at density 3
     * gives 42.5, truncated to 42.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * resolveDensity(context) + 0.5f);
    }

    /**
     * Full physical height of the default display from API 17 via getRealMetrics, which includes
     * areas taken by system bars; older releases fall back to getMetrics.
     */
    public static int getRealHeight(Context context) {
        Context ctx = context == null ? SdkContext.getContext() : context;
        Display display = ((WindowManager) ctx.getSystemService(
                decrypt_string.decrypt(new int[]{31227, 140, 146, 149, 159, 148, 140}))).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * Width counterpart of getRealHeight with the same API 17 split.
     */
    public static int getRealWidth(Context context) {
        Context ctx = context == null ? SdkContext.getContext() : context;
        Display display = ((WindowManager) ctx.getSystemService(
                decrypt_string.decrypt(new int[]{595, 36, 58, 61, 55, 60, 36}))).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * Looks up a dimension resource by name, type and package, all encoded, through the
     * application's resources; returns 0 when the identifier is not found or the lookup throws.
     */
    public static float getStatusBarHeight(Context context) {
        int resourceId;
        float statusBarHeight = 0.0f;
        Context ctx = (context == null ? SdkContext.getContext() : context);
        try {
            resourceId = ctx.getApplicationContext().getResources().getIdentifier(decrypt_string.decrypt(new int[]{9801, 58, 61, 40, 61, 60, 58, 22, 43, 40, 59, 22, 33, 44, 32, 46, 33, 61}),
                    decrypt_string.decrypt(new int[]{43790, 106, 103, 99, 107, 96}),decrypt_string.decrypt(new int[]{50914, 131, 140, 134, 144, 141, 139, 134}));
            // getIdentifier returns 0 for a missing resource, so only a positive id is resolved to
            // a pixel size.
            if (resourceId > 0) {
                statusBarHeight = ctx.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            }

        } catch (Throwable e) {
            Logger2.info(decrypt_string.decrypt(new int[]{15868, 168, 168, 169, 136, 149, 144, 143}), decrypt_string.decrypt(new int[]{2443, 204, 238, 255, 171, 216, 255, 234, 255, 254, 248, 201, 234, 249, 195, 238, 226, 236, 227, 255, 171, 237, 234, 226, 231, 238, 239, 177}) + e.getMessage());
        }
        return statusBarHeight;
    }

    /**
     * Applies system UI visibility flags chosen by API level; on API 19 and later
     * setImmersiveFlags runs next and writes its own flag value to the same decor view, so its
     * value is the one left in effect.
     */
    public static void hideSystemUi(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(3846);
                setImmersiveFlags(activity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sets decor view UI flags by API level and adds a window flag on every level; exceptions are
     * printed and otherwise ignored.
     */
    public static void setImmersiveFlags(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(2050);
            }
            activity.getWindow().addFlags(134217728);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * On API 26 and later, true when the real display is larger than the decor view in either
     * dimension. The decor view must be laid out: a zero width or height returns false, as does
     * any older release.
     */
    private static boolean hasSystemBars(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                if (activity.getWindow().getDecorView().getHeight() <= 0
                        || activity.getWindow().getDecorView().getWidth() <= 0) {
                    return false;
                }
                return getRealHeight(activity) - activity.getWindow().getDecorView().getHeight() > 0
                        || getRealWidth(activity) - activity.getWindow().getDecorView().getWidth() > 0;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Short-circuit OR of eight device checks, evaluated in order, so the first true result skips
     * the rest, including the reflective and package-manager calls further down.
     */
    public static boolean isNonStandardDevice(Activity activity) {
        return hasDisplayCutout(activity)
                || callReflectiveInt(decrypt_string.decrypt(new int[]{9330, 0, 29, 92, 31, 27, 7, 27, 92, 28, 29, 6, 17, 26}), activity) == 1
                || queryReflectiveBoolean(activity)
                || hasFeatureFlag32(activity)
                || isKnownRom(activity)
                || isSpecificManufacturer(activity)
                || hasSystemBars(activity)
                || hasSystemFeature2(activity);
    }

    /**
     * Starts the one-time device check unless a result already exists; the activity must have a
     * window, otherwise the exception is swallowed and the state stays -1.
     */
    public static void updateDeviceCheckState(final Activity activity) {
        if (isCheckDone()) {
            return;
        }
        try {
            // Only a weak reference crosses into the queued work, so a pending check does not keep
            // a finished activity in memory.
            final WeakReference<Activity> ref = new WeakReference<>(activity);
            // Posting to the decor view runs the check after the view's queued work, when insets
            // and sizes used by hasDisplayCutout and hasSystemBars are more likely to be
            // available.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // The checks themselves run on a background request thread, not on the UI
                    // thread.
                    ThreadUtils.submitRequest(new NamedRunnable(
                            decrypt_string.decrypt(new int[]{11491, 128, 139, 134, 128, 136, 188, 141, 140, 151, 128, 139})) {
                        @Override
                        public void run() {
                            try {
                                Activity currentActivity = ref.get();
                                if (currentActivity == null) {
                                    return;
                                }
                                // Checked again because two posts can be queued before either
                                // finishes; the second one then exits without recomputing.
                                if (isCheckDone()) {
                                    return;
                                }
                                // Any exception from the checks leaves the state at -1, so a later
                                // call to updateDeviceCheckState will try again.
                                deviceCheckState = isNonStandardDevice(currentActivity) ? 1 : 0;
                            } catch (Throwable ignore) {
                            }
                        }
                    });
                }
            });
        } catch (Throwable ignore) {
        }
    }

    /**
     * True for both the unknown state and the positive result; only a computed 0 makes it false.
     */
    public static boolean isCheckPending() {
        return deviceCheckState == 1 || deviceCheckState == -1;
    }

    /**
     * True once the background check has stored either 0 or 1.
     */
    public static boolean isCheckDone() {
        return deviceCheckState != -1;
    }

    /**
     * Pushes target down by the larger of the status bar height and the top cutout inset, read
     * from root's window insets; nothing happens when no inset is known.
     */
    public static void applyCutoutMargin(View root, View target) {
        if (root == null || target == null) {
            return;
        }
        try {
            // The inset is read only while the cache is still 0, and only on API 28 and later
            // where DisplayCutout exists; root must be attached for getRootWindowInsets to return
            // non-null.
            if (Build.VERSION.SDK_INT >= 28 && safeInsetTop == 0.0f) {
                DisplayCutout displayCutout = null;
                WindowInsets rootWindowInsets = root.getRootWindowInsets();
                if (rootWindowInsets != null) {
                    displayCutout = rootWindowInsets.getDisplayCutout();
                }
                if (displayCutout != null) {
                    safeInsetTop = displayCutout.getSafeInsetTop();
                }
            }
            if (safeInsetTop == 0.0f) {
                return;
            }
            float statusBarHeight = getStatusBarHeight(target.getContext());
            // Example: status bar 72 px and cutout inset 96 px give an offset of 96 px, added to
            // the current top margin and truncated to int.
            float offset = Math.max(statusBarHeight, safeInsetTop);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
                lp.topMargin = (int) (lp.topMargin + offset);
            }
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                lp.topMargin = (int) (lp.topMargin + offset);
            }
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                lp.topMargin = (int) (lp.topMargin + offset);
            }
            // The offset is added to the existing margin, so each call moves the view down again;
            // callers should apply it once per view.
            target.setLayoutParams(params);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Reports whether the activity's window currently has a display cutout; requires API 28 and an
     * attached decor view, otherwise false.
     */
    public static boolean hasDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                DisplayCutout displayCutout = rootWindowInsets != null ? rootWindowInsets.getDisplayCutout() : null;
                if (displayCutout != null) {
                    return true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Calls a static reflective getter with a String key and a default of 0, but only when
     * RomInfo.isTargetRom() holds; otherwise 0 is returned without any reflection.
     */
    public static int callReflectiveInt(String ext, Activity activity) {
        if (!RomInfo.isTargetRom()) {
            return 0;
        }
        try {
            ClassLoader cl = activity.getClassLoader();

            Class<?> targetClass = cl.loadClass(decrypt_string.decrypt(new int[]{22498, 131, 140, 134, 144, 141, 139, 134, 204, 141, 145, 204, 177, 155, 145, 150, 135, 143, 178, 144, 141, 146, 135, 144, 150, 139, 135, 145}));
            Method method = targetClass.getMethod(decrypt_string.decrypt(new int[]{61708, 107, 105, 120, 69, 98, 120}), new Class[]{String.class, int.class});

            // The class and method names are encoded; the class is loaded through the activity's
            // class loader and the static method is invoked with the key and 0.
            return (Integer) method.invoke(targetClass, new Object[]{new String(ext), new Integer(0)});

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return 0;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return 0;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Invokes a no-argument static method found by reflection through the context's class loader;
     * any failure, including a null result, returns false.
     */
    public static boolean queryReflectiveBoolean(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> targetClass = cl.loadClass(decrypt_string.decrypt(new int[]{17246, 61, 49, 51, 112, 54, 43, 63, 41, 59, 55, 112, 63, 48, 58, 44, 49, 55, 58, 112, 43, 42, 55, 50, 112, 22, 41, 16, 49, 42, 61, 54, 13, 55, 36, 59, 11, 42, 55, 50}));
            Method method = targetClass.getMethod(decrypt_string.decrypt(new int[]{31126, 254, 247, 229, 216, 249, 226, 245, 254, 223, 248, 197, 245, 228, 243, 243, 248}));
            return (Boolean) method.invoke(targetClass);
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Returns false outright when the app model matches an encoded excluded value; otherwise asks
     * a reflectively loaded static method with the argument 32, and returns false on any failure.
     */
    public static boolean hasFeatureFlag32(Context context) {
        try {
            String excludedValue = decrypt_string.decrypt(new int[]{17779, 37, 66, 74, 64, 75, 48, 39});
            if (excludedValue.equals(AppInfoProvider.getAppModel())) {
                return false;
            } else {
                ClassLoader cl = context.getClassLoader();

                Class<?> cls = cl.loadClass(decrypt_string.decrypt(new int[]{52594, 19, 28, 22, 0, 29, 27, 22, 92, 7, 6, 27, 30, 92, 52, 6, 52, 23, 19, 6, 7, 0, 23}));
                Method mt = cls.getMethod(decrypt_string.decrypt(new int[]{38538, 227, 249, 204, 239, 235, 254, 255, 248, 239, 217, 255, 250, 250, 229, 248, 254}), new Class[]{int.class});

                return (Boolean) mt.invoke(cls, new Object[]{32});
            }
        } catch (Throwable throwable) {

        }
        return false;
    }

    /**
     * Asks the package manager for a named system feature whose name goes through
     * SdkUtils2.replaceToken before use.
     */
    public static boolean hasSystemFeature2(Context context) {
        String featureName = SdkUtils2.replaceToken(decrypt_string.decrypt(new int[]{36521, 202, 198, 196, 135, 194, 197, 197, 194, 135, 207, 204, 200, 221, 220, 219, 204, 135, 218, 202, 219, 204, 204, 199, 135, 193, 204, 221, 204, 219, 198, 196, 198, 219, 217, 193, 192, 218, 196}));
        if (context == null || context.getPackageManager() == null) {
            return false;
        }
        try {
            return context.getPackageManager()
                    .hasSystemFeature(featureName);
        } catch (Throwable e) {
            // A failing query returns true, so in isNonStandardDevice an error here counts as a
            // positive result.
            return true;
        }
    }

    /**
     * Exact comparison of the app model against three encoded values; the context argument is not
     * used.
     */
    public static boolean isKnownRom(Context context) {
        String str = AppInfoProvider.getAppModel();
        return str.equals(decrypt_string.decrypt(new int[]{57324, 165, 162, 222, 220, 221, 220}))
                || str.equals(decrypt_string.decrypt(new int[]{8641, 136, 143, 243, 241, 243, 241}))
                || str.equals(decrypt_string.decrypt(new int[]{64922, 209, 216, 168, 170, 170, 170}));
    }

    /**
     * Exact, case-sensitive match of Build.MANUFACTURER against one encoded value; the context
     * argument is not used.
     */
    public static boolean isSpecificManufacturer(Context context) {
        return Build.MANUFACTURER.equals(
                decrypt_string.decrypt(new int[]{33815, 100, 118, 122, 100, 98, 121, 112}));
    }

    /**
     * Sets the listener when the view exists; otherwise logs a warning prefixed with the caller's
     * tag instead of throwing.
     */
    public static void setClickListenerSafe(View view, View.OnClickListener listener, String tag) {
        if (view == null) {
            Logger2.warn(decrypt_string.decrypt(new int[]{25508, 235, 202, 199, 200, 205, 199, 207, 232, 205, 215, 208, 193, 202, 193, 214, 132}),
                    tag + decrypt_string.decrypt(new int[]{46517, 149, 220, 198, 149, 219, 192, 217, 217, 149, 153, 149, 214, 212, 219, 149, 219, 218, 193, 149, 198, 208, 193, 149, 250, 219, 246, 217, 220, 214, 222, 249, 220, 198, 193, 208, 219, 208, 199, 149, 148, 148, 148}));
            return;
        }
        view.setOnClickListener(listener);
    }

    /**
     * Touch counterpart of setClickListenerSafe with the same warning on a null view.
     */
    public static void setTouchListenerSafe(View clickView, View.OnTouchListener listener, String tag) {
        if (clickView == null) {
            Logger2.warn(decrypt_string.decrypt(new int[]{8903, 136, 169, 147, 168, 178, 164, 175, 139, 174, 180, 179, 162, 169, 162, 181, 231}),
                    tag + decrypt_string.decrypt(new int[]{8007, 103, 46, 52, 103, 41, 50, 43, 43, 103, 107, 103, 36, 38, 41, 103, 41, 40, 51, 103, 52, 34, 51, 103, 8, 41, 19, 40, 50, 36, 47, 11, 46, 52, 51, 34, 41, 34, 53, 103, 102, 102, 102}));
            return;
        }
        clickView.setOnTouchListener(listener);
    }

    /**
     * Captures the WebView into a bitmap and shrinks it to a sixth of each dimension. Returns null
     * below API 24, for a missing WebView, or when neither capture method produced a bitmap; host
     * itself must be non-null.
     */
    public static Bitmap captureWebViewBitmap(WebViewHost host) {
        Bitmap bitmap = null;
        WebView webView = host.getWebView();
        if (webView == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < 24) {
            return null;
        }

        // The current layer type is saved so it can be restored after drawing, whichever capture
        // path succeeds.
        int ins = webView.getLayerType();
        webView.setLayerType(1, null);
        Bitmap bitmap1 = VideoUtils.drawViewToBitmap(webView);
        if (bitmap1 != null) {
            bitmap = bitmap1;
        } else {
            bitmap = VideoUtils.captureWebViewPicture(webView);
        }

        // The layer type is restored before the null check, so a failed capture still leaves the
        // WebView as it was.
        webView.setLayerType(ins, null);
        if (bitmap == null) {
            return null;
        }
        // Integer division by 6 on each side: a 1080x1920 capture becomes 180x320.
        bitmap1 = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6);
        return bitmap1;
    }

    /**
     * Queues processBitmap on the executor from Constants with the given second argument; the
     * bitmap is read later on that thread, so the caller must not recycle it meanwhile.
     */
    public static void processBitmapAsync(final Context context, final AdModel adInfo, final String deviceTagEvent, final String type, final Bitmap bitmap, final boolean ignoreColorRatio, final int delaySeconds) {
        Constants.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{52787, 64, 71, 82, 65, 71, 112, 91, 86, 80, 88, 99, 95, 82, 74, 82, 81, 95, 86, 96, 71, 82, 71, 70, 64, 99, 86, 65, 80, 86, 93, 71, 82, 84, 86})) {
            @Override
            public void run() {
                processBitmap(context, adInfo, deviceTagEvent, type, bitmap, ignoreColorRatio, delaySeconds);
            }
        }, 5);
    }

    /**
     * Drops null, empty or recycled bitmaps, then reports through AdEventReporter2 the percentage
     * of pixels sharing the most common color.
     */
    private static void processBitmap(Context context, AdModel adInfo,
                                      String eventType, String calType, Bitmap bitmap, boolean ignoreConstraint, int delaySeconds) {
        try {
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || bitmap.isRecycled()) {
                return;
            }
            int ratio = getDominantColorRatio(bitmap);
            // Without ignoreConstraint a ratio under 50, including -1 for an undetermined ratio,
            // suppresses the report; with it set every ratio is sent.
            if (ratio < 50 && !ignoreConstraint) {
                return;
            }
            AdEventReporter2.sendDeviceEvent(adInfo, eventType, calType, ratio, delaySeconds);
        } catch (Throwable th) {
            Logger2.warn(decrypt_string.decrypt(new int[]{31599, 58, 38, 58, 27, 6, 3, 28}),
                    decrypt_string.decrypt(new int[]{5038, 134, 85166, 82047, 103339, 81985, 85075, 91851, 96458, 97134, 98021, 85164, 85398, 135, 205, 198, 203, 205, 197, 249, 203, 204, 248, 199, 203, 217, 231, 221, 250, 220, 207, 192, 221, 222, 207, 220, 203, 192, 218, 131, 144, 218, 198, 220, 193, 217, 207, 204, 194, 203, 142, 203, 214, 144, 144, 144}) + th.toString());
        }
    }

    /**
     * Copies all pixels row by row and rebuilds each with Color.rgb, which forces full alpha, so
     * pixels that differ only in alpha count as the same color.
     */
    private static ArrayList<Integer> getPixelColors(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Width times height pixels are held both as an int array and as boxed Integers, so
            // memory use grows with the full bitmap size.
            int totronElement = width * height;

            int[] arrayPixels = new int[totronElement];
            bitmap.getPixels(arrayPixels, 0, width, 0, 0, width, height);

            ArrayList<Integer> colors = new ArrayList<>();
            for (int i = 0; i < totronElement; ++i) {
                int pixel = arrayPixels[i];
                int R = (pixel & 0xff0000) >> 16;
                int G = (pixel & 0x00ff00) >> 8;
                int B = pixel & 0x0000ff;
                pixel = Color.rgb(R, G, B);
                colors.add(pixel);
            }
            return colors;
        } catch (Throwable ignore) {
            return null;
        }
    }

    // Percentage of pixels sharing the most frequent color, or -1 if it cannot be determined.
    public static int getDominantColorRatio(Bitmap bitmap) {
        try {
            ArrayList<Integer> pixelColors = getPixelColors(bitmap);
            if (pixelColors == null) {
                return -1;
            }

            // Counts how often each color occurs; a later entry with a higher count replaces the
            // current maximum, and on ties the first one met in map iteration order is kept.
            HashMap<Integer, Integer> colorMap = new HashMap<>();
            Integer maxCount = 0;
            for (Integer colorElement : pixelColors) {
                if (colorMap.containsKey(colorElement)) {
                    Integer tmp = colorMap.get(colorElement) + 1;
                    colorMap.remove(colorElement);
                    colorMap.put(colorElement, tmp);
                } else {
                    colorMap.put(colorElement, 1);
                }
            }
            Integer dominantColor = 0;
            for (Map.Entry<Integer, Integer> element : colorMap.entrySet()) {
                int count = (Integer) element.getValue();
                if (maxCount < count) {
                    maxCount = count;
                    dominantColor = element.getKey();
                }
            }
            // Color.rgb always sets the alpha byte, so no counted color equals 0; dominantColor
            // remains 0 only when the bitmap had no pixels at all.
            if (dominantColor == 0) {
                return -1;
            }
            // Example: a 20x10 bitmap with 130 pixels of one color gives 130 / 200 * 100 = 65.
            return (int) (((float) maxCount / (float) (bitmap.getWidth() * bitmap.getHeight() * 1.0f)) * 100.0f);
        } catch (Throwable ignore) {
        }
        return -1;
    }

    /**
     * Measures the WebView with unspecified specs, lays it out at that size and draws it into an
     * RGB_565 bitmap; a zero measured size or any exception yields null so the caller can fall
     * back to capturePicture.
     */
    private static Bitmap drawViewToBitmap(WebView webView) {
        if (webView == null) {
            return null;
        }
        try {
            // The measure and layout calls replace the WebView's current size with its
            // unconstrained size, which is why captureWebViewBitmap restores only the layer type
            // and the parent relayout has to restore the rest.
            webView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache();
            if (webView.getMeasuredWidth() <= 0 || webView.getMeasuredHeight() <= 0) {
                return null;
            }
            Bitmap bmp = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            Paint paint = new Paint();
            canvas.drawBitmap(bmp, 0f, bmp.getHeight(), paint);
            webView.draw(canvas);
            return bmp;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Calls onReady once, on the first global layout after registration, and a null listener is
     * allowed.
     */
    public static void addLayoutListener(final View view, final LayoutListener layoutListener) {
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The observer removes itself before notifying, so later layout passes do not call
                // onReady again.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (layoutListener != null) {
                    layoutListener.onReady(view);
                }
            }
        });
    }

    /**
     * Makes the view clickable and focusable and opens ad info for adInfo on click, using the SDK
     * context rather than the clicked view's context.
     */
    public static void setAdClickListener(final View view, final AdModel adInfo) {
        if (view == null || adInfo == null) {
            return;
        }
        view.setClickable(true);
        view.setFocusable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelegateDispatcher.showAdInfo(SdkContext.getContext(), adInfo);
            }
        });
    }

    /**
     * Shows text as a small badge: 8 sp text, an encoded background color with a 3 dp corner
     * radius, a text color from resources, and 2 dp horizontal by 3 dp vertical padding; any null
     * or empty input leaves the view untouched.
     */
    public static void styleTextBadge(TextView textView, String text, Context context) {
        if (textView == null || TextUtils.isEmpty(text) || context == null) {
            return;
        }
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{5929, 10, 24, 111, 24, 31, 24, 17, 27, 26})));
        drawable.setCornerRadius(dpToPx(context, 3.0f));
        textView.setBackgroundDrawable(drawable);
        textView.setTextColor(
                ResourceUtils.getColor(context, decrypt_string.decrypt(new int[]{55276, 152, 152, 179, 141, 136, 148, 179, 128, 131, 139, 131, 179, 136, 137, 159, 143})));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dpToPx(context, 2.0f), dpToPx(context, 3.0f), dpToPx(context, 2.0f), dpToPx(context, 3.0f));
    }

    /**
     * With no ad text the view gets the fixed 32 by 14 dp size and opens ad info on click; with
     * text it is styled as a badge and no click listener is added here.
     */
    public static void bindAdText(TextView textView, AdModel adInfo) {
        if (textView == null || adInfo == null) {
            // setDefaultBadgeSize itself does nothing for a null textView, so this path only
            // resizes when adInfo is null.
            setDefaultBadgeSize(textView);
            return;
        }
        String text = adInfo.getBadgeText();
        if (TextUtils.isEmpty(text)) {
            setDefaultBadgeSize(textView);
            setAdClickListener(textView, adInfo);
        } else {
            styleTextBadge(textView, text, SdkContext.getContext());
        }
    }

    /**
     * Same flow as bindAdText but the empty-text and null cases use the caller's size in dp, with
     * non-positive values replaced by 32 and 14.
     */
    public static void bindAdTextWithSize(TextView textView, AdModel adInfo, int width, int height) {
        if (textView == null || adInfo == null) {
            setBadgeSize(textView, width, height);
            return;
        }
        String text = adInfo.getBadgeText();
        if (TextUtils.isEmpty(text)) {
            setBadgeSize(textView, width, height);
            setAdClickListener(textView, adInfo);
        } else {
            styleTextBadge(textView, text, SdkContext.getContext());
        }
    }

    /**
     * Renders the view at its unconstrained measured size into an ARGB_8888 bitmap; the view must
     * measure to a positive size, because Bitmap.createBitmap rejects a zero width or height.
     */
    public static Bitmap createViewBitmap(View v) {
        if (v == null) {
            return null;
        }
        Bitmap returnedBitmap = null;
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        // The layout here overrides the view's current bounds, so calling this on an attached view
        // changes its size until the next layout pass.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        returnedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        v.draw(c);
        c.save();
        return returnedBitmap;
    }

    /**
     * Sets the layout params to 32 by 14 dp using the SDK context's density; the view must already
     * have layout params.
     */
    private static void setDefaultBadgeSize(TextView textView) {
        if (textView == null) {
        } else {
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = dpToPx(SdkContext.getContext(), 32.0f);
            layoutParams.height = dpToPx(SdkContext.getContext(), 14.0f);
            textView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Example: width 0 and height 20 become 32 and 20 dp, then px at the SDK context's density,
     * e.g. 96 by 60 at density 3.
     */
    private static void setBadgeSize(TextView textView, int width, int height) {
        if (width <= 0) {
            width = 32;
        }
        if (height <= 0) {
            height = 14;
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = dpToPx(SdkContext.getContext(), width);
        layoutParams.height = dpToPx(SdkContext.getContext(), height);
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Chooses between two reflective Activity calls by API level; both helpers swallow their own
     * failures, and so does this wrapper.
     */
    public static void setTransparentStatusBar(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                invokeActivityEnter(activity);
            } else {
                invokeActivityDismiss(activity);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Finds a nested class of Activity whose simple name contains an encoded string and calls a
     * hidden Activity method that takes it, passing null.
     */
    public static void invokeActivityDismiss(Activity activity) {
        try {
            Class<?> cls = null;
            Class<?>[] declaredClasses = Activity.class.getDeclaredClasses();
            // Every matching nested class overwrites cls, so the last match in getDeclaredClasses
            // order is used; with no match the method lookup fails and is swallowed.
            for (Class<?> tmp : declaredClasses) {
                if (tmp.getSimpleName().contains(decrypt_string.decrypt(new int[]{61622, 226, 196, 215, 216, 197, 218, 195, 213, 211, 216, 194, 245, 217, 216, 192, 211, 196, 197, 223, 217, 216, 250, 223, 197, 194, 211, 216, 211, 196}))) {
                    cls = tmp;
                }
            }
            Method method = Activity.class.getDeclaredMethod(decrypt_string.decrypt(new int[]{24496, 211, 223, 222, 198, 213, 194, 196, 228, 223, 228, 194, 209, 222, 195, 220, 197, 211, 213, 222, 196}), cls);
            method.setAccessible(true);
            method.invoke(activity, new Object[]{null});
        } catch (Throwable th) {
        }
    }

    /**
     * First calls a hidden no-argument Activity method and keeps its result, then passes that
     * result as the options argument to a second hidden method whose first argument is null.
     */
    private static void invokeActivityEnter(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod(decrypt_string.decrypt(new int[]{43436, 203, 201, 216, 237, 207, 216, 197, 218, 197, 216, 213, 227, 220, 216, 197, 195, 194, 223}));
            method.setAccessible(true);
            Object invoke = method.invoke(activity, new Object[0]);
            Class<?> cls = null;
            Class<?>[] declaredClasses = Activity.class.getDeclaredClasses();
            for (Class<?> tmp : declaredClasses) {
                // Here the nested class must start with the encoded string rather than contain it.
                if (tmp.getSimpleName().startsWith(decrypt_string.decrypt(new int[]{21990, 178, 148, 135, 136, 149, 138, 147, 133, 131, 136, 146, 165, 137, 136, 144, 131, 148, 149, 143, 137, 136, 170, 143, 149, 146, 131, 136, 131, 148}))) {
                    cls = tmp;
                }
            }
            Method method2 = Activity.class.getDeclaredMethod(decrypt_string.decrypt(new int[]{30041, 58, 54, 55, 47, 60, 43, 45, 13, 54, 13, 43, 56, 55, 42, 53, 44, 58, 60, 55, 45}), cls, ActivityOptions.class);
            method2.setAccessible(true);
            method2.invoke(activity, new Object[]{null, invoke});
        } catch (Throwable th) {
        }
    }

    /**
     * Clips the view to a rounded rectangle of the given radius in pixels; a null view or a
     * non-positive radius does nothing.
     */
    public static void setRoundedCorners(View view, final float radius) {
        if (view == null) {
            return;
        }
        if (radius <= 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // The outline is recomputed from the view's current size each time it is requested, so
            // it follows later size changes.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (outline == null) {
                        return;
                    }
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        } else {
            // Before API 21 the corners come from a black rounded background that replaces the
            // view's existing background, and children are not clipped.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.BLACK);
            gradientDrawable.setCornerRadius(radius);
            view.setBackground(gradientDrawable);
        }
    }

    /**
     * Builds and shows a custom Toast: a LinearLayout with a rounded background holding a centered
     * white TextView; a null context or empty message shows nothing.
     */
    public static void showToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }

        Toast toast = new Toast(context);
        LinearLayout layout = new LinearLayout(context);
        GradientDrawable radiusBackgroundDrawable = new GradientDrawable();
        radiusBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        radiusBackgroundDrawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{10512, 51, 83, 83, 32, 32, 32, 32, 32, 32})));
        // Corner radius from dpToPxFloat, which includes its +0.5 offset: 4 dp at density 3 gives
        // 12.5 px.
        radiusBackgroundDrawable.setCornerRadius(dpToPxFloat(context, 4.0f));
        layout.setBackground(radiusBackgroundDrawable);

        TextView tv = new TextView(context);
        tv.setClickable(false);
        tv.setFocusable(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Padding is 20 dp horizontally and 11 dp vertically; at density 3 that is 60 and 33 px.
        int h = dpToPx(context, 20);
        int v = dpToPx(context, 11);
        tv.setPadding(h, v, h, v);
        tv.setLayoutParams(layoutParams);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(toastTextSize);
        tv.setGravity(Gravity.CENTER);
        tv.setText(msg);
        layout.addView(tv);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Returns an empty TextView styled like the toast body for the caller to fill and add to a
     * FrameLayout, or null without a context.
     */
    public static TextView createBadgeView(Context context) {
        if (context == null) {
            return null;
        }
        GradientDrawable radiusBackgroundDrawable = new GradientDrawable();
        radiusBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        radiusBackgroundDrawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{45430, 85, 53, 53, 70, 70, 70, 70, 70, 70})));
        radiusBackgroundDrawable.setCornerRadius(dpToPxFloat(context, 4.0f));

        TextView tv = new TextView(context);
        tv.setClickable(false);
        tv.setFocusable(false);
        tv.setBackground(radiusBackgroundDrawable);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Lifts the badge above center by 30 percent of the cached screen height: on a 2340 px
        // tall screen the top margin is -702.
        layoutParams.topMargin = (int) (-getScreenHeight(context) * 0.3);
        int h = dpToPx(context, 20);
        int v = dpToPx(context, 11);
        tv.setPadding(h, v, h, v);
        tv.setLayoutParams(layoutParams);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(toastTextSize);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Detaches the view only when its parent is a ViewGroup; a detached view or another parent
     * type is left as is.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Alive means not finishing and, from API 17 where isDestroyed exists, not destroyed; the
     * activity must be non-null.
     */
    public static boolean isActivityAlive(Activity activity) {
        return !(activity.isFinishing())
                && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
    }

    /**
     * Callback for addLayoutListener, invoked once with the observed view after its first global
     * layout.
     */
    public interface LayoutListener {
        void onReady(View view);
    }
}

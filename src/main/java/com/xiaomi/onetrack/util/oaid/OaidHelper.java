/*
 * Supplies an oaid string through a lazily created, process-wide singleton that caches the value
 * and rate-limits repeated lookups. getOaid tries its sources in a fixed order: the cached field,
 * then NetworkUtils when SwitchUtil is enabled, then PrimaryOaidHelper unless skipHelpers is set,
 * then FallbackOaidHelper. Each lookup that reaches a source bumps retryCount. shouldWaitRetry
 * uses that count together with the static lastRequestTime to space later attempts by growing
 * intervals. The static oaidDisabled switch and CallCheck.isBlocked() both cut the lookup short.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.xiaomi.onetrack.util.CallCheck;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.NetworkUtils;
import com.xiaomi.onetrack.util.SwitchUtil;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;

public class OaidHelper {
    private static final String TAG = "a";

    /**
     * volatile makes the double-checked locking in getInstance work, so other threads never see a
     * partly built instance.
     */
    private static volatile OaidHelper instance;
    /**
     * Holds the last value stored by getOaid. It starts from a decoded constant, not null.
     */
    private volatile String oaid = decrypt_string.decrypt(new int[]{36533});

    /**
     * Static, so it affects every instance, the singleton included, from the next getOaid call on.
     */
    private static volatile boolean oaidDisabled = false;

    private final int maxRetryCount = 3;
    /**
     * Static while retryCount is per instance; all instances share one back-off clock.
     */
    private static long lastRequestTime = 0;
    private volatile int retryCount = 0;
    private boolean skipHelpers = false;

    public OaidHelper() {
    }

    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /**
     * With retryCount at 0, shouldWaitRetry matches no interval, so the next getOaid call goes
     * straight to a source.
     */
    public void resetRetryCount() {
        this.retryCount = 0;
    }

    /**
     * Back-off schedule: after one attempt the next needs 3 s since lastRequestTime, after two it
     * needs 10 s, after three it needs 60 s, and past three it always waits. Example: retryCount 2
     * and 4000 ms elapsed gives 4000 < 10000, so the call waits.
     */
    private boolean shouldWaitRetry() {
        if (retryCount > maxRetryCount) {
            return true;
        }
        long now = SystemClock.elapsedRealtime();
        long delta = Math.abs(now - lastRequestTime);
        if (retryCount == 1) {
            if (delta < 3000) return true;
        } else if (retryCount == 2) {
            if (delta < 10000) return true;
        } else if (retryCount == 3) {
            if (delta < 60000) return true;
        }
        Logger2.debug(TAG, decrypt_string.decrypt(new int[]{14178, 5, 7, 22, 66, 22, 11, 15, 7, 116856}) + retryCount);
        // Only a permitted attempt moves the timestamp, so calls that wait do not push the window
        // forward.
        lastRequestTime = now;
        return false;
    }

    /**
     * When true, getOaid skips PrimaryOaidHelper and goes straight to FallbackOaidHelper.
     */
    public void setSkipHelpers(boolean skipHelpers) {
        this.skipHelpers = skipHelpers;
        Logger2.debug(TAG, decrypt_string.decrypt(new int[]{57714, 1, 23, 6, 49, 30, 29, 1, 23, 61, 19, 27, 22, 54, 23, 2, 23, 28, 22, 63, 1, 19, 33, 54, 57, 73320}) + this.skipHelpers);
    }

    public boolean isOaidValid() {
        return this.oaid != null && !this.oaid.equals(decrypt_string.decrypt(new int[]{38055}));
    }

    public static void setOaidDisabled(boolean close) {
        oaidDisabled = close;
        Logger2.debug(TAG, decrypt_string.decrypt(new int[]{4121, 106, 124, 109, 87, 118, 109, 88, 117, 117, 118, 110, 75, 124, 120, 125, 86, 120, 112, 125, 126723}) + oaidDisabled);
    }

    /**
     * Returns the cached value, a newly fetched one, or the current field when back-off applies or
     * every source fails. The result can therefore still be the initial constant.
     */
    public String getOaid(Context context) {
        if (oaidDisabled) {
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{19998, 119, 109, 80, 113, 106, 95, 114, 114, 113, 105, 81, 127, 119, 122, 110852}) + oaidDisabled);
            return decrypt_string.decrypt(new int[]{26400});
        }
        // Locking on the instance lets only one thread at a time read and update oaid and
        // retryCount during a lookup.
        synchronized (this) {
            if (!CallCheck.isBlocked()) {
                if (oaid != null && !oaid.equals(decrypt_string.decrypt(new int[]{42007}))) {
                    return oaid;
                }

                // While backing off, the caller gets whatever is cached, which may not be a valid
                // value.
                if (shouldWaitRetry()) {
                    Logger2.debug(TAG, decrypt_string.decrypt(new int[]{36363, 98, 120, 69, 100, 127, 74, 103, 103, 100, 124, 110, 111, 76, 110, 127, 68, 106, 98, 111}));
                    return oaid;
                }

                // Whatever NetworkUtils returns, null included, replaces the cache without the
                // validity check used for the helpers.
                if (SwitchUtil.isEnabled()) {
                    oaid = NetworkUtils.getOaid(context);
                    retryCount++;
                    return oaid;
                }

                if (!skipHelpers) {
                    PrimaryOaidHelper primaryHelper = new PrimaryOaidHelper();
                    String oaid1 = primaryHelper.getOaid(context);
                    // A primary result is kept only if it is non-null and differs from the decoded
                    // constant; otherwise the fallback helper is tried.
                    if (oaid1 != null && !oaid1.equals(decrypt_string.decrypt(new int[]{17918}))) {
                        oaid = oaid1;
                        retryCount++;
                        return oaid1;
                    }
                }

                FallbackOaidHelper huaweiHelper = new FallbackOaidHelper();
                String oaid2 = huaweiHelper.getOaid(context);
                if (oaid2 != null && !oaid2.equals(decrypt_string.decrypt(new int[]{22152}))) {
                    oaid = oaid2;
                    retryCount++;
                    return oaid2;
                } else {
                    // A failed lookup still counts. Example: going from 0 to 1 here makes the next
                    // call wait at least 3 s.
                    retryCount++;
                    return oaid;
                }
            } else {
                // Debug builds fail loudly with IllegalStateException; other builds log and return
                // a decoded constant.
                if (Logger2.debugMode) {
                    throw new IllegalStateException(decrypt_string.decrypt(new int[]{13756, 248, 211, 210, 155, 200, 156, 201, 207, 217, 156, 213, 200, 156, 211, 210, 156, 200, 212, 217, 156, 209, 221, 213, 210, 156, 200, 212, 206, 217, 221, 216}));
                } else {
                    Logger2.error(TAG, decrypt_string.decrypt(new int[]{38464, 39, 37, 52, 15, 33, 41, 36, 104, 105, 96, 52, 40, 50, 47, 55, 96, 37, 56, 35, 37, 48, 52, 41, 47, 46, 96, 122, 96, 4, 47, 46, 103, 52, 96, 53, 51, 37, 96, 41, 52, 96, 47, 46, 96, 52, 40, 37, 96, 45, 33, 41, 46, 96, 52, 40, 50, 37, 33, 36}));
                    return decrypt_string.decrypt(new int[]{17603});
                }
            }
        }
    }
}

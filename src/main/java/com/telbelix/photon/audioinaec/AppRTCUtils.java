/*
 * Static helpers in a final class that cannot be instantiated: an assertion that throws
 * AssertionError, a formatter for the current thread's name and id, and a debug log line of Build
 * fields. Every message text is produced by decrypt_string.decrypt at call time.
 */
package com.telbelix.photon.audioinaec;

import android.os.Build;
import android.util.Log;

import com.common.decrypt_string;

public final class AppRTCUtils
{
    /**
     * Unlike a Java assert statement, this throws whether or not JVM assertions are enabled.
     */
    public static void assertIsTrue(boolean condition)
    {
        if (!condition) {
            throw new AssertionError(decrypt_string.decrypt( new int[]{33304, 93, 96, 104, 125, 123, 108, 125, 124, 56, 123, 119, 118, 124, 113, 108, 113, 119, 118, 56, 108, 119, 56, 122, 125, 56, 108, 106, 109, 125} ));
        }
    }


    public static String getThreadInfo()
    {
        // Joins a decoded prefix, the thread name, a separator, the thread id and a suffix. Both
        // values come from the calling thread.
        return  decrypt_string.decrypt(  new int[]{46214, 198, 221, 232, 231, 235, 227, 187}) + Thread.currentThread().getName() + decrypt_string.decrypt( new int[]{22512, 220, 208, 153, 148, 205}) + Thread.currentThread().getId() + decrypt_string.decrypt( new int[]{10587, 6});
    }


    /**
     * Logs the device build information.
     * @param TAG log tag
     */
    public static void logDeviceInfo(String TAG)
    {
        // The full string is built on every call, even when debug output is filtered, because
        // concatenation happens before Log.d runs. Decoded labels come before SDK_INT, RELEASE,
        // BRAND, DEVICE, ID, HARDWARE, MANUFACTURER, MODEL and PRODUCT, in that order.
        Log.d( TAG, decrypt_string.decrypt(     new int[]{43520, 65, 110, 100, 114, 111, 105, 100, 32, 83, 68, 75, 58, 32}) + Build.VERSION.SDK_INT + decrypt_string.decrypt(    new int[]{12629, 121, 117, 7, 48, 57, 48, 52, 38, 48, 111, 117}) + Build.VERSION.RELEASE + decrypt_string.decrypt( new int[]{63011, 15, 3, 97, 81, 66, 77, 71, 25, 3}) + Build.BRAND + decrypt_string.decrypt(    new int[]{36768, 140, 128, 228, 197, 214, 201, 195, 197, 154, 128}) + Build.DEVICE + decrypt_string.decrypt( new int[]{4183, 123, 119, 30, 51, 109, 119}) + Build.ID + decrypt_string.decrypt(   new int[]{2782, 242, 254, 150, 191, 172, 186, 169, 191, 172, 187, 228, 254}) + Build.HARDWARE + decrypt_string.decrypt( new int[]{62346, 166, 170, 199, 235, 228, 255, 236, 235, 233, 254, 255, 248, 239, 248, 176, 170}) + Build.MANUFACTURER + decrypt_string.decrypt( new int[]{46567, 203, 199, 170, 136, 131, 130, 139, 221, 199}) + Build.MODEL + decrypt_string.decrypt(  new int[]{40139, 231, 235, 155, 185, 164, 175, 190, 168, 191, 241, 235}) + Build.PRODUCT);
    }

    /**
     * The private constructor prevents instances, so the class is used only through its static
     * methods.
     */
    private AppRTCUtils() {}
}

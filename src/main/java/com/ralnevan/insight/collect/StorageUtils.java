/*
 * Gathers storage figures into a JSONObject: free and total bytes for the system root, external
 * storage and the app's files directory. getStorageInfo calls six helpers in a fixed order, and
 * each helper catches its own failures and reports 0. The root and files directories are measured
 * through StatFs; external storage is measured through File space queries and only while its state
 * equals an encoded value.
 */
package com.ralnevan.insight.collect;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.ralnevan.insight.InsightCore;
import com.common.decrypt_string;

import java.io.File;

import org.json.JSONObject;

public final class StorageUtils {
    /**
     * Keys are added one at a time in a fixed order, and a throwable during any put returns the
     * object with only the earlier keys; a failure at the third key leaves just the two root
     * figures.
     */
    public static JSONObject getStorageInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{33570, 75, 76, 76, 71, 80, 125, 68, 80, 71, 71}), getRootFreeSpace());
        } catch (Throwable unused) {
            return jSONObject;
        }
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{20228, 109, 106, 106, 97, 118, 91, 112, 107, 112, 101, 104}), getRootTotalSpace());
        } catch (Throwable unused2) {
            return jSONObject;
        }
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{56733, 238, 249, 254, 252, 239, 249, 194, 251, 239, 248, 248}), getExternalFreeSpace());
        } catch (Throwable unused3) {
            return jSONObject;
        }
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{21658, 233, 254, 249, 251, 232, 254, 197, 238, 245, 238, 251, 246}), getExternalTotalSpace());
        } catch (Throwable unused4) {
            return jSONObject;
        }
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{57162, 35, 36, 36, 47, 56, 21, 44, 56, 47, 47, 21, 56, 47, 43, 38}), getFilesFreeSpace());
        } catch (Throwable unused5) {
            return jSONObject;
        }
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{63322, 51, 52, 52, 63, 40, 5, 46, 53, 46, 59, 54, 5, 40, 63, 59, 54}), getFilesTotalSpace());
        } catch (Throwable unused6) {
        }
        return jSONObject;
    }

    /**
     * On API 18 and above StatFs reports the total directly. Below that, block count and block
     * size are each widened to long before multiplying, because 2,000,000 blocks of 4,096 bytes is
     * 8,192,000,000, beyond the int range. Any failure, such as an unreadable path, yields 0.
     */
    private static long getTotalBytes(File file) {
        try {
            StatFs statFs = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT >= 18) {
                return statFs.getTotalBytes();
            }
            return ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize());
        } catch (Throwable unused) {
            return 0;
        }
    }

    /**
     * API 18 and above uses getFreeBytes, while older versions multiply the block size by the
     * available block count; both factors are widened to long first, and failures yield 0.
     */
    private static long getFreeBytes(File file) {
        try {
            StatFs statFs = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT >= 18) {
                return statFs.getFreeBytes();
            }
            return ((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks());
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * The outer catch covers Environment.getRootDirectory itself, since getFreeBytes already turns
     * its own failures into 0.
     */
    private static long getRootFreeSpace() {
        try {
            return getFreeBytes(Environment.getRootDirectory());
        } catch (Throwable unused) {
            return 0;
        }
    }

    private static long getRootTotalSpace() {
        try {
            return getTotalBytes(Environment.getRootDirectory());
        } catch (Throwable unused) {
            return 0;
        }
    }

    /**
     * A null context from InsightCore throws inside the try and yields 0.
     */
    private static long getFilesFreeSpace() {
        try {
            return getFreeBytes(InsightCore.getContext().getFilesDir());
        } catch (Throwable unused) {
            return 0;
        }
    }

    private static long getFilesTotalSpace() {
        try {
            return getTotalBytes(InsightCore.getContext().getFilesDir());
        } catch (Throwable unused) {
            return 0;
        }
    }

    /**
     * Calling equals on the constant rather than on the returned state means a null state compares
     * unequal instead of throwing.
     */
    private static boolean isExternalStorageMounted() {
        return decrypt_string.decrypt(new int[]{15648, 77, 79, 85, 78, 84, 69, 68}).equals(Environment.getExternalStorageState());
    }

    /**
     * Returns 0 both when storage is not in the expected state and when the query throws, so a 0
     * cannot tell unmounted storage from a failed query.
     */
    private static long getExternalFreeSpace() {
        try {
            if (isExternalStorageMounted()) {
                return Environment.getExternalStorageDirectory().getFreeSpace();
            }
            return 0;
        } catch (Throwable unused) {
            return 0;
        }
    }

    private static long getExternalTotalSpace() {
        try {
            if (isExternalStorageMounted()) {
                return Environment.getExternalStorageDirectory().getTotalSpace();
            }
            return 0;
        } catch (Throwable unused) {
            return 0;
        }
    }
}

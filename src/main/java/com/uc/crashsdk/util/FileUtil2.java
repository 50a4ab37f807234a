package com.uc.crashsdk.util;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashSdkState;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** File and text helpers of the crash SDK. */
public final class FileUtil2 {
    private static final String TAG = "crashsdk";

    private FileUtil2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
                // nothing left to release
            }
        }
    }

    /** Logged only in debug mode. */
    public static void logThrowable(Throwable th) {
        if (CrashConfig.isDebug()) {
            logThrowableAlways(th);
        }
    }

    public static void logThrowableAlways(Throwable th) {
        Log.w(TAG, th);
    }

    /** The SDK's private folder of the app. */
    public static String getDataDir() {
        return com.uc.crashsdk.a.g.a().getDir(TAG, Context.MODE_PRIVATE).getPath();
    }

    /** The installed package file. */
    public static String getSourceDir() {
        return com.uc.crashsdk.a.g.a().getApplicationInfo().sourceDir;
    }

    public static byte[] readBytes(File file) {
        try (FileInputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (Throwable th) {
            logThrowable(th);
            return null;
        }
    }

    public static boolean writeBytes(File file, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (Throwable th) {
            logThrowable(th);
            return false;
        }
    }

    /** Once native init is done, the native log variants go through the bridge. */
    public static void syncToNative() {
        CrashSdkState.nativeLogEnabled = CrashSdkState.nativeReady;
    }
}

/*
 * Thin wrappers over android.util.Log. logDebug, logWarn, logInfo and logError print only when
 * CrashConfig.isDebug() is true, and the first two use a fixed decoded tag. The logNative methods
 * log regardless of debug mode, sending the message through JNIBridge.nativeLog when
 * CrashSdkState.nativeLogEnabled is set and to Log otherwise.
 */
package com.uc.crashsdk.util;

import android.util.Log;

import com.common.decrypt_string;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashSdkState;
import com.uc.crashsdk.JNIBridge;

public final class Logger2 {


  public static void logDebug(String msg) {
    if (CrashConfig.isDebug()) {
      Log.d(decrypt_string.decrypt(new int[]{52974, 141, 156, 143, 157, 134, 157, 138, 133}), msg);
    }
  }

  public static void logWarn(String msg) {
    if (CrashConfig.isDebug()) {
      Log.w(decrypt_string.decrypt(new int[]{17984, 35, 50, 33, 51, 40, 51, 36, 43}), msg);
    }
  }

  public static void logInfo(String tag, String msg) {
    if (CrashConfig.isDebug()) {
      Log.i(tag, msg);
    }
  }

  public static void logError(String tag, String msg, Throwable e) {
    if (CrashConfig.isDebug()) {
      // The Log.e overload is chosen by whether a throwable was given, so a null e prints no stack
      // trace.
      if (e == null) {
        Log.e(tag, msg);
      } else {
        Log.e(tag, msg, e);
      }
    }
  }

  /**
   * The priorities 4, 5 and 6 passed to nativeLog equal Log.INFO, Log.WARN and Log.ERROR, matching
   * the Log fallback that each method uses.
   */
  public static void logNativeInfo(String tag, String msg) {
    if (CrashSdkState.nativeLogEnabled) {
      JNIBridge.nativeLog(4, tag, msg);
    } else {
      Log.i(tag, msg);
    }
  }

  public static void logNativeWarn(String tag, String msg) {
    if (CrashSdkState.nativeLogEnabled) {
      JNIBridge.nativeLog(5, tag, msg);
    } else {
      Log.w(tag, msg);
    }
  }

  public static void logNativeError(String tag, String msg) {
    if (CrashSdkState.nativeLogEnabled) {
      JNIBridge.nativeLog(6, tag, msg);
    } else {
      Log.e(tag, msg);
    }
  }
}

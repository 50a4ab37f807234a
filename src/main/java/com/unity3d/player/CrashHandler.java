/*
 * Wraps the process's default uncaught-exception handler. install records the current default and
 * puts this handler in its place. On a crash it builds a multi-line report from the thread name,
 * build fields and the stored class name. It then passes the saved handler an Error that carries
 * the report, has an empty stack trace and keeps the original throwable as its cause. If building
 * that Error fails, the original throwable is passed on instead.
 */
package com.unity3d.player;

import android.os.Build;

import com.common.decrypt_string;

import java.util.Arrays;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
  /**
   * Set by install to the handler that was the default before; every crash is forwarded to it.
   */
  private volatile Thread.UncaughtExceptionHandler defaultHandler;
  private String className;

  /**
   * Acts on whichever CrashHandler is currently the default; if another handler is installed,
   * nothing changes.
   */
  static void setReportingClassName(String name) {
    int idx = -1;
    int prevSlash = -1;

    Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
    if (h instanceof CrashHandler) {
      CrashHandler self = (CrashHandler) h;

      // Keep the part after the second-to-last slash.
      while (true) {
        // Example: for "a/b/c" the slashes are at 1 and 3, so prevSlash ends at 1 and substring(2)
        // gives "b/c".
        int i = name.indexOf('/', idx + 1);
        if (i == -1)
          break;
        prevSlash = idx;
        idx = i;
      }
      // With fewer than two slashes, such as "x/y" or "x", prevSlash stays -1 and a fixed fallback
      // name is stored.
      if (prevSlash < 0) {
        self.className = decrypt_string.decrypt(new int[]{63525, 112, 75, 78, 75, 74, 82, 75});
      } else {
        self.className = name.substring(prevSlash + 1);
      }
    }
  }

  final void install() {
    synchronized (this) {
      Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
      // Installing twice returns early, so the handler never records itself as the previous
      // default and then forwards to itself.
      if (h == this)
        return;

      defaultHandler = h;
      // Each install resets the reported name to a fixed default until setReportingClassName
      // overrides it.
      className = decrypt_string.decrypt(new int[]{3747, 246, 205, 200, 205, 204, 212, 205});
      Thread.setDefaultUncaughtExceptionHandler(this);
    }
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable ex) {
    // Crashes arriving on several threads are handled one at a time.
    synchronized (this) {
      // The original throwable is kept both to chain as the cause and for the fallback path.
      Throwable cause = ex;
      try {
        StringBuilder buf = new StringBuilder();
        buf.append(String.format(decrypt_string.decrypt(new int[]{35382, 112, 119, 98, 119, 122, 22, 115, 110,
            117, 115, 102, 98, 127, 121, 120, 22, 109, 19, 69, 107, 60}), thread.getName()));
        buf.append(String.format(decrypt_string.decrypt(new int[]{37053, 232, 211, 212, 201, 196, 157, 203, 216,
            207, 206, 212, 210, 211, 157, 157, 157, 157, 157, 135, 157, 152, 206, 183}),
            decrypt_string.decrypt(new int[]{62379, 153, 155, 153, 153, 133, 152, 133, 157, 153, 205, 153})));
        buf.append(String.format(decrypt_string.decrypt(new int[]{10672, 244, 213, 198, 217, 211, 213, 144, 221,
            223, 212, 213, 220, 144, 144, 144, 144, 144, 144, 138, 144, 149, 195, 144, 149, 195, 186}),
            Build.MANUFACTURER, Build.MODEL));
        buf.append(String.format(decrypt_string.decrypt(new int[]{45867, 111, 78, 93, 66, 72, 78, 11, 77, 66, 69,
            76, 78, 89, 91, 89, 66, 69, 95, 17, 11, 14, 88, 33}), Build.FINGERPRINT));
        buf.append(String.format(decrypt_string.decrypt(new int[]{35616, 99, 112, 117, 0, 83, 85, 80, 80, 79, 82,
            84, 69, 68, 0, 97, 98, 105, 0, 26, 0, 5, 83, 42}), Arrays.toString(Build.SUPPORTED_ABIS)));
        buf.append(String.format(decrypt_string.decrypt(new int[]{57371, 89, 110, 114, 119, 127, 59, 79, 98, 107,
            126, 59, 59, 59, 59, 59, 59, 59, 59, 33, 59, 62, 104, 17}),
            decrypt_string.decrypt(new int[]{19570, 32, 23, 30, 23, 19, 1, 23})));
        buf.append(String.format(decrypt_string.decrypt(new int[]{62021, 22, 38, 55, 44, 53, 49, 44, 43, 34, 101,
            7, 36, 38, 46, 32, 43, 33, 101, 127, 101, 96, 54, 79}),
            decrypt_string.decrypt(new int[]{26602, 163, 166, 216, 169, 186, 186})));
        buf.append(String.format(decrypt_string.decrypt(new int[]{30528, 12, 41, 34, 51, 96, 44, 47, 33, 36, 37,
            36, 96, 38, 50, 47, 45, 96, 96, 122, 96, 101, 51, 74}), className));

        // The flag is always true here, so the report line it fills never varies.
        boolean reported = true;
        buf.append(String.format(decrypt_string.decrypt(new int[]{12559, 92, 123, 125, 102, 127, 47, 74, 97,
            104, 102, 97, 106, 47, 76, 96, 107, 106, 47, 53, 47, 42, 124, 5}), reported));
        ex = new Error(buf.toString());
        // An empty trace means the wrapper adds no frames of its own; the real trace appears under
        // the chained cause.
        ex.setStackTrace(new StackTraceElement[0]);
        ex.initCause(cause);
        defaultHandler.uncaughtException(thread, ex);
      } catch (Throwable e) {
        defaultHandler.uncaughtException(thread, cause);
      }
    }
  }
}

/*
 * Sends crash-SDK events (generated logs, restart notices and stats counts) to one optional
 * ICrashClient and to up to three registered ValueCallback<Bundle> listeners per event kind. Each
 * notify method calls the client first. It then walks the matching listener list while holding
 * that list's monitor, packing the values into a fresh Bundle for each listener. The add methods
 * create the listener lists lazily under a shared lock, and a list stays null until its first
 * registration, so a notify before any registration simply skips the listeners. beforeUploadLog
 * and getCallbackInfo consult only the client and fall back to the input file or a fixed string.
 */
package com.uc.crashsdk;

import android.os.Bundle;
import android.webkit.ValueCallback;

import com.common.decrypt_string;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.util.FileUtil2;
import com.uc.crashsdk.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CrashCallbackDispatcher {

  /**
   * Guards only the lazy creation of the four lists; adding and iterating lock the list objects
   * themselves.
   */
  private static final Object callbackLock = new Object();
  /**
   * Volatile so that the double-checked creation in the add methods hands other threads a fully
   * built list; null until the first registration.
   */
  private static volatile List<ValueCallback<Bundle>> logCallbacks;
  private static volatile List<ValueCallback<Bundle>> processLogCallbacks;
  private static volatile List<ValueCallback<Bundle>> restartCallbacks;
  private static volatile List<ValueCallback<Bundle>> statsCallbacks;
  /**
   * Single client: a later setCrashClient replaces the earlier one, and setting null turns off
   * client dispatch.
   */
  private static ICrashClient crashClient;
  /**
   * The cap applies to each list separately, so the fourth registration of one kind is refused
   * while other kinds are unaffected.
   */
  private static int maxCallbacks = 3;

  public static void setCrashClient(final ICrashClient client) {
    crashClient = client;
  }

  public static void notifyLogGenerated(String filePath, String process, String logType) {
    // An empty path stops everything: neither the client nor any listener hears of it.
    if (FileUtil2.isEmpty(filePath)) {
      Logger2.logError(decrypt_string.decrypt(new int[]{64075, 40, 57, 42, 56, 35, 56, 47, 32}),
          decrypt_string.decrypt(new int[]{21074, 61, 60, 30, 61, 53, 21, 55, 60, 55, 32, 51, 38,
              55, 54, 114, 52, 59, 62, 55, 114, 60, 51, 63, 55, 114, 59, 33, 114, 60, 39, 62, 62,
              115}), null);
      return;
    }

    // This one flag picks both the client method and the listener list: equal means onLogGenerated
    // and logCallbacks, otherwise the process-aware variant and processLogCallbacks.
    boolean isMainProcess =
        e.h()
            .equals(process);

    if (crashClient != null) {
      // A throwing client is logged and swallowed so that the listeners are still notified.
      try {
        File file = new File(filePath);
        if (isMainProcess) {
          crashClient.onLogGenerated(file, logType);
        } else {
          crashClient.onClientProcessLogGenerated(process, file, logType);
        }
      } catch (Throwable t) {
        FileUtil2.logThrowable(t);
      }
    }

    if (isMainProcess) {
      notifyCallbacks(logCallbacks, isMainProcess, process, filePath, logType);
      return;
    }

    notifyCallbacks(
        processLogCallbacks,
        isMainProcess,
        process,
        filePath,
        logType);
  }

  /**
   * Shared by both log lists. Holding the list's monitor during the walk makes concurrent add
   * calls wait until every listener has run. A listener that throws is logged and the loop moves
   * on to the next one, and each listener gets its own Bundle.
   */
  private static void notifyCallbacks(List list, boolean isMainProcess, String process,
      String filePath, String logType) {
    if (list != null) {
      synchronized (list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
          try {
            ValueCallback callback = (ValueCallback) iterator.next();
            Bundle bundle = new Bundle();
            bundle.putString(decrypt_string.decrypt(new int[]{51091, 245, 250, 255, 246, 195,
                    242, 231, 251, 221, 242, 254, 246}),
                filePath);
            // The process name is added only for non-main processes, so main-process bundles carry
            // two entries and the others three.
            if (!isMainProcess) {
              bundle.putString(decrypt_string.decrypt(new int[]{31021, 93, 95, 66, 78, 72,
                  94, 94, 99, 76, 64, 72}), process);
            }

            bundle
                .putString(decrypt_string.decrypt(new int[]{42559, 83, 80, 88, 107, 70, 79, 90
                }), logType);
            callback.onReceiveValue(bundle);
          } catch (Throwable t) {
            FileUtil2.logThrowable(t);
          }
        }

      }
    }
  }

  /**
   * Lets the client substitute a different file before upload; with no client, or if the client
   * throws, the original file is returned.
   */
  public static File beforeUploadLog(File file) {
    if (crashClient != null) {
      try {
        return crashClient.onBeforeUploadLog(file);
      } catch (Throwable t) {
        FileUtil2.logThrowable(t);
      }
    }
    return file;
  }

  public static void notifyCrashRestarting(boolean restarting) {
    if (crashClient != null) {
      try {
        crashClient.onCrashRestarting(restarting);
      } catch (Throwable t) {
        FileUtil2.logThrowable(t);
      }
    }
    // Same pattern as notifyCallbacks, with the restarting flag as the only Bundle entry.
    if (restartCallbacks != null) {
      synchronized (restartCallbacks) {
        Iterator iterator = restartCallbacks.iterator();
        while (iterator.hasNext()) {
          try {
            ValueCallback callback = (ValueCallback) iterator.next();
            Bundle bundle = new Bundle();
            bundle.putBoolean(decrypt_string.decrypt(new int[]{55026, 155, 129, 184, 147, 132, 147}
                ), restarting);
            callback.onReceiveValue(bundle);
          } catch (Throwable t) {
            FileUtil2.logThrowable(t);
          }
        }
      }
    }
  }

  public static void notifyAddCrashStats(String statsName, int statsValue, int statsValue2) {
    // Unlike the other notifiers, this client call has no try/catch, so an exception from it
    // reaches the caller and the listeners below are not called.
    if (crashClient != null) {
      crashClient.onAddCrashStats(statsName, statsValue, statsValue2);
    }
    if (statsCallbacks != null) {
      synchronized (statsCallbacks) {
        Iterator iterator = statsCallbacks.iterator();
        while (iterator.hasNext()) {
          try {
            ValueCallback callback = (ValueCallback) iterator.next();
            Bundle bundle = new Bundle();
            bundle.putString(decrypt_string.decrypt(new int[]{59890, 130, 128, 157, 145, 151, 129
                , 129, 188, 147, 159, 151}), statsName);
            bundle.putInt(decrypt_string.decrypt(new int[]{19708, 151, 153, 133}), statsValue);
            bundle.putInt(decrypt_string.decrypt(new int[]{42700, 175, 163, 185, 162, 184}),
                statsValue2);
            callback.onReceiveValue(bundle);
          } catch (Throwable t) {
            FileUtil2.logThrowable(t);
          }
        }
      }
    }
  }

  /**
   * Returns the client's answer as is; without a client, a fixed decoded string is returned.
   */
  public static String getCallbackInfo(String process, boolean flag) {
    if (crashClient != null) {
      return crashClient.onGetCallbackInfo(process, flag);
    }
    return decrypt_string.decrypt(new int[]{49531});
  }

  /**
   * Double-checked creation: the unlocked null test keeps later calls off callbackLock, and the
   * second test under the lock stops two first callers from each creating a list and losing one
   * registration. Returns false once maxCallbacks entries exist; duplicates are not detected, so
   * the same callback added twice takes two slots.
   */
  public static boolean addLogCallback(ValueCallback<Bundle> callback) {
    if (logCallbacks == null) {
      synchronized (callbackLock) {
        if (logCallbacks == null) {
          logCallbacks = new ArrayList();
        }
      }
    }

    synchronized (logCallbacks) {
      if (logCallbacks.size() >= maxCallbacks) {
        return false;
      }
      logCallbacks.add(callback);
      return true;
    }
  }

  /**
   * Same create-then-cap logic as addLogCallback, for listeners of logs from other processes.
   */
  public static boolean addProcessLogCallback(ValueCallback<Bundle> callback) {
    if (processLogCallbacks == null) {
      synchronized (callbackLock) {
        if (processLogCallbacks == null) {
          processLogCallbacks = new ArrayList();
        }
      }
    }

    synchronized (processLogCallbacks) {
      if (processLogCallbacks.size() >= maxCallbacks) {
        return false;
      }
      processLogCallbacks.add(callback);
      return true;
    }
  }

  /**
   * Same create-then-cap logic as addLogCallback, for restart listeners.
   */
  public static boolean addRestartCallback(ValueCallback<Bundle> callback) {
    if (restartCallbacks == null) {
      synchronized (callbackLock) {
        if (restartCallbacks == null) {
          restartCallbacks = new ArrayList();
        }
      }
    }

    synchronized (restartCallbacks) {
      if (restartCallbacks.size() >= maxCallbacks) {
        return false;
      }
      restartCallbacks.add(callback);
      return true;
    }
  }

  /**
   * Same create-then-cap logic as addLogCallback, for stats listeners.
   */
  public static boolean addStatsCallback(ValueCallback<Bundle> callback) {
    if (statsCallbacks == null) {
      synchronized (callbackLock) {
        if (statsCallbacks == null) {
          statsCallbacks = new ArrayList();
        }
      }
    }

    synchronized (statsCallbacks) {
      if (statsCallbacks.size() >= maxCallbacks) {
        return false;
      }
      statsCallbacks.add(callback);
      return true;
    }
  }
}

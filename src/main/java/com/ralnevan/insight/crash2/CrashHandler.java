/*
 * Installs itself as the process-wide default uncaught-exception handler and turns each uncaught
 * Java throwable into an on-disk crash report before handing control to the handler that was
 * installed before it. uncaughtException calls handleCrash repeatedly. handleCrash classifies the
 * crash as launch or ordinary Java and writes a report through writeReport, using Java streams
 * normally and NativeImpl when memory is judged exhausted. It then decides whether the crash is
 * ignored, notifies callbacks, and waits for uploads and other concurrent crashes before chaining
 * on. Static state (the crashing flag, the per-thread flag, the timeout and the checker list) is
 * shared by all threads, while the instance tracks nesting depth and pending crashes.
 * reportCaughtException and reportCustomLog post non-fatal reports onto a TaskExecutor instead.
 */
package com.ralnevan.insight.crash2;

import android.os.Looper;
import android.os.SystemClock;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.ICrashFilter;
import com.ralnevan.insight.IOOMCallback;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.ExtendedCrashCallback;
import com.ralnevan.insight.ErrorCollector;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.entity.CacheConfig;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.collect.DigestWriter;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.collect.StackTraces;
import com.ralnevan.insight.hook.CrashHooks;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.AppRuntimeUtils;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.dispatch.ConfigHolder;
import com.ralnevan.insight.runtime.dispatch.CrashHandlerManager;
import com.ralnevan.insight.upload.CrashUploader;
import com.ralnevan.insight.upload.ReportSender;
import com.ralnevan.insight.upload.UploadState;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  /**
   * Created lazily by getInstance; constructing it is what installs this object as the default
   * handler.
   */
  private static CrashHandler sInstance;
  /**
   * Set when any thread enters handleCrash and not reset in this class; a later crash that sees it
   * already true marks its own thread through crashFlag.
   */
  private static volatile boolean crashing;
  /**
   * Per-thread marker read by isHandlingCrash; it is set only on a thread whose crash began while
   * another crash was already in progress.
   */
  private static volatile ThreadLocal<Boolean> crashFlag = new ThreadLocal<>();
  /**
   * Upper bound in milliseconds for both waitForFlush and waitForPendingCrashes; the default is 10
   * 000.
   */
  private static volatile long timeoutMillis = 10 * 1000;
  /**
   * Checkers whose flags are OR-ed together by collectCallbackFlags; bit 1 in the result marks the
   * crash as ignored.
   */
  private static ArrayList<CrashChecker> checkers = new ArrayList<>();

  /**
   * Nesting depth of handleCrash on this instance; once it reaches 3, further crashes return
   * without any reporting.
   */
  private volatile int crashDepth = 0;
  private Thread.UncaughtExceptionHandler defaultHandler;
  private CrashCallback launchCallback;
  private CrashCallback javaCallback;
  /**
   * Crashes that entered handleCrash but have not yet passed the decrement in
   * waitForPendingCrashes; a finishing crash waits for this to reach zero.
   */
  private volatile int pendingCount = 0;
  /**
   * Filled by CacheConfig.collect during handleCrash and handed to extended callbacks; it stays
   * null until the first crash gets that far.
   */
  private JSONArray customData;
  private ConcurrentHashMap<String, Object> customKeys = new ConcurrentHashMap();
  /**
   * Report file names started by writeReport, mapped to their File; isHandling reads it, and
   * nothing in this class removes entries.
   */
  private ConcurrentHashMap<String, Object> crashFiles = new ConcurrentHashMap();

  /**
   * If the current default handler is already this object, nothing changes; otherwise the previous
   * handler is kept for callDefaultHandler and this instance takes its place.
   */
  private CrashHandler() {
    Thread.UncaughtExceptionHandler _handler = Thread.getDefaultUncaughtExceptionHandler();
    if (_handler != this) {
      defaultHandler = _handler;
      Thread.setDefaultUncaughtExceptionHandler(this);
    }
  }

  /**
   * The singleton is built on the first call, and the handler installation in the constructor
   * happens only then.
   */
  public static CrashHandler getInstance() {
    if (sInstance == null) {
      sInstance = new CrashHandler();
    }
    return sInstance;
  }

  /**
   * Asks the registered crash filter whether a Java crash should reach launchCallback or
   * javaCallback. With no filter, or when the filter throws, the answer is true, so a failing
   * filter never suppresses reporting.
   */
  private static boolean shouldReport(final Thread thread, final Throwable th) {
    ICrashFilter crashFilter = InsightCore.getCallbackCenter().getCrashFilter();
    if (crashFilter != null) {
      boolean result;
      try {
        result = crashFilter.onJavaCrashFilter(th, thread);
      } catch (Throwable ignored) {
        return true;
      }
      return result;
    }
    return true;
  }

  public static boolean isCrashing() {
    return crashing;
  }

  public static boolean isHandlingCrash() {
    Boolean flag = crashFlag.get();
    return flag != null && flag;
  }

  public static void setTimeoutMillis(final long reportTimeoutMillis) {
    timeoutMillis = reportTimeoutMillis;
  }

  /**
   * ORs the flags of every checker. An exception while fetching an element ends the loop and
   * returns the bits gathered so far. An exception from flags() is logged and only that checker is
   * skipped. Example: checkers returning 1 and 4 give 5, which has bit 1 set, so handleCrash
   * treats the crash as ignored.
   */
  private static int collectCallbackFlags() {
    int result = 0;
    for (int index = 0; index < checkers.size(); index++) {
      CrashChecker crashChecker;
      try {
        crashChecker = checkers.get(index);
      } catch (Throwable ignored) {
        return result;
      }
      try {
        result |= crashChecker.flags();
      } catch (Throwable th) {
        ErrorCollector.getInstance();
        ExceptionLogger.log(th, decrypt_string.decrypt(new int[]{
                        54461,
                        243,
                        237,
                        233,
                        245,
                        226,
                        254,
                        252,
                        233,
                        254,
                        245}));
      }
    }
    return result;
  }

  /**
   * Used after an ignored crash. On the main thread it re-enters Looper.loop so the app keeps
   * processing messages, and any throwable escaping the loop is returned so uncaughtException
   * handles it as the next crash. On other threads it returns null.
   */
  private static Throwable loopMainLooper() {
    int index = 0;
    while (true) {
      if (index >= checkers.size()) {
        break;
      }
      try {
        checkers.get(index);
        index++;
      } catch (Throwable ignored) {
        break;
      }
    }
    if (Looper.getMainLooper() == Looper.myLooper()) {
      try {
        Looper.loop();
      } catch (Throwable th) {
        return th;
      }
    }
    return null;
  }

  /**
   * Returns at once when both report directories are empty. Otherwise it polls every 500 ms until
   * UploadState reports ready or timeoutMillis elapses; with the default 10 000 ms that is at most
   * about 20 sleeps.
   */
  private static void waitForFlush() {
    File filesSubDir = PathUtils.getFilesSubDir(InsightCore.getContext());
    File defaultDir = PathUtils.getDefaultDir();
    if (FileUtils.isEmptyDir(filesSubDir) && FileUtils.isEmptyDir(defaultDir)) {
      return;
    }
    long uptimeMillis = SystemClock.uptimeMillis();
    while (!UploadState.isReady() && SystemClock.uptimeMillis() - uptimeMillis < timeoutMillis) {
      try {
        SystemClock.sleep(500L);
      } catch (Throwable ignored) {
      }
    }
  }

  /**
   * Non-fatal path: building, processing and sending all happen on the TaskExecutor, so the caller
   * is not blocked. Null input is ignored and every failure is swallowed. When
   * CrashHandlerManager.process returns null, nothing is sent.
   */
  public static void reportCaughtException(final Throwable th) {
    if (th == null) {
      return;
    }
    try {
      TaskExecutor.getInstance().post(new Runnable() {
                  @Override
                  public final void run() {
                    try {
                      CrashEntity crashEntity = CrashEntity.create(System.currentTimeMillis(), InsightCore.getContext(), th);
                      crashEntity.put(decrypt_string
                              .decrypt(new int[]{61616, 197, 195, 213, 194, 212, 213, 214, 217, 222, 213}),
                              Integer.valueOf(1));
                      // The processed entity replaces the original, so any changes process makes
                      // are what gets sent.
                      crashEntity = CrashHandlerManager.getInstance().process(CrashType.CUSTOM_JAVA, crashEntity);
                      if (crashEntity != null) {
                        ReportSender.getInstance().postReport(crashEntity.toJson());
                      }
                    } catch (Throwable ignored) {
                    }
                  }
                });
    } catch (Throwable ignored) {
    }
  }

  /**
   * Same flow as reportCaughtException, but the entity is built empty and holds the given string
   * instead of data taken from a throwable.
   */
  public static void reportCustomLog(final String str) {
    if (str == null) {
      return;
    }
    try {
      TaskExecutor.getInstance().post(new Runnable() {
                  @Override
                  public final void run() {
                    try {
                      CrashEntity crashEntity = new CrashEntity();
                      crashEntity.put(decrypt_string.decrypt(new int[]{
                                      44812,
                                      104,
                                      109,
                                      120,
                                      109}), (Object) str);
                      crashEntity.put(decrypt_string
                              .decrypt(new int[]{21739, 158, 152, 142, 153, 143, 142, 141, 130, 133, 142}),
                              Integer.valueOf(1));
                      crashEntity = CrashHandlerManager.getInstance().process(CrashType.CUSTOM_JAVA, crashEntity);
                      if (crashEntity != null) {
                        ReportSender.getInstance().postReport(crashEntity.toJson());
                      }
                    } catch (Throwable ignored) {
                    }
                  }
                });
    } catch (Throwable ignored) {
    }
  }

  /**
   * Handles one crash. It returns a throwable only when an ignored crash resumed the main looper
   * and that loop threw, and uncaughtException feeds that throwable back in. A crash that is not
   * ignored ends by calling the previous default handler.
   */
  private Throwable handleCrash(final Thread crashThread, final Throwable crash) {
    // Limits re-entry, for example a crash raised inside the resumed looper or inside this
    // handler; the third nested level returns without reporting.
    if (crashDepth >= 3) {
      return null;
    }
    crashDepth++;
    pendingCount++;
    // This check must come before crashing is set, so only threads arriving during an earlier
    // crash get the per-thread flag.
    if (crashing) {
      crashFlag.set(true);
    }
    crashing = true;
    final long currentTimeMillis = System.currentTimeMillis();
    long launchTime = ConfigHolder.getLaunchTime();
    boolean crashGuard = false;
    boolean isLaunch;
    // A crash counts as a launch crash unless the launch time is known and more than the
    // configured launch crash interval has passed, or the app has started and getAppState returns
    // 0. Example: launch time 1 000, crash at 4 000 and interval 5 000 give a 3 000 gap, so it is
    // a launch crash.
    if (launchTime != -1L && currentTimeMillis - ConfigHolder.getLaunchTime() > InsightCore.getConfig().getLaunchCrashInterval()
            || InsightCore.hasAppStarted() && InsightCore.getAppState() == 0) {
      isLaunch = false;
    } else {
      isLaunch = true;
    }
    boolean containsOutOfMemory = false;
    boolean memoryExhausted;
    // Memory exhaustion is checked only when the chain contains an out-of-memory error. If either
    // check throws, memoryExhausted falls back to false and the Java stream writer is used.
    try {
      containsOutOfMemory = StackTraces.containsOutOfMemory(crash);
      memoryExhausted = containsOutOfMemory && StackTraces.isMemoryExhausted(crash);
    } catch (Throwable ignored) {
      memoryExhausted = false;
    }
    boolean ignoredCrash = false;
    try {
      CrashType crashType = isLaunch ? CrashType.LAUNCH : CrashType.JAVA;
      // With false as the last argument this builds the normal name; the report is written into a
      // directory of that name under the files sub-directory.
      String fileName = InsightCore.buildCrashFileName(currentTimeMillis, crashType, containsOutOfMemory, false);
      File file = new File(PathUtils.getFilesSubDir(InsightCore.getContext()), fileName);
      String digest = writeReport(new File(file, decrypt_string.decrypt(new int[]{
                      56528,
                      188,
                      191,
                      183,
                      149,
                      166,
                      181,
                      190,
                      164,
                      131,
                      164,
                      177,
                      179,
                      187})), crash, crashThread, memoryExhausted);
      int flags = collectCallbackFlags();
      // A crash is ignored when any checker sets bit 1 or when the config lists its digest. A null
      // digest, from the memory-exhausted path or a failed hash, can be ignored only through the
      // flags.
      ignoredCrash = ((flags & 1) != 0) || (digest != null && InsightCore.getConfig().isCrashIgnored(digest));
      this.customData = CacheConfig.collect(crash, crashThread, file);
      // With no custom data, or for an ignored crash, the report directory is renamed to the name
      // built with true. fileName is reassigned, so callbacks receive the new name.
      if (this.customData == null || ignoredCrash) {
        fileName = InsightCore.buildCrashFileName(currentTimeMillis, isLaunch ? CrashType.LAUNCH : CrashType.JAVA, containsOutOfMemory, true);
        File file2 = new File(PathUtils.getFilesSubDir(InsightCore.getContext()), fileName);
        file.renameTo(file2);
        new File(file2, decrypt_string
                .decrypt(new int[]{
                        51566,
                        2,
                        1,
                        9,
                        43,
                        24,
                        11,
                        0,
                        26,
                        61,
                        26,
                        15,
                        13,
                        5}));
      }
      // Log output is flushed and an upload scheduled before any callback runs, so the report is
      // queued even if a callback blocks.
      IoUtils.flush();
      CrashUploader.getInstance().scheduleDelayed();
      // When the queried value equals 1, OOM callbacks run here, before the launch or Java
      // callback. Otherwise they run in the finally block just before the waits, so they never run
      // in both places.
      crashGuard = AppRuntimeUtils
              .queryInt(new String[]{
                      decrypt_string.decrypt(new int[]{
                              42417,
                              212,
                              201,
                              210,
                              212,
                              193,
                              197,
                              216,
                              222,
                              223,
                              238,
                              220,
                              222,
                              213,
                              196,
                              221,
                              212,
                              194}),
                      decrypt_string.decrypt(new int[]{
                              48009,
                              230,
                              230,
                              228,
                              214,
                              234,
                              232,
                              229,
                              229,
                              235,
                              232,
                              234,
                              226})}) == 1;
      if (memoryExhausted && crashGuard) {
        dispatchCallbacks(crashThread, crash, isLaunch, currentTimeMillis);
      }
      if (isLaunch) {
        CrashType crashType2 = CrashType.LAUNCH;
      } else {
        CrashType crashType3 = CrashType.JAVA;
      }
      String str = decrypt_string.decrypt(new int[]{41585, 42, 4, 31, 18, 16, 4, 22, 25, 5, 52, 9, 18, 20, 1, 5, 24, 30, 31, 44, 81, 24, 2, 61, 16, 4, 31, 18, 25, 50, 3, 16, 2, 25, 76}) + isLaunch;
      IoUtils.log(str);
      // The hooks are notified whether or not the filter allows reporting.
      CrashHooks.onJavaCrash();
      boolean report = shouldReport(crashThread, crash);
      CrashCallback crashCallback = this.launchCallback;
      // Launch crashes go to launchCallback. javaCallback takes non-launch crashes, and also
      // launch crashes when launchCallback is null.
      if (report && crashCallback != null && isLaunch) {
        crashCallback.onCrash(currentTimeMillis, crashThread, crash, fileName, digest, ignoredCrash);
        String sb = new StringBuilder(decrypt_string
                .decrypt(new int[]{
                        51951,
                        180,
                        154,
                        129,
                        140,
                        142,
                        154,
                        136,
                        135,
                        155,
                        170,
                        151,
                        140,
                        138,
                        159,
                        155,
                        134,
                        128,
                        129,
                        178,
                        207,
                        130,
                        163,
                        142,
                        154,
                        129,
                        140,
                        135,
                        172,
                        157,
                        142,
                        156,
                        135,
                        171,
                        134,
                        156,
                        159,
                        128,
                        156,
                        138,
                        157,
                        207})).append(crash.toString()).toString();
        IoUtils.log(sb);
      } else if (report && this.javaCallback != null) {
        this.javaCallback.onCrash(currentTimeMillis, crashThread, crash, fileName, digest, ignoredCrash);
        String sb = new StringBuilder(decrypt_string
                .decrypt(new int[]{
                        34542,
                        181,
                        155,
                        128,
                        141,
                        143,
                        155,
                        137,
                        134,
                        154,
                        171,
                        150,
                        141,
                        139,
                        158,
                        154,
                        135,
                        129,
                        128,
                        179,
                        206,
                        131,
                        162,
                        143,
                        155,
                        128,
                        141,
                        134,
                        173,
                        156,
                        143,
                        157,
                        134,
                        170,
                        135,
                        157,
                        158,
                        129,
                        157,
                        139,
                        156,
                        206})).append(crash.toString()).toString();
        IoUtils.log(sb);
      }
    } catch (Throwable th) {
      // Failures from the reporting steps are logged, except those whose chain contains an
      // out-of-memory error.
      if (!StackTraces.containsOutOfMemory(th)) {
        IoUtils.log(th);
      }
    } finally {
      // An ignored crash keeps the process alive and resumes the main looper
      if (ignoredCrash) {
        // Undoes this crash's counters under the same lock used by waitForPendingCrashes, so other
        // crashing threads stop waiting on it. crashing stays true.
        synchronized (this) {
          pendingCount--;
          crashDepth--;
        }
        return loopMainLooper();
      }
      try {
        // OOM callbacks that were not run earlier, because crashGuard was false, run here.
        if (memoryExhausted && !crashGuard) {
          dispatchCallbacks(crashThread, crash, isLaunch, currentTimeMillis);
        }
        // Order: let uploads settle, then wait for other crashing threads, then hand off to the
        // previous handler, so the handoff comes after reports are written and queued.
        waitForFlush();
        waitForPendingCrashes();
        callDefaultHandler(crashThread, crash);
      } catch (Throwable ignored) {
      }
    }
    return null;
  }

  /**
   * Writes the report and returns the stack-trace hash used as the digest. It returns null on the
   * memory-exhausted path, when the stream cannot be opened, or when hashing fails. The name is
   * recorded in crashFiles first, so isHandling reports it even if writing later fails.
   */
  private String writeReport(final File file, final Throwable crashThrowable, final Thread crashThread, final boolean memoryExhausted) {
    FileOutputStream fileOutputStream;
    String absolutePath = file.getAbsolutePath();
    crashFiles.put(file.getName(), file);
    try {
      file.getParentFile().mkdirs();
      file.createNewFile();
      NativeImpl.prepareFile(absolutePath);
    } catch (Throwable ignored) {
    }
    final String separator = decrypt_string.decrypt(new int[]{16090, 208});
    String str = null;
    // Stream path: header, message, throwable and thread name, each followed by the separator,
    // then a fixed marker, then the hashed stack trace.
    if (!memoryExhausted) {
      try {
        fileOutputStream = new FileOutputStream(file, true);
      } catch (Throwable th) {
        return null;
      }
      try {
        InsightCore.getContext();
        fileOutputStream.write((RuntimeInfoCollector.getHeader() + separator).getBytes());
        fileOutputStream.write((crashThrowable.getMessage() + separator).getBytes());
        fileOutputStream.write((crashThrowable + separator).getBytes());
        fileOutputStream.write((crashThread.getName() + separator).getBytes());
      } catch (Throwable ignored) {
      }
      try {
        fileOutputStream.write(decrypt_string.decrypt(new int[]{
                        25801,
                        186,
                        189,
                        168,
                        170,
                        162,
                        243,
                        195}).getBytes());
      } catch (Throwable ignored2) {
      }
      try {
        PrintStream printStream = new PrintStream(fileOutputStream);
        DigestWriter.Callback2 lineFilter;
        // On the main thread, the filter accepts lines until one contains a fixed text, then
        // rejects that line and every later one, cutting the trace at that frame. Other threads
        // use a plain Callback2.
        if (Looper.getMainLooper() == Looper.myLooper()) {
          lineFilter = new DigestWriter.Callback2() {
						private boolean found = false;
						@Override
						public final boolean accept(String str) {
							if (!found && str.contains(decrypt_string
									.decrypt(new int[]{
											42296,
											89,
											86,
											92,
											74,
											87,
											81,
											92,
											22,
											87,
											75,
											22,
											116,
											87,
											87,
											72,
											93,
											74,
											22,
											84,
											87,
											87,
											72}))) {
								found = true;
							}
							return !found;
						}
					};
        } else {
          lineFilter = new DigestWriter.Callback2();
        }
        str = StackTraces.hashStackTrace(crashThrowable, printStream, lineFilter);
        IoUtils.close(fileOutputStream);
      } catch (Throwable th4) {
        // Fallback chain: if hashing fails the plain stack trace is printed; if that also fails,
        // both exceptions are written as text. In these cases str stays null.
        try {
          crashThrowable.printStackTrace(new PrintStream(fileOutputStream));
        } catch (Throwable th2) {
          try {
            fileOutputStream.write(decrypt_string
                    .decrypt(new int[]{30581, 16, 7, 7, 79, 127})
                    .getBytes());
            fileOutputStream.write((th4 + separator).getBytes());
            fileOutputStream.write((th2 + separator).getBytes());
          } catch (Throwable ignored3) {
          }
        }
      }
      IoUtils.close(fileOutputStream);
    } else {
      // Memory-exhausted path: writes through a NativeImpl handle instead of Java streams, and a
      // handle of 0 or less means nothing is written. The class name is written, with the message
      // appended only when it is non-null, and the returned digest stays null.
      int writeFileBlock = NativeImpl.openFile(absolutePath);
      if (writeFileBlock > 0) {
        try {
          InsightCore.getContext();
          NativeImpl.writeFile(writeFileBlock, RuntimeInfoCollector.getHeader());
          NativeImpl.writeFile(writeFileBlock, separator);
          NativeImpl.writeFile(writeFileBlock, crashThrowable.getMessage());
          NativeImpl.writeFile(writeFileBlock, separator);
          NativeImpl.writeFile(writeFileBlock, crashThrowable.getClass().getName());
          if (crashThrowable.getMessage() != null) {
            NativeImpl.writeFile(writeFileBlock, decrypt_string.decrypt(new int[]{
                            23675,
                            65,
                            91,
                        }));
            NativeImpl.writeFile(writeFileBlock, crashThrowable.getMessage());
          }
          NativeImpl.writeFile(writeFileBlock, separator);
          NativeImpl.writeFile(writeFileBlock, crashThread.getName());
          NativeImpl.writeFile(writeFileBlock, separator);
        } catch (Throwable ignored4) {
        }
        try {
          NativeImpl.writeFile(writeFileBlock, decrypt_string.decrypt(new int[]{
                          52139,
                          216,
                          223,
                          202,
                          200,
                          192,
                          145}));
          NativeImpl.writeFile(writeFileBlock, separator);
        } catch (Throwable ignored5) {
        }
        StackTraces.writeThrowableToNative(crashThrowable, writeFileBlock);
        NativeImpl.closeFile(writeFileBlock);
      }
    }
    return str;
  }

  /** True while a crash report file of that name is being written in this process. */
  public final boolean isHandling(final String name) {
    // Entries are added in writeReport and never removed in this class, so a name stays true after
    // its report is finished.
    return crashFiles.containsKey(name);
  }

  public final boolean hasCustomKey(final String key) {
    return customKeys.containsKey(key);
  }

  public final void setLaunchCallback(final CrashCallback launchCallback) {
    this.launchCallback = launchCallback;
  }

  public final void addCustomKey(final String str) {
    // Only the key's presence matters, as hasCustomKey checks containsKey.
    customKeys.put(str, new Object());
  }

  /**
   * Runs every registered OOM callback with the same crash type rule as the main callbacks.
   * Extended callbacks also receive customData, which may still be null. Each failure is reported
   * and the loop goes on to the next callback.
   */
  private void dispatchCallbacks(Thread crashThread, Throwable crashThrowable, boolean isLaunch, long crashTime) {
    List<IOOMCallback> list;
    CrashType crashType;
    list = CallbackRegistry.getInstance().getOomCallbacks();
    if (isLaunch) {
      crashType = CrashType.LAUNCH;
    } else {
      crashType = CrashType.JAVA;
    }
    for (IOOMCallback entry : list) {
      try {
        ExtendedCrashCallback extendedCrashCallback;
        if (entry instanceof ExtendedCrashCallback) {
          extendedCrashCallback = (ExtendedCrashCallback) entry;
        } else {
          extendedCrashCallback = null;
        }
        if (extendedCrashCallback != null) {
          extendedCrashCallback.onCrashWithData(crashType, crashThrowable, crashThread, crashTime, customData);
        } else {
          entry.onCrash(crashType, crashThrowable, crashThread, crashTime);
        }
      } catch (Throwable ignored) {
        IoUtils.reportError(ignored);
      }
    }
  }

  /**
   * Picks the launch or Java callback list by isLaunch, and each callback gets the stack as a
   * string. The elapsed uptime in milliseconds is stored in tmpEntity under a prefix plus the
   * callback's class name, with a different prefix on failure. Example: a callback taking 12 ms is
   * recorded as "12".
   */
  public final void dispatchCrashCallbacks(Thread crashThread, Throwable crashThrowable, boolean isLaunch, CrashEntity tmpEntity) {
    List<ICrashCallback> list;
    CrashType crashType;
    ExtendedCrashCallback extendedCrashCallback;
    if (isLaunch) {
      list = CallbackRegistry.getInstance().getLaunchCrashCallbacks();
      crashType = CrashType.LAUNCH;
    } else {
      list = CallbackRegistry.getInstance().getJavaCrashCallbacks();
      crashType = CrashType.JAVA;
    }
    for (ICrashCallback entry : list) {
      long uptimeMillis = SystemClock.uptimeMillis();
      try {
        if (entry instanceof ExtendedCrashCallback) {
          extendedCrashCallback = (ExtendedCrashCallback) entry;
        } else {
          extendedCrashCallback = null;
        }
        if (extendedCrashCallback != null) {
          extendedCrashCallback.onCrashWithData(crashType, StackTraces.toStackString(crashThrowable), crashThread, customData);
        } else {
          entry.onCrash(crashType, StackTraces.toStackString(crashThrowable), crashThread);
        }
        tmpEntity.putExtra(decrypt_string.decrypt(new int[]{
                        62740,
                        119,
                        117,
                        120,
                        120,
                        118,
                        117,
                        119,
                        127,
                        75,
                        119,
                        123,
                        103,
                        96,
                        75}) + entry.getClass().getName(),
                String.valueOf(SystemClock.uptimeMillis() - uptimeMillis));
      } catch (Throwable ignored) {
        IoUtils.reportError(ignored);
        tmpEntity.putExtra(decrypt_string.decrypt(new int[]{
                        59197,
                        94,
                        92,
                        81,
                        81,
                        95,
                        92,
                        94,
                        86,
                        98,
                        88,
                        79,
                        79,
                        98}) + entry.getClass().getName(),
                String.valueOf(SystemClock.uptimeMillis() - uptimeMillis));
      }
    }
  }

  public final void setJavaCallback(final CrashCallback crashCallback) {
    this.javaCallback = crashCallback;
  }

  private void callDefaultHandler(final Thread t, final Throwable e) {
    Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
    // Skipped when there is no previous handler or when it is this instance, which would otherwise
    // recurse forever.
    if (uncaughtExceptionHandler != null && uncaughtExceptionHandler != this) {
      uncaughtExceptionHandler.uncaughtException(t, e);
    }
  }

  /**
   * Removes this crash from pendingCount, then polls every 50 ms until no crash is pending or
   * timeoutMillis passes. Example: two threads crash together; the first to get here waits until
   * the second also decrements.
   */
  private void waitForPendingCrashes() {
    synchronized (this) {
      pendingCount--;
    }
    long uptimeMillis = SystemClock.uptimeMillis();
    while (true) {
      if (pendingCount == 0 || SystemClock.uptimeMillis() - uptimeMillis >= timeoutMillis) {
        break;
      } else {
        SystemClock.sleep(50L);
      }
    }
  }

  /**
   * The loop exists because handleCrash returns a new throwable when a resumed main looper throws
   * after an ignored crash. Each new throwable is handled as a fresh crash on the same thread.
   */
  @Override
  public final void uncaughtException(final Thread crashThread, final Throwable crashThrowable) {
    Throwable crashThrowable2 = crashThrowable;
    do {
      crashThrowable2 = handleCrash(crashThread, crashThrowable2);
    }
    while (crashThrowable2 != null);
  }
}

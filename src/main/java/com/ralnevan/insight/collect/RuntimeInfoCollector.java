/*
 * Gathers facts about the running process and device for crash reports: the process name, whether
 * the process is main or foreground, a channel and version code read by reflection, memory and
 * heap figures, and any not-responding error entry for this process. Several results are cached in
 * static fields so the lookups run once per process. getProcessName tries cheaper sources first
 * and caches the first non-empty answer. collectMemory writes three JSON sections and two string
 * flags into the caller's crash object, converting kilobyte counts to bytes through kbToBytes.
 */
package com.ralnevan.insight.collect;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.runtime.dispatch.ConfigHolder;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RuntimeInfoCollector {
    /**
     * Set after the first attempt to load the config class, so a missing class is not searched for
     * again and configClass stays null.
     */
    private static boolean lookupDone;
    private static Class<?> configClass;
    /**
     * Filled lazily by getProcessName, or set up front by setProcessName; once non-empty it is
     * returned without any further lookup.
     */
    private static String processName;
    /**
     * Reflective field handles for getChannel and getVersionCode, kept after the first successful
     * lookup; a failed lookup leaves them null so it is tried again on the next call.
     */
    private static Field channelField;
    private static Field versionField;

    public static void setProcessName(String name) {
        processName = name;
    }

    /** The first line of a crash file: the process name. */
    public static String getHeader() {
        return getProcessName();
    }

    /** True when the system ranks this process as foreground. */
    public static boolean isForeground() {
        // getMyMemoryState fills the supplied object for the calling process only.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Lower importance values mean more important, so only IMPORTANCE_FOREGROUND (100) or
        // below counts as foreground; visible or service ranks do not.
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean isRuntimeEnabled() {
        return ConfigHolder.getInstance().isEnabled();
    }

    public static boolean isMainProcess(Context context) {
        // The marker check runs before the name comparisons, so a name containing the marker is
        // never treated as main even if it would match the package name.
        String processName = getProcessName();
        if (processName != null &&
                processName.contains(decrypt_string.decrypt(new int[]{16864, 218}))) {
            return false;
        }
        if (processName != null && processName.equals(context.getPackageName())) {
            return true;
        }

        // Covers apps whose main process name is set in the manifest and differs from the package
        // name.
        if (processName != null && processName.equals(context.getApplicationInfo().processName)) {
            return true;
        }
        return false;
    }

    public static String getProcessName() {
        // Each stage stores its answer in the static field before testing it, so a later stage
        // overwrites an empty earlier result.
        if (! TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getApplicationProcessName();
        if (! TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getProcessNameByReflection();
        if (! TextUtils.isEmpty(processName)) {
            return processName;
        }

        // Last resort: read the name from a per-pid file.
        processName = readProcessCmdline();
        // Only null gets the default; an empty string read from the file is kept and returned as
        // it is.
        if (processName == null) {
            processName = decrypt_string.decrypt(new int[]{44355});
        }
        return processName;
    }

    private static String getApplicationProcessName() {
        // Application.getProcessName exists only from API 28, so older devices get null and fall
        // through to the reflective lookup.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                return Application.getProcessName();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks up the static field by reflection once, then reads it with get(null) on every call.
     * String.valueOf turns a null field value into "null" rather than the default; the default is
     * returned only when the class or field is missing or the read throws.
     */
    public static String getChannel(Context context) {
        Class<?> buildConfig = loadConfigClass(context);
        if (channelField == null && buildConfig != null) {
            try {
                channelField = buildConfig.getDeclaredField(decrypt_string.decrypt(new int[]{4829, 139, 152, 143, 142, 148, 146
                        , 147, 130, 147, 156, 144, 152}));
            } catch (NoSuchFieldException ignored) {

            }
        }
        if (channelField != null) {
            try {
                return String.valueOf(channelField.get(null));
            } catch (Throwable ignored) {
            }
        }
        return decrypt_string.decrypt(new int[]{9981});

    }

    /**
     * Same lookup pattern as getChannel; the cast unboxes, so a null value or a non-Integer field
     * throws, is caught and gives -1, as does a missing class or field.
     */
    public static int getVersionCode(Context context) {
        Class<?> buildConfig = loadConfigClass(context);
        if (versionField == null && buildConfig != null) {
            try {
                versionField = buildConfig.getDeclaredField(decrypt_string.decrypt(new int[]{9121, 247, 228, 243, 242, 232, 238,
                        239, 254, 226, 238, 229, 228}));
            } catch (NoSuchFieldException ignored) {

            }
        }
        if (versionField != null) {
            try {
                return (Integer) versionField.get(null);
            } catch (Throwable ignored) {
            }
        }
        return - 1;
    }

    /**
     * Loads a class by name and calls one of its static no-argument methods; any failure prints
     * the stack trace and returns null so getProcessName moves on to the file read.
     */
    private static String getProcessNameByReflection() {
        Class<?> activityThreadClass;
        try {
            activityThreadClass = Class.forName(decrypt_string.decrypt(new int[]{34837, 116, 123, 113, 103, 122, 124, 113, 59
                    , 116, 101, 101, 59, 84, 118, 97, 124, 99, 124, 97, 108, 65, 125, 103, 112, 116, 113}));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        Method method = null;
        try {
            method = activityThreadClass
                    .getDeclaredMethod(decrypt_string.decrypt(new int[]{28375, 180, 162, 165, 165, 178, 185, 163, 135, 165, 184,
                            180, 178, 164, 164, 153, 182, 186, 178}));
            // getDeclaredMethod can return a non-public method, and setAccessible lets invoke call
            // it; invoke(null) works because the method is static.
            method.setAccessible(true);
            return (String) method.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The class name is the package name plus a fixed suffix. lookupDone is set even after
     * ClassNotFoundException, so the search happens at most once per process; any other error
     * thrown by forName propagates to the caller and leaves lookupDone false.
     */
    private static Class<?> loadConfigClass(Context context) {
        if (configClass == null && ! lookupDone) {
            try {
                configClass = Class.forName(
                        context.getPackageName() + decrypt_string.decrypt(new int[]{747, 197, 169, 158, 130, 135, 143, 168, 132, 133,
                                141, 130, 140}));
            } catch (ClassNotFoundException e) {
            }
            lookupDone = true;
        }
        return configClass;
    }

    private static String readProcessCmdline() {

        String str = null;
        BufferedReader reader = null;
        try {

            // The path is built from a prefix, the current pid and a suffix.
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{65004, 195, 156, 158, 131, 143, 195}));
            sb.append(android.os.Process.myPid());
            sb.append(decrypt_string.decrypt(new int[]{12322, 13, 65, 79, 70, 78, 75, 76, 71}));
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(sb.toString()),
                            decrypt_string.decrypt(new int[]{10688, 169, 179, 175, 237, 248, 248, 245, 249, 237, 241})));

            int c;
            StringBuilder processName = new StringBuilder();
            // read() returns -1 at end of file and 0 at a NUL character, so the loop stops at
            // whichever comes first: content "a.b" followed by NUL and more bytes yields "a.b".
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            // str is assigned only after the whole read succeeds, so any exception leaves it null
            // and the caller falls back to its default.
            str = processName.toString();

        } catch (Throwable ignored) {
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return str;
    }

    /**
     * Negative counts, which can mark unavailable values, are reported as 0. The shift multiplies
     * by 1024 in long arithmetic, so 2048 kB becomes 2097152 bytes, and large kB values that would
     * overflow an int still fit.
     */
    private static long kbToBytes(int value) {
        if (value < 0) {
            return 0;
        }
        return ((long) value) << 10;
    }

    /**
     * Fills the crash object with a Debug.MemoryInfo section in bytes, an ActivityManager section,
     * a heap section and two flag fields. Any exception stops the method silently, keeping the
     * sections already added and dropping the rest.
     */
    public static void collectMemory(Context context, JSONObject crashJsonObject) {
        String sys_memoryInfo_tag = decrypt_string.decrypt(new int[]{51304, 14, 1, 4, 28, 13, 26, 27});
        try {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            JSONObject memInfo = new JSONObject();
            memInfo.put(decrypt_string.decrypt(new int[]{32062, 90, 95, 82, 72, 87, 85, 110, 76, 87, 72, 95, 74, 91, 122, 87, 76, 74, 71}),
                    kbToBytes(memoryInfo.dalvikPrivateDirty));
            memInfo.put(decrypt_string.decrypt(new int[]{8817, 21, 16, 29, 7, 24, 26, 33, 2, 2}), kbToBytes(memoryInfo.dalvikPss));
            memInfo.put(decrypt_string.decrypt(new int[]{6765, 9, 12, 1, 27, 4, 6, 62, 5, 12, 31, 8, 9, 41, 4, 31, 25, 20}),
                    kbToBytes(memoryInfo.dalvikSharedDirty));
            memInfo.put(decrypt_string.decrypt(new int[]{4029, 211, 220, 201, 212, 203, 216, 237, 207, 212, 203, 220, 201, 216,
                    249, 212, 207, 201, 196}), kbToBytes(memoryInfo.nativePrivateDirty));
            memInfo.put(decrypt_string.decrypt(new int[]{40870, 200, 199, 210, 207, 208, 195, 246, 213, 213}),
                    kbToBytes(memoryInfo.nativePss));
            memInfo.put(decrypt_string.decrypt(new int[]{61114, 212, 219, 206, 211, 204, 223, 233, 210, 219, 200, 223, 222, 254,
                    211, 200, 206, 195}),
                    kbToBytes(memoryInfo.nativeSharedDirty));
            memInfo.put(decrypt_string.decrypt(new int[]{25731, 236, 247, 235, 230, 241, 211, 241, 234, 245, 226, 247, 230, 199,
                    234, 241, 247, 250}),
                    kbToBytes(memoryInfo.otherPrivateDirty));
            memInfo.put(decrypt_string.decrypt(new int[]{10525, 114, 105, 117, 120, 111, 77, 110, 110}),
                    kbToBytes(memoryInfo.otherPss));
            memInfo.put(decrypt_string.decrypt(new int[]{5625, 150, 141, 145, 156, 139, 170, 145, 152, 139, 156, 157, 189, 144,
                    139, 141, 128}),
                    kbToBytes(memoryInfo.otherSharedDirty));
            // These helpers add the summary totals; the swap helper catches its own errors so an
            // unsupported stat does not abort the whole section.
            uploadSwapPssKb(memoryInfo, memInfo);
            uploadPrivateClean(memoryInfo, memInfo);
            uploadTotalPrivate(memoryInfo, memInfo);
            uploadTotalPss(memoryInfo, memInfo);
            uploadSharedClean(memoryInfo, memInfo);
            uploadTotalShared(memoryInfo, memInfo);
            uploadSwappablePss(memoryInfo, memInfo);
            // This section is attached before the system-wide figures are gathered, so it survives
            // a later failure.
            crashJsonObject.put(decrypt_string.decrypt(new int[]{45473, 204, 196, 204, 206, 211, 216, 254, 200, 207, 199,
                    206}), memInfo);


            // runtime memory
            ActivityManager am =
                    (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{29883, 218, 216, 207, 210, 205, 210,
                            207, 194}));
            // Without the system service, both the system memory section and the memory-class
            // entries further down are skipped.
            if (am != null) {
                JSONObject memJson = new JSONObject();
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);

                memJson.put(decrypt_string.decrypt(new int[]{56103, 70, 81, 70, 78, 75, 106, 66, 74}), info.availMem);
                memJson.put(decrypt_string.decrypt(new int[]{54315, 71, 68, 92, 102, 78, 70, 68, 89, 82}), info.lowMemory);
                memJson.put(decrypt_string.decrypt(new int[]{11211, 191, 163, 185, 174, 184, 163, 164, 167, 175}), info.threshold);
                memJson.put(decrypt_string.decrypt(new int[]{33558, 98, 121, 98, 119, 122, 91, 115, 123}), ActivityMemoryUtil.getTotalMem(info));
                crashJsonObject.put(decrypt_string.decrypt(new int[]{17676, 127, 117, 127, 83, 97, 105, 97, 99, 126, 117, 83, 101, 98, 106,
                        99}), memJson);
            }


            // Filled below and attached last, so it is missing from the report if anything before
            // that throws.
            JSONObject heapStats = new JSONObject();
            long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();

            // Flag is the string "true" when native heap allocation exceeds 200 * 1024 * 1024 =
            // 209715200 bytes.
            CrashEntity.addField(crashJsonObject, sys_memoryInfo_tag, decrypt_string.decrypt(new int[]{27760, 30, 17, 4, 25, 6, 21, 47
                            , 24, 21, 17, 0, 47, 28, 21, 17, 27}),
                    String.valueOf(nativeHeapAllocatedSize > 200 * 1024 * 1024));

            heapStats.put(decrypt_string.decrypt(new int[]{52507, 117, 122, 111, 114, 109, 126, 68, 115, 126, 122, 107, 68, 104,
                    114, 97, 126}), Debug.getNativeHeapSize());
            heapStats.put(decrypt_string.decrypt(new int[]{10032, 94, 81, 68, 89, 70, 85, 111, 88, 85, 81, 64, 111, 81, 92, 92, 95,
                    83, 111, 67, 89, 74, 85}), Debug.getNativeHeapAllocatedSize());
            heapStats.put(decrypt_string.decrypt(new int[]{40695, 153, 150, 131, 158, 129, 146, 168, 159, 146, 150, 135, 168, 145,
                    133, 146, 146, 168, 132, 158, 141, 146}), Debug.getNativeHeapFreeSize());

            final Runtime runtime = Runtime.getRuntime();
            long maxMemory = runtime.maxMemory();
            long freeMemory = runtime.freeMemory();
            long totalMemory = runtime.totalMemory();

            heapStats.put(decrypt_string.decrypt(new int[]{40375, 218, 214, 207, 232, 218, 210, 218, 216, 197, 206}), maxMemory);
            heapStats.put(decrypt_string.decrypt(new int[]{52104, 238, 250, 237, 237, 215, 229, 237, 229, 231, 250, 241}), freeMemory);
            heapStats.put(decrypt_string.decrypt(new int[]{31499, 127, 100, 127, 106, 103, 84, 102, 110, 102, 100, 121, 114}),
                    totalMemory);

            // Used Java heap is total minus free, compared with 95% of the maximum: with max 256
            // MiB the limit is about 243.2 MiB, so total 250 MiB and free 5 MiB (used 245 MiB)
            // sets the flag.
            boolean nearlyFull = totalMemory - freeMemory > maxMemory * 0.95f;
            CrashEntity.addField(crashJsonObject, sys_memoryInfo_tag,
                    decrypt_string.decrypt(new int[]{36852, 158, 149, 130, 149, 171, 156, 145, 149, 132, 171, 152, 145, 149, 159}),
                    String.valueOf(nearlyFull));
            if (am != null) {

                // Both memory classes are per-app heap limits in megabytes, unlike the byte values
                // above.
                heapStats.put(decrypt_string.decrypt(new int[]{58185, 36, 44, 36, 38, 59, 48, 22, 42, 37, 40, 58, 58}),
                        am.getMemoryClass());
                heapStats.put(decrypt_string.decrypt(new int[]{53531, 119, 122, 105, 124, 126, 68, 118, 126, 118, 116, 105, 98, 68,
                        120, 119, 122, 104, 104}), am.getLargeMemoryClass());
            }
            crashJsonObject.put(decrypt_string.decrypt(new int[]{1798, 103, 118, 118, 89, 107, 99, 107, 105, 116, 127, 89, 111,
                    104, 96, 105}), heapStats);

        } catch (Throwable ignored) {
        }

    }

    private static void uploadTotalShared(Debug.MemoryInfo memoryInfo, JSONObject memInfo) throws JSONException {
        memInfo.put(decrypt_string.decrypt(new int[]{63237, 113, 106, 113, 100, 105, 86, 109, 100, 119, 96, 97, 65, 108, 119,
                113, 124}), kbToBytes(memoryInfo.getTotalSharedDirty()));
    }

    /**
     * The clean and swappable figures come from DebugMemoryUtil, still in kilobytes, and are
     * converted to bytes here like the rest.
     */
    private static void uploadSharedClean(Debug.MemoryInfo memoryInfo, JSONObject memInfo) throws JSONException {
        memInfo.put(decrypt_string.decrypt(new int[]{24792, 172, 183, 172, 185, 180, 139, 176, 185, 170, 189, 188, 155, 180,
                189, 185, 182}), kbToBytes(DebugMemoryUtil.getSharedClean(memoryInfo)));
    }

    private static void uploadTotalPss(Debug.MemoryInfo memoryInfo, JSONObject memInfo) throws JSONException {
        memInfo.put(decrypt_string.decrypt(new int[]{13085, 105, 114, 105, 124, 113, 77, 110, 110}),
                kbToBytes(memoryInfo.getTotalPss()));
    }

    private static void uploadTotalPrivate(Debug.MemoryInfo memoryInfo, JSONObject memInfo) throws JSONException {
        memInfo.put(decrypt_string.decrypt(new int[]{5227, 31, 4, 31, 10, 7, 59, 25, 2, 29, 10, 31, 14, 47, 2, 25, 31, 18}),
                kbToBytes(memoryInfo.getTotalPrivateDirty()));
    }

    private static void uploadSwappablePss(Debug.MemoryInfo memoryInfo, JSONObject memInfo) throws JSONException {
        memInfo.put(decrypt_string.decrypt(new int[]{54592, 52, 47, 52, 33, 44, 19, 55, 33, 48, 48, 33, 34, 44, 37, 16, 51, 51}),
                kbToBytes(DebugMemoryUtil.getSwappablePss(memoryInfo)));
    }

    private static void uploadPrivateClean(Debug.MemoryInfo memoryInfo, JSONObject memInfo) throws JSONException {
        memInfo.put(decrypt_string.decrypt(new int[]{46920, 60, 39, 60, 41, 36, 24, 58, 33, 62, 41, 60, 45, 11, 36, 45, 41, 38}),
                kbToBytes(DebugMemoryUtil.getPrivateClean(memoryInfo)));
    }

    /**
     * The stat name doubles as the JSON key. getMemoryStat is available only from API 23, and an
     * empty or non-numeric result is skipped rather than stored.
     */
    private static void uploadSwapPssKb(Debug.MemoryInfo memoryInfo, JSONObject memInfo) {
        String swapPssKb = decrypt_string.decrypt(new int[]{55102, 77, 75, 83, 83, 95, 76, 71, 16, 89, 76, 95, 78, 86, 87, 93, 77});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String result = memoryInfo.getMemoryStat(swapPssKb);
                if (! TextUtils.isEmpty(result)) {
                    memInfo.put(swapPssKb, kbToBytes(Integer.parseInt(result)));
                }
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Returns this process's not-responding entry, or null when the service is unavailable, the
     * system reports no processes in error (a null list), or no entry matches. Entries for this
     * pid with other conditions, such as a crash, are ignored.
     */
    public static ActivityManager.ProcessErrorStateInfo findErrorProcess(Context context) {
        final ActivityManager mActivityManager =
                (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{44452, 197, 199, 208, 205, 210, 205, 208,
                        221}));
        if (mActivityManager == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        List<ActivityManager.ProcessErrorStateInfo> procList =
                mActivityManager.getProcessesInErrorState();
        if (procList != null) {
            for (ActivityManager.ProcessErrorStateInfo process : procList) {
                if (process.pid == pid
                        && process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    return process;
                }
            }
        }
        return null;
    }
}

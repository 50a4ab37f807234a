/*
 * Keeps the crash SDK's process-wide settings in static fields: its own CustomInfo and
 * VersionInfo, a few cached paths and a cached build id. init copies both objects, fills defaults
 * and creates the log folders unless setup is deferred. pushNativeInfo, pushNativeLimits and
 * finishNativeInit then hand those settings to native code as numbered JNIBridge keys. updateInfo
 * later merges new settings field by field and forwards each change to native code only once
 * CrashSdkState.nativeReady is set. Most getters read customInfo or versionInfo directly, so init
 * (or updateInfo for customInfo) must run before them.
 */
package com.uc.crashsdk;

import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.VersionInfo;
import com.uc.crashsdk.util.CommandHandler;
import com.uc.crashsdk.util.FileUtil2;
import com.uc.crashsdk.util.Logger2;
import com.uc.crashsdk.util.ReportScheduler;

import java.io.File;
import java.lang.reflect.Field;
import java.util.zip.ZipFile;

public class CrashConfig {
    /**
     * Held by applyVersion so that replacing versionInfo and pushing keys 109 to 112 plus command
     * 2 happen as one step; init assigns versionInfo without taking it.
     */
    private static final Object versionLock = new Object();
    /**
     * The SDK's own settings object, null until init or updateInfo creates it; isEnabled, isDebug
     * and isPrintStackInfos are the only readers here that check for null.
     */
    private static CustomInfo customInfo = null;
    /**
     * The three path fields are filled on the first getter call and never cleared, so changing
     * folder names in customInfo afterwards does not change a path already built.
     */
    private static String tagFilesPath = null;
    private static String crashLogsPath = null;
    private static String logsBackupPath = null;
    /**
     * Cache for computeBuildId; it also keeps the fallback value after a failed read, so the
     * package is opened at most once per process unless a call fails before this is set.
     */
    private static String buildId = null;
    /**
     * Public so other code can use them; set in init, and again in updateInfo when zipping is
     * switched off or encryption switched on, and never reset to null in this class.
     */
    public static RuntimeException zipLogException = null;
    public static RuntimeException encryptLogException = null;
    private static VersionInfo versionInfo = null;
    /**
     * Serializes whole updateInfo calls, so two merges never interleave their compare-and-copy
     * steps or their native pushes.
     */
    private static final Object infoLock = new Object();
    /**
     * Constant true, so both AssertionError branches in validateFolders are skipped and only the
     * folder-name comparison runs.
     */
    private static final boolean assertionsDisabled = true;

    /**
     * Must run before the getters and the native push methods, because it is what assigns
     * versionInfo and, on this path, customInfo.
     */
    public static void init(CustomInfo customInfo2, VersionInfo versionInfo2) {
        // applyDefaults then changes this new object, not the caller's, and the SDK keeps working
        // from it even if the caller reuses its own instance.
        customInfo = new CustomInfo(customInfo2);
        applyDefaults(customInfo);
        if (!customInfo.mZipLog) {
            // The message ends with the caller's original mZipLog, which matches the checked value
            // because applyDefaults never touches mZipLog or mEncryptLog.
            zipLogException = new RuntimeException(decrypt_string.decrypt(new int[]{37992,
                    1, 6, 1, 28, 1, 9, 4, 1, 18, 13, 72, 27, 13, 28, 72, 5, 50, 1, 24, 36,
                    7, 15, 72, 28, 7, 72, 14, 9, 4, 27, 13, 68, 72, 1, 6, 14, 7, 70, 5, 50, 1,
                    24, 36, 7, 15, 82, 72}) + customInfo2.mZipLog);
        }
        if (customInfo.mEncryptLog) {
            encryptLogException = new RuntimeException(decrypt_string.decrypt(new int[]{52779, 
                66, 69, 66, 95, 66, 74, 71, 66, 81, 78, 11, 88, 78, 95, 11, 70,
                    110, 69, 72, 89, 82, 91, 95, 103, 68, 76, 11, 95, 68, 11, 95, 89, 94, 78,
                    7, 11, 66, 69, 77, 68, 5, 70, 110, 69, 72, 89, 82, 91, 95,
                    103, 68, 76, 17, 11}) + customInfo2.mEncryptLog);
        }
        versionInfo = new VersionInfo(versionInfo2);
        // Folder creation is left for later when setup is deferred; any failure here is logged and
        // swallowed so that init still returns with settings in place.
        if (!CrashSdkState.isSetupDeferred()) {
            try {
                prepareLogDirs();
            } catch (Throwable th) {
                FileUtil2.logThrowable(th);
            }
        }
    }

    /**
     * Shared by init and updateInfo; fills a missing zip extension, rejects one reserved extension
     * and ties default-handler chaining to the omit flags. It then raises quotas according to the
     * SDK debug level. The levels nest: level 2 gets every level-1 value plus synchronous uploads,
     * and level 3 adds backups, stack printing and debug mode.
     */
    private static void applyDefaults(CustomInfo info) {
        if (info.mZippedLogExtension == null) {
            info.mZippedLogExtension = decrypt_string.decrypt(new int[]{21199});
        }
        // This check runs after the default is filled, so equals never sees null. If it throws,
        // init has already stored customInfo, while updateInfo has not yet touched the live
        // settings.
        if (info.mZippedLogExtension.equals(decrypt_string.decrypt(new int[]{30063, 65, 27, 2, 31}))) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{10205, 176, 135, 180, 173, 173, 184, 185, 145, 178, 186, 152, 165, 169, 184, 179, 174, 180, 178, 179, 253, 190, 188, 179, 253, 179, 178, 169, 253, 191, 184, 253, 250, 243, 169, 176, 173, 250, 252}));
        }
        // Omitting Java or native crash handling also stops the crash being passed on to the
        // previous default handler, whatever the caller asked for.
        if (info.mOmitJavaCrash) {
            info.mCallJavaDefaultHandler = false;
        }
        if (info.mOmitNativeCrash) {
            info.mCallNativeDefaultHandler = false;
        }
        // Higher debug levels raise the limits and turn on extra logging
        long level = CrashSdkReporter.getDebugLevel();
        if (1 <= level) {
            info.mMaxBuiltinLogFilesCount = 200;
            info.mMaxCustomLogFilesCount = 100;
            // 268435456 is 256 × 1024 × 1024, a daily upload quota of 256 MiB.
            info.mMaxUploadBytesPerDay = 268435456;
            info.mMaxUploadBuiltinLogCountPerDay = 2000;
            info.mMaxUploadCustomLogCountPerDay = 2000;
            info.mMaxCustomLogCountPerTypePerDay = 100;
            info.mMaxAnrLogCountPerProcess = 100;
            info.mAnrTraceStrategy = 2;
            if (2 <= level) {
                info.mSyncUploadSetupCrashLogs = true;
                info.mSyncUploadLogs = true;
                if (3 <= level) {
                    info.mBackupLogs = true;
                    info.mPrintStackInfos = true;
                    info.mDebug = true;
                }
            }
        }
    }

    /**
     * Rejects settings in which the tag-files folder and the crash-logs folder have the same name.
     * A null tag folder name would throw NullPointerException at the equals call rather than the
     * AssertionError.
     */
    public static void validateFolders(CustomInfo customInfo2) {
        if (!assertionsDisabled && customInfo2.mTagFilesFolderName == null) {
            throw new AssertionError();
        } else if (assertionsDisabled || customInfo2.mCrashLogsFolderName != null) {
            if (customInfo2.mTagFilesFolderName.equals(customInfo2.mCrashLogsFolderName)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{65522,
                        159, 166, 147, 149, 180, 155, 158, 151, 129, 180, 157, 158, 150, 151, 128,
                        188, 147, 159, 151, 210, 147, 156, 150, 210, 159, 177, 128, 147, 129, 154,
                        190, 157, 149, 129, 180, 157, 158, 150, 151, 128, 188, 147, 159, 151, 210,
                        145, 147, 156, 210, 156, 157, 134, 210, 144, 151, 210, 129, 151, 134, 210,
                        134, 157, 210, 134, 154, 151, 210, 129, 147, 159, 151, 211}));
            }
        } else {
            throw new AssertionError();
        }
    }

    /**
     * Replaces versionInfo with a new object built from the argument. Command 2 is sent after keys
     * 109 to 112, which is the same order updateInfo uses after identity fields change.
     */
    public static void applyVersion(VersionInfo versionInfo2) {
        synchronized (versionLock) {
            versionInfo = new VersionInfo(versionInfo2);
            // Called before the native push and whether or not native code is ready, so the
            // Java-side reporter always learns about the new version.
            CrashSdkReporter.onConfigChanged();
            if (CrashSdkState.nativeReady) {
                // Values come from the getters, so empty version fields go out as their fallbacks
                // and non-empty ones as normalized strings.
                JNIBridge.set(109, getVersion());
                JNIBridge.set(110, getSubVersion());
                JNIBridge.set(111, getBuildId());
                JNIBridge.set(112, decrypt_string.decrypt(new int[]{39419, 201, 207, 203, 206, 202, 206, 202, 203, 201, 203, 207, 202}));
                JNIBridge.cmd(2);
            }
        }
    }

    /**
     * Ensures the data and crash folders exist, then the backup folder only when backups are
     * enabled; mkdirs failure is not checked here.
     */
    static void prepareLogDirs() {
        CrashSdkState.ensureDataDir();
        CrashSdkState.ensureCrashDir();
        if (customInfo.mBackupLogs) {
            // getLogsBackupPath caches its result, so the folder made here is the one later used
            // for backups.
            File f = new File(getLogsBackupPath());
            if (!f.exists()) {
                f.mkdirs();
            }
        }
    }

    /**
     * Sends paths, process data, version strings, device data and the static native options in one
     * pass. It needs customInfo and versionInfo set, and getBuildId may open the installed package
     * on its first call.
     */
    public static void pushNativeInfo() {
        JNIBridge.set(103, FileUtil2.getDataDir());
        JNIBridge.set(104, customInfo.mTagFilesFolderName);
        JNIBridge.set(105, customInfo.mCrashLogsFolderName);
        JNIBridge.set(106, getLogsBackupPath());
        JNIBridge.set(107, CrashSdkReporter.getProcessInfo());
        JNIBridge.set(108, CrashSdkState.encodeProcessName());
        JNIBridge.set(109, getVersion());
        JNIBridge.set(110, getSubVersion());
        JNIBridge.set(111, getBuildId());
        JNIBridge.set(112, decrypt_string.decrypt(new int[]{8215, 37, 35, 39, 34, 38, 34, 38, 39, 37, 39, 35, 38}));
        JNIBridge.set(116, Build.MODEL);
        JNIBridge.set(117, Build.VERSION.RELEASE);
        JNIBridge.set(118, CrashSdkReporter.getSystemInfo());
        // These options are sent only here and, where they have a key, again from updateInfo when
        // they change; keys 5, 6, 7, 100 and 101 mix booleans, counts and strings.
        JNIBridge.set(5, customInfo.mCallNativeDefaultHandler);
        JNIBridge.set(6, customInfo.mDumpUserSolibBuildId);
        JNIBridge.set(7, customInfo.mReservedNativeMemoryBytes);
        JNIBridge.set(100, customInfo.mNativeCrashLogFileName);
        JNIBridge.set(101, customInfo.mUnexpCrashLogFileName);
        JNIBridge.set(35, customInfo.mEnableMemoryGroup);
        JNIBridge.set(36, customInfo.mEnableLibcMallocDetail);
        JNIBridge.set(131, customInfo.mLibcMallocDetailConfig);
        JNIBridge.set(102, customInfo.mAppId);
        JNIBridge.set(38, customInfo.mCrashRateUploadUrl);
        JNIBridge.set(39, customInfo.mCrashSDKAuthUrl);
    }

    /**
     * Sends logging limits and switches; isPrintStackInfos and isDebug are used instead of the
     * fields so their null-safe defaults apply.
     */
    public static void pushNativeLimits() {
        JNIBridge.set(11, isPrintStackInfos());
        JNIBridge.set(12, customInfo.mBackupLogs);
        JNIBridge.set(13, customInfo.mCrashRestartInterval);
        JNIBridge.set(14, customInfo.mMaxBuiltinLogFilesCount);
        JNIBridge.set(15, customInfo.mMaxNativeLogcatLineCount);
        JNIBridge.set(16, customInfo.mMaxUnexpLogcatLineCount);
        JNIBridge.set(31, customInfo.mMaxAnrLogcatLineCount);
        JNIBridge.set(18, isDebug());
        JNIBridge.set(20, Build.VERSION.SDK_INT);
        JNIBridge.set(21, customInfo.mOmitNativeCrash);
        JNIBridge.set(32, customInfo.mMaxAnrLogCountPerProcess);
        JNIBridge.set(8, customInfo.mDisableSignals);
        JNIBridge.set(9, customInfo.mDisableBackgroundSignals);
        // Key 3 carries the zip flag as 1 or 0 together with the extension in one call, matching
        // the way updateInfo resends them as a pair.
        JNIBridge.nativeSet(3, customInfo.mZipLog ? 1 : 0, customInfo.mZippedLogExtension, null);
        JNIBridge.set(4, customInfo.mLogMaxBytesLimit);
        JNIBridge.set(119, Build.FINGERPRINT);
    }

    /**
     * Final native setup step. The launch, process, runtime and session data are prepared before
     * key 113 and command 1 are sent, and the settings after command 1 are sent only once it has
     * run.
     */
    public static void finishNativeInit() {
        JNIBridge.set(23, customInfo.mIsInternational);
        // Keys 34 and 1 are only ever set to true here; when the condition is false nothing is
        // sent and native code keeps its own value.
        if (CrashSdkState.isForegroundReady()) {
            JNIBridge.set(34, true);
        }
        if (CrashSdkReporter.isNativeOptionEnabled()) {
            JNIBridge.set(1, true);
        }
        JNIBridge.set(10, customInfo.mFdDumpMinLimit);
        // The reserved file-handle count travels as a command argument rather than through set.
        JNIBridge.nativeCmd(3, customInfo.mReservedNativeFileHandleCount, null, null);
        JNIBridge.nativeSetForeground(CrashSdkState.isBackgroundRunning());
        JNIBridge.set(2, CrashSdkState.isForegroundProcess());
        CrashSdkConstants.prepareLaunchInfo();
        CrashSdkConstants.prepareProcessInfo();
        CrashSdkConstants.prepareRuntimeInfo();
        CrashSdkConstants.prepareSessionInfo();
        JNIBridge.set(113, CrashSdkConstants.launchFlags);
        JNIBridge.cmd(1);
        JNIBridge.set(22, customInfo.mThreadsDumpMinLimit);
        JNIBridge.set(122, CrashSdkConstants.getDefaultVersion());
        JNIBridge.set(33, CrashSdkConstants.getVersionCode());
        // Sends the extra info only when native code is ready; versionFromBundle uses the same
        // method to resend it when a new value arrives.
        pushNativeExtra();
        CrashSdkState.applyFlags();
        CrashSdkState.applySystemInfo();
        FileUtil2.syncToNative();
    }

    /** True once init or updateInfo has given the SDK its settings. */
    static boolean isEnabled() {
        return customInfo != null;
    }

    /**
     * Like every getter below without its own null check, this throws NullPointerException while
     * customInfo is still null.
     */
    public static String getAppId() {
        return customInfo.mAppId;
    }

    /**
     * True when at least one of the Java, native or unexpected crash log names is non-empty by
     * FileUtil2.isNotEmpty.
     */
    static boolean hasCrashLogFiles() {
        return FileUtil2.isNotEmpty(customInfo.mJavaCrashLogFileName) || FileUtil2.isNotEmpty(customInfo.mNativeCrashLogFileName) || FileUtil2.isNotEmpty(customInfo.mUnexpCrashLogFileName);
    }

    static String getJavaCrashLogFileName() {
        return customInfo.mJavaCrashLogFileName;
    }

    static int getCrashRestartInterval() {
        return customInfo.mCrashRestartInterval;
    }

    static boolean isCallJavaDefaultHandler() {
        return customInfo.mCallJavaDefaultHandler;
    }

    static boolean isEnableKillProcessAfterCrash() {
        return customInfo.mEnableKillProcessAfterCrash;
    }

    static boolean isDumpHprofDataForJavaOOM() {
        return customInfo.mDumpHprofDataForJavaOOM;
    }

    static boolean isRenameFileToDefaultName() {
        return customInfo.mRenameFileToDefaultName;
    }

    static int getMaxBuiltinLogFilesCount() {
        return customInfo.mMaxBuiltinLogFilesCount;
    }

    static int getMaxCustomLogFilesCount() {
        return customInfo.mMaxCustomLogFilesCount;
    }

    static int getMaxJavaLogcatLineCount() {
        return customInfo.mMaxJavaLogcatLineCount;
    }

    static int getUnexpDelayMillSeconds() {
        return customInfo.mUnexpDelayMillSeconds;
    }

    static int getUnexpSubTypes() {
        return customInfo.mUnexpSubTypes;
    }

    static boolean isBackupLogs() {
        return customInfo.mBackupLogs;
    }

    public static boolean isSyncUploadSetupCrashLogs() {
        return customInfo.mSyncUploadSetupCrashLogs;
    }

    static boolean isSyncUploadLogs() {
        return customInfo.mSyncUploadLogs;
    }

    static boolean isOmitJavaCrash() {
        return customInfo.mOmitJavaCrash;
    }

    static boolean isAutoDeleteOldVersionStats() {
        return customInfo.mAutoDeleteOldVersionStats;
    }

    static boolean isZipLog() {
        return customInfo.mZipLog;
    }

    static String getZippedLogExtension() {
        return customInfo.mZippedLogExtension;
    }

    static boolean isEncryptLog() {
        return customInfo.mEncryptLog;
    }

    public static String getCrashLogUploadUrl() {
        return customInfo.mCrashLogUploadUrl;
    }

    public static String getCrashRateUploadUrl() {
        return customInfo.mCrashRateUploadUrl;
    }

    static int getLogMaxBytesLimit() {
        return customInfo.mLogMaxBytesLimit;
    }

    static int getLogMaxUploadBytesLimit() {
        return customInfo.mLogMaxUploadBytesLimit;
    }

    static long getMaxUploadBytesPerDay() {
        return customInfo.mMaxUploadBytesPerDay;
    }

    static int getMaxUploadBuiltinLogCountPerDay() {
        return customInfo.mMaxUploadBuiltinLogCountPerDay;
    }

    static int getMaxUploadCustomLogCountPerDay() {
        return customInfo.mMaxUploadCustomLogCountPerDay;
    }

    static int getMaxCustomLogCountPerTypePerDay() {
        return customInfo.mMaxCustomLogCountPerTypePerDay;
    }

    static int getInfoUpdateInterval() {
        return customInfo.mInfoUpdateInterval;
    }

    static int getInfoSaveFrequency() {
        return customInfo.mInfoSaveFrequency;
    }

    static int getReservedJavaFileHandleCount() {
        return customInfo.mReservedJavaFileHandleCount;
    }

    static int getFdDumpMinLimit() {
        return customInfo.mFdDumpMinLimit;
    }

    static int getThreadsDumpMinLimit() {
        return customInfo.mThreadsDumpMinLimit;
    }

    static boolean isAutoDetectLifeCycle() {
        return customInfo.mAutoDetectLifeCycle;
    }

    static boolean isMonitorBattery() {
        return customInfo.mMonitorBattery;
    }

    static int getAnrTraceStrategy() {
        return customInfo.mAnrTraceStrategy;
    }

    /**
     * Returns true while customInfo is null, so debug behavior is on before any settings exist;
     * isPrintStackInfos follows the same rule.
     */
    public static boolean isDebug() {
        return customInfo == null || customInfo.mDebug;
    }

    static boolean isPrintStackInfos() {
        return customInfo == null || customInfo.mPrintStackInfos;
    }

    public static boolean isEnableStatReport() {
        return customInfo.mEnableStatReport;
    }

    public static boolean isInternational() {
        return customInfo.mIsInternational;
    }

    public static boolean isAddPvForNewDay() {
        return customInfo.mAddPvForNewDay;
    }

    /**
     * An empty version falls back to the default from CrashSdkConstants; otherwise the value
     * passes through normalizeVersion.
     */
    public static String getVersion() {
        return FileUtil2.isEmpty(versionInfo.mVersion) ? CrashSdkConstants.getDefaultVersion() : normalizeVersion(versionInfo.mVersion);
    }

    /**
     * An empty sub-version is replaced by a fixed decoded string; a non-empty one is returned as
     * given, without normalizing.
     */
    public static String getSubVersion() {
        return FileUtil2.isEmpty(versionInfo.mSubVersion) ? decrypt_string.decrypt(new int[]{18084, 214, 193, 200, 193, 197, 215, 193}) : versionInfo.mSubVersion;
    }

    /**
     * An empty build id falls back to the CRC-based id from the installed package; a supplied one
     * is normalized like the version.
     */
    public static String getBuildId() {
        return FileUtil2.isEmpty(versionInfo.mBuildId) ? computeBuildId() : normalizeVersion(versionInfo.mBuildId);
    }

    /**
     * replaceAll treats the first decoded string as a regular expression and replaces every match;
     * the contains check skips that work when the text is absent.
     */
    private static String normalizeVersion(String str) {
        if (str == null) {
            return null;
        }
        String decrypt = decrypt_string.decrypt(new int[]{62787, 28});
        return str.contains(decrypt) ? str.replaceAll(decrypt, decrypt_string.decrypt(new int[]{7, 42})) : str;
    }

    // Derives the build id from the CRC of an entry in the installed package; cached after the first call
    private static String computeBuildId() {
        // Returns the cached value on every later call, including the fallback stored after a
        // failure.
        String str = buildId;
        if (str != null) {
            return str;
        }
        ZipFile zipFile = null;
        try {
            // Opens the installed package file named by FileUtil2.getSourceDir.
            zipFile = new ZipFile(FileUtil2.getSourceDir());
            // Long.toHexString gives lowercase hex without leading zeros, e.g. a CRC of 0x00AB12CD
            // becomes "ab12cd". If the entry is missing, getEntry returns null and the resulting
            // exception takes the fallback path.
            buildId = Long.toHexString(zipFile.getEntry(decrypt_string.decrypt(new int[]{12616, 43, 36, 41, 59, 59, 45, 59, 102, 44, 45, 48})).getCrc());
            Logger2.logInfo(decrypt_string.decrypt(new int[]{32424, 203, 218, 201, 219, 192, 219, 204, 195}), decrypt_string.decrypt(new int[]{44780, 154, 137, 158, 159, 133, 131, 130, 204, 153, 130, 133, 157, 153, 137, 204, 142, 153, 133, 128, 136, 204, 133, 136, 214, 204}) + buildId);
        } catch (Throwable th) {
            // Any failure, from opening the file to a missing entry, stores a fixed fallback id
            // and logs the throwable instead of propagating it.
            buildId = decrypt_string.decrypt(new int[]{59416});
            FileUtil2.logThrowable(th);
        } finally {
            // The file is closed whether or not the read worked; close errors are ignored so the
            // computed id is still returned.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return buildId;
    }

    /**
     * Built as data dir, separator, folder name, separator; e.g. "/d" and folder "t" give "/d/t/".
     */
    public static String getTagFilesPath() {
        if (tagFilesPath == null) {
            tagFilesPath = FileUtil2.getDataDir() + File.separatorChar + customInfo.mTagFilesFolderName + File.separatorChar;
        }
        return tagFilesPath;
    }

    static String getCrashLogsPath() {
        if (crashLogsPath == null) {
            crashLogsPath = FileUtil2.getDataDir() + File.separatorChar + customInfo.mCrashLogsFolderName + File.separatorChar;
        }
        return crashLogsPath;
    }

    /**
     * A non-empty mLogsBackupPathName is trimmed and given a trailing separator, e.g. " /x/bk "
     * becomes "/x/bk/"; otherwise the path is built under the data directory and ends with the
     * crash-logs folder name.
     */
    static String getLogsBackupPath() {
        if (logsBackupPath == null) {
            if (!FileUtil2.isEmpty(customInfo.mLogsBackupPathName)) {
                logsBackupPath = customInfo.mLogsBackupPathName.trim();
                if (!logsBackupPath.endsWith(File.separator)) {
                    logsBackupPath += File.separator;
                }
            } else {
                String str = (FileUtil2.getDataDir() + File.separatorChar + decrypt_string.decrypt(new int[]{52802, 47, 49, 38, 32}) + File.separatorChar) + File.separatorChar;
                logsBackupPath = str + customInfo.mCrashLogsFolderName + File.separatorChar;
            }
        }
        return logsBackupPath;
    }

    /**
     * Fills a CustomInfo from a Bundle by matching each key to a public field of the same exact
     * name. The target is the given object, or a copy of the current settings, or a fresh instance
     * when neither exists. Keys with no matching field are ignored.
     */
    public static CustomInfo fromBundle(CustomInfo customInfo2, Bundle bundle) {
        if (customInfo2 == null) {
            if (customInfo == null) {
                customInfo2 = new CustomInfo();
            } else {
                customInfo2 = new CustomInfo(customInfo);
            }
        }
        Field[] fields = customInfo2.getClass().getFields();
        for (String str : bundle.keySet()) {
            for (Field field : fields) {
                if (field.getName().equals(str)) {
                    Object obj = bundle.get(str);
                    try {
                        // Field.set throws when the bundle value's type does not fit the field,
                        // including null for a primitive field; fields set from earlier keys stay
                        // set on the object.
                        field.set(customInfo2, obj);
                    } catch (Exception e) {
                        FileUtil2.logThrowable(e);
                        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{36261, 227, 204, 192, 201, 193, 133}));
                        sb.append(str);
                        sb.append(decrypt_string.decrypt(new int[]{57537, 225, 172, 180, 178, 181, 225, 163, 164, 225, 160, 225}));
                        sb.append(field.getType().getName());
                        sb.append(decrypt_string.decrypt(new int[]{39601, 157, 145, 211, 196, 197, 145, 214, 216, 199, 212, 145, 208, 145}));
                        // The message names the key, the field type and the value's class, or a
                        // fixed marker when the value is null, and the exception is rethrown to
                        // the caller.
                        sb.append(obj != null ? obj.getClass().getName() : decrypt_string.decrypt(new int[]{41993, 33, 103, 124, 101, 101, 32}));
                        throw new IllegalArgumentException(sb.toString());
                    }
                }
            }
        }
        return customInfo2;
    }

    /**
     * Starts from a copy of the current version info, or a new one before init, and overrides only
     * fields whose bundle string is non-empty, so a missing or empty key keeps the old value.
     */
    public static VersionInfo versionFromBundle(Bundle bundle) {
        VersionInfo versionInfo2;
        if (versionInfo == null) {
            versionInfo2 = new VersionInfo();
        } else {
            versionInfo2 = new VersionInfo(versionInfo);
        }
        String string = bundle.getString(decrypt_string.decrypt(new int[]{45078, 123, 64, 115, 100, 101, 127, 121, 120}));
        if (!FileUtil2.isEmpty(string)) {
            versionInfo2.mVersion = string;
        }
        String string2 = bundle.getString(decrypt_string.decrypt(new int[]{25617, 124, 66, 100, 115, 71, 116, 99, 98, 120, 126, 127}));
        if (!FileUtil2.isEmpty(string2)) {
            versionInfo2.mSubVersion = string2;
        }
        String string3 = bundle.getString(decrypt_string.decrypt(new int[]{18981, 72, 103, 80, 76, 73, 65, 108, 65}));
        if (!FileUtil2.isEmpty(string3)) {
            versionInfo2.mBuildId = string3;
        }
        // Unlike the other keys, the extra string takes effect at once: it is stored in
        // CrashSdkConstants and sent to native code even if the returned VersionInfo is never
        // applied.
        String string4 = bundle.getString(decrypt_string.decrypt(new int[]{21533, 126, 111, 107, 120, 111}));
        if (!FileUtil2.isEmpty(string4)) {
            CrashSdkConstants.extraInfo = string4;
            pushNativeExtra();
        }
        return versionInfo2;
    }

    /**
     * Skipped until native code is ready; finishNativeInit calls it again so a value stored
     * earlier is still delivered.
     */
    private static void pushNativeExtra() {
        if (CrashSdkState.nativeReady) {
            JNIBridge.nativeSet(24, 1, CrashSdkConstants.extraInfo, null);
        }
    }

    /**
     * Two nulls or the same reference are equal, exactly one null is unequal, and otherwise
     * String.equals decides.
     */
    private static boolean equalsNullSafe(String str, String str2) {
        if (str == str2) {
            return true;
        }
        if (str == null || str2 == null) {
            return false;
        }
        return str.equals(str2);
    }

    // Merges the given settings into the current ones, pushes changes to native code and returns the number of changed settings
    public static int updateInfo(CustomInfo customInfo2) {
        int i;
        int i2;
        synchronized (infoLock) {
            // i6 counts changed settings and is the return value; i marks a change that needs
            // command 2, and i2 marks a change to the zip flag or extension.
            int i6 = 0;
            if (customInfo2 != null) {
                applyDefaults(customInfo2);
                if (customInfo == null) {
                    customInfo = new CustomInfo();
                }
                CustomInfo customInfo3 = customInfo;
                // The app id is compared first, so setting i6 to 1 here is the same as counting
                // one change.
                if (!equalsNullSafe(customInfo2.mAppId, customInfo3.mAppId)) {
                    customInfo3.mAppId = customInfo2.mAppId;
                    i = 1;
                    i6 = 1;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(102, customInfo3.mAppId);
                    }
                } else {
                    i = 0;
                }
                // The Java crash log name is counted but has no native key and does not set i,
                // since only the native and unexpected names are forwarded.
                if (!equalsNullSafe(customInfo2.mJavaCrashLogFileName, customInfo3.mJavaCrashLogFileName)) {
                    customInfo3.mJavaCrashLogFileName = customInfo2.mJavaCrashLogFileName;
                    i6++;
                }
                if (!equalsNullSafe(customInfo2.mNativeCrashLogFileName, customInfo3.mNativeCrashLogFileName)) {
                    customInfo3.mNativeCrashLogFileName = customInfo2.mNativeCrashLogFileName;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(100, customInfo3.mNativeCrashLogFileName);
                    }
                    i = 1;
                }
                if (!equalsNullSafe(customInfo2.mUnexpCrashLogFileName, customInfo3.mUnexpCrashLogFileName)) {
                    customInfo3.mUnexpCrashLogFileName = customInfo2.mUnexpCrashLogFileName;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(101, customInfo3.mUnexpCrashLogFileName);
                    }
                    i = 1;
                }
                // onConfigChanged and command 2 run once for any mix of these identity changes.
                // Example: app id and native log name both change, so i is 1, i6 is 2 and command
                // 2 is sent once.
                if (i != 0) {
                    CrashSdkReporter.onConfigChanged();
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.cmd(2);
                    }
                }
                if (customInfo3.mPrintStackInfos != customInfo2.mPrintStackInfos) {
                    customInfo3.mPrintStackInfos = customInfo2.mPrintStackInfos;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(11, customInfo3.mPrintStackInfos);
                    }
                }
                if (customInfo3.mDebug != customInfo2.mDebug) {
                    customInfo3.mDebug = customInfo2.mDebug;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(18, customInfo3.mDebug);
                    }
                }
                if (customInfo3.mBackupLogs != customInfo2.mBackupLogs) {
                    customInfo3.mBackupLogs = customInfo2.mBackupLogs;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(12, customInfo3.mBackupLogs);
                    }
                }
                if (customInfo3.mOmitNativeCrash != customInfo2.mOmitNativeCrash) {
                    customInfo3.mOmitNativeCrash = customInfo2.mOmitNativeCrash;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(21, customInfo3.mOmitNativeCrash);
                    }
                }
                if (customInfo3.mCrashRestartInterval != customInfo2.mCrashRestartInterval) {
                    customInfo3.mCrashRestartInterval = customInfo2.mCrashRestartInterval;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(13, customInfo3.mCrashRestartInterval);
                    }
                    // A restart is scheduled only when the new interval is zero or more; a
                    // negative value is stored and sent without scheduling.
                    if (customInfo3.mCrashRestartInterval >= 0) {
                        CrashSdkState.scheduleRestart();
                    }
                }
                if (customInfo3.mMaxBuiltinLogFilesCount != customInfo2.mMaxBuiltinLogFilesCount) {
                    customInfo3.mMaxBuiltinLogFilesCount = customInfo2.mMaxBuiltinLogFilesCount;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(14, customInfo3.mMaxBuiltinLogFilesCount);
                    }
                }
                if (customInfo3.mMaxNativeLogcatLineCount != customInfo2.mMaxNativeLogcatLineCount) {
                    customInfo3.mMaxNativeLogcatLineCount = customInfo2.mMaxNativeLogcatLineCount;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(15, customInfo3.mMaxNativeLogcatLineCount);
                    }
                }
                if (customInfo3.mMaxJavaLogcatLineCount != customInfo2.mMaxJavaLogcatLineCount) {
                    customInfo3.mMaxJavaLogcatLineCount = customInfo2.mMaxJavaLogcatLineCount;
                    i6++;
                }
                if (customInfo3.mMaxUnexpLogcatLineCount != customInfo2.mMaxUnexpLogcatLineCount) {
                    customInfo3.mMaxUnexpLogcatLineCount = customInfo2.mMaxUnexpLogcatLineCount;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(16, customInfo3.mMaxUnexpLogcatLineCount);
                    }
                }
                if (customInfo3.mMaxAnrLogcatLineCount != customInfo2.mMaxAnrLogcatLineCount) {
                    customInfo3.mMaxAnrLogcatLineCount = customInfo2.mMaxAnrLogcatLineCount;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(31, customInfo3.mMaxAnrLogcatLineCount);
                    }
                }
                if (customInfo3.mZipLog != customInfo2.mZipLog) {
                    customInfo3.mZipLog = customInfo2.mZipLog;
                    i6++;
                    // Only the switch to off logs a warning and records a new zipLogException;
                    // switching on just stores the flag.
                    if (!customInfo3.mZipLog) {
                        Logger2.logNativeWarn(decrypt_string.decrypt(new int[]{5896, 76, 77, 74, 93, 79}), decrypt_string.decrypt(new int[]{2392, 45, 40, 60, 57, 44, 61, 27, 45, 43, 44, 55, 53, 17, 54, 62, 55, 17, 53, 40, 52, 120, 43, 61, 44, 120, 53, 2, 49, 40, 20, 55, 63, 120, 44, 55, 120, 62, 57, 52, 43, 61}));
                        zipLogException = new RuntimeException(decrypt_string.decrypt(new int[]{10854, 19, 22, 2, 7, 18, 3, 37, 19, 21, 18, 9, 11, 47, 8, 0, 9, 47, 11, 22, 10, 70, 21, 3, 18, 70, 11, 60, 15, 22, 42, 9, 1, 70, 18, 9, 70, 0, 7, 10, 21, 3}));
                    }
                    i2 = 1;
                } else {
                    i2 = 0;
                }
                // An extension change also sets i2, so the flag and extension below are resent
                // together once even when both changed.
                if (!equalsNullSafe(customInfo2.mZippedLogExtension, customInfo3.mZippedLogExtension)) {
                    customInfo3.mZippedLogExtension = customInfo2.mZippedLogExtension;
                    i6++;
                    i2 = 1;
                }
                // Both values are read from the merged settings, so native code always receives
                // the current pair rather than only the field that changed.
                if (i2 != 0 && CrashSdkState.nativeReady) {
                    JNIBridge.nativeSet(3, customInfo3.mZipLog ? 1 : 0, customInfo3.mZippedLogExtension, null);
                }
                if (customInfo3.mLogMaxBytesLimit != customInfo2.mLogMaxBytesLimit) {
                    customInfo3.mLogMaxBytesLimit = customInfo2.mLogMaxBytesLimit;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(4, customInfo3.mLogMaxBytesLimit);
                    }
                }
                if (customInfo3.mEncryptLog != customInfo2.mEncryptLog) {
                    customInfo3.mEncryptLog = customInfo2.mEncryptLog;
                    i6++;
                    // Only the switch to on logs a warning and records a new encryptLogException;
                    // switching off just stores the flag.
                    if (customInfo3.mEncryptLog) {
                        Logger2.logNativeWarn(decrypt_string.decrypt(new int[]{11429, 225, 224, 231, 240, 226}), decrypt_string.decrypt(new int[]{39072, 213, 208, 196, 193, 212, 197, 227, 213, 211, 212, 207, 205, 233, 206, 198, 207, 233, 205, 208, 204, 128, 211, 197, 212, 128, 205, 229, 206, 195, 210, 217, 208, 212, 236, 207, 199, 128, 212, 207, 128, 212, 210, 213, 197}));
                        encryptLogException = new RuntimeException(decrypt_string.decrypt(new int[]{51653, 176, 181, 161, 164, 177, 160, 134, 176, 182, 177, 170, 168, 140, 171, 163, 170, 140, 168, 181, 169, 229, 182, 160, 177, 229, 168, 128, 171, 166, 183, 188, 181, 177, 137, 170, 162, 229, 177, 170, 229, 177, 183, 176, 160}));
                    }
                }
                if (customInfo3.mSyncUploadSetupCrashLogs != customInfo2.mSyncUploadSetupCrashLogs) {
                    customInfo3.mSyncUploadSetupCrashLogs = customInfo2.mSyncUploadSetupCrashLogs;
                    i6++;
                }
                if (customInfo3.mSyncUploadLogs != customInfo2.mSyncUploadLogs) {
                    customInfo3.mSyncUploadLogs = customInfo2.mSyncUploadLogs;
                    i6++;
                }
                if (customInfo3.mMaxCustomLogFilesCount != customInfo2.mMaxCustomLogFilesCount) {
                    customInfo3.mMaxCustomLogFilesCount = customInfo2.mMaxCustomLogFilesCount;
                    i6++;
                }
                if (customInfo3.mOmitJavaCrash != customInfo2.mOmitJavaCrash) {
                    customInfo3.mOmitJavaCrash = customInfo2.mOmitJavaCrash;
                    i6++;
                }
                if (customInfo3.mLogMaxUploadBytesLimit != customInfo2.mLogMaxUploadBytesLimit) {
                    customInfo3.mLogMaxUploadBytesLimit = customInfo2.mLogMaxUploadBytesLimit;
                    i6++;
                }
                if (customInfo3.mMaxUploadBytesPerDay != customInfo2.mMaxUploadBytesPerDay) {
                    customInfo3.mMaxUploadBytesPerDay = customInfo2.mMaxUploadBytesPerDay;
                    i6++;
                }
                if (customInfo3.mMaxUploadBuiltinLogCountPerDay != customInfo2.mMaxUploadBuiltinLogCountPerDay) {
                    customInfo3.mMaxUploadBuiltinLogCountPerDay = customInfo2.mMaxUploadBuiltinLogCountPerDay;
                    i6++;
                }
                if (customInfo3.mMaxUploadCustomLogCountPerDay != customInfo2.mMaxUploadCustomLogCountPerDay) {
                    customInfo3.mMaxUploadCustomLogCountPerDay = customInfo2.mMaxUploadCustomLogCountPerDay;
                    i6++;
                }
                if (customInfo3.mMaxCustomLogCountPerTypePerDay != customInfo2.mMaxCustomLogCountPerTypePerDay) {
                    customInfo3.mMaxCustomLogCountPerTypePerDay = customInfo2.mMaxCustomLogCountPerTypePerDay;
                    i6++;
                }
                if (customInfo3.mMaxAnrLogCountPerProcess != customInfo2.mMaxAnrLogCountPerProcess) {
                    customInfo3.mMaxAnrLogCountPerProcess = customInfo2.mMaxAnrLogCountPerProcess;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(32, customInfo3.mMaxAnrLogCountPerProcess);
                    }
                }
                if (customInfo3.mCallJavaDefaultHandler != customInfo2.mCallJavaDefaultHandler) {
                    customInfo3.mCallJavaDefaultHandler = customInfo2.mCallJavaDefaultHandler;
                    i6++;
                }
                if (customInfo3.mEnableKillProcessAfterCrash != customInfo2.mEnableKillProcessAfterCrash) {
                    customInfo3.mEnableKillProcessAfterCrash = customInfo2.mEnableKillProcessAfterCrash;
                    i6++;
                }
                if (customInfo3.mCallNativeDefaultHandler != customInfo2.mCallNativeDefaultHandler) {
                    customInfo3.mCallNativeDefaultHandler = customInfo2.mCallNativeDefaultHandler;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(5, customInfo3.mCallNativeDefaultHandler);
                    }
                }
                if (customInfo3.mDumpUserSolibBuildId != customInfo2.mDumpUserSolibBuildId) {
                    customInfo3.mDumpUserSolibBuildId = customInfo2.mDumpUserSolibBuildId;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(6, customInfo3.mDumpUserSolibBuildId);
                    }
                }
                if (customInfo3.mDumpHprofDataForJavaOOM != customInfo2.mDumpHprofDataForJavaOOM) {
                    customInfo3.mDumpHprofDataForJavaOOM = customInfo2.mDumpHprofDataForJavaOOM;
                    i6++;
                }
                if (customInfo3.mRenameFileToDefaultName != customInfo2.mRenameFileToDefaultName) {
                    customInfo3.mRenameFileToDefaultName = customInfo2.mRenameFileToDefaultName;
                    i6++;
                }
                if (customInfo3.mAutoDeleteOldVersionStats != customInfo2.mAutoDeleteOldVersionStats) {
                    customInfo3.mAutoDeleteOldVersionStats = customInfo2.mAutoDeleteOldVersionStats;
                    i6++;
                }
                if (customInfo3.mFdDumpMinLimit != customInfo2.mFdDumpMinLimit) {
                    customInfo3.mFdDumpMinLimit = customInfo2.mFdDumpMinLimit;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(10, customInfo3.mFdDumpMinLimit);
                    }
                }
                if (customInfo3.mThreadsDumpMinLimit != customInfo2.mThreadsDumpMinLimit) {
                    customInfo3.mThreadsDumpMinLimit = customInfo2.mThreadsDumpMinLimit;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(22, customInfo3.mThreadsDumpMinLimit);
                    }
                }
                if (customInfo3.mInfoUpdateInterval != customInfo2.mInfoUpdateInterval) {
                    // Scheduling happens only when updates go from off to on, judged by the old
                    // value before it is replaced. Example: 0 to 60 schedules, while 30 to 60 only
                    // stores the new interval.
                    if (customInfo3.mInfoUpdateInterval <= 0 && customInfo2.mInfoUpdateInterval > 0) {
                        CrashSdkConstants.scheduleInfoUpdate(false);
                    }
                    customInfo3.mInfoUpdateInterval = customInfo2.mInfoUpdateInterval;
                    i6++;
                }
                if (customInfo3.mInfoSaveFrequency != customInfo2.mInfoSaveFrequency) {
                    customInfo3.mInfoSaveFrequency = customInfo2.mInfoSaveFrequency;
                    i6++;
                }
                if (customInfo3.mDisableBackgroundSignals != customInfo2.mDisableBackgroundSignals) {
                    customInfo3.mDisableBackgroundSignals = customInfo2.mDisableBackgroundSignals;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(9, customInfo3.mDisableBackgroundSignals);
                    }
                }
                if (customInfo3.mEnableStatReport != customInfo2.mEnableStatReport) {
                    customInfo3.mEnableStatReport = customInfo2.mEnableStatReport;
                    i6++;
                    if (customInfo3.mEnableStatReport) {
                        CrashSdkReporter.startStatReport();
                    }
                }
                if (customInfo3.mEnableCrpStat != customInfo2.mEnableCrpStat) {
                    customInfo3.mEnableCrpStat = customInfo2.mEnableCrpStat;
                    i6++;
                }
                if (customInfo3.mEnableStatToWPKDirect != customInfo2.mEnableStatToWPKDirect) {
                    customInfo3.mEnableStatToWPKDirect = customInfo2.mEnableStatToWPKDirect;
                    i6++;
                }
                // A region change is also passed to the reporter, the report scheduler's cached
                // value and the command handler, whether or not native code is ready.
                if (customInfo3.mIsInternational != customInfo2.mIsInternational) {
                    customInfo3.mIsInternational = customInfo2.mIsInternational;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(23, customInfo3.mIsInternational);
                    }
                    CrashSdkReporter.onRegionChanged();
                    ReportScheduler.clearCachedValue();
                    CommandHandler.onRegionChanged();
                }
                if (customInfo3.mAutoDetectLifeCycle != customInfo2.mAutoDetectLifeCycle) {
                    customInfo3.mAutoDetectLifeCycle = customInfo2.mAutoDetectLifeCycle;
                    i6++;
                    // Lifecycle detection is started only when switched on; switching off just
                    // stores the flag.
                    if (customInfo3.mAutoDetectLifeCycle) {
                        CrashSdkState.scheduleTask100();
                    }
                }
                if (customInfo3.mMonitorBattery != customInfo2.mMonitorBattery) {
                    customInfo3.mMonitorBattery = customInfo2.mMonitorBattery;
                    i6++;
                    // Runs on every flip in either direction, passing the current
                    // background-running state so the monitor can match the new flag.
                    CrashSdkReporter.updateBatteryMonitor(CrashSdkState.isBackgroundRunning());
                }
                if (customInfo3.mUnexpSubTypes != customInfo2.mUnexpSubTypes) {
                    customInfo3.mUnexpSubTypes = customInfo2.mUnexpSubTypes;
                    i6++;
                }
                if (customInfo3.mEnableMemoryGroup != customInfo2.mEnableMemoryGroup) {
                    customInfo3.mEnableMemoryGroup = customInfo2.mEnableMemoryGroup;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(35, customInfo3.mEnableMemoryGroup);
                    }
                }
                if (customInfo3.mEnableLibcMallocDetail != customInfo2.mEnableLibcMallocDetail) {
                    customInfo3.mEnableLibcMallocDetail = customInfo2.mEnableLibcMallocDetail;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(36, customInfo3.mEnableLibcMallocDetail);
                    }
                }
                if (customInfo3.mLibcMallocDetailConfig != customInfo2.mLibcMallocDetailConfig) {
                    customInfo3.mLibcMallocDetailConfig = customInfo2.mLibcMallocDetailConfig;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(131, customInfo3.mLibcMallocDetailConfig);
                    }
                }
                if (!equalsNullSafe(customInfo2.mUserId, customInfo3.mUserId)) {
                    customInfo3.mUserId = customInfo2.mUserId;
                    i6++;
                }
                if (!equalsNullSafe(customInfo2.mChannel, customInfo3.mChannel)) {
                    customInfo3.mChannel = customInfo2.mChannel;
                    i6++;
                }
                // equalsNullSafe is symmetric, so the swapped argument order in these URL checks
                // gives the same result as the earlier ones.
                if (!equalsNullSafe(customInfo3.mCrashLogUploadUrl, customInfo2.mCrashLogUploadUrl)) {
                    customInfo3.mCrashLogUploadUrl = customInfo2.mCrashLogUploadUrl;
                    i6++;
                }
                if (!equalsNullSafe(customInfo3.mCrashRateUploadUrl, customInfo2.mCrashRateUploadUrl)) {
                    customInfo3.mCrashRateUploadUrl = customInfo2.mCrashRateUploadUrl;
                    i6++;
                    if (CrashSdkState.nativeReady) {
                        JNIBridge.set(38, customInfo3.mCrashRateUploadUrl);
                    }
                }
                // The auth URL is the last field compared, so returning here when it is unchanged
                // already includes every earlier change in i6.
                if (equalsNullSafe(customInfo3.mCrashSDKAuthUrl, customInfo2.mCrashSDKAuthUrl)) {
                    return i6;
                }
                customInfo3.mCrashSDKAuthUrl = customInfo2.mCrashSDKAuthUrl;
                // Counts the auth URL change; both the native-ready path and the other path return
                // the same total.
                int i7 = i6 + 1;
                if (CrashSdkState.nativeReady) {
                    JNIBridge.set(39, customInfo3.mCrashSDKAuthUrl);
                    return i7;
                }
                return i7;
            }
            // Reached only for a null argument: nothing is compared, stored or sent.
            return 0;
        }
    }

    public static boolean isEnableCrpStat() {
        return customInfo.mEnableCrpStat;
    }

    public static boolean isEnableStatToWPKDirect() {
        return customInfo.mEnableStatToWPKDirect;
    }

    /**
     * The user id and channel have no native key; they change only through init's copy or
     * updateInfo's merge.
     */
    public static String getUserId() {
        return customInfo.mUserId;
    }

    public static String getChannel() {
        return customInfo.mChannel;
    }
}

package com.uc.crashsdk.export;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The crash SDK settings an app gives CrashConfig. Public fields, so CrashConfig.fromBundle can set
 * them by name; the folder names default to two different folders under the SDK's data dir.
 */
public class CustomInfo {
    public boolean mAddPvForNewDay;
    public boolean mAutoDeleteOldVersionStats;
    public boolean mAutoDetectLifeCycle = true;
    public boolean mBackupLogs;
    public boolean mCallJavaDefaultHandler = true;
    public boolean mCallNativeDefaultHandler = true;
    public boolean mDebug;
    public boolean mDisableBackgroundSignals;
    public boolean mDisableSignals;
    public boolean mDumpHprofDataForJavaOOM;
    public boolean mDumpUserSolibBuildId;
    public boolean mEnableCrpStat;
    public boolean mEnableKillProcessAfterCrash;
    public boolean mEnableLibcMallocDetail;
    public boolean mEnableMemoryGroup;
    public boolean mEnableStatReport = true;
    public boolean mEnableStatToWPKDirect;
    public boolean mEncryptLog;
    public boolean mIsInternational;
    public boolean mMonitorBattery;
    public boolean mOmitJavaCrash;
    public boolean mOmitNativeCrash;
    public boolean mPrintStackInfos;
    public boolean mRenameFileToDefaultName;
    public boolean mSyncUploadLogs;
    public boolean mSyncUploadSetupCrashLogs;
    public boolean mZipLog = true;
    public int mAnrTraceStrategy;
    public int mCrashRestartInterval = -1;
    public int mFdDumpMinLimit;
    public int mInfoSaveFrequency = 10;
    public int mInfoUpdateInterval;
    public int mLibcMallocDetailConfig;
    public int mLogMaxBytesLimit = 1048576;
    public int mLogMaxUploadBytesLimit = 1048576;
    public int mMaxAnrLogCountPerProcess = 10;
    public int mMaxAnrLogcatLineCount = 100;
    public int mMaxBuiltinLogFilesCount = 200;
    public int mMaxCustomLogCountPerTypePerDay = 20;
    public int mMaxCustomLogFilesCount = 100;
    public int mMaxJavaLogcatLineCount = 100;
    public int mMaxNativeLogcatLineCount = 100;
    public int mMaxUnexpLogcatLineCount = 100;
    public int mMaxUploadBuiltinLogCountPerDay = 200;
    public int mMaxUploadCustomLogCountPerDay = 200;
    public int mReservedJavaFileHandleCount;
    public int mReservedNativeFileHandleCount;
    public int mThreadsDumpMinLimit;
    public int mUnexpDelayMillSeconds;
    public int mUnexpSubTypes;
    public long mMaxUploadBytesPerDay = 10485760L;
    public long mReservedNativeMemoryBytes;
    public String mAppId;
    public String mChannel;
    public String mCrashLogUploadUrl;
    public String mCrashLogsFolderName = "logs";
    public String mCrashRateUploadUrl;
    public String mCrashSDKAuthUrl;
    public String mJavaCrashLogFileName;
    public String mLogsBackupPathName;
    public String mNativeCrashLogFileName;
    public String mTagFilesFolderName = "tags";
    public String mUnexpCrashLogFileName;
    public String mUserId;
    public String mZippedLogExtension;

    public CustomInfo() {
    }

    /** Copies every public field of other. */
    public CustomInfo(CustomInfo other) {
        for (Field field : CustomInfo.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.set(this, field.get(other));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

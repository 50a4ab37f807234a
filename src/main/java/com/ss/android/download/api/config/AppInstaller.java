package com.ss.android.download.api.config;

import java.io.File;

/** The host's handling of a finished APK that the layer renamed to its app label. */
public interface AppInstaller {
    void handleApkFile(String packageName, String filePath, File renamedApk, Long extraValue);
}

package com.uc.crashsdk.export;

/** The app version the crash logs are filed under; empty values fall back to the installed ones. */
public class VersionInfo {
    public String mVersion;
    public String mSubVersion;
    public String mBuildId;

    public VersionInfo() {
    }

    public VersionInfo(VersionInfo other) {
        this.mVersion = other.mVersion;
        this.mSubVersion = other.mSubVersion;
        this.mBuildId = other.mBuildId;
    }
}

package com.ss.android.downloadlib.click;

/** Told whether the install guide started watching for the app to come back to the foreground. */
public interface InstallGuideListener {
    void onGuideResult(boolean monitoring);
}

package com.ss.android.downloadlib.guide.install;

/** Told when the install guide for a finished download is over. */
public interface InstallGuideCallback {
    void onFinish();
}

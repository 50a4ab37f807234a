package com.ss.android.downloadad.api;

/** Told to check the state of ad downloads and installs; the trigger says why (app to foreground, background, ...). */
public interface AppStateListener {
    void onCheckTrigger(int trigger);
}

package com.ss.android.socialbase.appdownloader.depend;

/** Lets a held install go on. */
public interface InstallContinuation {
    void proceed();
}

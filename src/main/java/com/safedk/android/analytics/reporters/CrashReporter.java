package com.safedk.android.analytics.reporters;

import com.safedk.android.utils.Logger;

/**
 * Reports a throwable that the SDK caught, so it is not lost.
 */
public class CrashReporter {

    public void caughtException(Throwable throwable) {
        Logger.e("CrashReporter", "caught exception", throwable);
    }
}

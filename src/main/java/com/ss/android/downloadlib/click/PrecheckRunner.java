package com.ss.android.downloadlib.click;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.ThreadPoolManager;
import com.ss.android.downloadlib.jump.AdEventUtils;

/**
 * After an ad's app is installed, waits up to a given time for the user to open it. The answer is
 * true as soon as a process of the package runs, false when the wait ends without one.
 */
public class PrecheckRunner {

    private static final long POLL_MS = 500L;

    public void check(final AdDownloadInfo info, final PrecheckCallback callback, final long maxWaitMs) {
        poll(info, callback, maxWaitMs);
    }

    private void poll(final AdDownloadInfo info, final PrecheckCallback callback, final long leftMs) {
        if (AdEventUtils.isAppOpened(info.getPackageName())) {
            callback.onResult(true);
        } else if (leftMs <= 0) {
            callback.onResult(false);
        } else {
            ThreadPoolManager.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    poll(info, callback, leftMs - POLL_MS);
                }
            }, Math.min(POLL_MS, leftMs));
        }
    }
}

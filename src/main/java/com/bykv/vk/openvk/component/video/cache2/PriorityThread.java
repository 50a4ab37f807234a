/*
 * Worker thread that drops itself to Android's background priority before running its task, so
 * preloading competes less with other work; a failure to change priority is printed and ignored so
 * the task still runs.
 */
package com.bykv.vk.openvk.component.video.cache2;

import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

public class PriorityThread extends NamedThread {
    final PreloadThreadFactory factory;

    PriorityThread(PreloadThreadFactory factory, Runnable runnable) {
        super(runnable, decrypt_string.decrypt(new int[]{21230, 190, 156, 139, 130, 129, 143, 138, 139, 156, 202, 218, 202, 223}));
        this.factory = factory;
    }

    @Override
    public void run() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.run();
    }
}

/*
 * Posted by UploadHandler.scheduleTimers, this task first runs the handler's init, which queues a
 * TimerSetupTask on TaskExecutor. Then, when enabled, it arms timers for message types 0, 1 and 2.
 */
package com.xiaomi.onetrack.upload;

import com.common.decrypt_string;
import com.xiaomi.onetrack.config.ConfigProvider;
import com.xiaomi.onetrack.util.Logger2;

class ScheduleTask implements Runnable {
    final UploadHandler handler;

    final boolean enabled;

    ScheduleTask(UploadHandler handler, boolean enabled) {
        this.handler = handler;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.handler.init();
        try {
            // Each type is queued after its interval from ConfigProvider unless one is already
            // pending, so repeated runs don't stack duplicate timers; init still runs when
            // disabled.
            if (this.enabled) {
                int[] types = { 0, 1, 2 };
                for (int type : types) {
                    int interval = ConfigProvider.getInterval(type);
                    if (!this.handler.hasMessages(type))
                        this.handler.sendEmptyMessageDelayed(type, interval); 
                } 
            } 
        } catch (Exception exception) {
            String str = decrypt_string.decrypt(new int[] { 42490, 148, 159, 142, 168, 159, 153, 159, 147, 140, 
                        159, 136, 218, 159, 136, 136, 149, 136, 192, 218 }) + exception;
            Logger2.info(decrypt_string.decrypt(new int[] { 58861, 184, 157, 129, 130, 140, 137, 185, 132, 128, 
                        136, 159 }), str);
        } 
    }
}

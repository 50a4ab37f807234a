/*
 * Runs ad-monitor uploads on a background looper thread that a lazily built singleton creates
 * once. Callers either request an upload, which is queued under message code 0 with a configured
 * delay only when none is pending, or schedule one after one second, which replaces any pending
 * code-0 message. When the message fires, the handler thread calls
 * AdMonitorUploader.uploadMonitorData, so uploads run off the caller's thread, one at a time.
 */
package com.xiaomi.onetrack.admonitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.xiaomi.onetrack.config.ConfigProvider;
import com.xiaomi.onetrack.util.Logger2;

/**
 * 定时管理类
 */
public class AdMonitorTimer {
    private static final String TAG = "AdMonitorUploadTimer";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile AdMonitorTimer instance;
    private TimerHandler handler;

    private AdMonitorTimer() {
        // The thread is started before getLooper is called, and getLooper waits until the looper
        // exists, so the handler is bound to a live queue.
        HandlerThread handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{52055, 56, 57, 50, 35, 37, 54, 52, 60, 8, 54, 51, 8, 58, 56, 57, 62, 35, 56, 37, 8, 34, 39, 59, 56, 54, 51, 50, 37}));
        handlerThread.start();
        this.handler = new TimerHandler(handlerThread.getLooper());
    }

    public static AdMonitorTimer getInstance() {
        if (instance == null) {
            synchronized (AdMonitorTimer.class) {
                if (instance == null) {
                    instance = new AdMonitorTimer();
                }
            }
        }
        return instance;
    }

    // 请求上报，已有待处理的消息时不重复安排
    public void triggerImmediately() {
        // The delay comes from ConfigProvider.getInterval(0), not zero. While a code-0 message is
        // queued, the call only logs, so repeated calls never postpone the pending upload.
        handler.requestUpload(0);
    }

    // 处于上报时机才上报
    public void scheduleUpload(boolean readyToUpload) {
        if (readyToUpload && handler != null) {
            // Unlike requestUpload, this first removes any queued code-0 message, so each call
            // restarts the one-second wait. Passing false does nothing.
            handler.scheduleWithDelay(0, 1000L); // 延迟1s上报
        }
    }

    private static final class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String logStr = decrypt_string.decrypt(new int[]{48573, 252, 217, 240, 210, 211, 212, 201, 210, 207, 232, 205, 209, 210, 220, 217, 233, 212, 208, 216, 207, 147, 213, 220, 211, 217, 209, 216, 240, 216, 206, 206, 220, 218, 216, 145, 157, 208, 206, 218, 147, 202, 213, 220, 201, 128}) + msg.what;
            Logger2.log(decrypt_string.decrypt(new int[]{41250, 99, 70, 111, 77, 76, 75, 86, 77, 80, 119, 82, 78, 77, 67, 70, 118, 75, 79, 71, 80}), logStr);
            // Runs on the handler thread for every message code; the code itself is only logged.
            AdMonitorUploader.uploadMonitorData(); // 上报一些缓存的打点事件
        }

        public void requestUpload(int what) {
            if (!this.hasMessages(what)) {
                long delay = ConfigProvider.getInterval(what); // 上报时机
                String logStr = decrypt_string.decrypt(new int[]{55275, 156, 130, 135, 135, 203, 136, 131, 142, 136, 128, 203, 155, 153, 130, 132, 214}) + what + decrypt_string.decrypt(new int[]{52589, 65, 77, 9, 8, 1, 12, 20, 80}) + delay;
                Logger2.log(decrypt_string.decrypt(new int[]{6051, 226, 199, 238, 204, 205, 202, 215, 204, 209, 246, 211, 207, 204, 194, 199, 247, 202, 206, 198, 209}), logStr);
                scheduleWithDelay(what, delay);
            } else {
                String str = decrypt_string.decrypt(new int[]{20575, 55, 62, 44, 127, 50, 58, 44, 44, 62, 56, 58, 90207, 47, 45, 54, 48, 98}) + what;
                Logger2.log(decrypt_string.decrypt(new int[]{6051, 226, 199, 238, 204, 205, 202, 215, 204, 209, 246, 211, 207, 204, 194, 199, 247, 202, 206, 198, 209}), str);
            }
        }

        private void scheduleWithDelay(int what, long delay) {
            this.removeMessages(what);
            String logStr = decrypt_string.decrypt(new int[]{39308, 251, 229, 224, 224, 172, 252, 227, 255, 248, 172, 225, 255, 235, 160, 172, 252, 254, 229, 227, 177}) + what + decrypt_string.decrypt(new int[]{7842, 142, 130, 198, 199, 206, 195, 219, 159}) + delay;
            Logger2.log(decrypt_string.decrypt(new int[]{55571, 82, 119, 94, 124, 125, 122, 103, 124, 97, 70, 99, 127, 124, 114, 119, 71, 122, 126, 118, 97}), logStr);
            sendEmptyMessageDelayed(what, delay);
        }
    }
}

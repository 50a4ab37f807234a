/*
 * Runs self-repeating delayed tasks on one background looper that every instance shares.
 * scheduleTask posts a message carrying the task. handleMessage asks that task for its next delay
 * and reposts it while the delay is positive. The HandlerThread starts once, when LooperHolder is
 * first loaded. After release clears the volatile handler, scheduling does nothing and pending
 * messages are dropped.
 */
package com.ss.android.socialbase.downloader.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;

public final class DelayedHandler implements Handler.Callback {
    private volatile Handler handler;

    public interface DelayedTask {
        long getDelay();
    }

    public static Looper getLooper() {
        return LooperHolder.looper;
    }

    public DelayedHandler() {
        handler = new Handler(LooperHolder.looper, this);
    }

    public void scheduleTask(DelayedTask task, long delay) {
        Handler handler = this.handler;
        // After release the handler is null, so the task is silently discarded.
        if (handler == null) return;
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = task;
        handler.sendMessageDelayed(msg, delay);
    }

    public void release() {
        Handler tmp = handler;
        if (tmp == null) return;
        // The field is cleared before the queue is purged, so a concurrent scheduleTask sees null
        // rather than re-adding a message to a handler being emptied.
        handler = null;
        tmp.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            try {
                DelayedTask task = (DelayedTask) msg.obj;
                long newDelay = task.getDelay();
                // A delay of zero or less ends the repetition; for example, getDelay returning 0
                // stops the task for good.
                if (newDelay > 0) {
                    scheduleTask(task, newDelay);
                }
            } catch (Throwable throwable) {
                // Any failure from the cast or getDelay is caught, so the shared looper thread
                // keeps running.
                throwable.printStackTrace();
            }
        }
        return true;
    }

    public static class LooperHolder {
        private static final Looper looper;
        static {
            HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[] {717, 137, 162, 186, 163, 161, 162, 172, 169, 154, 172, 185, 174, 165, 137, 162, 170}));
            thread.start();
            looper = thread.getLooper();
        }
    }
}

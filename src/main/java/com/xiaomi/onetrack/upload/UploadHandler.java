/*
 * Drives event uploads and a retry loop on a Looper supplied by the caller. Ordinary messages
 * carry an upload type that goes to UploaderEngine.uploadEvents, and a failed upload arms retry
 * message 1000. Handling message 1000 calls backoff, which retries type 2 with a delay that
 * doubles up to 1200000 ms and resets to 10000 ms on success. schedule and scheduleTimers arm the
 * normal timers, but schedule does nothing while a retry is pending. currentDelay changes only
 * along the handleMessage path, so only on the looper thread.
 */
package com.xiaomi.onetrack.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.xiaomi.onetrack.config.ConfigProvider;
import com.xiaomi.onetrack.network.NetworkUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploadHandler extends Handler {
    private static final int SHORT_DELAY = 5000;

    private static final int MEDIUM_DELAY = 15000;

    private static final int LONG_DELAY = 1200000;

    private static final String TAG = "UploadTimer";

    AtomicBoolean running = new AtomicBoolean(false);

    private final int MSG_UPLOAD = 1000;

    private final int BASE_DELAY = 10000;

    private final int MAX_DELAY = 1200000;

    /**
     * Retry delay in milliseconds for message 1000; starts at 10000 and is rewritten only by
     * backoff.
     */
    private int currentDelay = 10000;

    public UploadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Any one of these three checks aborts handling, including for the retry message, so the
        // message is consumed with no upload and no reschedule.
        if (!ConfigProvider.hasValidConfig() || !NetworkUtil.isNetworkAvailable() || ConfigProvider.getEnabled()) {
            Logger2.info(decrypt_string.decrypt(new int[] { 48167, 114, 87, 75, 72, 70, 67, 115, 78, 74, 
                        66, 85 }), decrypt_string.decrypt(new int[] { 42349, 125792, 118853, 130153, 119147, 116965, 115970, 65, 77, 
                        12, 27, 12, 4, 1, 12, 15, 1, 8, 80 }) + 
                        ConfigProvider.hasValidConfig() + decrypt_string.decrypt(new int[] { 40238, 2, 14, 129793, 117000, 129575, 123519, 19 }) + 
                        NetworkUtil.isNetworkAvailable() + decrypt_string.decrypt(new int[] { 45784, 244, 248, 120744, 119222, 126027, 120055, 
                        124670, 130274, 116898, 229 }) + 
                        ConfigProvider.getEnabled()); 
            return;
        }
        // Message 1000 is the retry message and never reaches uploadEvents with its own value as
        // the type.
        if (message.what == 1000) {
            backoff();
            return;
        } 
        int what = message.what;
        // Any other what value is used directly as the upload type, e.g. a message queued by
        // schedule(1, false) uploads type 1.
        boolean bool = UploaderEngine.getInstance().uploadEvents(what);
        Logger2.info(decrypt_string.decrypt(new int[] { 48167, 114, 87, 75, 72, 70, 67, 115, 78, 74, 
                        66, 85 }), decrypt_string.decrypt(new int[] { 35329, 105, 96, 111, 101, 109, 100, 66, 105, 100, 
                        98, 106, 84, 113, 109, 110, 96, 101, 33, 115, 
                        100, 117, 60 }) + bool + decrypt_string.decrypt(new int[] { 24101, 9, 5, 85, 87, 76, 74, 24 }) + what);
        if (!bool) {
            Logger2.info(decrypt_string.decrypt(new int[] { 48167, 114, 87, 75, 72, 70, 67, 115, 78, 74, 
                        66, 85 }), decrypt_string.decrypt(new int[] { 32433, 217, 208, 223, 213, 221, 212, 242, 217, 212, 
                        210, 218, 228, 193, 221, 222, 208, 213, 145, 215, 
                        208, 216, 221, 212, 213, 157, 145, 198, 216, 221, 
                        221, 145, 210, 217, 212, 210, 218, 145, 216, 215, 
                        145, 223, 212, 212, 213, 145, 197, 222, 145, 194, 
                        212, 223, 213, 145, 195, 212, 197, 195, 200, 145, 
                        220, 194, 214 }));
            // Only one retry may be pending: a second failure while 1000 is queued keeps the
            // existing delay rather than restarting it.
            if (!hasMessages(1000)) {
                sendEmptyMessageDelayed(1000, this.currentDelay);
                Logger2.info(decrypt_string.decrypt(new int[] { 48167, 114, 87, 75, 72, 70, 67, 115, 78, 74, 
                            66, 85 }), decrypt_string.decrypt(new int[] { 26652, 122, 117, 110, 121, 60, 110, 121, 104, 110, 
                            101, 60, 104, 117, 113, 121, 110, 60, 125, 122, 
                            104, 121, 110, 60 }) + this.currentDelay);
            } 
        } 
    }

    // Retries the upload, doubling the retry delay on failure up to the maximum.
    private void backoff() {
        // The retry always uploads type 2, whatever type originally failed.
        boolean bool = UploaderEngine.getInstance().uploadEvents(2);
        if (!bool) {
            // Clears any queued retry before re-queuing, so at most one message 1000 exists.
            removeMessages(1000);
            // Doubling from 10000 gives 20000, 40000, up to 640000; the next value, 1280000, is
            // capped to 1200000 and stays there on later failures.
            this.currentDelay *= 2;
            if (this.currentDelay > 1200000)
                this.currentDelay = 1200000; 
            Logger2.info(decrypt_string.decrypt(new int[] { 51516, 105, 76, 80, 83, 93, 88, 104, 85, 81, 
                        89, 78 }), decrypt_string.decrypt(new int[] { 60148, 131, 157, 152, 152, 212, 134, 145, 135, 128, 
                        149, 134, 128, 212, 134, 145, 128, 134, 141, 212, 
                        153, 135, 147, 212, 149, 146, 128, 145, 134, 212 }) + this.currentDelay);
            sendEmptyMessageDelayed(1000, this.currentDelay);
        } else {
            // Success resets the delay and queues nothing, ending the retry loop until
            // handleMessage sees another failure.
            this.currentDelay = 10000;
            Logger2.info(decrypt_string.decrypt(new int[] { 51516, 105, 76, 80, 83, 93, 88, 104, 85, 81, 
                        89, 78 }), decrypt_string.decrypt(new int[] { 57979, 9, 30, 15, 9, 2, 91, 8, 14, 24, 
                        24, 30, 8, 8 }));
        } 
    }

    /**
     * Replaces any pending message with the same what, so the new delay wins over an earlier one.
     */
    private void sendDelayed(int what, long delay) {
        removeMessages(what);
        String str = decrypt_string.decrypt(new int[] { 51893, 194, 220, 217, 217, 149, 197, 218, 198, 193, 
                    149, 216, 198, 210, 153, 149, 197, 199, 220, 218, 
                    136 }) + what + decrypt_string.decrypt(new int[] { 24302, 194, 206, 138, 139, 130, 143, 151, 211 }) + delay;
        Logger2.info(decrypt_string.decrypt(new int[] { 26306, 151, 178, 174, 173, 163, 166, 150, 171, 175, 
                    167, 176 }), str);
        sendEmptyMessageDelayed(what, delay);
    }

    public void schedule(int what, boolean immediate) {
        // While a retry is pending, normal scheduling is skipped entirely, even when immediate is
        // true.
        if (hasMessages(1000)) {
            Logger2.info(decrypt_string.decrypt(new int[] { 50983, 114, 87, 75, 72, 70, 67, 115, 78, 74, 
                        66, 85 }), decrypt_string.decrypt(new int[] { 2619, 82, 85, 27, 73, 94, 79, 73, 66, 27, 
                        86, 84, 95, 94, 23, 27, 73, 94, 79, 78, 
                        73, 85, 23, 27, 75, 73, 82, 84, 6 }) + what);
            return;
        } 
        // immediate drops the pending message so the check below passes and it is resent with
        // delay 0; otherwise an already pending message keeps its original time.
        if (immediate)
            removeMessages(what); 
        if (!hasMessages(what)) {
            long delay;
            if (immediate) {
                delay = 0L;
            } else {
                delay = ConfigProvider.getInterval(what);
            } 
            Logger2.info(decrypt_string.decrypt(new int[] { 50983, 114, 87, 75, 72, 70, 67, 115, 78, 74, 
                        66, 85 }), 
                    decrypt_string.decrypt(new int[] { 10198, 161, 191, 186, 186, 246, 181, 190, 179, 181, 
                        189, 246, 166, 164, 191, 185, 235 }) + what + decrypt_string.decrypt(new int[] { 25232, 188, 176, 244, 245, 252, 241, 233, 173 }) + delay);
            sendDelayed(what, delay);
        } 
    }

    public void scheduleTimers(boolean enabled) {
        // Setup runs off this thread via ScheduleTask, which calls init and then arms types 0, 1
        // and 2 when enabled.
        BroadcastExecutor.post(new ScheduleTask(this, enabled));
    }

    public void init() {
        // Queues a TimerSetupTask for this handler on TaskExecutor and returns without waiting for
        // it.
        TaskExecutor.execute(new TimerSetupTask(this));
    }
}

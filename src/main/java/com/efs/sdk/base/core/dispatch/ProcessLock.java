/*
 * Elects one process to upload logs by taking an exclusive lock on a file in the storage
 * directory. The singleton starts an acquisition when it is created. acquireFileLock runs the
 * blocking lock call on a new thread and records progress in state, which isReady reads. A failed
 * attempt resets state to 0 so the next isReady call tries again, while a process still waiting on
 * the lock stays at 1.
 */
package com.efs.sdk.base.core.dispatch;

import android.content.Context;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.FileUtil2;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.ProcessUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;

public final class ProcessLock {
    /**
     * File lock held by the process that is allowed to send logs.
     */
    static FileLock processLock;
    /**
     * 0 = not locked, 1 = acquiring, 2 = locked.
     */
    volatile int state;

    private ProcessLock() {
        this.state = 0;
        acquireFileLock(ControllerCenter.getGlobalEnvStruct().mAppContext);
    }

    /**
     * Returns whether this process holds the lock; retries acquiring it if a previous attempt failed.
     *
     * @return true when the lock is held.
     */
    public final boolean isReady() {
        if (this.state == 2) {
            return true;
        }
        // state 1 means an attempt is already running, so false is returned without starting
        // another.
        if (this.state == 0) {
            acquireFileLock(ControllerCenter.getGlobalEnvStruct().mAppContext);
        }
        return false;
    }

    private void acquireFileLock(final Context context) {
        synchronized (this) {
            Log.w(decrypt_string.decrypt(new int[]{24363, 78, 77, 88, 5, 88, 78, 69, 79, 116, 71, 68, 76}), decrypt_string.decrypt(new int[]{13524, 160, 166, 173, 146, 189, 184, 177, 152, 187, 183, 191, 244, 167, 160, 181, 166, 160, 245, 244}));
            // state moves to 1 before the thread starts, so isReady does not launch a second
            // attempt in the meantime.
            this.state = 1;
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    String TAG = decrypt_string.decrypt(new int[]{46948, 1, 2, 23, 74, 23, 1, 10, 0, 59, 8, 11, 3});
                    try {
                        File file = FileUtil2.getStorageDir(context);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // lock() on this file's channel blocks while another process holds it. The
                        // stream is never closed, since closing its channel would release the
                        // lock.
                        File file2 = new File(file.getPath() + File.separator + decrypt_string.decrypt(new int[]{22030, 125, 107, 96, 106, 98, 97, 109, 101}));
                        if (!file2.exists()) {
                            file2.createNewFile();
                        }
                        // Blocks until no other process holds the lock
                        while (!(processLock = new FileOutputStream(file2).getChannel().lock()).isValid()) {
                        }
                        Log.w(TAG, decrypt_string.decrypt(new int[]{45824, 116, 114, 121, 70, 105, 108, 101, 76, 111, 99, 107, 32, 115, 101, 110, 100, 108, 111, 99, 107, 32, 115, 117, 99, 101, 115, 115, 33, 32, 112, 114, 111, 99, 101, 115, 115, 110, 97, 109, 101, 58, 32}) + ProcessUtil.getCurrentProcessName());
                        // state becomes 2 only after the lock is held, so isReady returns true
                        // from then on.
                        ProcessLock.this.state = 2;
                    } catch (Exception e) {
                        Log.w(TAG, decrypt_string.decrypt(new int[]{25162, 62, 56, 51, 12, 35, 38, 47, 6, 37, 41, 33, 106, 44, 43, 35, 38, 107, 106}) + e.getMessage());
                        // Back to 0 so the next isReady call starts a fresh attempt.
                        ProcessLock.this.state = 0;
                    }
                }
            }).start();
        }
    }

    public static final class Holder {
        /**
         * Created on the first getInstance call, which also starts the first lock attempt.
         */
        private static final ProcessLock INSTANCE = new ProcessLock();

        public static ProcessLock getInstance() {
            return INSTANCE;
        }
    }
}

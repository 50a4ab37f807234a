package com.uc.crashsdk.a;

import com.uc.crashsdk.CrashStateFiles;

/**
 * A crash SDK task by id: 100-104 are b's state tasks, 700 the delayed startup count and 751-756
 * the stats-file tasks. a() runs it and tells whether it did its work.
 */
public class e implements Runnable {
    private final int id;
    private final Object[] args;

    public e(int id) {
        this(id, null);
    }

    public e(int id, Object[] args) {
        this.id = id;
        this.args = args;
    }

    public final boolean a() {
        if (id >= 100 && id <= 104) {
            com.uc.crashsdk.b.a(id);
            return true;
        }
        if (id == 700) {
            CrashStateFiles.onTaskRun(id);
            return true;
        }
        return CrashStateFiles.dispatchMessage(id, args);
    }

    @Override
    public void run() {
        a();
    }
}

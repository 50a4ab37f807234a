/*
 * Stand-in for the bridge to the crash SDK's native library (a host part that is not here). It
 * keeps the values pushed to it, answers commands with 0, writes the state file, locks files with
 * Java file locks and logs to the Android log.
 */
package com.uc.crashsdk;

import android.util.Log;

import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JNIBridge {
    /** Values pushed by key. */
    public static final Map<Integer, Object> values = new ConcurrentHashMap<>();
    private static final Map<Integer, RandomAccessFile> files = new ConcurrentHashMap<>();
    private static final Map<Integer, FileLock> locks = new ConcurrentHashMap<>();
    private static int nextFd = 3;

    private JNIBridge() {
    }

    public static void set(int key, boolean value) {
        values.put(key, value);
    }

    public static void set(int key, long value) {
        values.put(key, value);
    }

    public static void set(int key, String value) {
        values.put(key, value == null ? "" : value);
    }

    public static long cmd(int command) {
        return 0L;
    }

    public static long nativeCmd(int command, long arg, String s1, String s2) {
        return 0L;
    }

    public static long nativeSet(int key, long value, String s1, String s2) {
        values.put(key, value + ":" + s1);
        return 0L;
    }

    public static void nativeSetForeground(boolean foreground) {
        values.put(-1, foreground);
    }

    public static boolean nativeChangeState(String path, String state, boolean recreate) {
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            file.setLength(0);
            file.write(state.getBytes());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized int nativeOpenFile(String path) {
        try {
            files.put(nextFd, new RandomAccessFile(path, "rw"));
            return nextFd++;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean nativeLockFile(int fd, boolean lock) {
        try {
            if (lock) {
                locks.put(fd, files.get(fd).getChannel().lock());
            } else {
                locks.remove(fd).release();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void nativeCloseFile(int fd) {
        try {
            files.remove(fd).close();
        } catch (Exception ignored) {
            // already closed
        }
    }

    public static void nativeLog(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}

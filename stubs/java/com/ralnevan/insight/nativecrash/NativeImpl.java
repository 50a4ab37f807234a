/*
 * Stand-in for the native half of the crash SDK (its JNI library, not part of this source). It
 * does the file work in Java: numbered handles for report files written from a crash, file locks
 * that mark a crash directory as still being written, and a thread dump of the Java threads in
 * place of the runtime's ANR trace. It catches no native crashes.
 */
package com.ralnevan.insight.nativecrash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class NativeImpl {
    private static final Map<Integer, FileOutputStream> files = new HashMap<>();
    private static final Map<Integer, FileLock> locks = new HashMap<>();
    private static int nextHandle = 1;
    private static volatile boolean anrEnabled = true;
    private static volatile boolean uploadFinished;

    /** The library counts as loaded: the stand-in is always there. */
    public static boolean isInited() {
        return true;
    }

    public static boolean isActive() {
        return true;
    }

    public static boolean hasNativeCrash() {
        return false;
    }

    /** 1: loaded. */
    public static int getLoadState() {
        return 1;
    }

    /** 0: no native crash handler installed. */
    public static int getStatus() {
        return 0;
    }

    public static void setAnrEnabled(boolean enabled) {
        anrEnabled = enabled;
    }

    public static boolean isAnrEnabled() {
        return anrEnabled;
    }

    public static void finishUpload() {
        uploadFinished = true;
    }

    /** Makes sure the file exists before a report is written into it. */
    public static void prepareFile(String path) {
        try {
            new File(path).createNewFile();
        } catch (Throwable ignored) {
        }
    }

    /** Opens the file for appending; a handle above 0, or -1 on failure. */
    public static synchronized int openFile(String path) {
        try {
            int handle = nextHandle++;
            files.put(handle, new FileOutputStream(path, true));
            return handle;
        } catch (Throwable e) {
            return -1;
        }
    }

    public static synchronized void writeFile(int handle, String text) {
        FileOutputStream out = files.get(handle);
        if (out != null && text != null) {
            try {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } catch (Throwable ignored) {
            }
        }
    }

    public static void writeString(int handle, String text) {
        writeFile(handle, text);
    }

    public static synchronized void closeFile(int handle) {
        FileOutputStream out = files.remove(handle);
        try {
            if (out != null) {
                out.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Locks the file: a handle above 0 when this call took the lock, -1 when the lock is already
     * held (by this process or another), 0 on failure.
     */
    public static synchronized int c(String path) {
        try {
            RandomAccessFile file = new RandomAccessFile(path, "rw");
            FileLock lock;
            try {
                lock = file.getChannel().tryLock();
            } catch (OverlappingFileLockException e) {
                lock = null;
            }
            if (lock == null) {
                file.close();
                return -1;
            }
            int handle = nextHandle++;
            locks.put(handle, lock);
            return handle;
        } catch (Throwable e) {
            return 0;
        }
    }

    /** Releases a lock taken by c. */
    public static synchronized void a(int handle) {
        FileLock lock = locks.remove(handle);
        try {
            if (lock != null) {
                lock.release();
                lock.channel().close();
            }
        } catch (Throwable ignored) {
        }
    }

    /** Appends a dump of every Java thread (name line, then its frames, blank line after each). */
    public static void dumpTrace(String path) {
        if (!anrEnabled) {
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append("----- pid ").append(android.os.Process.myPid()).append(" -----\n\n");
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            text.append('"').append(thread.getName()).append("\" prio=").append(thread.getPriority())
                    .append(" tid=").append(thread.getId()).append(' ').append(thread.getState()).append('\n');
            for (StackTraceElement frame : entry.getValue()) {
                text.append("  at ").append(frame).append('\n');
            }
            text.append('\n');
        }
        text.append("----- end -----\n");
        try (FileOutputStream out = new FileOutputStream(path, true)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Throwable ignored) {
        }
    }
}

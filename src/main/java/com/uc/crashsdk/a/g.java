package com.uc.crashsdk.a;

import android.app.ActivityThread;
import android.content.Context;

import com.uc.crashsdk.util.FileUtil2;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/** Obfuscated helpers b.java calls: text checks, logging, the app context and small files. */
public final class g {
    private g() {
    }

    public static boolean a(String text) {
        return FileUtil2.isEmpty(text);
    }

    public static void a(Throwable th) {
        FileUtil2.logThrowable(th);
    }

    public static void a(Closeable closeable) {
        FileUtil2.closeQuietly(closeable);
    }

    public static void a(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /** The running Application. */
    public static Context a() {
        return ActivityThread.currentApplication();
    }

    /** At most maxChars of the file, or null when it can't be read (logged when logError). */
    public static String a(File file, int maxChars, boolean logError) {
        try (FileReader reader = new FileReader(file)) {
            char[] buffer = new char[maxChars];
            int length = 0;
            int read;
            while (length < maxChars && (read = reader.read(buffer, length, maxChars - length)) > 0) {
                length += read;
            }
            return new String(buffer, 0, length);
        } catch (Throwable th) {
            if (logError) {
                a(th);
            }
            return null;
        }
    }

    /** The whole file, trimmed. */
    public static String d(File file) {
        String text = a(file, (int) file.length(), true);
        return text == null ? null : text.trim();
    }

    public static boolean a(File file, String text) {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
            return true;
        } catch (Throwable th) {
            a(th);
            return false;
        }
    }
}

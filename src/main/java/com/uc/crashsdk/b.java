/*
 * Tracks this process's lifecycle state in files under the directory g.X(), and also through
 * JNIBridge when d_3 is set. File paths are built lazily from g.X() plus the per-process tag from
 * a(), and cached in static fields. Foreground and background changes arrive through b(boolean) or
 * through the reflective activity scan in a(int) case 100. They update Y, X and x, and Z() turns
 * these into a (state string, serial) pair from ab() that a(Object[]) writes out, either at once
 * or later through the Runnable S. T() reads the existing state file and marker files once, and
 * I()/J() map that snapshot to numeric codes.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.decrypt_string;
import com.uc.crashsdk.util.Logger2;
import com.uc.crashsdk.util.h;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class b
{
    /**
     * Lazily built path caches, each filled on first use by the getter that owns it and never
     * reset.
     */
    private static String j = null;
    private static String k = null;
    private static String l = null;
    private static String m = null;
    private static String n = null;
    private static String o = null;
    private static String p = null;
    private static String q = null;
    private static String r = null;
    private static String s = null;
    private static String t = null;
    private static String u = null;
    private static String v = null;
    private static String w = null;
    /**
     * Latched true by w() and cleared only by b(true). While it is set, ab() reports its first
     * state string and b(boolean) returns before any state write.
     */
    private static boolean x = false;
    /**
     * Set by v(). Once it is true, T() never reads the on-disk snapshot, so A through F keep the
     * false values v() gave them.
     */
    private static boolean y = false;
    /**
     * Marks T() as finished. It is volatile so the unsynchronized check at the top of T() sees the
     * write made inside the lock.
     */
    private static volatile boolean z = false;
    /**
     * Snapshot flags filled by T(). A and B record which of two known strings the state file held.
     * D and E record whether the two marker files existed. C is true when either marker existed,
     * or when the r() fallback fired, which also sets F.
     */
    private static boolean A = false;
    private static boolean B = false;
    private static boolean C = false;
    private static boolean D = false;
    private static boolean E = false;
    private static boolean F = false;
    /**
     * Lock for the one-time initialisation in T().
     */
    private static final Object G = new Object();
    /**
     * Cached per-process tag built by a().
     */
    private static String H = null;
    /**
     * Bitmask set by b(int), tested by c(int) and pushed to native code by K().
     */
    private static int I = 0;
    /**
     * J marks that r() has computed K, so the native query or the file check runs only once.
     */
    private static boolean J = false;
    private static boolean K = false;
    private static boolean L = true;
    public static boolean a_5;
    /**
     * Open handle to the state file for the Java-only write path. It stays open between writes and
     * is closed before each native write.
     */
    private static RandomAccessFile M = null;
    /**
     * Set by case 101 when the state file is found missing. It forces a(Object[]) to reopen M, or
     * is passed to nativeChangeState, and is then reset.
     */
    private static boolean N = false;
    /**
     * Serialises the writes in a(Object[]).
     */
    private static final Object O = new Object();
    /**
     * Last state string written, compared by Z() to skip writes that would change nothing.
     */
    private static String P = null;
    /**
     * Set when Z() defers a write to S. Case 101 forces a write while it is set and then clears
     * it.
     */
    private static boolean Q = false;
    /**
     * The pair currently being written by a(Object[]). It is non-null for the whole duration of a
     * write and is checked by Z() and aa().
     */
    private static volatile Object[] R = null;
    /**
     * Task carrying code 101, which matches the case in a(int) that writes the state file.
     */
    private static Runnable S = new com.uc.crashsdk.a.e(101);
    /**
     * Ensures that the marker-file deletion at the start of Z() happens only once.
     */
    private static boolean T = false;
    /**
     * Highest serial written so far. Pairs with a lower serial are dropped so that an older state
     * never overwrites a newer one.
     */
    private static long U = 0L;
    /**
     * Guards W, so every pair from ab() gets a distinct, increasing serial.
     */
    private static final Object V = new Object();
    private static long W = 0L;
    /**
     * X latches once any foreground report is seen. Y is the latest foreground flag passed to
     * b(boolean).
     */
    private static boolean X = false;
    private static boolean Y = false;
    /**
     * Makes sure e.B() runs only on the first qualifying foreground transition.
     */
    private static boolean Z = false;
    /**
     * Time in milliseconds of the previous b(boolean) call, used for the 30-minute check. It stays
     * 0 until the first call.
     */
    private static long aa = 0L;
    /**
     * Activity to state map filled by case 100: 1 for an activity whose two flags are both false,
     * 2 otherwise. Weak keys let finished activities drop out.
     */
    static final WeakHashMap<Activity, Integer> ab = new WeakHashMap<Activity, Integer>();
    public static boolean b;
    public static boolean c;
    public static boolean d_3;
    public static final Object e_3 = new Object();
    public static boolean f_2;
    public static boolean g_3 = true;
    public static boolean h_2;
    static boolean ac = false;
    /**
     * Value sent to native code by D() and returned by E(). E() falls back to a fixed string while
     * it is null.
     */
    static String ad = null;
    /**
     * ae marks that F() has computed af.
     */
    private static boolean ae = false;
    private static boolean af = false;
    /**
     * Latched by G() and never cleared in this class.
     */
    private static boolean ag = false;
    /**
     * ah caches the result of ae(). ai is the guard flag for the double-checked lock on aj in L().
     */
    private static boolean ah = false;
    private static boolean ai = false;
    private static final Object aj = new Object();
    /**
     * Restart intent built once by M() and used by N(). While it is null, N() refuses to set an
     * alarm.
     */
    private static PendingIntent ak = null;

    static String a() {
        String str = H;
        if (str != null) {
            return str;
        }
        // The per-process tag is derived from this string. When com.uc.crashsdk.a.g.a reports it,
        // a fixed string is cached instead.
        String str2 = e.h();
        if (com.uc.crashsdk.a.g.a(str2)) {
            H = decrypt_string.decrypt(new int[]{21966, 130, 130, 155, 128});
        } else {
            int cut = 0;
            // Only the first 48 characters are kept, and the number removed is appended at the
            // end. For example, a 50-character name gives cut = 2 and ends with "2".
            if (str2.length() > 48) {
                cut = str2.length() - 48;
                str2 = str2.substring(0, 48);
            }
            // Walk the name backwards: '.' -> '0', ':' -> '1', letters upper-cased, digits kept, anything else -> '2'
            StringBuilder stringBuilder = new StringBuilder();
            // getBytes uses the platform charset, so a non-ASCII character may become several
            // bytes, each mapped to '2'. The 48 limit counts chars, not bytes. Example: "com.x:y"
            // read backwards maps to "Y1X0MOC".
            byte[] bytes = str2.getBytes();
            for (int index = bytes.length - 1; index >= 0; index--) {
                int ch = bytes[index];
                if (ch == 46) {
                    stringBuilder.append('0');
                } else if (ch == 58) {
                    stringBuilder.append('1');
                } else if (ch >= 97 && ch <= 122) {
                    stringBuilder.append((char) (ch + 65 - 97));
                } else if (ch >= 65 && ch <= 90) {
                    stringBuilder.append((char) ch);
                } else if (ch >= 48 && ch <= 57) {
                    stringBuilder.append((char) ch);
                } else {
                    stringBuilder.append('2');
                }
            }
            if (cut > 0) {
                stringBuilder.append(String.valueOf(cut));
            }
            H = stringBuilder.toString();
        }
        return H;
    }

    /**
     * Builds g.X() + tag + a fixed separator + str, so every path made here is unique to the
     * process that a() identifies.
     */
    private static String d(String str) {
        return g.X() + a() + decrypt_string.decrypt(new int[]{28633, 247}) + str;
    }

    private static String Q() {
        if (j == null) {
            j = d(decrypt_string.decrypt(new int[]{41946, 169, 169}));
        }
        return j;
    }

    static String b() {
        if (k == null) {
            k = d(decrypt_string.decrypt(new int[]{23696, 243, 228, 250}));
        }
        return k;
    }

    private static String R() {
        if (l == null) {
            l = d(decrypt_string.decrypt(new int[]{44664, 27, 12, 22}));
        }
        return l;
    }

    private static String S() {
        if (m == null) {
            m = d(decrypt_string.decrypt(new int[]{25184, 3, 20, 1}));
        }
        return m;
    }

    static String c() {
        if (n == null) {
            n = d(decrypt_string.decrypt(new int[]{59470, 61, 58}));
        }
        return n;
    }

    /**
     * Returns the entries of g.X() whose full path ends with str, or null when the directory
     * cannot be listed. An empty array means nothing matched.
     */
    private static File[] e(String str) {
        assert str.length() > 0;
        File[] files = new File(g.X()).listFiles();
        if (files != null) {
            ArrayList<File> arrayList = new ArrayList<File>();
            for (File file : files) {
                if (file.getPath().endsWith(str)) {
                    arrayList.add(file);
                }
            }
            return arrayList.toArray(new File[arrayList.size()]);
        }
        return null;
    }

    static File[] d() {
        return e(decrypt_string.decrypt(new int[]{14181, 75, 22, 17}));
    }

    /**
     * Swaps one fixed suffix on str for another. It returns null when str is null or empty, lacks
     * the suffix, or consists only of the suffix.
     */
    static String a(String str) {
        if (str != null && str.length() > 0) {
            String suffix = decrypt_string.decrypt(new int[]{41748, 58, 103, 96});
            if (!str.endsWith(suffix)) {
                return null;
            }
            // Because endsWith passed, lastIndexOf finds the trailing occurrence, so base is str
            // minus that suffix.
            int index = str.lastIndexOf(suffix);
            assert index >= 0;
            String base = str.substring(0, index);
            if (base.length() <= 0) {
                return null;
            }
            return base + decrypt_string.decrypt(new int[]{37544, 134, 219, 220, 203, 202});
        }
        return null;
    }

    static String e() {
        if (o == null) {
            o = d(decrypt_string.decrypt(new int[]{50071, 228, 227, 244, 245}));
        }
        return o;
    }

    static File[] f() {
        return e(decrypt_string.decrypt(new int[]{27417, 55, 106, 109, 122, 123}));
    }

    static String g() {
        if (v == null) {
            v = d(decrypt_string.decrypt(new int[]{39694, 108, 111, 122, 103}));
        }
        return v;
    }

    static String h() {
        if (w == null) {
            w = d(decrypt_string.decrypt(new int[]{34050, 106, 102, 112}));
        }
        return w;
    }

    /**
     * Unlike d(), the paths below are g.X() plus a fixed name without the per-process tag, so
     * every process computing the same g.X() shares them.
     */
    static String i() {
        if (q == null) {
            q = g.X() + decrypt_string.decrypt(new int[]{61197, 120, 125});
        }
        return q;
    }

    public static String j() {
        if (r == null) {
            r = g.X() + decrypt_string.decrypt(new int[]{63120, 241, 229, 228, 248, 229});
        }
        return r;
    }

    public static String k() {
        if (s == null) {
            s = g.X() + decrypt_string.decrypt(new int[]{26146, 81, 86, 67, 86, 87});
        }
        return s;
    }

    static String l() {
        if (t == null) {
            t = g.X() + decrypt_string.decrypt(new int[]{44606, 78, 81, 82, 87});
        }
        return t;
    }

    static String m() {
        if (u == null) {
            u = g.X() + decrypt_string.decrypt(new int[]{36349, 139, 152, 143});
        }
        return u;
    }

    public static String n() {
        return g.X() + decrypt_string.decrypt(new int[]{58064, 178, 166, 165});
    }

    static String o() {
        return g.X() + decrypt_string.decrypt(new int[]{18582, 240, 242, 229});
    }

    static String p() {
        // Reads the current content of the state file Q(). T() compares it to two fixed strings to
        // set A and B.
        String path = Q();
        return com.uc.crashsdk.a.g.a(new File(path), 8, false);
    }

    static boolean q() {
        return y;
    }

    private static void T() {
        // The unsynchronized check skips the lock once initialisation is done or v() has run. The
        // check is repeated inside the lock so that only one thread does the work.
        if (z || y) {
            return;
        }
        synchronized (G) {
            if (!z) {
                // The directory is created first so that the reads below and the writes in Z()
                // have a place to go.
                f(g.X());
                String state = p();
                File file = new File(b());
                File file2 = new File(R());
                A = decrypt_string.decrypt(new int[]{36414, 88}).equals(state);
                B = decrypt_string.decrypt(new int[]{59314, 208}).equals(state);
                D = file.exists();
                E = file2.exists();
                C = D || E;
                // r() is consulted only when neither marker file exists and the state matched A or
                // B, and F records that this fallback supplied C.
                if (!C) {
                    if (A || B) {
                        C = r();
                        F = C;
                    }
                }
                try {
                    // Z() deletes the marker files and writes this process's state. That deletion
                    // happens only after the snapshot above was taken, so the snapshot still
                    // reflects the earlier content.
                    if (z()) {
                        Z();
                    }
                } catch (Throwable ex) {
                    com.uc.crashsdk.a.g.a(ex);
                }
                // Set only after every step before it returns. If f() or p() throws, z stays false
                // and the next getter retries the whole read.
                z = true;
            }
        }
    }

    static boolean r() {
        // Computed once. Native mode asks JNIBridge.cmd(15) and treats a result of 1 as true;
        // otherwise it checks whether the S() file exists.
        if (!J) {
            if (d_3) {
                K = JNIBridge.cmd(15) == 1L;
            } else {
                K = new File(S()).exists();
            }
            J = true;
        }
        return K;
    }

    public static void a(boolean enabled) {
        L = enabled;
        if (d_3) {
            JNIBridge.set(30, enabled);
        }
    }

    static boolean s() {
        // Each snapshot getter below calls T() first, so the first read of any of them triggers
        // the one-time load.
        T();
        return A;
    }

    static boolean t() {
        T();
        return B;
    }

    private static boolean U() {
        T();
        return C;
    }

    private static boolean V() {
        T();
        return D;
    }

    private static boolean W() {
        T();
        return E;
    }

    private static boolean X() {
        T();
        return F;
    }

    static boolean u() {
        return x;
    }

    public static void v() {
        // Disables the snapshot by setting y and clearing A through F, then deletes every entry in
        // g.X() whose name ends with one of seven suffixes or equals one of four fixed names.
        // Finally it writes fresh state through Z().
        f(g.X());
        y = true;
        A = false;
        B = false;
        C = false;
        D = false;
        E = false;
        F = false;
        String[] suffixes = new String[7];
        suffixes[0] = decrypt_string.decrypt(new int[]{21501, 211, 142, 137});
        suffixes[1] = decrypt_string.decrypt(new int[]{46408, 102, 63, 41});
        suffixes[2] = decrypt_string.decrypt(new int[]{27871, 241, 188, 190, 179, 179, 189, 190, 188, 180});
        suffixes[3] = decrypt_string.decrypt(new int[]{37295, 129, 204, 219, 193});
        suffixes[4] = decrypt_string.decrypt(new int[]{64511, 209, 156, 139, 149});
        suffixes[5] = decrypt_string.decrypt(new int[]{16651, 37, 104, 127, 106});
        suffixes[6] = decrypt_string.decrypt(new int[]{49592, 150, 203, 209, 223, 214, 217, 212});
        String[] fileNames = new String[4];
        fileNames[0] = decrypt_string.decrypt(new int[]{45385, 60, 57});
        fileNames[1] = decrypt_string.decrypt(new int[]{34071, 118, 98, 99, 127, 98});
        fileNames[2] = decrypt_string.decrypt(new int[]{23423, 12, 11, 30, 11, 10});
        fileNames[3] = decrypt_string.decrypt(new int[]{21591, 39, 56, 59, 62});
        File[] files = new File(g.X()).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                boolean matched = false;
                // The suffix test runs first, and the exact-name test runs only for files that no
                // suffix matched.
                for (int index = 0; index < 7; index++) {
                    if (name.endsWith(suffixes[index])) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    for (int index = 0; index < 4; index++) {
                        if (name.equals(fileNames[index])) {
                            matched = true;
                            break;
                        }
                    }
                }
                if (matched) {
                    String message = new StringBuilder(decrypt_string.decrypt(new int[]{39920, 148, 149, 156, 149, 132, 149, 208, 150, 153, 156, 149, 202, 208})).append(file.getPath()).toString();
                    Logger2.logInfo(decrypt_string.decrypt(new int[]{3231, 252, 237, 254, 236, 247, 236, 251, 244}), message);
                    com.uc.crashsdk.a.g.a(file);
                }
            }
        }
        Z();
    }

    public static void w() {
        // One-shot: x is set before the early returns, so even when L() or e.u() stops the rest,
        // later calls do nothing until b(true) clears x.
        if (x) {
            return;
        }
        x = true;
        if (L()) {
            return;
        }
        if (e.u()) {
            return;
        }
        f(g.X());
        Y();
        Z();
    }

    private static void Y() {
        if (d_3) {
            JNIBridge.set(26, x);
        }
    }

    public static String b(String str) {
        return new StringBuilder(decrypt_string.decrypt(new int[]{29444, 96, 97, 102, 113, 99, 42, 103, 118, 119, 42})).append(str).toString();
    }

    private static void Z() {
        // The first call removes both marker files and the S() marker, through native cmd 16 in
        // native mode. Each delete has its own try so that one failure does not skip the rest.
        if (!T) {
            T = true;
            try {
                new File(b()).delete();
            } catch (Throwable ex) {
                com.uc.crashsdk.a.g.a(ex);
            }
            try {
                new File(R()).delete();
            } catch (Throwable ex) {
                com.uc.crashsdk.a.g.a(ex);
            }
            try {
                if (d_3) {
                    JNIBridge.cmd(16);
                } else {
                    new File(S()).delete();
                }
            } catch (Throwable ex) {
                com.uc.crashsdk.a.g.a(ex);
            }
        }
        // Calling ab() consumes a serial each time. The write happens here only when the state
        // string differs from P and no write is in flight; otherwise Q is set and the write is
        // left to S.
        Object[] objectArray = ab();
        if (!objectArray[0].equals(P) && R == null) {
            a(objectArray);
            return;
        }
        Q = true;
        aa();
    }

    private static void aa() {
        // If com.uc.crashsdk.a.f.b(S) is false, S is handed to com.uc.crashsdk.a.f.a(1, S).
        // Otherwise S is removed and re-added when no write is pending or the pending pair's
        // string no longer matches a fresh ab() result.
        if (!com.uc.crashsdk.a.f.b(S)) {
            com.uc.crashsdk.a.f.a(1, S);
            return;
        }
        Object[] pending = R;
        if (pending == null || !ab()[0].equals(pending[0])) {
            com.uc.crashsdk.a.f.a(S);
            com.uc.crashsdk.a.f.a(1, S);
        }
    }

    private static void a(Object[] objArray) {
        // R is published before taking O, so Z() and aa() can see that a write is pending even
        // while another thread holds the lock.
        R = objArray;
        synchronized (O) {
            String value = (String) objArray[0];
            long serial = (Long) objArray[1];
            // Stale pairs are dropped. For example, with U = 7 a pair with serial 6 only logs a
            // warning, while serial 7 or 8 proceeds and becomes the new U.
            if (serial < U) {
                String tag = decrypt_string.decrypt(new int[]{35611, 120, 105, 122, 104, 115, 104, 127, 112});
                String format = decrypt_string.decrypt(new int[]{51015, 18, 55, 35, 38, 51, 34, 103, 52, 51, 38, 51, 34, 103, 32, 34, 41, 34, 53, 38, 51, 46, 40, 41, 103, 98, 35, 107, 103, 43, 38, 52, 51, 103, 46, 52, 125, 103, 98, 35});
                Logger2.logNativeWarn(tag, String.format(Locale.US, format, Long.valueOf(serial), Long.valueOf(U)));
                return;
            }
            U = serial;
            String path = Q();
            if (d_3) {
                // Native mode closes the Java handle first, so only the native side touches the
                // file, and passes N so a missing file can be handled there.
                RandomAccessFile file = M;
                if (file != null) {
                    com.uc.crashsdk.a.g.a(file);
                    M = null;
                }
                boolean changed = JNIBridge.nativeChangeState(path, value, N);
                N = false;
                if (!changed) {
                    Logger2.logWarn(new StringBuilder(decrypt_string.decrypt(new int[]{17244, 43, 46, 53, 40, 57, 124, 47, 40, 61, 40, 57, 124, 58, 61, 53, 48, 57, 56, 102, 124})).append(value).toString());
                }
            } else {
                RandomAccessFile file = M;
                // The handle is reopened when it was never opened or when case 101 found the file
                // missing. In that case the old handle would point at a removed file.
                if (file == null || N) {
                    if (file != null) {
                        com.uc.crashsdk.a.g.a(file);
                        M = null;
                    }
                    String mode = decrypt_string.decrypt(new int[]{26231, 5, 0});
                    try {
                        M = new RandomAccessFile(path, mode);
                        M.seek(0L);
                        N = false;
                    } catch (Exception exception) {
                        com.uc.crashsdk.a.g.a(exception);
                    }
                }
                try {
                    // Writes at offset 0 and seeks back, so each later write overwrites the file
                    // from its start. If opening failed, M is null and the resulting exception is
                    // caught here.
                    M.write(value.getBytes());
                    M.seek(0L);
                } catch (Exception exception2) {
                    com.uc.crashsdk.a.g.a(exception2);
                }
            }
            P = value;
        }
        R = null;
    }

    private static Object[] ab() {
        // Each call increments W under V, so serials are unique and ordered. For example, W = 5
        // becomes 6 and the pair carries 6, whichever of the three state strings is chosen.
        synchronized (V) {
            long serial = ++W;
            // State choice: x set gives the first string. Otherwise B(), meaning the last report
            // was foreground, gives the second. Anything else gives the third.
            if (x) {
                Object[] result = new Object[2];
                result[0] = decrypt_string.decrypt(new int[]{11276, 105});
                result[1] = Long.valueOf(serial);
                return result;
            }
            if (B()) {
                Object[] result = new Object[2];
                result[0] = decrypt_string.decrypt(new int[]{17741, 43});
                result[1] = Long.valueOf(W);
                return result;
            }
            Object[] result = new Object[2];
            result[0] = decrypt_string.decrypt(new int[]{2615, 85});
            result[1] = Long.valueOf(W);
            return result;
        }
    }

    static boolean x() {
        String path = g.X();
        return f(path);
    }

    static boolean y() {
        String path = g.Y();
        return f(path);
    }

    /**
     * Makes sure str is a directory. If a non-directory is in the way, it logs an error, deletes
     * it and recreates the directory. It returns false only when that delete fails; the result of
     * mkdirs is not checked.
     */
    private static boolean f(String str) {
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.isDirectory()) {
            return true;
        }
        Logger2.logError(decrypt_string.decrypt(new int[]{30862, 237, 252, 239, 253, 230, 253, 234, 229}), decrypt_string.decrypt(new int[]{47728, 51, 2, 17, 3, 24, 80, 28, 31, 23, 80, 20, 25, 2, 21, 19, 4, 31, 2, 9, 80, 7, 17, 3, 80, 0, 28, 17, 19, 21, 20, 80, 18, 9, 80, 17, 80, 22, 25, 28, 21, 81}), null);
        if (file.delete()) {
            file.mkdirs();
            return true;
        }
        return false;
    }

    static boolean z() {
        // Returns true once a foreground report has been seen (X). Before that it returns true
        // only when ad() finds neither marker string.
        if (!X) {
            if (!ad()) {
                return true;
            }
            return false;
        }
        return true;
    }

    public static boolean A() {
        // Same rule as z(), but keyed on the current foreground flag Y instead of the latch X.
        if (!Y) {
            if (!ad()) {
                return true;
            }
            return false;
        }
        return true;
    }

    public static void b(boolean z) {
        // The entering argument z is the new foreground flag. A foreground report clears a pending
        // x latch, so state writes resume.
        if (e.u()) {
            return;
        }
        if (z && x) {
            if (g.P()) {
                Log.v(decrypt_string.decrypt(new int[]{32892, 31, 14, 29, 15, 20, 15, 24, 23}), decrypt_string.decrypt(new int[]{59422, 109, 123, 106, 88, 113, 108, 123, 121, 108, 113, 107, 112, 122, 50, 62, 108, 123, 109, 123, 106, 62, 109, 91, 102, 119, 106, 123, 122, 62, 106, 113, 62, 120, 127, 114, 109, 123, 63, 63, 63}));
            }
            x = false;
            Y();
        }
        // skipState stops the file writes below but not the in-memory and native updates. It also
        // suppresses the 30-minute task.
        boolean skipState = e.F() || L();
        long now = System.currentTimeMillis();
        // This fires on a background-to-foreground change after an earlier foreground. If more
        // than 1800000 ms (30 minutes) passed since the previous call, it posts task 104 with a
        // 1000 ms delay. For example, with aa = 0 on the first call, nothing is posted.
        if (X && !Y && z) {
            long last = aa;
            if (last != 0L && !skipState && now - last > 1800000L) {
                com.uc.crashsdk.a.f.a(1, new com.uc.crashsdk.a.e(104), 1000L);
            }
        }
        // aa, Y and X are updated before the early returns, so the next call measures from this
        // one even when nothing is written.
        aa = now;
        Y = z;
        if (z) {
            X = true;
        }
        if (d_3) {
            JNIBridge.nativeSetForeground(z);
        }
        if (x) {
            return;
        }
        if (skipState) {
            return;
        }
        T();
        Z();
        if (z) {
            a_2.a(false);
            if (!Z) {
                e.B();
                Z = true;
            }
        }
        // While N is set, case 101 is already forcing a rewrite, so no extra scheduling is needed.
        if (!N) {
            aa();
        }
        e.c(z);
    }

    static boolean B() {
        return Y && !x;
    }

    public static boolean a(Context context) {
        // The context must be an Application instance, because this cast sits outside the try.
        // Only the callback registration is guarded, and a failure there returns false.
        Application application = (Application) context;
        try {
            application.registerActivityLifecycleCallbacks(new c());
        } catch (Throwable ex) {
            com.uc.crashsdk.a.g.a(ex);
            return false;
        }
        if (g.M()) {
            C();
        }
        return true;
    }

    static void C() {
        com.uc.crashsdk.a.f.a(2, new com.uc.crashsdk.a.e(100));
    }

    static void D() {
        if (d_3) {
            String str = ad;
            if (str != null) {
                JNIBridge.set(129, str);
            }
        }
    }

    static String E() {
        String str = ad;
        return str == null ? decrypt_string.decrypt(new int[]{59401}) : str;
    }

    public static void a(int i) {
        switch (i) {
            case 100: {
                // Reads, through reflection, a map of records from the object returned by ac().
                // Each record gives an activity and two Boolean fields. An activity whose two
                // flags are both false counts as foreground with state 1; otherwise it gets state
                // 2.
                Object holder = ac();
                if (holder != null) {
                    Object records = a(holder, null, decrypt_string.decrypt(new int[]{58833, 188, 144, 178, 165, 184, 167, 184, 165, 184, 180, 162}));
                    if (records != null) {
                        try {
                            boolean found = false;
                            boolean foreground = false;
                            Iterator<?> iterator = ((Map<?, ?>) records).entrySet().iterator();
                            while (iterator.hasNext()) {
                                Object record = ((Map.Entry<?, ?>) iterator.next()).getValue();
                                if (record != null) {
                                    Activity activity = (Activity) a(record, null, decrypt_string.decrypt(new int[]{18170, 155, 153, 142, 147, 140, 147, 142, 131}));
                                    if (activity != null) {
                                        boolean firstFlag = (Boolean) a(record, null, decrypt_string.decrypt(new int[]{37728, 16, 1, 21, 19, 5, 4}));
                                        boolean secondFlag = (Boolean) a(record, null, decrypt_string.decrypt(new int[]{40856, 235, 236, 247, 232, 232, 253, 252}));
                                        synchronized (ab) {
                                            int state;
                                            if (!firstFlag && !secondFlag) {
                                                state = 1;
                                                foreground = true;
                                            } else {
                                                state = 2;
                                            }
                                            ab.put(activity, state);
                                        }
                                    }
                                }
                                // found becomes true for any entry, even one whose record is null,
                                // so b() runs whenever the map is non-empty. It reports foreground
                                // if any activity had state 1.
                                found = true;
                            }
                            if (found) {
                                b(foreground);
                            }
                            return;
                        } catch (Throwable ex) {
                            com.uc.crashsdk.a.g.a(ex);
                        }
                    }
                }
                break;
            }
            case 101:
                try {
                    // The state file is rewritten when it has gone missing, or when Z() deferred a
                    // write by setting Q. N tells a(Object[]) to reopen or recreate the file.
                    boolean missing = !new File(Q()).exists();
                    N = missing;
                    if (missing || Q) {
                        a(ab());
                        Q = false;
                    }
                } catch (Throwable ex) {
                    com.uc.crashsdk.a.g.a(ex);
                }
                return;
            case 102:
                com.uc.crashsdk.a.f.a(1, new com.uc.crashsdk.a.e(103));
                return;
            case 103:
                try {
                    com.uc.crashsdk.a.g.a(new File(S()));
                } catch (Throwable ex) {
                    com.uc.crashsdk.a.g.a(ex);
                }
                return;
            case 104:
                // After the 30-minute foreground return, this calls h.d() and
                // CrashStateFiles.report(102), then calls e.C() only when F() holds.
                h.d();
                CrashStateFiles.report(102);
                if (F()) {
                    e.C();
                    return;
                }
                break;
            default:
                assert false;
                break;
        }
    }

    private static Object ac() {
        // First path: read a field declared on Application from the app instance, then a field
        // from that object. If either is missing, it falls back to calling a static no-argument
        // method on a class loaded by name.
        Object base = a((Application) com.uc.crashsdk.a.g.a(), Application.class, decrypt_string.decrypt(new int[]{40221, 112, 81, 114, 124, 121, 120, 121, 92, 109, 118}));
        if (base != null) {
            Object holder = a(base, null, decrypt_string.decrypt(new int[]{45724, 241, 221, 255, 232, 245, 234, 245, 232, 229, 200, 244, 238, 249, 253, 248}));
            if (holder != null) {
                return holder;
            }
        }
        String className = decrypt_string.decrypt(new int[]{60564, 245, 250, 240, 230, 251, 253, 240, 186, 245, 228, 228, 186, 213, 247, 224, 253, 226, 253, 224, 237, 192, 252, 230, 241, 245, 240});
        Class<?> localClass;
        try {
            localClass = Class.forName(className);
            if (localClass == null) {
                return null;
            }
        } catch (Throwable ex) {
            com.uc.crashsdk.a.g.a(ex);
            return null;
        }
        String methodName = decrypt_string.decrypt(new int[]{37051, 216, 206, 201, 201, 222, 213, 207, 250, 216, 207, 210, 205, 210, 207, 194, 239, 211, 201, 222, 218, 223});
        try {
            Method localMethod = localClass.getDeclaredMethod(methodName);
            if (localMethod != null) {
                localMethod.setAccessible(true);
                return localMethod.invoke(null);
            }
            return null;
        } catch (Throwable ex) {
            com.uc.crashsdk.a.g.a(ex);
        }
        return null;
    }

    private static Object a(Object object, Class<?> cls, String str) {
        if (object == null) {
            return null;
        }
        // getDeclaredField sees only fields declared on that exact class, so callers pass cls when
        // the field is inherited. It returns null for a null object or any reflection failure.
        Class<?> target = cls == null ? object.getClass() : cls;
        try {
            Field field = target.getDeclaredField(str);
            field.setAccessible(true);
            return field.get(object);
        } catch (Throwable ex) {
            com.uc.crashsdk.a.g.a(ex);
            return null;
        }
    }

    public static boolean F() {
        // Computed once. The flag is true when com.uc.crashsdk.a.g.a(a_2.a_5) is false and a_2.a_5
        // equals e.h(); in that case native flag 2 is also set.
        if (!ae) {
            if (!com.uc.crashsdk.a.g.a(a_2.a_5) && a_2.a_5.equals(e.h())) {
                af = true;
                if (d_3) {
                    JNIBridge.set(2, true);
                }
            }
            ae = true;
        }
        return af;
    }

    static void G() {
        ag = true;
        if (d_3) {
            JNIBridge.set(34, true);
        }
    }

    public static boolean H() {
        return ag;
    }

    public static int I() {
        // Combines the snapshot into a code: states B or A, or neither, crossed with whether C is
        // set. For example, A with no marker and no fallback gives 5, and neither state with C set
        // gives 4.
        boolean present = U();
        if (t()) {
            if (present) {
                return 3;
            }
            return 6;
        }
        if (s()) {
            if (present) {
                return 2;
            }
            return 5;
        }
        if (present) {
            return 4;
        }
        return 1;
    }

    public static int J() {
        // Finer code than I(), where the first marker wins over the second and the second wins
        // over the r() fallback. For example, state B with only the second marker gives 14, and
        // state A with none of the three gives 97.
        boolean firstExists = V();
        boolean secondExists = W();
        boolean nativeFlag = X();
        int i;
        if (t()) {
            if (firstExists) {
                i = 12;
            } else if (secondExists) {
                i = 14;
            } else if (nativeFlag) {
                i = 16;
            } else {
                i = 98;
            }
        } else if (s()) {
            if (firstExists) {
                i = 11;
            } else if (secondExists) {
                i = 13;
            } else if (nativeFlag) {
                i = 15;
            } else {
                i = 97;
            }
        } else {
            i = 1;
        }
        return i;
    }

    public static void b(int i) {
        I = i;
        K();
    }

    static void K() {
        if (d_3) {
            JNIBridge.nativeSet(27, I, decrypt_string.decrypt(new int[]{35605, 36, 39}), null);
            JNIBridge.set(30, L);
        }
    }

    public static boolean c(int mask) {
        // Bit test against I. For example, with I = 6, mask 4 gives true and mask 1 gives false.
        return (mask & I) != 0;
    }

    public static boolean a(Object object, String str, com.uc.crashsdk.a.e task) {
        // Runs task while holding both the monitor of object and an exclusive lock on the file
        // str, and returns the task's result. The native path returns false without running task
        // when the file cannot be opened.
        synchronized (object) {
            boolean result = false;
            if (d_3) {
                int fd = JNIBridge.nativeOpenFile(str);
                if (fd < 0) {
                    String message = new StringBuilder(decrypt_string.decrypt(new int[]{4600, 187, 153, 150, 216, 150, 151, 140, 216, 151, 136, 157, 150, 216, 158, 145, 148, 157, 194, 216})).append(str).toString();
                    Logger2.logError(decrypt_string.decrypt(new int[]{12464, 211, 194, 209, 195, 216, 195, 212, 219}), message, null);
                    return false;
                }
                try {
                    boolean fileLock = JNIBridge.nativeLockFile(fd, true);
                    try {
                        result = task.a();
                    } finally {
                        // The native lock is released only if it was taken, and the descriptor is
                        // closed even if task throws.
                        if (fileLock) {
                            JNIBridge.nativeLockFile(fd, false);
                        }
                    }
                } finally {
                    JNIBridge.nativeCloseFile(fd);
                }
                return result;
            }
            // Java path: the file is created if absent. If the channel or the lock cannot be
            // obtained, task still runs without the file lock. Any exception gives false, and the
            // channel is always passed to com.uc.crashsdk.a.g.a at the end.
            File file = new File(str);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception ex) {
                    com.uc.crashsdk.a.g.a(ex);
                }
            }
            FileChannel fileChannel = null;
            FileLock lock = null;
            String mode = decrypt_string.decrypt(new int[]{17103, 189, 184});
            try {
                fileChannel = new RandomAccessFile(file, mode).getChannel();
            } catch (Exception ex) {
                com.uc.crashsdk.a.g.a(ex);
                fileChannel = null;
            }
            try {
                if (fileChannel != null) {
                    try {
                        lock = fileChannel.lock();
                    } catch (Exception ex) {
                        com.uc.crashsdk.a.g.a(ex);
                    }
                }
                try {
                    result = task.a();
                } finally {
                    if (lock != null) {
                        try {
                            lock.release();
                        } catch (Exception ex) {
                            com.uc.crashsdk.a.g.a(ex);
                        }
                    }
                }
            } catch (Exception ex) {
                com.uc.crashsdk.a.g.a(ex);
            } finally {
                com.uc.crashsdk.a.g.a(fileChannel);
            }
            return result;
        }
    }

    private static boolean ad() {
        // Reads up to 512 from a fixed path and returns true when it contains either of two fixed
        // substrings. Unreadable or empty content gives false.
        String content = com.uc.crashsdk.a.g.a(new File(decrypt_string.decrypt(new int[]{7614, 145, 206, 204, 209, 221, 145, 205, 219, 210, 216, 145, 221, 217, 204, 209, 203, 206})), 512, false);
        if (com.uc.crashsdk.a.g.a(content)) {
            return false;
        }
        return content.contains(decrypt_string.decrypt(new int[]{57312, 207, 130, 135, 191, 142, 143, 142, 191, 137, 142, 148, 133, 146, 129, 131, 148, 137, 150, 133}))
                || content.contains(decrypt_string.decrypt(new int[]{46918, 105, 36, 39, 37, 45, 33, 52, 41, 51, 40, 34}));
    }

    public static boolean L() {
        // Double-checked under aj so that ae() runs at most once and its result is cached in ah.
        if (!ai) {
            synchronized (aj) {
                if (!ai) {
                    ah = ae();
                    ai = true;
                }
            }
        }
        return ah;
    }

    private static boolean ae() {
        // Asks a static method of android.os.Process through reflection and uses its Boolean
        // result when there is one. Otherwise it falls back to the uid check below.
        String methodName = decrypt_string.decrypt(new int[]{10647, 254, 228, 222, 228, 248, 251, 246, 227, 242, 243});
        try {
            Method method = android.os.Process.class.getDeclaredMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                Object result = method.invoke(null);
                if (result != null && result instanceof Boolean) {
                    return (Boolean) result;
                }
            }
        } catch (Throwable ex) {
            com.uc.crashsdk.a.g.a(ex);
        }
        // Fall back to the uid range reserved for isolated processes
        int appId = android.os.Process.myUid() % 100000;
        // For example, uid 1099005 gives 99005, which is in range, so the result is true.
        return appId >= 99000 && appId <= 99999;
    }

    public static void M() {
        // Builds the restart PendingIntent only once, and only when neither e.F() nor L() holds
        // and g.h() is non-negative.
        if (!e.F() && !L()) {
            if (ak != null) {
                return;
            }
            if (g.h() < 0) {
                return;
            }
            try {
                Context context = com.uc.crashsdk.a.g.a();
                // getLaunchIntentForPackage returns null for a package with no launcher activity.
                // The next line then throws, the exception is logged, and ak stays null.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launchIntent.addFlags(335544320);
                ak = PendingIntent.getActivity(context, 0, launchIntent, 0);
            } catch (Throwable ex) {
                com.uc.crashsdk.a.g.a(ex);
            }
        }
    }

    static void b(Context context) {
        Logger2.logDebug(decrypt_string.decrypt(new int[]{8447, 173, 154, 140, 139, 158, 141, 139, 223, 190, 175, 175}));
        if (context == null) {
            return;
        }
        if (p == null) {
            p = d(decrypt_string.decrypt(new int[]{2000, 162, 164}));
        }
        String path = p;
        File file = new File(path);
        long last = -1L;
        try {
            // The file holds the last restart time in seconds. If it is missing or unparseable,
            // last stays -1, which counts as no previous restart.
            last = Long.parseLong(com.uc.crashsdk.a.g.d(file));
        } catch (Throwable ex) {
            com.uc.crashsdk.a.g.a(ex);
        }
        boolean restarting = false;
        long now = System.currentTimeMillis() / 1000L;
        // A restart happens when g.h() >= 0 and either there is no valid last time or more than
        // g.h() seconds have passed. For example, with g.h() = 60 and last = 1000, now = 1100
        // restarts and writes 1100, while now = 1050 does not.
        if (g.h() >= 0 && (last <= 0L || now - last > g.h())) {
            f(g.X());
            com.uc.crashsdk.a.g.a(file, String.valueOf(now));
            restarting = true;
        }
        String prefix = decrypt_string.decrypt(new int[]{50542, 2, 15, 29, 26, 58, 7, 3, 11, 84, 78});
        Logger2.logDebug(new StringBuilder(prefix).append(last)
                .append(decrypt_string.decrypt(new int[]{18889, 229, 233, 170, 188, 187, 187, 172, 167, 189, 157, 160, 164, 172, 243, 233})).append(now)
                .append(decrypt_string.decrypt(new int[]{16971, 103, 107, 37, 46, 46, 47, 25, 46, 56, 63, 42, 57, 63, 113, 107})).append(restarting).toString());
        if (!restarting) {
            return;
        }
        try {
            CrashCallbackDispatcher.notifyCrashRestarting(true);
        } catch (Throwable ex) {
            com.uc.crashsdk.a.g.a(ex);
        }
        N();
    }

    static boolean N() {
        if (ak == null) {
            Logger2.logWarn(decrypt_string.decrypt(new int[]{41925, 151, 160, 182, 177, 164, 183, 177, 229, 172, 171, 177, 160, 171, 177, 229, 172, 182, 229, 171, 176, 169, 169, 228}));
            return false;
        }
        String message = decrypt_string.decrypt(new int[]{58442, 56, 47, 57, 62, 43, 56, 62, 35, 36, 45, 106, 100, 100, 100});
        String tag = decrypt_string.decrypt(new int[]{29407, 188, 173, 190, 172, 183, 172, 187, 180});
        Context context;
        try {
            Logger2.logInfo(tag, message);
            context = com.uc.crashsdk.a.g.a();
        } catch (Throwable ex) {
            com.uc.crashsdk.a.g.a(ex);
            return false;
        }
        String service = decrypt_string.decrypt(new int[]{19687, 134, 139, 134, 149, 138});
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(service);
            // Schedules ak 200 ms from now through AlarmManager. It returns true only when this
            // call succeeds.
            alarmManager.set(1, System.currentTimeMillis() + 200L, ak);
            return true;
        } catch (Throwable ex) {
            com.uc.crashsdk.a.g.a(ex);
        }
        return false;
    }
}

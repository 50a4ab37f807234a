/*
 * Turns throwables, stack frames, thread dumps and text files into bounded text, hex hashes, JSON
 * and strings sent through NativeImpl for crash reports. printThrowable and printCause work as one
 * printer that writes a throwable, its suppressed throwables and its cause chain. They share an
 * identity set so each throwable is printed in full once. toStackString and hashStackTrace both
 * drive that printer, one into a string and one into a DigestWriter. collectFrames and
 * collectCauseFrames apply the same frame limits but gather StackTraceElement objects, using
 * ELLIPSIS_FRAME as a separator, while the NativeImpl writers emit the same structure as strings
 * to the handle n.
 */
package com.ralnevan.insight.collect;

import android.os.Build;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; the single shared piece of state is the placeholder frame built once in the
 * static block.
 */
public final class StackTraces
{
    /**
     * Placeholder frame with line number 0; collectFrames and collectCauseFrames insert it before
     * each throwable's frames and wherever frames are cut, so callers can tell sections apart in
     * the flat array.
     */
    private static final StackTraceElement ELLIPSIS_FRAME;

    // Keeps the first lines of the file and at most the last 256 of the rest.
    public static String readTruncatedFile(final String str) {
        // A null or empty path and a path that does not exist both give null, not an empty string.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        final File f = new File(str);
        if (!f.exists()) {
            return null;
        }
        final LinkedList<String> list = new LinkedList<String>();
        final LinkedList<String> list2 = new LinkedList<String>();
        final StringBuilder sb = new StringBuilder();
        int n = 0;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(f));
            int n2 = 0;
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // n2 counts lines already read, so indices 0 through 256, that is 257 lines, go
                // straight into the output.
                if (n2 <= 256) {
                    list.add(line);
                    sb.append(line);
                    sb.append('\n');
                }
                else {
                    // Later lines pass through a window of at most 256; each overflow drops the
                    // oldest and n counts it. For a 600-line file, 257 lines are kept, 343 follow,
                    // the window ends with the last 256 and n is 87.
                    list2.add(line);
                    if (list2.size() > 256) {
                        list2.poll();
                        ++n;
                    }
                }
                ++n2;
            }
        }
        catch (Throwable t) {}
        finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        if (!list2.isEmpty()) {
            // The marker with the dropped count is written only when lines were dropped, so a file
            // of 258 to 513 lines comes back whole with no gap marker.
            if (n != 0) {
                sb.append(decrypt_string.decrypt(new int[] { 54351, 70, 97, 97, 97, 111, 60, 36, 38, 63, 111 }));
                sb.append(n);
                sb.append(decrypt_string.decrypt(new int[] { 59878, 198, 138, 143, 136, 131, 149, 236 }));
            }
            // Window lines are appended after the marker, oldest first, so the output keeps file
            // order.
            for (final String str2 : list2) {
                sb.append(str2);
                sb.append('\n');
            }
        }
        return sb.toString();
    }
    
    public static String toStackString(final Throwable x) {
        final StringWriter out = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(out);
        // A null throwable prints nothing and yields an empty string; if printing throws, a fixed
        // short string is returned instead of a partial trace.
        try {
            printThrowable(x, printWriter);
            return out.toString();
        }
        catch (Throwable t) {
            return decrypt_string.decrypt(new int[] { 54863 });
        }
        finally {
            printWriter.close();
        }
    }
    
    public static String hashStackTrace(final Throwable throwable, final PrintStream printStream, final DigestWriter.Callback2 callback2)
    {
        // The algorithm is named by a fixed string; if it cannot be created the digest stays null,
        // the trace is still written to printStream through DigestWriter, and the method returns
        // null.
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[] { 15242, 199, 206, 191 }));
        }
        catch (Throwable t5) {}
        // printThrowable writes into this writer, so the hash covers the same bounded text that
        // toStackString would return for this throwable.
        final DigestWriter printWriter = new DigestWriter(printStream, messageDigest, callback2);
        try {
            printThrowable(throwable, printWriter);
        }
        catch (Throwable t2) {}
        finally {
            // Closing flushes the writer before digest() finalizes the hash; any printing error
            // was already swallowed, so a partial trace is hashed.
            printWriter.close();
        }
        if (messageDigest == null) {
            return null;
        }
        final byte[] digest = messageDigest.digest();
        if (digest != null) {
            if (digest.length > 0) {
                // Each byte becomes two lowercase hex digits, high nibble first. Byte 0xA3 (-93)
                // widens to 0xFFFFFFA3; >>> 4 and & 0xF give 0xA, and & 0xF alone gives 3, so
                // "a3". The result is twice the digest length.
                final char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
                final char[] value = new char[digest.length << 1];
                int n = 0;
                for (final byte b : digest) {
                    final int n2 = n + 1;
                    value[n] = digits[b >>> 4 & 0xF];
                    final int n3 = n2 + 1;
                    value[n2] = digits[b & 0xF];
                    n = n3;
                }
                return new String(value);
            }
        }
        // Reached only for a null or empty digest, which yields a fixed string instead of an empty
        // hex string.
        return decrypt_string.decrypt(new int[] { 59991 });
    }
    
    /** A summary of a thread dump: the number of thread blocks (lines opening with a quote). */
    public static JSONObject buildSummary(final String trace) {
        int count = 0;
        if (trace != null) {
            // A null trace leaves the count at 0; only a leading quote is checked, so quotes
            // inside a line are not counted.
            for (final String line : trace.split("\n")) {
                count += line.startsWith("\"") ? 1 : 0;
            }
        }
        final JSONObject summary = new JSONObject();
        try {
            summary.put("thread_count", count);
        } catch (JSONException e) {
            // a count always fits
        }
        return summary;
    }

    public static String formatStackTrace(final StackTraceElement[] array) {
        final StringBuilder sb = new StringBuilder();
        // Frames are appended in array order, each in appendFrame's fixed layout, with no
        // separator between them beyond what appendFrame writes.
        for (final StackTraceElement stackTraceElement : array) {
            appendFrame(stackTraceElement, sb);
        }
        return sb.toString();
    }
    
    public static StringBuilder appendFrame(final StackTraceElement stackTraceElement, final StringBuilder sb) {
        // Writes a fixed prefix, the class, method, file name and line number joined by fixed
        // separators, then a fixed suffix; StringBuilder appends a null file name as "null". The
        // same builder is returned so calls can be chained.
        final String className = stackTraceElement.getClassName();
        sb.append(decrypt_string.decrypt(new int[] { 33649, 81, 81, 16, 5, 81 }));
        sb.append(className);
        sb.append(decrypt_string.decrypt(new int[] { 4867, 45 }));
        sb.append(stackTraceElement.getMethodName());
        sb.append(decrypt_string.decrypt(new int[] { 10247, 47 }));
        sb.append(stackTraceElement.getFileName());
        sb.append(decrypt_string.decrypt(new int[] { 6585, 131 }));
        sb.append(stackTraceElement.getLineNumber());
        sb.append(decrypt_string.decrypt(new int[] { 36481, 168, 139 }));
        return sb;
    }
    
    public static JSONArray extractFrameRanges(final StackTraceElement[] array, final String[] array2) {
        // One FrameRange is reused: it holds the open run, is serialized by toJson when the run
        // ends, then reset to -1. toJson builds a new JSONObject each time, so earlier entries are
        // unaffected.
        final FrameRange frameRange = new FrameRange(-1, -1);
        final JSONArray jsonArray = new JSONArray();
        // Finds runs of consecutive frames whose class name contains any string in array2; start
        // is the first matching index and end the first index after the run. With 6 frames
        // matching at 2, 3 and 5, i=2 opens the run, i=4 closes it as {2,4}, i=5 opens another,
        // and after the loop it closes as {5,6}.
        for (int i = 0; i < array.length; ++i) {
            if (frameRange.start == -1) {
                if (containsAnyOf(array[i].getClassName(), array2)) {
                    frameRange.start = i;
                    frameRange.end = i;
                }
            }
            else if (!containsAnyOf(array[i].getClassName(), array2)) {
                frameRange.end = i;
                jsonArray.put(frameRange.toJson());
                frameRange.start = -1;
                frameRange.end = -1;
            }
        }
        // A run still open at the end is closed with end = array.length, so end stays exclusive.
        if (frameRange.start != -1) {
            frameRange.end = array.length;
            jsonArray.put(frameRange.toJson());
        }
        return jsonArray;
    }
    
    /**
     * Same run detection as extractFrameRanges, tested against the strings themselves rather than
     * frame class names; a null or empty element never matches and so ends any open run.
     */
    public static JSONArray extractMatchingRanges(final String[] array, final String[] array2) {
        final FrameRange frameRange = new FrameRange(-1, -1);
        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < array.length; ++i) {
            if (frameRange.start == -1) {
                if (containsAnyOf(array[i], array2)) {
                    frameRange.start = i;
                    frameRange.end = i;
                }
            }
            else if (!containsAnyOf(array[i], array2)) {
                frameRange.end = i;
                jsonArray.put(frameRange.toJson());
                frameRange.start = -1;
                frameRange.end = -1;
            }
        }
        if (frameRange.start != -1) {
            frameRange.end = array.length;
            jsonArray.put(frameRange.toJson());
        }
        return jsonArray;
    }
    
    /**
     * Writes one frame as a sequence of strings to handle n in one of five layouts: native method,
     * neither file nor line, line without file, file without line, or file with line.
     */
    private static void writeFrameToNative(final StackTraceElement stackTraceElement, final int n) {
        try {
            NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 27679, 22, 126, 107, 63 }));
            NativeImpl.writeString(n, stackTraceElement.getClassName());
            NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 16465, 127 }));
            NativeImpl.writeString(n, stackTraceElement.getMethodName());
            if (stackTraceElement.isNativeMethod()) {
                NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 13265, 249, 159, 176, 165, 184, 167, 180, 241, 156, 180, 165, 185, 190, 181, 248 }));
            }
            else {
                final String fileName = stackTraceElement.getFileName();
                if (fileName == null && stackTraceElement.getLineNumber() < 0) {
                    NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 2667, 67, 62, 5, 0, 5, 4, 28, 5, 75, 56, 4, 30, 25, 8, 14, 66 }));
                }
                else {
                    String s;
                    if (fileName == null) {
                        NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 32280, 48, 77, 118, 115, 118, 119, 111, 118, 56, 75, 119, 109, 106, 123, 125, 34 }));
                        s = String.valueOf(stackTraceElement.getLineNumber());
                    }
                    else if (stackTraceElement.getLineNumber() < 0) {
                        NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 22918, 174 }));
                        s = stackTraceElement.getFileName();
                    }
                    else {
                        NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 22918, 174 }));
                        NativeImpl.writeString(n, stackTraceElement.getFileName());
                        NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 13449, 179 }));
                        s = String.valueOf(stackTraceElement.getLineNumber());
                    }
                    NativeImpl.writeString(n, s);
                    NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 24024, 241 }));
                }
            }
            // Every layout ends with the same closing string. A NativeImpl failure is swallowed
            // here, so it cuts only the rest of this frame and the caller moves on to the next.
            NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 15442, 88 }));
        }
        catch (Throwable t) {}
    }
    
    public static void writeThrowableToNative(final Throwable t, final int n) {
        if (t == null) {
            // A null throwable or a handle of 0 or less writes nothing.
            return;
        }
        if (n <= 0) {
            return;
        }
        try {
            // Written in this order: header, own frames, suppressed throwables, then the cause
            // chain.
            writeExceptionHeaderToNative(t, n);
            final StackTraceElement[] stackTrace = t.getStackTrace();
            for (int length = stackTrace.length, i = 0; i < length; ++i) {
                writeFrameToNative(stackTrace[i], n);
            }
            // Throwable.getSuppressed exists from API 19, so older devices skip suppressed
            // throwables here and in every walker below.
            if (Build.VERSION.SDK_INT >= 19) {
                final Throwable[] suppressed = t.getSuppressed();
                for (int length2 = suppressed.length, j = 0; j < length2; ++j) {
                    writeCauseChainToNative(suppressed[j], n, decrypt_string.decrypt(new int[] { 19569, 34, 4, 1, 1, 3, 20, 2, 2, 20, 21, 75, 81 }), decrypt_string.decrypt(new int[] { 18539, 98 }));
                }
            }
            final Throwable cause = t.getCause();
            if (cause != null) {
                writeCauseChainToNative(cause, n, decrypt_string.decrypt(new int[] { 61579, 200, 234, 254, 248, 238, 239, 171, 233, 242, 177, 171 }), decrypt_string.decrypt(new int[] { 16430 }));
            }
        }
        catch (Throwable t2) {}
    }
    
    /**
     * For each link in the chain starting at cause, writes the prefix obj and the caption, then
     * the header and frames. Next come that link's suppressed throwables, whose prefix is extended
     * by a fixed string so nesting depth shows in the prefix.
     */
    private static void writeCauseChainToNative(Throwable cause, final int n, String caption, final String obj) {
        Throwable cause2 = null;
        // Membership is by identity, not equals, so a cause chain that loops back stops at the
        // first repeat instead of writing forever; the set is local to this call.
        final Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        seen.add(cause);
        do {
            final StackTraceElement[] stackTrace = cause.getStackTrace();
            try {
                NativeImpl.writeString(n, obj);
                NativeImpl.writeString(n, caption);
            }
            catch (Throwable t) {}
            writeExceptionHeaderToNative(cause, n);
            for (int length = stackTrace.length, i = 0; i < length; ++i) {
                writeFrameToNative(stackTrace[i], n);
            }
            if (Build.VERSION.SDK_INT >= 19) {
                final Throwable[] suppressed = cause.getSuppressed();
                for (int length2 = suppressed.length, j = 0; j < length2; ++j) {
                    writeCauseChainToNative(suppressed[j], n, decrypt_string.decrypt(new int[] { 52264, 123, 93, 88, 88, 90, 77, 91, 91, 77, 76, 18, 8 }), obj + decrypt_string.decrypt(new int[] { 3913, 64 }));
                }
            }
            cause2 = cause.getCause();
            // seen.add returns false for a throwable already written in this chain, which ends the
            // loop just as a null cause does.
            if (cause2 == null || !seen.add(cause2)) {
                break;
            }
            // After the first link the caption switches to a fixed cause caption, whatever caption
            // was passed in.
            caption = decrypt_string.decrypt(new int[] { 62623, 220, 254, 234, 236, 250, 251, 191, 253, 230, 165, 191 });
            cause = cause2;
        } while (true);
    }
    
    private static void printThrowable(Throwable cause, final PrintWriter printWriter) {
        if (cause == null) {
            return;
        }
        // n is the frame budget handed to printCause; the top throwable itself uses the larger
        // limits of 384, 256 and 128 below.
        final int n = 128;
        // The set is shared with every printCause call below. A throwable reached twice, as a
        // cause or as a suppressed throwable, is printed in full once and afterwards only named on
        // a marker line.
        final Set<Throwable> set = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        set.add(cause);
        printWriter.println(cause);
        final StackTraceElement[] stackTrace = cause.getStackTrace();
        // Traces over 384 frames are cut to frames 0 to 256 (257 lines), a marker, and the last
        // 128. With 500 frames the marker reports 500 - 257 - 128 = 115 omitted.
        final int n2 = (stackTrace.length > 384) ? 1 : 0;
        final String indent = decrypt_string.decrypt(new int[] { 2828, 5, 109, 120, 44 });
        int n4 = 0;
        for (final StackTraceElement obj : stackTrace) {
            // very long traces keep the leading frames and the last n
            if (n2 != 0 && n4 > 256) {
                printWriter.println(new StringBuilder(decrypt_string.decrypt(new int[] { 39798, 127, 88, 88, 88, 86, 5, 29, 31, 6, 86 })).append(stackTrace.length - n4 - n).append(decrypt_string.decrypt(new int[] { 49301, 181, 249, 252, 251, 240, 230 })).toString());
                break;
            }
            printWriter.println(indent + obj);
            ++n4;
        }
        if (n2 != 0) {
            // Runs only for cut traces; since length is then at least 385, the first 257 and last
            // 128 frames never overlap.
            for (int j = stackTrace.length - n; j < stackTrace.length; ++j) {
                printWriter.println(indent + stackTrace[j]);
            }
        }
        if (Build.VERSION.SDK_INT >= 19) {
            final Throwable[] suppressed = cause.getSuppressed();
            for (int length2 = suppressed.length, k = 0; k < length2; ++k) {
                // Suppressed throwables start with the full budget 128 and a fixed prefix;
                // printCause halves the budget for anything nested under them.
                printCause(suppressed[k], printWriter, decrypt_string.decrypt(new int[] { 38111, 140, 170, 175, 175, 173, 186, 172, 172, 186, 187, 229, 255 }), decrypt_string.decrypt(new int[] { 14140, 53 }), set, n);
            }
        }
        cause = cause.getCause();
        if (cause != null) {
            printCause(cause, printWriter, decrypt_string.decrypt(new int[] { 48822, 245, 215, 195, 197, 211, 210, 150, 212, 207, 140, 150 }), decrypt_string.decrypt(new int[] { 19440 }), set, n);
        }
    }
    
    /**
     * Prints the throwable and then walks its cause chain. When a throwable has more than
     * n + 1 + n/2 frames, this prints frames 0..n, a marker with the omitted count, and the last n/2. For
     * example, with n = 128 and 300 frames: 129 + 107 omitted + 64.
     */
    private static void printCause(Throwable cause, final PrintWriter printWriter, String str, final String str2, final Set<Throwable> set, int n) {
        Throwable throwable = cause;
        // The loop ends when a cause is null (return) or when it meets a throwable already in set.
        // That repeat is printed only as the marker line after the loop, and this also happens at
        // once if cause was already printed on entry.
        while (!set.contains(throwable)) {
            set.add(throwable);
            final StackTraceElement[] stackTrace = throwable.getStackTrace();
            // The cut threshold follows the budget: for n = 64 a trace is cut only above 64 + 1 +
            // 32 = 97 frames.
            final int n2 = (stackTrace.length > n + 1 + n / 2) ? 1 : 0;
            printWriter.println(str2 + str + throwable);
            final String indent = decrypt_string.decrypt(new int[] { 65215, 182, 222, 203, 159 });
            int n5 = 0;
            for (final StackTraceElement obj : stackTrace) {
                if (n2 != 0 && n5 > n) {
                    printWriter.println(new StringBuilder(decrypt_string.decrypt(new int[] { 36412, 53, 18, 18, 18, 28, 79, 87, 85, 76, 28 })).append(stackTrace.length - n5 - n / 2).append(decrypt_string.decrypt(new int[] { 28975, 15, 67, 70, 65, 74, 92 })).toString());
                    break;
                }
                printWriter.println(indent + obj);
                ++n5;
            }
            if (n2 != 0) {
                for (int j = stackTrace.length - n / 2; j < stackTrace.length; ++j) {
                    printWriter.println(indent + stackTrace[j]);
                }
            }
            if (Build.VERSION.SDK_INT >= 19) {
                final Throwable[] suppressed = throwable.getSuppressed();
                for (int length2 = suppressed.length, k = 0; k < length2; ++k) {
                    // Nested suppressed throwables get a longer prefix and the budget max(n / 2,
                    // 10), so deeper levels print fewer frames.
                    printCause(suppressed[k], printWriter, decrypt_string.decrypt(new int[] { 4795, 232, 206, 203, 203, 201, 222, 200, 200, 222, 223, 129, 155 }), str2 + decrypt_string.decrypt(new int[] { 7526, 111 }), set, Math.max(n / 2, 10));
                }
            }
            throwable = throwable.getCause();
            if (throwable == null) {
                return;
            }
            // The budget halves per cause link, 128, 64, 32, 16, then stays at 10 because 8 is
            // raised to 10, so a trace is never cut to fewer than 11 leading frames.
            n = Math.max(n / 2, 10);
            str = decrypt_string.decrypt(new int[] { 28035, 192, 226, 246, 240, 230, 231, 163, 225, 250, 185, 163 });
        }
        printWriter.println(new StringBuilder(decrypt_string.decrypt(new int[] { 62612, 157, 207, 215, 221, 198, 215, 193, 216, 213, 198, 180, 198, 209, 210, 209, 198, 209, 218, 215, 209, 174 })).append(throwable).append(decrypt_string.decrypt(new int[] { 8936, 181 })).toString());
    }
    
    private static void collectFrames(Throwable throwable, final List<StackTraceElement> list) {
        if (throwable == null) {
            return;
        }
        final Set<Throwable> set = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        set.add(throwable);
        // The list opens with ELLIPSIS_FRAME. A top throwable over 384 frames keeps frames 0 to
        // 256, another ELLIPSIS_FRAME and the last 128, the same limits printThrowable prints.
        list.add(ELLIPSIS_FRAME);
        int n = 0;
        final StackTraceElement[] stackTrace = throwable.getStackTrace();
        final int n2 = (stackTrace.length > 384) ? 1 : 0;
        int n3 = 0;
        for (int length = stackTrace.length, i = 0; i < length; ++i) {
            final StackTraceElement stackTraceElement = stackTrace[i];
            if (n2 != 0 && n3 > 256) {
                list.add(ELLIPSIS_FRAME);
                break;
            }
            list.add(stackTraceElement);
            ++n3;
        }
        if (n2 != 0) {
            for (int j = stackTrace.length - 128; j < stackTrace.length; ++j) {
                list.add(stackTrace[j]);
            }
        }
        if (Build.VERSION.SDK_INT >= 19) {
            final Throwable[] suppressed = throwable.getSuppressed();
            // k starts at n, which is 0 here, so every suppressed throwable is visited with budget
            // 128.
            for (int length2 = suppressed.length, k = n; k < length2; ++k) {
                collectCauseFrames(suppressed[k], list, decrypt_string.decrypt(new int[] { 54717, 180 }), set, 128);
            }
        }
        throwable = throwable.getCause();
        if (throwable != null) {
            collectCauseFrames(throwable, list, decrypt_string.decrypt(new int[] { 28933 }), set, 128);
        }
    }
    
    /**
     * Per throwable this keeps frames 0..n, a marker, and the last n/2 when it has more than
     * n + 1 + n/2 frames. The budget halves down the chain, never below 10.
     */
    private static void collectCauseFrames(final Throwable throwable, final List<StackTraceElement> list, final String s, final Set<Throwable> set, int n) {
        Throwable throwable2 = throwable;
        // Each newly visited throwable is preceded by ELLIPSIS_FRAME. Meeting one already in set
        // appends a final ELLIPSIS_FRAME and stops. The set is shared with collectFrames, so a
        // repeat adds only that separator.
        while (!set.contains(throwable2)) {
            set.add(throwable2);
            final StackTraceElement[] stackTrace = throwable2.getStackTrace();
            // Example with n = 64 and 100 frames: 100 exceeds 97, so frames 0 to 64 (65 frames),
            // ELLIPSIS_FRAME, then the last 32, frames 68 to 99.
            final int n5 = (stackTrace.length > n + 1 + n / 2) ? 1 : 0;
            list.add(ELLIPSIS_FRAME);
            int count = 0;
            for (final StackTraceElement element : stackTrace) {
                if (n5 != 0 && count > n) {
                    list.add(ELLIPSIS_FRAME);
                    break;
                }
                list.add(element);
                ++count;
            }
            if (n5 != 0) {
                for (int j = stackTrace.length - n / 2; j < stackTrace.length; ++j) {
                    list.add(stackTrace[j]);
                }
            }
            if (Build.VERSION.SDK_INT >= 19) {
                final Throwable[] suppressed = throwable2.getSuppressed();
                for (int length2 = suppressed.length, k = 0; k < length2; ++k) {
                    collectCauseFrames(suppressed[k], list, s + decrypt_string.decrypt(new int[] { 37714, 91 }), set, Math.max(n / 2, 10));
                }
            }
            throwable2 = throwable2.getCause();
            if (throwable2 == null) {
                return;
            }
            n = Math.max(n / 2, 10);
        }
        list.add(ELLIPSIS_FRAME);
    }
    
    private static boolean containsAnyOf(final String s, final String[] array) {
        // Plain substring test. A null array or a null or empty s gives false, and an empty string
        // in array matches any non-empty s.
        if (array != null && !TextUtils.isEmpty(s)) {
            for (int length = array.length, i = 0; i < length; ++i) {
                if (s.contains(array[i])) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public static JSONObject dumpThreadStacks(final String s) {
        try {
            // Returns null if getAllStackTraces gives null or anything throws, including a
            // JSONException from put.
            final Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
            final JSONObject jsonObject = new JSONObject();
            if (allStackTraces == null) {
                return null;
            }
            // The count covers all threads before filtering, so it can exceed the number of
            // entries placed in the array.
            jsonObject.put(decrypt_string.decrypt(new int[] { 4113, 101, 121, 99, 116, 112, 117, 78, 112, 125, 125, 78, 114, 126, 100, 127, 101 }), allStackTraces.size());
            final JSONArray jsonArray = new JSONArray();
            for (final Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
                final JSONObject jsonObject2 = new JSONObject();
                final Thread thread = entry.getKey();
                final String name = thread.getName();
                // A thread is skipped when isIgnoredThread matches its name, or when s is non-null
                // and the name equals, starts with or ends with s.
                if (!isIgnoredThread(name)) {
                    if (s != null) {
                        if (s.equals(name) || name.startsWith(s) || name.endsWith(s)) {
                            continue;
                        }
                    }
                    // The label joins the thread name and id with fixed strings so threads sharing
                    // a name stay distinct.
                    jsonObject2.put(decrypt_string.decrypt(new int[] { 12097, 53, 41, 51, 36, 32, 37, 30, 47, 32, 44, 36 }), new StringBuilder().append(thread.getName()).append(decrypt_string.decrypt(new int[] { 15007, 183 })).append(thread.getId()).append(decrypt_string.decrypt(new int[] { 12226, 235 })).toString());
                    final StackTraceElement[] array = entry.getValue();
                    boolean b = false;
                    if (array != null) {
                        final JSONArray jsonArray2 = new JSONArray();
                        final StackTraceElement[] array2 = array;
                        for (int length = array2.length, i = 0; i < length; ++i) {
                            final StackTraceElement stackTraceElement = array2[i];
                            // Each frame string holds class, method and line number only; the file
                            // name is left out.
                            jsonArray2.put(new StringBuilder().append(stackTraceElement.getClassName()).append(decrypt_string.decrypt(new int[] { 37646, 32 })).append(stackTraceElement.getMethodName()).append(decrypt_string.decrypt(new int[] { 15007, 183 })).append(stackTraceElement.getLineNumber()).append(decrypt_string.decrypt(new int[] { 12226, 235 })).toString());
                        }
                        jsonObject2.put(decrypt_string.decrypt(new int[] { 29942, 130, 158, 132, 147, 151, 146, 169, 133, 130, 151, 149, 157 }), jsonArray2);
                        // b decides inclusion: an empty stack array drops the thread, while a null
                        // array keeps it with its label and no frames.
                        if (jsonArray2.length() > 0) {
                            b = true;
                        }
                    }
                    else {
                        b = true;
                    }
                    if (!b) {
                        continue;
                    }
                    jsonArray.put(jsonObject2);
                }
            }
            jsonObject.put(decrypt_string.decrypt(new int[] { 44457, 221, 193, 219, 204, 200, 205, 246, 218, 221, 200, 202, 194, 218 }), jsonArray);
            return jsonObject;
        }
        catch (Throwable t) {
            return null;
        }
    }
    
    private static boolean isIgnoredThread(final String s) {
        // True for a name found in NetworkErrors.getKnownNames or starting with any of them. An
        // empty name matches only by exact membership, since the prefix test requires a non-empty
        // name.
        final Set<String> knownNames = NetworkErrors.getKnownNames();
        if (!knownNames.contains(s)) {
            for (final String prefix : knownNames) {
                if (!TextUtils.isEmpty((CharSequence)s) && s.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    private static void writeExceptionHeaderToNative(final Throwable t, final int n) {
        t.getClass().getName();
        // Writes the class name, then a separator and the message when getLocalizedMessage is
        // non-null, then a closing string; NativeImpl errors are swallowed.
        final String localizedMessage = t.getLocalizedMessage();
        try {
            NativeImpl.writeString(n, t.getClass().getName());
            if (localizedMessage != null) {
                NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 10631, 189, 167 }));
                NativeImpl.writeString(n, localizedMessage);
            }
            NativeImpl.writeString(n, decrypt_string.decrypt(new int[] { 35423, 85 }));
        }
        catch (Throwable t2) {}
    }
    
    public static StackTraceElement[] collectFrameArray(final Throwable throwable) {
        final List<StackTraceElement> list = new ArrayList<StackTraceElement>();
        try {
            // Errors during collection are swallowed, so the array holds whatever was gathered so
            // far; a null throwable gives an empty array.
            collectFrames(throwable, list);
        }
        catch (Throwable t) {}
        return list.toArray(new StackTraceElement[list.size()]);
    }
    
    public static boolean containsOutOfMemory(final Throwable t) {
        if (t == null) {
            return false;
        }
        // Checks at most 22 throwables: n equals the link index, and the loop breaks after
        // checking the one at index 21. The bound also stops a cause chain that loops back.
        int n = 0;
        Throwable cause = t;
        while (cause != null) {
            if (cause instanceof OutOfMemoryError) {
                return true;
            }
            if (n > 20) {
                break;
            }
            ++n;
            try {
                cause = cause.getCause();
            }
            catch (Throwable t2) {
                break;
            }
        }
        return false;
    }
    
    public static boolean isMemoryExhausted(final Throwable t) {
        if (t == null) {
            return false;
        }
        int n = 0;
        Throwable cause = t;
        while (cause != null) {
            try {
                // Unlike containsOutOfMemory, an OutOfMemoryError counts only if its message
                // contains one of two fixed substrings. The same limit of 22 throwables applies.
                if (cause instanceof OutOfMemoryError && (cause.getMessage().contains(decrypt_string.decrypt(new int[] { 44724, 213, 216, 216, 219, 215, 213, 192, 209 })) || cause.getMessage().contains(decrypt_string.decrypt(new int[] { 15378, 102, 122, 96, 125, 101, 124 })))) {
                    return true;
                }
                if (n <= 20) {
                    ++n;
                    cause = cause.getCause();
                    continue;
                }
            }
            catch (Throwable t2) {
                return true;
            }
            return false;
        }
        return false;
    }
    
    static {
        ELLIPSIS_FRAME = new StackTraceElement(decrypt_string.decrypt(new int[] { 45525 }), decrypt_string.decrypt(new int[] { 45525 }), decrypt_string.decrypt(new int[] { 45525 }), 0);
    }
    
    /**
     * Mutable pair of frame indexes, reused by the range extractors; -1 in start means no run is
     * open.
     */
    public static final class FrameRange
    {
        public int end;
        public int start;
        
        public FrameRange(final int start, final int end) {
            this.start = -1;
            this.end = -1;
            this.start = start;
            this.end = end;
        }
        
        /**
         * Serializes start and end under two fixed keys; errors are ignored, so a partial object
         * can come back.
         */
        public final JSONObject toJson() {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(decrypt_string.decrypt(new int[] { 21569, 50, 53, 32, 51, 53 }), this.start);
                jsonObject.put(decrypt_string.decrypt(new int[] { 58091, 142, 133, 143 }), this.end);
            }
            catch (Throwable t) {}
            return jsonObject;
        }
    }
}

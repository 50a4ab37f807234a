/*
 * Keeps per-event counters in small text stats files and moves them onward. reportCode queues a
 * saveRecord task. That task looks up the key name for a numeric code in the lazily filled
 * pendingKeys table and adds to that key's count in the current stats file, writing a header with
 * the section name first if the file is empty. reportPendingFile and reportFile later read a stats
 * file, pass each positive count on, zero it and write the file back; reportPendingFile also
 * merges the taken counts into another file through a saveKeys task. Every file task is a
 * TaskRunnable handed with its path and the shared fileLock to CrashSdkState.queueTask, and
 * dispatchMessage maps the task ids back to the private methods.
 */
package com.uc.crashsdk;

import android.util.SparseArray;

import com.common.decrypt_string;
import com.uc.crashsdk.util.CommandHandler;
import com.uc.crashsdk.util.FileUtil2;
import com.uc.crashsdk.util.Logger2;
import com.uc.crashsdk.util.TaskRunnable;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

public class CrashStateFiles {
    /**
     * Monitor passed by dispatch with every queued file task, so all tasks from this class share
     * this one lock object.
     */
    private static final Object fileLock = new Object();
    /**
     * Maps numeric counter codes to the key names written in stats files; filled once by initKeys
     * and only read or filled while synchronized on itself.
     */
    private static final SparseArray<String> pendingKeys = new SparseArray<>();
    /**
     * Shorthand for adding 1 to the counter for code n.
     */
    static void report(int n) {
        reportCode(n, 1);
    }

    /**
     * The second argument is the amount added to the stored count. A value of 0 stores nothing and
     * only logs a warning that names n.
     */
    static void reportCode(int n, int saveToFile) {
        if (saveToFile == 0) {
            Logger2.logWarn(new StringBuilder(decrypt_string.decrypt(new int[]{59783, 198, 227, 227, 167, 244, 243, 230, 243, 167, 225, 232, 245, 167, 243, 254, 247, 226, 167})).append(n).append(decrypt_string.decrypt(new int[]{59345, 241, 166, 184, 165, 185, 241, 178, 190, 164, 191, 165, 241, 225, 240})).toString());
        } else {
            // Queued against the current stats file path; dispatchMessage case 751 unpacks the two
            // Integers and calls saveRecord(n, saveToFile).
            dispatch(CrashSdkState.getStatsFilePath(), new TaskRunnable(751, new Object[]{Integer.valueOf(n), Integer.valueOf(saveToFile)}));
        }
    }

    // 将指定类型的计数累加到当前统计文件中
    private static boolean saveRecord(int n, int increment) {
        // Stays false unless the final write succeeds, so any thrown error ends with false.
        boolean bl = false;
        try {
            // A failed preparation is only logged, so the count is still written.
            CrashSdkState.prepare();
        } catch (Throwable throwable) {
            FileUtil2.logThrowable(throwable);
        }
        try {
            String string = CrashStateFiles.getName(n); // 计数类型对应的键名
            // Codes that initKeys never put in the table give null here and are rejected before
            // the file is touched.
            if (string == null) {
                Logger2.logError(decrypt_string.decrypt(new int[]{47496, 235, 250, 233, 251, 224, 251, 236, 227}), decrypt_string.decrypt(new int[]{42885, 214, 241, 228, 241, 165, 241, 252, 245, 224, 165, 235, 234, 241, 165, 224, 253, 236, 246, 241, 246, 191, 165}) + n, null);
                return false;
            }
            String string2 = CrashSdkState.getStatsFilePath();
            File file = new File(string2);
            try {
                // A creation failure is only logged; readFile then returns null and writeFile
                // still opens a FileWriter, which creates the file if it can.
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Throwable throwable) {
                FileUtil2.logThrowable(throwable);
            }
            StringBuffer stringBuffer = CrashStateFiles.readFile(file);
            // A missing, empty or unreadable file gets a fresh header built around
            // CrashSdkReporter.getSectionName() before any count is added.
            if (FileUtil2.isEmpty(stringBuffer)) {
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                }
                stringBuffer.append(decrypt_string.decrypt(new int[]{1918, 37}));
                stringBuffer.append(CrashSdkReporter.getSectionName());
                stringBuffer.append(decrypt_string.decrypt(new int[]{19482, 71, 16}));
            }
            // Read-modify-write: a stored 5 with increment 1 becomes 6, and a missing key reads as
            // 0 so it is appended with the increment. A sum past Integer.MAX_VALUE wraps negative,
            // and readCount later reads a negative value as 0.
            CrashStateFiles.setCount(stringBuffer, string, CrashStateFiles.readCount(stringBuffer, string) + increment);
            // The whole buffer replaces the file content, so the result reports only whether this
            // write succeeded.
            bl = CrashStateFiles.writeFile(file, stringBuffer);
            return bl;
        } catch (Throwable throwable) {
            FileUtil2.logThrowable(throwable);
        }
        return bl;
    }

    private static StringBuffer readFile(File file) {
        // null tells callers the file is absent, while an empty buffer means it existed but
        // nothing was read.
        if (!file.exists()) {
            return null;
        }
        char[] cArray = CrashStateFiles.allocBuffer();
        if (cArray == null) {
            Logger2.logError(decrypt_string.decrypt(new int[]{18249, 42, 59, 40, 58, 33, 58, 45, 34}), decrypt_string.decrypt(new int[]{17921, 115, 100, 96, 101, 66, 115, 96, 114, 105, 82, 117, 96, 117, 69, 96, 117, 96, 33, 96, 109, 109, 110, 98, 33, 99, 116, 103, 103, 100, 115, 33, 103, 96, 104, 109, 100, 101, 32}), null);
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file);
            // Only one read call is made, so at most cArray.length chars are loaded (1024, or 512
            // after a failed allocation), or fewer on a short read.
            int n = fileReader.read(cArray);
            if (n > 0) {
                stringBuffer.append(cArray, 0, n);
            }
        } catch (Exception exception) {
            // A read failure still returns the buffer, possibly empty, rather than null, and the
            // finally block closes the reader either way.
            FileUtil2.logThrowable(exception);
        } finally {
            FileUtil2.closeQuietly(fileReader);
        }
        return stringBuffer;
    }

    /**
     * Returns the text between the first opening delimiter and the next closing delimiter after
     * it. It returns null, with a log entry, when the buffer is null, either delimiter is missing
     * or the text between them is empty.
     */
    private static String parseSection(StringBuffer stringBuffer) {
        if (stringBuffer == null) {
            return null;
        }
        int n = stringBuffer.indexOf(decrypt_string.decrypt(new int[]{51897, 226}));
        if (n < 0) {
            Logger2.logError(decrypt_string.decrypt(new int[]{29759, 92, 77, 94, 76, 87, 76, 91, 84}), decrypt_string.decrypt(new int[]{42739, 148, 150, 135, 163, 129, 156, 144, 150, 128, 128, 189, 146, 158, 150, 201, 211, 176, 146, 157, 211, 157, 156, 135, 211, 149, 156, 134, 157, 151, 211, 131, 129, 156, 144, 150, 128, 128, 211, 157, 146, 158, 150, 211, 128, 135, 146, 129, 135, 210}), null);
            return null;
        }
        // Steps past the opening delimiter so the closing search and the substring both start
        // after it.
        ++n;
        int n2 = stringBuffer.indexOf(decrypt_string.decrypt(new int[]{45227, 246}), n);
        if (n2 < 0) {
            Logger2.logError(decrypt_string.decrypt(new int[]{29759, 92, 77, 94, 76, 87, 76, 91, 84}), decrypt_string.decrypt(new int[]{12146, 21, 23, 6, 34, 0, 29, 17, 23, 1, 1, 60, 19, 31, 23, 72, 82, 49, 19, 28, 82, 28, 29, 6, 82, 20, 29, 7, 28, 22, 82, 2, 0, 29, 17, 23, 1, 1, 82, 28, 19, 31, 23, 82, 23, 28, 22, 83}), null);
            return null;
        }
        String string = stringBuffer.substring(n, n2);
        if (string.length() <= 0) {
            Logger2.logError(decrypt_string.decrypt(new int[]{29759, 92, 77, 94, 76, 87, 76, 91, 84}), decrypt_string.decrypt(new int[]{60045, 234, 232, 249, 221, 255, 226, 238, 232, 254, 254, 195, 236, 224, 232, 183, 173, 253, 255, 226, 238, 232, 254, 254, 173, 227, 236, 224, 232, 173, 228, 254, 173, 232, 224, 253, 249, 244}), null);
            return null;
        }
        return string;
    }

    /**
     * The count is the text after the first separator that follows the key, up to the next
     * terminator or the end of the buffer. An absent key, a missing separator, unparsable text and
     * a negative number all give 0.
     */
    private static int readCount(StringBuffer stringBuffer, String string) {
        int n;
        int n2 = stringBuffer.indexOf(string);
        if (n2 < 0) {
            return 0;
        }
        // Moves past the key so the separator search starts after it.
        n2 += string.length();
        int n3 = stringBuffer.indexOf(decrypt_string.decrypt(new int[]{61381, 248}), n2);
        if (n3 < 0) {
            Logger2.logWarn(string + decrypt_string.decrypt(new int[]{16692, 20, 88, 93, 90, 81, 20, 90, 91, 64, 20, 87, 91, 90, 64, 85, 93, 90, 20, 19, 9, 19, 21}));
            return 0;
        }
        n = n3 + 1;
        n2 = stringBuffer.indexOf(decrypt_string.decrypt(new int[]{34216, 162}), n);
        String string2 = (n2 < 0) ? stringBuffer.substring(n) : stringBuffer.substring(n, n2);
        // Reset so that a NumberFormatException leaves 0 rather than the index used above.
        n = 0;
        try {
            n = Integer.parseInt(string2);
            // Negative stored values are clamped, so text such as -3 reads as 0.
            if (n < 0) {
                n = 0;
            }
        } catch (NumberFormatException numberFormatException) {
            FileUtil2.logThrowable(numberFormatException);
        }
        return n;
    }

    /**
     * An existing key has its text, from the key up to but not including the next terminator or to
     * the end, replaced by key, separator and n, so the terminator is kept. A missing key is
     * appended with a terminator only when n > 0, so zeroing an absent key adds nothing.
     */
    private static void setCount(StringBuffer stringBuffer, String string, int n) {
        int n2 = stringBuffer.indexOf(string);
        if (n2 < 0) {
            if (n > 0) {
                stringBuffer.append(string).append(decrypt_string.decrypt(new int[]{41667, 254})).append(n).append(decrypt_string.decrypt(new int[]{41080, 114})); }
        } else {
            int n3 = stringBuffer.indexOf(decrypt_string.decrypt(new int[]{41080, 114}), n2);
            // Setting 0 on an existing key leaves the key in the file with value 0, which
            // readCount returns as 0 and the report loops then skip.
            stringBuffer.replace(n2,  (n3)< 0 ? stringBuffer.length() : n3, string + decrypt_string.decrypt(new int[]{41667, 254}) + String.valueOf(n));
        }
    }

    /**
     * FileWriter creates or truncates the file, so the buffer becomes its whole content. The
     * result is true only if construction and write threw nothing.
     */
    private static boolean writeFile(File file, StringBuffer stringBuffer) {
        boolean bl = false;
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file);
            String string = stringBuffer.toString();
            fileWriter.write(string, 0, string.length());
            bl = true;
        } catch (Exception exception) {
            FileUtil2.logThrowable(exception);
        } finally {
            FileUtil2.closeQuietly(fileWriter);
        }
        return bl;
    }

    /**
     * Reads a stats file, hands every positive count to CommandHandler.saveEntry with the section
     * name and code, zeroes those counts on disk and queues a merge of them into a second file.
     */
    private static boolean reportPendingFile(String string) {
        SparseArray<String> array;
        File file = new File(string);
        StringBuffer stringBuffer = CrashStateFiles.readFile(file);
        // A missing, empty or unreadable file returns false without being changed.
        if (FileUtil2.isEmpty(stringBuffer)) {
            return false;
        }
        String string2 = CrashStateFiles.parseSection(stringBuffer);
        // Without a section name the counts cannot be attributed, so the file is left as it is.
        if (string2 == null || string2.length() <= 0) {
            Logger2.logError(decrypt_string.decrypt(new int[]{9429, 182, 167, 180, 166, 189, 166, 177, 190}), decrypt_string.decrypt(new int[]{7140, 150, 129, 148, 139, 150, 144, 167, 150, 133, 151, 140, 183, 144, 133, 144, 173, 137, 148, 136, 222, 196, 148, 150, 139, 135, 129, 151, 151, 196, 138, 133, 137, 129, 196, 141, 151, 196, 141, 138, 146, 133, 136, 141, 128}), null);
            return false;
        }
        // Iterating a copy means the pendingKeys lock is not held while calling out to other
        // classes.
        array = CrashStateFiles.copyKeys();
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        boolean bl2 = CrashConfig.isDebug();
        StringBuffer stringBuffer2 = null;
        if (bl2) {
            stringBuffer2 = new StringBuffer();
            stringBuffer2.append(decrypt_string.decrypt(new int[]{1837, 95, 72, 93, 66, 95, 89, 110, 95, 76, 94, 69, 126, 89, 76, 89, 100, 64, 93, 65, 23, 13, 93, 95, 66, 78, 72, 94, 94, 99, 76, 64, 72, 23, 13}));
            stringBuffer2.append(string2 + decrypt_string.decrypt(new int[]{36739, 137}));
        }
        int n = 0;
        try {
            // Only keys in the table are read; any other text in the file is left as is.
            for (int k = 0; k < array.size(); ++k) {
                int n2 = array.keyAt(k);
                String string4 = array.get(n2);
                int n3 = CrashStateFiles.readCount(stringBuffer, string4);
                if (n3 > 0) {
                    if (bl2) {
                        stringBuffer2.append(decrypt_string.decrypt(new int[]{64117, 27, 20, 24, 16, 79, 85})).append(string4);
                        stringBuffer2.append(decrypt_string.decrypt(new int[]{36154, 22, 26, 81, 95, 67, 0, 26})).append(n2);
                        stringBuffer2.append(decrypt_string.decrypt(new int[]{21369, 85, 89, 26, 22, 12, 23, 13, 67, 89})).append(n3);
                        stringBuffer2.append(decrypt_string.decrypt(new int[]{36739, 137}));
                    }
                    // Each positive count is passed on and kept in hashMap for the merge below. It
                    // is then zeroed in the buffer so the same amount is not passed on twice.
                    CommandHandler.saveEntry(string2, n2, n3);
                    hashMap.put(string4, n3);
                    CrashStateFiles.setCount(stringBuffer, string4, 0);
                    n = 1;
                }
            }
            if (bl2) {
                Logger2.logDebug(stringBuffer2.toString());
            }
        } finally {
            // 清零后的计数写回文件，取出的计数转存到对应的统计文件
            if (n != 0) {
                // Runs even if a call in the loop throws, so counts already passed on are stored
                // as zero and merged, while keys not yet reached keep their counts for a later
                // run.
                CrashStateFiles.writeFile(file, stringBuffer);
                if (hashMap.size() > 0) {
                    // The target file comes from CrashSdkState.getStatsFilePathFor for this path,
                    // and the merge runs later as a queued saveKeys task.
                    CrashStateFiles.reportKeys(string2, hashMap, CrashSdkState.getStatsFilePathFor(string));
                }
            }
        }
        // true whenever a section name was found, even if no count was positive.
        return true;
    }

    // 将计数异步合并到指定的统计文件中
    private static void reportKeys(String app, HashMap<String, Integer> keymap, String errFile) {
        // An empty map queues nothing, so no empty merge task is created.
        if (keymap.size() <= 0) {
            return;
        }
        if (FileUtil2.isEmpty(app)) { // 参数 app 为空
            Logger2.logError(decrypt_string.decrypt(new int[]{9340, 31, 14, 29, 15, 20, 15, 24, 23}), decrypt_string.decrypt(new int[]{36191, 60, 62, 60, 55, 58, 13, 58, 47, 48, 45, 43, 58, 59, 12, 43, 62, 43, 44, 25, 48, 45, 28, 62, 51, 51, 61, 62, 60, 52, 101, 127, 47, 45, 48, 60, 58, 44, 44, 17, 62, 50, 58, 127, 54, 44, 127, 49, 42, 51, 51}), null);
            return;
        }
        if (FileUtil2.isEmpty(errFile)) { // 保存文件名为空
            Logger2.logError(decrypt_string.decrypt(new int[]{9340, 31, 14, 29, 15, 20, 15, 24, 23}), decrypt_string.decrypt(new int[]{41543, 36, 38, 36, 47, 34, 21, 34, 55, 40, 53, 51, 34, 35, 20, 51, 38, 51, 52, 1, 40, 53, 4, 38, 43, 43, 37, 38, 36, 44, 125, 103, 36, 38, 43, 43, 37, 38, 36, 44, 4, 38, 36, 47, 34, 1, 46, 43, 34, 23, 38, 51, 47, 9, 38, 42, 34, 103, 46, 52, 103, 41, 50, 43, 43}), null);
            return;
        }
        // Queued against errFile, the file saveKeys will rewrite; case 754 calls saveKeys with the
        // same three values.
        dispatch(errFile, new TaskRunnable(754, new Object[]{app, keymap, errFile}));
    }

    /**
     * Adds each positive value in hashMap to the matching count in the named file, starting the
     * file with a header for the given section when it is missing or empty.
     */
    private static void saveKeys(String string, HashMap<String, Integer> hashMap, String filename) {
        File file;
        StringBuffer stringBuffer;
        Throwable throwable;
        try {
            CrashSdkState.prepare();
        } catch (Throwable throwable2) {
            FileUtil2.logThrowable(throwable2);
        }

        try {
            file = new File(filename);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Throwable t) {
                FileUtil2.logThrowable(t);
            }
           stringBuffer = CrashStateFiles.readFile(file);
            // Same header rule as saveRecord, but it uses the section name passed in.
            if (FileUtil2.isEmpty(stringBuffer)) {
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                }
                stringBuffer.append(decrypt_string.decrypt(new int[]{56266, 145})).append(string);
                stringBuffer.append(decrypt_string.decrypt(new int[]{12745, 148, 195}));
            }
        } catch (Throwable t3) {
            // If opening or reading fails, the merge is abandoned and the counts in hashMap are
            // not written anywhere.
            throwable = t3;
            FileUtil2.logThrowable(throwable);
            return;
        }

        try {
            boolean bl = false;
            // Values are added, not overwritten: a stored 4 plus an incoming 3 gives 7.
            // Non-positive values are skipped.
            for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
                int n = entry.getValue();
                if (n > 0) {
                    String string2 = entry.getKey();
                    CrashStateFiles.setCount(stringBuffer, string2, CrashStateFiles.readCount(stringBuffer, string2) + n);
                    bl = true;
                }
            }
            // The file is rewritten only when at least one value was added.
            if (bl) {
                CrashStateFiles.writeFile(file, stringBuffer);
            }
        } catch (Throwable throwable3) {
            throwable = throwable3;
            FileUtil2.logThrowable(throwable);
        }
    }

    /**
     * With bl true, only the path from CrashSdkState.getReportFilePath() is queued, giving 1 or 0.
     * Otherwise every file from getReportFiles is queued and the count of successful queueing is
     * returned. The task queued is 755, which dispatchMessage routes to reportFile.
     */
    static int removeCrashFiles(boolean bl) {
        int n = 0;
        if (bl) {
            return CrashStateFiles.removeFile(CrashSdkState.getReportFilePath()) ? 1 : 0;
        }
        File[] fileArray = CrashSdkState.getReportFiles();
        if (fileArray != null) {
            int n2 = fileArray.length;
            for (int k = 0; k < n2; ++k) {
                // Counts tasks that were queued, not their outcome.
                if (!CrashStateFiles.removeFile(fileArray[k].getAbsolutePath())) continue;
                ++n;
            }
        }
        return n;
    }

    /**
     * Empty or nonexistent paths return false without queueing anything.
     */
    private static boolean removeFile(String string) {
        if (FileUtil2.isEmpty(string)) {
            return false;
        }
        if (!new File(string).exists()) {
            return false;
        }
        return CrashStateFiles.dispatch(string, new TaskRunnable(755, new Object[]{string}));
    }

    /**
     * Like reportPendingFile, but each positive count goes to
     * CrashCallbackDispatcher.notifyAddCrashStats instead of being merged elsewhere. The result
     * says whether any count was found.
     */
    private static boolean reportFile(String string) {
        assert string != null;
        SparseArray<String> sparseArray;
        boolean bl = false;
        File file = new File(string);
        StringBuffer stringBuffer = CrashStateFiles.readFile(file);
        if (FileUtil2.isEmpty(stringBuffer)) {
            return false;
        }
        String string2 = CrashStateFiles.parseSection(stringBuffer);
        if (string2 == null || string2.length() <= 0) {
            Logger2.logError(decrypt_string.decrypt(new int[]{6584, 219, 202, 217, 203, 208, 203, 220, 211}), decrypt_string.decrypt(new int[]{49740, 34, 35, 56, 37, 42, 53, 31, 56, 45, 56, 63, 8, 41, 56, 45, 37, 32, 5, 33, 60, 32, 118, 108, 60, 62, 35, 47, 41, 63, 63, 108, 34, 45, 33, 41, 108, 37, 63, 108, 37, 34, 58, 45, 32, 37, 40}), null);
            return false;
        }
        sparseArray = CrashStateFiles.copyKeys();
        boolean bl2 = CrashConfig.isDebug();
        StringBuffer stringBuffer2 = null;
        if (bl2) {
            stringBuffer2 = new StringBuffer();
            stringBuffer2.append(decrypt_string.decrypt(new int[]{54573, 67, 66, 89, 68, 75, 84, 126, 89, 76, 89, 94, 105, 72, 89, 76, 68, 65, 100, 64, 93, 65, 23, 13, 93, 95, 66, 78, 72, 94, 94, 99, 76, 64, 72, 23, 13}));
            stringBuffer2.append(string2 + decrypt_string.decrypt(new int[]{18714, 16}));
        }
        try {
            for (int k = 0; k < sparseArray.size(); ++k) {
                int n = sparseArray.keyAt(k);
                String string4 = sparseArray.get(n);
                int n2 = CrashStateFiles.readCount(stringBuffer, string4);
                if (n2 > 0) {
                    if (bl2) {
                        stringBuffer2.append(decrypt_string.decrypt(new int[]{11761, 159, 144, 156, 148, 203, 209}) + string4);
                        stringBuffer2.append(decrypt_string.decrypt(new int[]{34471, 139, 135, 204, 194, 222, 157, 135}) + n);
                        stringBuffer2.append(decrypt_string.decrypt(new int[]{13655, 123, 119, 52, 56, 34, 57, 35, 109, 119}) + n2);
                        stringBuffer2.append(decrypt_string.decrypt(new int[]{18714, 16}));
                    }
                    // Each count is announced with its section and code, then zeroed in the buffer
                    // so it is not announced again.
                    CrashCallbackDispatcher.notifyAddCrashStats(string2, n, n2);
                    CrashStateFiles.setCount(stringBuffer, string4, 0);
                    bl = true;
                }
            }
            if (bl2) {
                Logger2.logDebug(stringBuffer2.toString());
            }
            // After at least one count, one more notification goes out for the same section with
            // 1000000 and 0.
            if (bl) {
                CrashCallbackDispatcher.notifyAddCrashStats(string2, 1000000, 0);
            }
        } finally {
            // Written in finally so counts already announced are stored as zero even if a later
            // call throws. If nothing was positive, the file is left unchanged.
            if (bl) {
                CrashStateFiles.writeFile(file, stringBuffer);
            }
        }
        return bl;
    }

    /**
     * Selects files like removeCrashFiles but queues task 756, which deletes each file that still
     * exists when the task runs.
     */
    static int removeLogFiles(boolean bl) {
        int n = 0;
        if (bl) {
            if (CrashStateFiles.deleteFileIfExists(CrashSdkState.getReportFilePath())) {
                return 1;
            }
            return 0;
        }
        File[] fileArray = CrashSdkState.getReportFiles();
        if (fileArray != null) {
            int n2 = fileArray.length;
            for (int k = 0; k < n2; ++k) {
                if (!CrashStateFiles.deleteFileIfExists(fileArray[k].getAbsolutePath())) continue;
                ++n;
            }
        }
        return n;
    }

    private static boolean deleteFileIfExists(String string) {
        if (FileUtil2.isEmpty(string)) {
            return false;
        }
        if (!new File(string).exists()) {
            return false;
        }
        // Existence is checked again when task 756 runs, and that case returns false if the file
        // is gone by then.
        return CrashStateFiles.dispatch(string, new TaskRunnable(756, new Object[]{string}));
    }

    // 分配读缓冲区，分配失败时减半重试，不小于 512
    private static char[] allocBuffer() {
        // Tries 1024 chars first. A failed allocation halves n to 512 and retries once; a second
        // failure makes n 256, which is below 512, so null is returned and readFile logs and gives
        // up.
        char[] cArray = null;
        int n = 1024;
        while (cArray == null && n > 0) {
            try {
                cArray = new char[n];
            } catch (Throwable throwable) {
                if ((n /= 2) >= 512) continue;
                cArray = null;
                break;
            }
        }
        return cArray;
    }

    private static boolean dispatch(String string, TaskRunnable taskRunnable) {
        // Every file task goes through here with fileLock and the file path; callers treat the
        // boolean from CrashSdkState.queueTask as success.
        return CrashSdkState.queueTask(fileLock, string, taskRunnable);
    }

    static boolean reportIfAllowed(String string, boolean bl) {

        // CommandHandler.isSkipped decides, from bl and a fixed label, whether this report is
        // skipped; if so, nothing is queued.
        if (CommandHandler.isSkipped(bl, decrypt_string.decrypt(new int[]{20297, 42, 59, 40, 58, 33, 105, 45, 44, 61, 40, 32, 37, 105, 59, 44, 57, 38, 59, 61}))) {
            return false;
        }

        // Task 752 is the case that calls reportPendingFile for this path.
        return CrashStateFiles.dispatch(string, new TaskRunnable(752, new Object[]{string}));
    }

    private static String getName(int n) {
        // Fills the table on first use, so a lookup never sees it empty.
        CrashStateFiles.initKeys();
        synchronized (pendingKeys) {
            // Returns null for codes not in the table, which saveRecord treats as an error.
            return pendingKeys.get(n);
        }

    }

    private static SparseArray<String> copyKeys() {
        CrashStateFiles.initKeys();
        synchronized (pendingKeys) {
            // A clone lets callers iterate without holding the lock and without seeing later
            // changes.
            return pendingKeys.clone();
        }

    }

    // 初始化计数类型与键名的映射关系
    private static void initKeys() {
        synchronized (pendingKeys) {
            // A non-empty table means it was already filled, so the puts below run only on the
            // first call; holding the lock keeps two threads from filling it at once.
            if (pendingKeys.size() != 0)  return;

            pendingKeys.put(100, decrypt_string.decrypt(new int[]{56409, 42, 45, 56, 43, 45, 6, 41, 47}));
            pendingKeys.put(102, decrypt_string.decrypt(new int[]{50519, 36, 35, 54, 37, 35, 8, 63, 39, 33}));
            pendingKeys.put(1, decrypt_string.decrypt(new int[]{7216, 81, 92, 92, 111, 81, 92, 92}));
            pendingKeys.put(2, decrypt_string.decrypt(new int[]{62490, 123, 118, 118, 69, 124, 125}));
            pendingKeys.put(101, decrypt_string.decrypt(new int[]{39425, 96, 109, 109, 94, 99, 102}));
            pendingKeys.put(3, decrypt_string.decrypt(new int[]{33133, 7, 12, 27, 12, 50, 11, 10}));
            pendingKeys.put(4, decrypt_string.decrypt(new int[]{44567, 125, 118, 97, 118, 72, 117, 112}));
            pendingKeys.put(7, decrypt_string.decrypt(new int[]{21301, 91, 84, 65, 92, 67, 80, 106, 83, 82}));
            pendingKeys.put(8, decrypt_string.decrypt(new int[]{45187, 237, 226, 247, 234, 245, 230, 220, 225, 228}));
            pendingKeys.put(27, decrypt_string.decrypt(new int[]{16703, 81, 94, 75, 86, 73, 90, 96, 94, 81, 77, 96, 89, 88}));
            pendingKeys.put(28, decrypt_string.decrypt(new int[]{64797, 115, 124, 105, 116, 107, 120, 66, 124, 115, 111, 66, 127, 122}));
            pendingKeys.put(9, decrypt_string.decrypt(new int[]{64112, 30, 17, 4, 25, 6, 21, 47, 31, 27}));
            pendingKeys.put(10, decrypt_string.decrypt(new int[]{10288, 69, 94, 85, 72, 64, 111, 81, 94, 66}));
            pendingKeys.put(29, decrypt_string.decrypt(new int[]{25297, 164, 191, 180, 169, 161, 142, 189, 190, 166, 188, 180, 188}));
            pendingKeys.put(30, decrypt_string.decrypt(new int[]{6884, 145, 138, 129, 156, 148, 187, 143, 141, 136, 136, 129, 128}));
            pendingKeys.put(31, decrypt_string.decrypt(new int[]{16442, 79, 84, 95, 66, 74, 101, 95, 66, 83, 78}));
            pendingKeys.put(32, decrypt_string.decrypt(new int[]{24349, 104, 115, 120, 101, 109, 66, 111, 120, 110, 105, 124, 111, 105}));
            pendingKeys.put(11, decrypt_string.decrypt(new int[]{28742, 51, 40, 35, 62, 54, 25, 32, 33}));
            pendingKeys.put(12, decrypt_string.decrypt(new int[]{35038, 171, 176, 187, 166, 174, 129, 188, 185}));
            pendingKeys.put(40, decrypt_string.decrypt(new int[]{44883, 50, 61, 33, 12, 53, 52}));
            pendingKeys.put(41, decrypt_string.decrypt(new int[]{62088, 233, 230, 250, 215, 234, 239}));
            pendingKeys.put(42, decrypt_string.decrypt(new int[]{46324, 149, 154, 134, 171, 151, 134, 171, 146, 147}));
            pendingKeys.put(43, decrypt_string.decrypt(new int[]{35430, 7, 8, 20, 57, 5, 20, 57, 4, 1}));
            pendingKeys.put(13, decrypt_string.decrypt(new int[]{29789, 49, 50, 58, 2, 40, 45, 2, 46, 40, 62, 62}));
            pendingKeys.put(14, decrypt_string.decrypt(new int[]{28124, 176, 179, 187, 131, 169, 172, 131, 186, 189, 181, 176}));
            pendingKeys.put(15, decrypt_string.decrypt(new int[]{41527, 91, 88, 80, 104, 82, 90, 71, 67, 78}));
            pendingKeys.put(200, decrypt_string.decrypt(new int[]{12400, 28, 31, 23, 47, 4, 29, 0}));
            pendingKeys.put(16, decrypt_string.decrypt(new int[]{33799, 107, 104, 96, 88, 102, 101, 99, 88, 102, 107, 107}));
            pendingKeys.put(22, decrypt_string.decrypt(new int[]{60879, 163, 160, 168, 144, 174, 173, 171, 144, 173, 186, 166, 163, 187, 166, 161}));
            pendingKeys.put(23, decrypt_string.decrypt(new int[]{33028, 104, 107, 99, 91, 101, 102, 96, 91, 103, 113, 119, 112, 107, 105}));
            pendingKeys.put(17, decrypt_string.decrypt(new int[]{15628, 96, 99, 107, 83, 96, 109, 126, 107, 105}));
            pendingKeys.put(18, decrypt_string.decrypt(new int[]{52004, 72, 75, 67, 123, 81, 84, 123, 69, 72, 72}));
            pendingKeys.put(19, decrypt_string.decrypt(new int[]{15676, 80, 83, 91, 99, 73, 76, 99, 94, 69, 72, 89, 79}));
            pendingKeys.put(20, decrypt_string.decrypt(new int[]{365, 1, 2, 10, 50, 24, 29, 50, 14, 31, 12, 30, 5}));
            pendingKeys.put(21, decrypt_string.decrypt(new int[]{25443, 15, 12, 4, 60, 22, 19, 60, 0, 22, 16, 23, 12, 14}));
            pendingKeys.put(24, decrypt_string.decrypt(new int[]{51021, 33, 34, 42, 18, 55, 36, 61, 61, 40, 41}));
            pendingKeys.put(201, decrypt_string.decrypt(new int[]{43665, 253, 254, 246, 206, 244, 255, 242, 244, 245}));
            pendingKeys.put(25, decrypt_string.decrypt(new int[]{57288, 164, 167, 175, 151, 186, 173, 166, 169, 165, 173, 172}));
            pendingKeys.put(26, decrypt_string.decrypt(new int[]{47020, 192, 195, 203, 243, 223, 205, 202, 201, 243, 223, 199, 197, 220}));
            return;

        }
    }

    /**
     * Stops early when CrashConfig is disabled or CrashSdkState is unavailable. Otherwise it
     * updates reporter state and lets CommandHandler process when not already active. Once
     * CrashSdkState is ready it records startup counts, queues a report of the current stats file
     * and clears commands, each using the urgent flag.
     */
    static void periodicCheck(boolean urgent) {

        if (!CrashConfig.isEnabled()) {
            return;
        }
        if (CrashSdkState.isUnavailable()) {
            return;
        }

        CrashSdkReporter.updateState();


        if (!CommandHandler.isActive()) {
            CommandHandler.process(urgent);

        }

        if (CrashSdkState.isReady()) {
            CrashStateFiles.initOnce(urgent);
            CrashStateFiles.reportIfAllowed(CrashSdkState.getStatsFilePath(), urgent);
            CommandHandler.clearCommands(urgent);
        }

    }

    /**
     * Queues a report of every stats file with bl false and returns how many were queued. Files
     * skipped by CommandHandler.isSkipped are not counted.
     */
    static int countProcessed() {
        int n = 0;
        File[] fileArray = CrashSdkState.getStatsFiles();
        if (fileArray != null) {
            for (File file : fileArray) {
                if (!CrashStateFiles.reportIfAllowed(file.getAbsolutePath(), false)) continue;
                ++n;
            }
        }
        return n;
    }

    /**
     * There is no existence check here; task 753 deletes the file only if it exists when the task
     * runs.
     */
    static boolean deleteFileAsync(String string) {

        return CrashStateFiles.dispatch(string, new TaskRunnable(753, new Object[]{string}));
    }

    /**
     * Returns how many deletions were queued, not how many files were removed.
     */
    static int countDeleted() {
        int n = 0;
        File[] fileArray = CrashSdkState.getStatsFiles();
        if (fileArray != null) {
            for (File file : fileArray) {
                if (!CrashStateFiles.deleteFileAsync(file.getAbsolutePath())) continue;
                ++n;
            }
        }
        return n;
    }

    /**
     * Set only after the startup counts are queued. It is read first without the lock and checked
     * again inside it, so the counts are recorded at most once.
     */
    private static boolean initialized = false;
    private static final Object initLock = new Object();

    static void initOnce(boolean urgent) {
         if(!initialized){
             synchronized (initLock) {
                 if(initialized) return;
                 String string = decrypt_string.decrypt(new int[]{28400, 147, 130, 145, 131, 152, 208, 148, 149, 132, 145, 153, 156});

                 // A skip returns before initialized is set, so a later call tries again.
                 if (CommandHandler.isSkipped(urgent, string)) {
                     return;
                 }

                 int n = 0;

                 // Example: with the primary and extra flags set, codes 2, 42, 1 and 100 each get
                 // +1. With only the secondary flag set, codes 101, 1 and 100 get +1. With neither
                 // flag, only 100 gets +1.
                 if (CrashSdkState.isPrimaryFlagSet()) {
                     CrashStateFiles.reportCode(2, 1);
                     if (CrashSdkState.isExtraFlagSet()) {
                         CrashStateFiles.reportCode(42, 1);
                     }
                     n = 1;
                 } else if (CrashSdkState.isSecondaryFlagSet()) {
                     CrashStateFiles.reportCode(101, 1);
                     if (CrashSdkState.isExtraFlagSet()) {
                         CrashStateFiles.reportCode(43, 1);
                     }
                     n = 1;
                 }
                 // Code 1 is added whenever either flag branch ran; code 100 is added on every run
                 // that reaches this point.
                 if (n != 0) {
                     CrashStateFiles.reportCode(1, 1);
                 }
                 CrashStateFiles.reportCode(100, 1);

                 initialized = true;
                 return;
             }

         }
    }

    // 设置3000ms延迟，以执行初始化
    static void scheduleTimeout() {
        // Id 700 matches the case in onTaskRun that calls initOnce(false).
        com.uc.crashsdk.a.f.a(1, new TaskRunnable(700), 3000L);
    }


    public static void onTaskRun(int n) {
        // Ids other than 700 are ignored.
        switch (n) {
            case 700: {
                CrashStateFiles.initOnce(false);
                break;
            }
        }
    }
    /**
     * 处理各类功能的实现任务
     * */
    public static boolean dispatchMessage(int msg, Object[] params) {
        // Ids 751 to 756 are the ones queued by this class's dispatch calls; each case casts
        // params back to the types packed when the task was built.
        switch (msg) {
            case 751: {
                assert params != null;
                return CrashStateFiles.saveRecord((Integer) params[0], (Integer) params[1]);
            }
            case 752: {
                assert params != null;
                return CrashStateFiles.reportPendingFile((String) params[0]);
            }
            case 753: {
                assert params != null;
                String string = (String) params[0];
                File file = new File(string);
                // Cases 753 and 756 both return true if the file existed when checked, whatever
                // delete itself returns, and false if it was already gone.
                if (file.exists()) {
                    file.delete();
                    return true;
                }
                return false;
            }
            case 754: {
                assert params != null;
                // Always returns true, because saveKeys only logs its failures.
                CrashStateFiles.saveKeys((String) params[0], (HashMap) params[1], (String) params[2]);
                return true;
            }
            case 755: {
                assert params != null;
                return CrashStateFiles.reportFile((String) params[0]);
            }
            case 756: {
                assert params != null;
                String string = (String) params[0];
                File file = new File(string);
                if (file.exists()) {
                    file.delete();
                    return true;
                }
                return false;
            }
            default:
                // Unknown ids do nothing and return false.
                return false;
        }
    }
}

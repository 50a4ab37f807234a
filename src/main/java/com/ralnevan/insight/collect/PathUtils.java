/*
 * Builds the File locations used for stored data, all rooted at the app's files directory as
 * resolved by getFilesDirPath. Three static fields cache the files path, the default directory and
 * the cache directory after their first computation, and later calls reuse them whatever context
 * is passed. Many helpers take a File but use only its name, resolving it under getNamedFile's
 * prefix and adding a fixed encoded file name; others add an encoded child to the given directory.
 * Apart from the call to Context.getFilesDir, these methods only construct File objects and
 * perform no file operations.
 */
package com.ralnevan.insight.collect;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevan.insight.InsightCore;
import com.common.decrypt_string;

import java.io.File;

public final class PathUtils {
    /**
     * Each cached value stays null until its getter first runs, then is reused for the rest of the
     * process.
     */
    private static File cacheDir;
    private static File defaultDir;
    /**
     * An empty value counts as unset, so getFilesDirPath looks the path up again.
     */
    private static String filesDirPath;

    /**
     * Resolves str under getNamedFile using InsightCore's context and adds a fixed encoded file
     * name beneath that directory.
     */
    public static File getSecondaryNamedFile(String str) {
        return new File(getNamedFile(InsightCore.getContext(), str), decrypt_string.decrypt(new int[]{62070, 16, 18, 5, 88, 2, 14, 2}));
    }

    public static File getSnapshotDir(Context context) {
        String filesDirPath = getFilesDirPath(context);
        return new File(filesDirPath + "/" + decrypt_string.decrypt(new int[]{61033, 8, 25, 4, 0, 7, 26, 0, 14, 1, 29, 70, 0, 26, 26, 28, 12, 42, 27, 8, 26, 1, 61, 0, 4, 12, 26, 70, 10, 28, 27, 27, 12, 7, 29, 71, 29, 0, 4, 12, 26}));
    }

    public static File getAltFileInDir(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{27858, 166, 189, 191, 176, 161, 166, 189, 188, 183, 252, 166, 170, 166}));
    }

    /**
     * The files path, a slash, an encoded segment and str are joined as strings, with no separator
     * added before str, so str attaches directly to the segment's text.
     */
    public static File getNamedFile(Context context, String str) {
        String filesDirPath = getFilesDirPath(context);
        return new File(filesDirPath + "/" + decrypt_string.decrypt(new int[]{53333, 52, 37, 56, 60, 59, 38, 60, 50, 61, 33, 122, 22, 39, 52, 38, 61, 22, 58, 56, 56, 58, 59, 25, 58, 50, 122}) + str);
    }

    /**
     * Subdirectory helpers like this one use the two-argument File constructor, which supplies the
     * separator itself, unlike the string concatenation in getNamedFile.
     */
    public static File getSecondarySubDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{58593, 128, 145, 140, 136, 143, 146, 136, 134, 137, 149, 206, 162, 147, 128, 146, 137, 173, 142, 134, 178, 136, 140, 145, 141, 132}));
    }

    public static File getCfgNamedFile(String str) {
        return new File(getNamedFile(InsightCore.getContext(), str), decrypt_string.decrypt(new int[]{47650, 86, 74, 80, 71, 67, 70, 81, 12, 86, 90, 86}));
    }

    public static File getTertiarySubDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{13918, 63, 46, 51, 55, 48, 45, 55, 57, 54, 42, 113, 12, 43, 48, 42, 55, 51, 59, 29, 49, 48, 42, 59, 38, 42}));
    }

    /**
     * A null tag from InsightCore becomes the text null through string concatenation.
     */
    public static String getVersionedName() {
        return decrypt_string.decrypt(new int[]{63118, 239, 224, 252, 209}) + InsightCore.getFileNameTag();
    }

    /**
     * Formats InsightCore's tag through an encoded pattern as the only argument, using the default
     * locale that String.format applies.
     */
    public static String getFormattedName() {
        return String.format(decrypt_string.decrypt(new int[]{32446, 219, 208, 205, 203, 204, 219, 225, 155, 205}), new Object[]{InsightCore.getFileNameTag()});
    }

    /**
     * String.valueOf makes a null argument append as the text null rather than throw.
     */
    public static String withPrefix(String str) {
        return decrypt_string.decrypt(new int[]{2877, 89, 92, 79, 73, 98}) + String.valueOf(str);
    }

    /**
     * Only file.getName() is used and the parent path is dropped: for a File at /x/y/report the
     * result is getNamedFile(context, "report") plus a fixed encoded child, whatever /x/y was. The
     * crash, ANR, data, temp and other name-based helpers below follow the same pattern.
     */
    public static File getUploadFileInDir(File file) {
        return new File(getNamedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{16100, 144, 140, 150, 129, 133, 128, 151, 202, 144, 156, 144}));
    }

    public static File getCrashFileInDir(File file) {
        return new File(getNamedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{29985, 76, 68, 76, 72, 79, 71, 78, 15, 85, 89, 85}));
    }

    public static File getAnrFileInDir(File file) {
        return new File(getNamedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{49786, 8, 21, 15, 20, 14, 19, 20, 31, 9, 84, 14, 2, 14}));
    }

    /**
     * Adds an encoded child directly under the given directory and keeps the full path of file.
     */
    public static File getCfgFileInDir(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{14908, 84, 89, 93, 88, 89, 78, 18, 94, 85, 82}));
    }

    public static File getConfigFileInDir(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{7050, 235, 232, 229, 248, 254, 231, 249, 237, 164, 254, 242, 254}));
    }

    /**
     * Returns the cached default directory, or builds and caches it through getDefaultDirCreated
     * with InsightCore's context.
     */
    public static File getDefaultDir() {
        File dir = defaultDir;
        if (dir == null) {
            return getDefaultDirCreated(InsightCore.getContext());
        }
        return dir;
    }

    public static File getDataFileInDir(File file) {
        return new File(getNamedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{50250, 39, 43, 58, 57, 100, 62, 50, 62}));
    }

    /**
     * Builds and caches a File object without touching the disk. A null context falls back to
     * InsightCore's context, and once the value is cached the context argument is ignored.
     */
    public static File getDefaultDirCreated(Context context) {
        if (defaultDir == null) {
            if (context == null) {
                context = InsightCore.getContext();
            }
            defaultDir = new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{31599, 14, 31, 2, 6, 1, 28, 6, 8, 7, 27, 64, 44, 29, 14, 28, 7, 35, 0, 8, 33, 14, 27, 6, 25, 10}));
        }
        return defaultDir;
    }

    public static File getDataNamedFile(String str) {
        return new File(getNamedFile(InsightCore.getContext(), str), decrypt_string.decrypt(new int[]{190, 211, 219, 211, 215, 208, 216, 209, 144, 202, 198, 202}));
    }

    /**
     * Places a child inside file that is named after file itself plus str: for file /a/logs and
     * str ".bak" the result is /a/logs/logs.bak.
     */
    public static File getSuffixedFile(File file, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(file.getName());
        sb.append(str);
        return new File(file, sb.toString());
    }

    /**
     * The path is fixed at the first call, so the dir name tag and files path in effect then are
     * kept for the process and later tag changes are not picked up. The tag is appended directly
     * after the encoded segment with no separator.
     */
    public static File getCacheDirCreated(Context context) {
        if (cacheDir == null) {
            cacheDir = new File(getFilesDirPath(context) + "/" + decrypt_string.decrypt(new int[]{36065, 128, 145, 140, 136, 143, 146, 136, 134, 137, 149, 206, 162, 147, 128, 146, 137, 162, 142, 140, 140, 142, 143, 173, 142, 134, 206}) + InsightCore.getDirNameTag());
        }
        return cacheDir;
    }

    public static File getExtraFileInDir(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{54475, 168, 170, 167, 167, 169, 170, 168, 160, 229, 161, 184, 164, 165}));
    }

    public static File getExtraNamedFile(String str) {
        return new File(getNamedFile(InsightCore.getContext(), str), decrypt_string.decrypt(new int[]{25206, 6, 2, 30, 4, 19, 23, 18, 5, 88, 2, 14, 2}));
    }

    public static File getLogSubDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{245, 148, 133, 152, 156, 155, 134, 156, 146, 157, 129, 218, 182, 135, 148, 134, 157, 182, 154, 152, 152, 154, 155, 185, 154, 146}));
    }

    public static File getLogFileInDir(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{33791, 138, 143, 147, 144, 158, 155, 209, 149, 140, 144, 145}));
    }

    public static File getLogNamedFile(String str) {
        return new File(getNamedFile(InsightCore.getContext(), str), decrypt_string.decrypt(new int[]{32104, 26, 7, 29, 6, 28, 1, 6, 13, 27, 70, 28, 16, 28}));
    }

    public static File getReportSubDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{56035, 130, 147, 142, 138, 141, 144, 138, 132, 139, 151, 204, 138, 144, 144, 150, 134, 160, 145, 130, 144, 139, 183, 138, 142, 134, 144}));
    }

    public static File getReportFileInDir(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{17426, 120, 115, 100, 115, 97, 102, 115, 113, 121, 60, 102, 106, 102}));
    }

    public static File getReportNamedFile(String str) {
        return new File(getNamedFile(InsightCore.getContext(), str), decrypt_string.decrypt(new int[]{1710, 194, 203, 207, 197, 202, 241, 218, 198, 220, 203, 207, 202, 221, 128, 218, 214, 218}));
    }

    public static File getSnapshotFileInDir(File file) {
        return new File(getNamedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{13205, 249, 250, 242, 246, 244, 225, 187, 225, 237, 225}));
    }

    public static File getTempSubDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{777, 104, 121, 100, 96, 103, 122, 96, 110, 97, 125, 38, 104, 101, 102, 110, 74, 123, 104, 122, 97}));
    }

    public static File getTempFileInDir(File file) {
        return new File(getNamedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{13224, 206, 204, 219, 134, 220, 208, 220}));
    }

    public static File getJavaCrashFileInDir(File file) {
        return new File(getNamedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{42971, 183, 190, 186, 176, 191, 132, 175, 179, 169, 190, 186, 191, 168, 245, 175, 163, 175}));
    }

    public static File getNativeFileInDir(File file) {
        return new File(getNamedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{61907, 163, 167, 187, 161, 182, 178, 183, 160, 253, 167, 171, 167}));
    }

    /**
     * Looked up from context.getFilesDir() only while the cached path is empty. If that throws,
     * for example on a null context, the encoded fallback path is cached instead, and the real
     * directory is looked up again only if the fallback is empty.
     */
    public static String getFilesDirPath(Context context) {
        if (TextUtils.isEmpty(filesDirPath)) {
            try {
                filesDirPath = context.getFilesDir().getAbsolutePath();
            } catch (Exception e) {
                // fall back to a fixed path when the files dir is unavailable
                filesDirPath = decrypt_string.decrypt(new int[]{14524, 147, 207, 216, 223, 221, 206, 216, 147});
                e.printStackTrace();
            }
        }
        return filesDirPath;
    }

    /**
     * Resolved from the cached files path, so it points at the fallback location whenever the
     * fallback was cached.
     */
    public static File getFilesSubDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{13542, 135, 150, 139, 143, 136, 149, 143, 129, 142, 146, 201, 165, 148, 135, 149, 142, 170, 137, 129, 172, 135, 144, 135}));
    }

    /**
     * Keeps the whole path of file and adds an encoded child, unlike the helpers that use only
     * file.getName().
     */
    public static File getFileInDir(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{6722, 36, 46, 45, 37, 108, 54, 58, 54}));
    }
}

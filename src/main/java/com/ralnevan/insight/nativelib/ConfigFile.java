/*
 * Reads a configuration file from a given directory into a key/value map and checks that a fixed
 * set of keys is present and non-empty. The file is read through NativeImpl, split into entries,
 * and each entry is split into a key and a value. The static helpers build paths under the app's
 * files directory for a native library cache. cacheAsync posts a task to TaskExecutor that, on its
 * first run in the process, scans that directory into a shared static map and deletes unrelated
 * files. It re-extracts the named library when its cached value differs from a fixed constant or
 * its file is missing, and it records each outcome through ReportStore.
 */
package com.ralnevan.insight.nativelib;

import android.text.TextUtils;
import android.util.Log;

import com.ralnevan.insight.ErrorCollector;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.runtime.ReportStore;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ConfigFile {
    /**
     * Stays null when the file is missing, empty or unreadable; isValid checks for that before any
     * lookup.
     */
    private Map<String, String> infoMap;
    /**
     * Shared by all cacheAsync tasks and built only once, so files added to the directory later
     * are not rescanned.
     */
    private static HashMap<String, String> cache;

    public ConfigFile(File file) {
        File cfgFile = PathUtils.getCfgFileInDir(file);
        // A missing or zero-length file leaves infoMap null, and isValid then returns false.
        if ((!cfgFile.exists()) || (cfgFile.length() == 0L)) {
            return;
        }

        String string = NativeImpl.readFile(cfgFile.getAbsolutePath());
        if (string == null) {
            return;
        }
        // If a key appears twice, the later entry wins. An entry that does not split into exactly
        // two parts is dropped, such as one with no separator or one whose value contains the
        // separator.
        String[] entries = string.split(decrypt_string.decrypt(new int[]{12539, 241}));
        this.infoMap = new HashMap<String, String>();
        int k = entries.length;
        for (int i = 0; i < k; i++) {
            String[] pair = entries[i].split(decrypt_string.decrypt(new int[]{23047, 58}));
            if (pair.length == 2) {
                this.infoMap.put(pair[0], pair[1]);
            }
        }
    }

    /**
     * 获取本地缓存目录。
     *
     * @return 本地缓存目录的绝对路径
     */
    public static String getCacheDir() {
        // getFilesDir returns a File whose string form is joined with a fixed relative suffix; the
        // result is a plain string path.
        return InsightCore.getContext().getFilesDir() + decrypt_string.decrypt(new int[]{58919, 8, 70, 87, 74, 78, 73, 84, 78, 64, 79, 83, 8, 84, 66, 75, 65, 75, 78, 69, 8});
    }

    /**
     * 获取指定名称对应的缓存文件路径。
     *
     * @param name 库文件名
     */
    public static String getCacheFilePath(String name) {
        return InsightCore.getContext().getFilesDir() + decrypt_string.decrypt(new int[]{64865, 78, 0, 17, 12, 8, 15, 18, 8, 6, 9, 21, 78, 18, 4, 13, 7, 13, 8, 3, 78, 13, 8, 3})+ name + decrypt_string.decrypt(new int[]{47556, 234, 183, 171});
    }

    /**
     * Returns at once; all scanning and extraction runs on the TaskExecutor thread.
     */
    public static void cacheAsync(final String name) {

        TaskExecutor.getInstance().post(new Runnable() {
            // Belongs to this Runnable instance, so posting the same instance again allows exactly
            // one retry.
            private boolean retried = false;

            @Override
            public final void run() {
                if (cache == null) {
                    cache = new HashMap<String, String>();
                    File f = new File(InsightCore.getContext().getFilesDir(), decrypt_string.decrypt(new int[]{563, 28, 82, 67, 94, 90, 93, 64, 90, 84, 91, 71, 28, 64, 86, 95, 85, 95, 90, 81, 28}));
                    String[] list = f.list();

                    if (list != null) {
                        for (String fn : list) {
                            // Files with one suffix are loaded, keyed by the name minus its last
                            // four characters. Files with a second suffix are kept, and every
                            // other entry is deleted recursively.
                            if (fn.endsWith(decrypt_string.decrypt(new int[]{38934, 56, 96, 115, 100}))) {
                                String lib = fn.substring(0, fn.length() - 4);
                                try {
                                    // A read failure is reported for that file only, and the other
                                    // files still load.
                                    cache.put(lib, FileUtils.readFileByPath(f.getAbsolutePath() + decrypt_string.decrypt(new int[]{47890, 61}) + fn, decrypt_string.decrypt(new int[]{24066, 8})));
                                } catch (Throwable th) {
                                    ErrorCollector.getInstance();
                                    ExceptionLogger.report(th, decrypt_string.decrypt(new int[]{14412, 2, 28, 24, 4, 19, 15, 13, 24, 15, 4}));
                                }
                            } else if (!fn.endsWith(decrypt_string.decrypt(new int[]{22150, 168, 245, 233}))) {
                                FileUtils.deleteRecursively(new File(f, fn));
                            }
                        }
                    }
                }
                // With no cache entry for name, get returns null, which never equals the constant,
                // so the library is extracted.
                boolean needUpdateConfig = !decrypt_string.decrypt(new int[]{52204, 222, 220, 220, 212, 193, 222, 220, 222, 217, 220, 219, 220, 221, 221, 223, 220, 216, 222, 213}).equals(cache.get(name)) || !new File(getCacheFilePath(name)).exists();

                if (needUpdateConfig) {
                    ReportStore.record(decrypt_string.decrypt(new int[]{51425, 148, 145, 133, 128, 149, 132, 178, 142}), name);
                    String cacheFilePath = getCacheFilePath(name);
                    File cacheFile = new File(cacheFilePath);
                    // Creates the parent directory and deletes any stale file, so the extraction
                    // writes a fresh copy.
                    cacheFile.getParentFile().mkdirs();
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                    String msg = decrypt_string.decrypt(new int[]{63389, 249, 242, 200, 243, 237, 252, 254, 246, 209, 244, 255, 239, 252, 239, 228, 167, 189}) + name;
                    if (InsightCore.getConfig().isDebugMode()) {
                        Log.w(decrypt_string.decrypt(new int[]{59444, 90, 68, 64, 92}), msg);
                    }
                    String config;
                    try {
                        // A thrown exception is treated the same as a null result from extraction.
                        config = LibraryExtractor.extractNativeLibrary(InsightCore.getContext(), name, cacheFile);
                    } catch (Throwable e) {
                        ReportStore.record(decrypt_string.decrypt(new int[]{32201, 188, 185, 173, 168, 189, 172, 154, 166, 140, 187, 187, 166, 187}), name);
                        ErrorCollector.getInstance();
                        ExceptionLogger.report(e, decrypt_string.decrypt(new int[]{43376, 62, 32, 36, 56, 47, 51, 49, 36, 51, 56}));
                        config = null;
                    }

                    // A null result stores a fixed value in the cache and in a sidecar file next
                    // to the library; a failure to write that file is ignored.
                    if (config == null) {
                        cache.put(cacheFile.getName(), decrypt_string.decrypt(new int[]{58412, 30, 28, 28, 20, 1, 30, 28, 30, 25, 28, 27, 28, 29, 29, 31, 28, 24, 30, 21}));

                        try {
                            FileUtils.writeString(new File(InsightCore.getContext().getFilesDir() + decrypt_string.decrypt(new int[]{55206, 137, 199, 214, 203, 207, 200, 213, 207, 193, 206, 210, 137, 213, 195, 202, 192, 202, 207, 196, 137}) + name + decrypt_string.decrypt(new int[]{53281, 15, 87, 68, 83})), decrypt_string.decrypt(new int[]{58412, 30, 28, 28, 20, 1, 30, 28, 30, 25, 28, 27, 28, 29, 29, 31, 28, 24, 30, 21}), false);
                        } catch (Throwable ignored) {
                        }
                        ReportStore.record(decrypt_string.decrypt(new int[]{11554, 87, 82, 70, 67, 86, 71, 113, 77, 113, 87, 65, 65, 71, 81, 81}), name);
                    } else if (!retried) {
                        retried = true;
                        ReportStore.record(decrypt_string.decrypt(new int[]{10405, 208, 213, 193, 196, 209, 192, 246, 202, 245, 202, 214, 209, 247, 192, 209, 215, 220}), name);
                        TaskExecutor.getInstance().postDelayed(this, 3000L);
                    } else {
                        // A second non-null result is only recorded, and no further retry is
                        // scheduled.
                        ReportStore.record(decrypt_string.decrypt(new int[]{1512, 157, 152, 140, 137, 156, 141, 187, 135, 174, 137, 129, 132, 141, 140}), name);
                    }
                }
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for null, so each of the seven keys must be present with a
     * non-empty value; a null or empty map fails first.
     */
    public final boolean isValid() {
        return (this.infoMap != null) && (!this.infoMap.isEmpty())
                && (!TextUtils.isEmpty(this.infoMap.get(decrypt_string.decrypt(new int[]{42881, 241, 243, 238, 226, 228, 242, 242, 222, 239, 224, 236, 228}))))
                && (!TextUtils.isEmpty(this.infoMap.get(decrypt_string.decrypt(new int[]{29023, 60, 45, 62, 44, 55, 0, 43, 55, 45, 58, 62, 59, 0, 49, 62, 50, 58}))))
                && (!TextUtils.isEmpty(this.infoMap.get(decrypt_string.decrypt(new int[]{2390, 38, 63, 50}))))
                && (!TextUtils.isEmpty(this.infoMap.get(decrypt_string.decrypt(new int[]{21696, 180, 169, 164}))))
                && (!TextUtils.isEmpty(this.infoMap.get(decrypt_string.decrypt(new int[]{5896, 123, 124, 105, 122, 124, 87, 124, 97, 101, 109}))))
                && (!TextUtils.isEmpty(this.infoMap.get(decrypt_string.decrypt(new int[]{22844, 95, 78, 93, 79, 84, 99, 72, 85, 81, 89}))))
                && (!TextUtils.isEmpty(this.infoMap.get(decrypt_string.decrypt(new int[]{17920, 115, 105, 103, 110, 97, 108, 95, 108, 105, 110, 101}))));
    }

    /**
     * Assumes infoMap is non-null; call isValid first.
     */
    public final String getValue() {
        return this.infoMap.get(decrypt_string.decrypt(new int[]{4402, 65, 91, 85, 92, 83, 94, 109, 94, 91, 92, 87}));
    }

    /**
     * Returns the map object itself, which is null when parsing did not run.
     */
    public final Map<String,String> getInfoMap() {
        return infoMap;
    }
}

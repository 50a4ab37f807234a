/*
 * Keeps one device identifier string stored in up to four places and recovers it from whichever
 * one still holds it. saveDeviceID writes the same value to the SimplePreference store, to a file
 * under the app's internal files directory, to a file under the app-specific external files
 * directory, and to a file in shared external storage. fetchDeviceID reads those places back in
 * the same order and stops at the first non-empty result. Local files go through smartReadFile and
 * smartWriteFile. On Android 10 (API 29) and above, the shared copy goes through MediaStore
 * instead: queryUriInDownload finds an existing entry, createDeviceInDownload inserts one, and
 * readByUri and writeByUri move the text.
 */
package com.valtevio.rhsdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Has only static methods and constants and keeps no mutable state, so every call goes straight to
 * storage and no caching sits between a save and a later fetch.
 */
public class YDDevicesUtils {

    private static final String TAG = "YDDevicesUtils";
    public static final String KEY_DEVICE_TOKEN = "ydtx_device_id";
    /**
     * APP内部对应私有存储设备id的相对路径目录
     */
    private static final String INTERNAL_DEVICE_ID_CACHE_DIR = "ydtx/cache/devices";

    /**
     * 【原外部存储公共目录】
     * APP对应外部分区设备id的相对路径目录
     */

    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR_OLD = "DCIM/ydtx/cache/devices";
    /**
     * APP对应外部分区设备id的相对路径目录
     */

    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR = "Download/ydtx/cache/devices";
    /**
     * 存储设备id的文件
     */
    private static final String DEVICES_FILE_NAME = ".ydrh_device";


    /**
     * 获取已保存的设备id
     */
    public static String fetchDeviceID(Context context) {
        Log.d(decrypt_string.decrypt(new int[]{13732, 253, 224, 224, 193, 210, 205, 199, 193, 215, 241, 208, 205, 200,
                215}),
                decrypt_string.decrypt(new int[]{46234, 252, 255, 238, 249, 242, 222, 255, 236, 243, 249, 255, 211, 222}));
        // This initial value from decrypt_string.decrypt is what the method returns if
        // readDeviceIdFromSp throws before any source answers.
        String did = decrypt_string.decrypt(new int[]{6307});
        try {
            // The sources are tried in the same order saveDeviceID writes them. Each later read
            // runs only when TextUtils.isEmpty treats the previous result as null or empty, so a
            // non-empty preference value wins even if the files hold a different id.
            did = readDeviceIdFromSp(context);
            if (TextUtils.isEmpty(did)) {
                did = readDeviceIdFromInnerFiles(context);
            }
            if (TextUtils.isEmpty(did)) {
                did = readDeviceIdFromOuterSandboxFile(context);
            }
            if (TextUtils.isEmpty(did)) {
                did = readDeviceIdFromOuterFiles(context);
            }
        } catch (Throwable t) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{24992, 198, 197, 212, 195, 200, 228, 197, 214, 201, 195, 197, 233,
                    228, 140, 197, 154})
                    + t.getMessage());
        }
        return did;
    }

    /**
     * 获取SimplePreference中保存的设备id
     */
    private static String readDeviceIdFromSp(Context context) {
        // The key and the default both come from decrypt_string. The default comes back when
        // nothing has been stored, and saveDeviceId2Sp must write under the same key for this read
        // to find the value.
        String deviceToken = SimplePreference.getString(decrypt_string.decrypt(new int[]{31003, 98, 127, 111, 99, 68, 127,
                126, 109, 114, 120, 126, 68, 114, 127})
                , decrypt_string.decrypt(new int[]{44872}), context);
        Log.d(decrypt_string.decrypt(new int[]{65093, 28, 1, 1, 32, 51, 44, 38, 32, 54, 16, 49, 44, 41, 54}),
                decrypt_string.decrypt(new int[]{46554, 168, 191, 187, 190, 158, 191, 172, 179, 185, 191, 147, 190,
                156, 168, 181, 183, 137, 170, 224})
                + deviceToken);
        return deviceToken;
    }

    /**
     * 设备id读取自内部分区
     */
    private static String readDeviceIdFromInnerFiles(Context context) {
        // Returned unchanged if building the path or reading throws. smartReadFile separately
        // returns its own initial value when the file is absent.
        String did = decrypt_string.decrypt(new int[]{34812});
        try {
            File filesDir = context.getFilesDir();
            // The relative path is two decoded segments joined with File.separator under
            // getFilesDir(). saveDeviceId2InnerFiles builds its path the same way, and the two
            // must resolve to the same file for a saved id to be found.
            File file = new File(filesDir, decrypt_string.decrypt(new int[]{29068, 245, 232, 248, 244, 163, 239, 237, 239, 228, 233, 163,
                    232, 233, 250, 229, 239, 233, 255}) + File.separator + decrypt_string.decrypt(new int[]{20167, 233, 190, 163, 181, 175, 152, 163, 162, 177, 174, 164,
                    162}));
            did = smartReadFile(file);
            Log.d(decrypt_string.decrypt(new int[]{22092, 21, 8, 8, 41, 58, 37, 47, 41, 63, 25, 56, 37, 32, 63}),
                    decrypt_string.decrypt(new int[]{34277, 151, 128, 132, 129, 161, 128, 147, 140, 134, 128, 172,
                    129, 163, 151, 138, 136, 172, 139, 139, 128, 151, 163, 140, 137, 128, 150, 223})
                    + did);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{31354, 8, 31, 27, 30, 62, 31, 12, 19, 25, 31, 51, 30, 60, 8, 21, 23,
                    51, 20, 20, 31, 8, 60, 19, 22, 31, 9, 90, 87, 87, 68, 90, 31, 64})
                    + e.getMessage());
        }
        return did;
    }

    /**
     * 从外部分区沙盒获取设备id
     * 沙盒目录下：getExternalFilesDir()
     */
    private static String readDeviceIdFromOuterSandboxFile(Context context) {
        String did = decrypt_string.decrypt(new int[]{64161});
        try {
            // The same decoded string serves both as the default return value and as the type
            // argument of getExternalFilesDir. It has to select the same subdirectory that
            // saveDeviceId2OuterSandboxFile decodes for its own write.
            File filesDir = context.getExternalFilesDir(did);
            File file = new File(filesDir, decrypt_string.decrypt(new int[]{9170, 171, 182, 166, 170, 253, 177, 179, 177, 186, 183, 253,
                    182, 183, 164, 187, 177, 183, 161}) + File.separator + decrypt_string.decrypt(new int[]{31589, 75, 28, 1, 23, 13, 58, 1, 0, 19, 12, 6, 0}));
            did = smartReadFile(file);
            Log.d(decrypt_string.decrypt(new int[]{52372, 205, 208, 208, 241, 226, 253, 247, 241, 231, 193, 224,
                    253, 248, 231}),
                    decrypt_string.decrypt(new int[]{64653, 255, 232, 236, 233, 201, 232, 251, 228, 238, 232, 196,
                    233, 203, 255, 226, 224, 194, 248, 249, 232, 255, 222, 236, 227, 233, 239, 226, 245, 203, 228, 225,
                    232, 183})
                    + did);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{62991, 125, 106, 110, 107, 75, 106, 121, 102, 108, 106, 70, 107, 73,
                    125, 96, 98, 64, 122, 123, 106, 125, 92, 110, 97, 107, 109, 96, 119, 73, 102, 99, 106, 47, 34, 34, 49,
                    47, 106, 53})
                    + e.getMessage());
        }
        return did;
    }


    /**
     * 设备id读取自外链分区
     */
    private static String readDeviceIdFromOuterFiles(Context context) {
        String did = decrypt_string.decrypt(new int[]{3894});
        try {
            int SDK_INT = Build.VERSION.SDK_INT;
            String tag = decrypt_string.decrypt(new int[]{40235, 114, 111, 111, 78, 93, 66, 72, 78, 88, 126, 95, 66, 71,
                    88});
            String FILE_NAME = decrypt_string.decrypt(new int[]{28904, 198, 145, 140, 154, 128, 183, 140, 141, 158, 129, 139,
                    141});
            Uri uri;
            File file;
            // From Q on, the shared copy is found through a MediaStore query rather than a direct
            // File path under getExternalStorageDirectory, because the two branches reach shared
            // storage differently.
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                uri = queryUriInDownload(context, FILE_NAME);
                // When no matching MediaStore row exists, uri is null and readByUri returns its
                // own initial string without opening anything. The isEmpty check in fetchDeviceID
                // then decides whether that counts as missing.
                did = readByUri(context, uri);
                Log.d(tag, decrypt_string.decrypt(new int[]{29975, 101, 114, 118, 115, 83, 114, 97, 126, 116, 114, 94, 115,
                        81, 101, 120, 122, 88, 98, 99, 114, 101, 81, 126, 123, 114, 100, 107, 101, 114, 118, 115, 85, 110,
                        66, 101, 126, 55, 42, 55, 55})
                        + did);
            } else {
                file = Environment.getExternalStorageDirectory();
                // Before Q, the file is a decoded relative directory plus FILE_NAME under the
                // external storage root. saveDeviceId2OuterFiles must write to that same location
                // for this read to succeed.
                file = new File(file, decrypt_string.decrypt(new int[]{5616, 180, 159, 135, 158, 156, 159, 145, 148, 223, 137,
                        148, 132, 136, 223, 147, 145, 147, 152, 149, 223, 148, 149, 134, 153, 147, 149, 131}) + File.separator + FILE_NAME);
                did = smartReadFile(file);
                Log.d(tag, decrypt_string.decrypt(new int[]{58715, 41, 62, 58, 63, 31, 62, 45, 50, 56, 62, 18, 63, 29,
                        41, 52, 54, 20, 46, 47, 62, 41, 29, 50, 55, 62, 40, 39, 41, 62, 58, 63, 25, 34, 29, 50, 55, 62,
                        123, 102, 123, 123})
                        + did);
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{6237, 47, 56, 60, 57, 25, 56, 43, 52, 62, 56, 20, 57, 27, 47, 50,
                    48, 18, 40, 41, 56, 47, 27, 52, 49, 56, 46, 125, 112, 112, 99, 125, 56, 103})
                    + e.getMessage());
        }
        return did;
    }


    /**
     * 保存设备id
     */
    public static void saveDeviceID(String deviceId, Context context) {
        Log.d(decrypt_string.decrypt(new int[]{50012, 5, 24, 24, 57, 42, 53, 63, 57, 47, 9, 40, 53, 48, 47}),
                decrypt_string.decrypt(new int[]{5846, 165, 183, 160, 179, 146, 179, 160, 191, 181, 179, 159, 146,
                246, 251, 251, 232, 246, 165, 162, 164, 246, 236, 246})
                + deviceId);
        try {
            // The writes follow the same order fetchDeviceID reads in. saveDeviceId2Sp has no
            // handler of its own, so an exception there skips all three file writes. The other
            // three helpers catch their own exceptions, so one failing location does not stop the
            // rest.
            saveDeviceId2Sp(deviceId, context);
            saveDeviceId2InnerFiles(deviceId, context);
            saveDeviceId2OuterSandboxFile(deviceId, context);
            saveDeviceId2OuterFiles(deviceId, context);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{37282, 209, 195, 212, 199, 230, 199, 212, 203, 193, 199, 235,
                    230, 130, 143, 143, 156, 130, 199, 152})
                    + e.getMessage());
        }
    }

    /**
     * 保存设备id到SimplePreference
     */
    public static void saveDeviceId2Sp(String deviceId, Context context) {
        // Must use the same key readDeviceIdFromSp decodes. The stored value replaces any earlier
        // id.
        SimplePreference.putString(decrypt_string.decrypt(new int[]{49111, 174, 179, 163, 175, 136, 179, 178, 161, 190,
                180, 178, 136, 190, 179})
                , deviceId, context);
    }

    /**
     * 保存到内部存储
     */
    public static void saveDeviceId2InnerFiles(String deviceId, Context context) {
        try {
            File filesDir = context.getFilesDir();
            File file = new File(filesDir, decrypt_string.decrypt(new int[]{61675, 146, 143, 159, 147, 196, 136, 138, 136, 131, 142, 196,
                    143, 142, 157, 130, 136, 142, 152}) + File.separator + decrypt_string.decrypt(new int[]{60355, 237, 186, 167, 177, 171, 156, 167, 166, 181, 170, 160,
                    166}));
            // smartWriteFile creates any missing parent directories and overwrites an existing
            // file, so repeated saves leave only the latest id here.
            smartWriteFile(deviceId, file);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{49254, 21, 7, 16, 3, 34, 3, 16, 15, 5, 3, 47, 2, 84, 47, 8, 8, 3,
                    20, 32, 15, 10, 3, 21, 70, 75, 75, 88, 70, 3, 92})
                    + e.getMessage());
        }
    }

    /**
     * 保存到外部存储私有沙盒目录
     */
    private static void saveDeviceId2OuterSandboxFile(String deviceId, Context context) {
        String type = decrypt_string.decrypt(new int[]{40917});
        try {
            // The type string is decoded separately from the read side but must name the same
            // subdirectory, or readDeviceIdFromOuterSandboxFile looks elsewhere.
            File filesDir = context.getExternalFilesDir(type);
            File file = new File(filesDir, decrypt_string.decrypt(new int[]{60579, 218, 199, 215, 219, 140, 192, 194, 192, 203, 198, 140,
                    199, 198, 213, 202, 192, 198, 208}) + File.separator + decrypt_string.decrypt(new int[]{63353, 87, 0, 29, 11, 17, 38, 29, 28, 15, 16, 26, 28}));
            smartWriteFile(deviceId, file);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{48073, 186, 168, 191, 172, 141, 172, 191, 160, 170, 172, 128, 173,
                    251, 134, 188, 189, 172, 187, 154, 168, 167, 173, 171, 166, 177, 143, 160, 165, 172, 233, 228, 228, 247,
                    233, 172, 243})
                    + e.getMessage());
        }
    }

    /**
     * 保存到外部存储公共目录
     * Android 10及以上通过MediaStore写入
     */
    public static void saveDeviceId2OuterFiles(String deviceId, Context context) {
        // Only appended to the two log messages below, never to a path.
        String fullName = decrypt_string.decrypt(new int[]{11963, 155});
        try {
            int SDK_INT = Build.VERSION.SDK_INT;
            String FILE_NAME = decrypt_string.decrypt(new int[]{57634, 12, 91, 70, 80, 74, 125, 70, 71, 84, 75, 65, 71});
            Uri uri;
            File file;
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                uri = queryUriInDownload(context, FILE_NAME);
                String tag = decrypt_string.decrypt(new int[]{49889, 184, 165, 165, 132, 151, 136, 130, 132, 146, 180, 149,
                        136, 141, 146});
                // With no existing row, an entry is inserted. If the insert also fails, uri stays
                // null and writeByUri writes nothing, with no error raised.
                if (uri == null) {
                    Log.d(tag, decrypt_string.decrypt(new int[]{39834, 233, 251, 236, 255, 222, 255, 236, 243, 249, 255,
                            211, 222, 186, 239, 232, 243, 186, 243, 233, 186, 244, 239, 246, 246}));
                    uri = createDeviceInDownload(context, FILE_NAME);
                }
                Log.d(tag, decrypt_string.decrypt(new int[]{36616, 123, 105, 126, 109, 76, 109, 126, 97, 107, 109, 65, 76,
                        40, 127, 122, 97, 124, 109, 74, 113, 93, 122, 97, 50, 40, 123, 124, 122, 40, 53, 40, 40}) + deviceId + fullName);
                Log.d(tag, decrypt_string.decrypt(new int[]{42131, 224, 242, 229, 246, 215, 246, 229, 250, 240, 246, 218,
                        215, 179, 228, 225, 250, 231, 246, 209, 234, 198, 225, 250, 169, 179, 230, 225, 250, 179, 174, 179,
                        179}) + uri + fullName);
                writeByUri(context, uri, deviceId);
            } else {
                // The combined directory-and-name string is passed as the type argument, so the
                // File is that whole path resolved under the public external storage root.
                file = Environment.getExternalStoragePublicDirectory(decrypt_string.decrypt(new int[]{60983, 115, 88, 64, 89, 91, 88, 86, 83, 24, 78, 83, 67, 79,
                        24, 84, 86, 84, 95, 82, 24, 83, 82, 65, 94, 84, 82, 68}) + File.separator + FILE_NAME);
                smartWriteFile(deviceId, file);
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{344, 43, 57, 46, 61, 28, 61, 46, 49, 59, 61, 17, 60, 106, 23, 45,
                    44, 61, 42, 30, 49, 52, 61, 43, 120, 117, 117, 102, 120, 61, 98})
                    + e.getMessage());
        }
    }

    /**
     * 智能读取文件内容
     */
    private static String smartReadFile(File file) {
        // Returned when file is null or missing, or when a read fails partway, because content is
        // assigned only after the whole file has been copied.
        String content = decrypt_string.decrypt(new int[]{10740});
        FileInputStream fis = null;
        if (file != null && file.exists()) {
            try {
                fis = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte file
                // takes reads of 1024, 1024 and 452 bytes, then a final -1.
                while ((len = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                // toString() decodes with the platform default charset, the same charset
                // FileWriter uses in smartWriteFile, so text round-trips on one device.
                content = bos.toString();

            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                // Runs on both the success and the IOException paths, so the file handle is
                // released either way.
                close(fis);
            }
        }
        return content;
    }

    /**
     * 关闭流
     */
    private static void close(Closeable closeable) {
        // Accepts null so callers can pass a stream that was never opened. A failing close is
        // printed rather than thrown, so it cannot replace the caller's result.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 智能写文件内容
     */
    private static void smartWriteFile(String content, File file) {
        Log.d(decrypt_string.decrypt(new int[]{27863, 142, 147, 147, 178, 161, 190, 180, 178, 164, 130, 163, 190,
                187, 164}),
                decrypt_string.decrypt(new int[]{10771, 96, 126, 114, 97, 103, 68, 97, 122, 103, 118, 85, 122,
                127, 118, 41, 51}) + content + decrypt_string.decrypt(new int[]{19639, 140, 151})
                + file);
        BufferedWriter fos = null;
        if (file != null) {
            try {
                File parentFile = file.getParentFile();
                // A File without a parent component is skipped silently instead of being written.
                if (parentFile == null) {
                    return;
                }
                if (!parentFile.exists()) {
                    // The mkdirs result is ignored and existence is rechecked below. mkdirs
                    // returns false both on failure and when the directory appeared meanwhile, so
                    // only exists() tells whether writing can go ahead.
                    parentFile.mkdirs();
                }
                if (parentFile.exists()) {
                    // FileWriter opens in truncate mode, so afterwards the file holds exactly
                    // content, encoded with the platform default charset.
                    fos = new BufferedWriter(new FileWriter(file));
                    fos.write(content);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Closing also flushes the BufferedWriter. Without this step the text could stay
                // in the buffer and never reach the file.
                close(fos);
            }
        }
    }

    /**
     * 通过mediastore，在download目录下查询uri路径
     */
    public static Uri queryUriInDownload(Context context, String fullName) {
        // Content URI of MediaStore's Files collection for the volume named by the decoded string.
        // createDeviceInDownload inserts into a Files collection URI built the same way.
        Uri mUri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{40160, 133, 152, 148, 133,
                146, 142, 129, 140}));
        // The selection is passed with no selection arguments, so any filter it holds is literal
        // SQL. A null cursor throws at getColumnIndex, and that exception reaches the caller
        // because only the finally block follows.
        Cursor cursor = context.getContentResolver().query(mUri, null,
                decrypt_string.decrypt(new int[]{19583, 13, 26, 19, 30, 11, 22, 9, 26, 32, 15, 30, 11, 23, 95, 19,
                22, 20, 26, 95, 88, 59, 16, 8, 17, 19, 16, 30, 27, 80, 90, 88}),
                null, null);
        Uri uri = null;
        try {
            int idx = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{10649, 198, 253, 240, 234, 233, 245, 248, 224, 198, 247, 248,
                    244, 252}));
            int otherIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{38656, 114, 101, 108, 97, 116, 105, 118, 101, 95, 112, 97,
                    116, 104}));
            int selfId = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{25385, 118, 64, 77}));
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                // Every row is visited and each match overwrites uri, so the last matching row
                // wins. For example, if rows with ids 12 and 40 both match, the result ends in
                // /40.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String realPath = cursor.getString(idx);
                    cursor.getString(otherIndex);
                    String fileID = cursor.getString(selfId);
                    // A substring test on the path column against fullName with a decoded suffix
                    // appended, so a path containing extra segments around that text still
                    // matches.
                    if (realPath.contains(fullName + decrypt_string.decrypt(new int[]{9677, 227, 185, 181, 185}))) {
                        // The URI is rebuilt as the collection URI, a separator, and the row's id
                        // string.
                        uri = Uri.parse(mUri + File.separator + fileID);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * 通过mediastore，在download目录下创建uri路径文件
     */
    public static Uri createDeviceInDownload(Context context, String fullName) {
        ContentValues contentValues = new ContentValues();
        // Three columns are set from decoded names. One of them receives fullName and the other
        // two take decoded values.
        contentValues.put(decrypt_string.decrypt(new int[]{16048, 221, 217, 221, 213, 239, 196, 201, 192, 213}),
                decrypt_string.decrypt(new int[]{42346, 30, 15, 18, 30, 69, 26, 6, 11, 3, 4}));
        contentValues.put(decrypt_string.decrypt(new int[]{53351, 56, 3, 14, 20, 23, 11, 6, 30, 56, 9, 6, 10, 2}), fullName);
        contentValues.put(decrypt_string.decrypt(new int[]{10549, 71, 80, 89, 84, 65, 92, 67, 80, 106, 69, 84, 65, 93}),
                decrypt_string.decrypt(new int[]{18033, 53, 30, 6, 31, 29, 30, 16, 21, 94, 40, 53, 37, 41}));
        Uri uri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{60157, 152, 133, 137, 152, 143,
                147, 156, 145}));
        ContentResolver resolver = context.getContentResolver();
        try {
            // insert returns the new row's content URI or null. Any exception also yields null, so
            // callers only need a null check.
            Uri insert = resolver.insert(uri, contentValues);
            uri = insert;

        } catch (Exception sqle) {
            uri = null;
        }
        Log.d(decrypt_string.decrypt(new int[]{8242, 107, 118, 118, 87, 68, 91, 81, 87, 65, 103, 70, 91, 94, 65}),
                decrypt_string.decrypt(new int[]{7309, 238, 255, 232, 236, 249, 232, 196, 227, 201, 226, 250, 227,
                225, 226, 236, 233, 173, 248, 255, 228, 183, 173}) + uri);
        return uri;


    }

    /**
     * 根据uri读文件
     */
    private static String readByUri(Context context, Uri fileUri) {
        // Characters collect here, and the text replaces position only after the whole stream has
        // been read.
        StringBuffer sb = new StringBuffer();

        // Returned when fileUri is null, when the resolver gives no stream, or when reading throws
        // partway.
        String position = decrypt_string.decrypt(new int[]{32241});
        try {
            InputStream is = null;
            if (fileUri != null) {
                is = context.getContentResolver().openInputStream(fileUri);
            }
            if (is == null) {
                return position;
            }
            InputStreamReader isr = new InputStreamReader(is, decrypt_string.decrypt(new int[]{29143, 130, 131, 145, 250, 239}));
            int ch = 0;
            // Reads one char at a time until -1. The reader decodes bytes with the charset named
            // by the decoded string.
            while ((ch = isr.read()) > -1) {
                sb.append((char) ch);
            }
            isr.close();
            is.close();
            position = sb.toString();

        } catch (IOException e) {
            e.printStackTrace();

        }
        return position;
    }

    /**
     * 根据uri写文件
     */
    private static void writeByUri(Context context, Uri fileUri, String content) {
        OutputStream is = null;
        try {
            //写文件
            if (fileUri != null) {
                is = context.getContentResolver().openOutputStream(fileUri);
            }
            if (is != null) {
                // getBytes() encodes with the platform default charset.
                is.write(content.getBytes());
                is.flush();
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // Releases the stream when write or flush throws before the close inside the try is
            // reached.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}

/*
 * Stores one device identifier string in up to four places and reads it back from them in a fixed
 * priority, plus a few device and text checks. saveFiles writes the same value to the preference
 * store, the app's internal files directory, the app-specific external files directory and a
 * shared public location; getDataFromFiles reads those same places in the same order and stops at
 * the first non-empty value. All plain file access goes through smartWriteFile and smartReadFile,
 * which share close for cleanup. The public-storage location splits on API level 29 between a Uri
 * route through ExtStorageUtils and a direct File. The other static helpers read a system property
 * by reflection, match manufacturer or brand names, and flag text with characters outside ASCII
 * letters, digits and some CJK-related Unicode blocks.
 */
package com.valtevio.oaid;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.SimplePreference;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.Character.UnicodeBlock;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

    private static final String TAG = "Oaid_DeviceUtils";

    private static final String INTERNAL_CACHE_DIR = "appvendor/cache/devices";

    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR = "Download/appvendor/cache/devices";

    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR_OLD = "DCIM/appvendor/cache/devices";

    /**
     * 将设备唯一标识 保存到指定文件的方法
     * 1. sharepreference持久存储
     * 2. 安卓沙盒目录下
     * 3. sdcard应用目录下
     * 4. sdcard公共目录下
     */
    public static void saveFiles(String devId, String SP_KEY_PHONE_DEVICE_ID, String DEVICE_FILE_NAME, Context context) {
        String TAG = decrypt_string.decrypt(new int[]{
            13570,
            77,
            99,
            107,
            102,
            93,
            70,
            103,
            116,
            107,
            97,
            103,
            87,
            118,
            107,
            110,
            113});
        Log.d(TAG, decrypt_string.decrypt(new int[]{
            47230,
            13,
            31,
            8,
            27,
            58,
            27,
            8,
            23,
            29,
            27,
            55,
            58,
            94,
            83,
            83,
            64,
            94,
            13,
            10,
            12,
            94,
            68,
            94}) + devId);
        // All four writes share this one try, but the three file helpers catch their own
        // exceptions. A failure in one file location therefore does not stop the next, while an
        // exception from the preference write skips all three file writes.
        try {
            // 写入 sp（sharePreference）中
            saveDeviceId2Sp(devId, SP_KEY_PHONE_DEVICE_ID, context);
            // 写入安卓的内部的 沙盒目录
            saveDeviceId2InnerFiles(devId, DEVICE_FILE_NAME, context);
            // 写入到外置的安卓沙盒目录
            saveDeviceId2OuterSandboxFile(devId, DEVICE_FILE_NAME, context);
            // 写入到sdcard的公共目录
            saveDeviceId2OuterFiles(devId, DEVICE_FILE_NAME, context);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }


    /**
     * 存储在sp中
     */
    private static void saveDeviceId2Sp(String devId, String SP_KEY_PHONE_DEVICE_ID, Context context) {
        // sharePreference 存储
        SimplePreference.putString(SP_KEY_PHONE_DEVICE_ID, devId, context);
    }

    /**
     * 存储到内部的文件目录中
     */
    private static void saveDeviceId2InnerFiles(String devId, String DEVICE_FILE_NAME, Context context) {
        try {
            File filesDir = context.getFilesDir();
            // The relative path is a decoded directory string, a separator, then the caller's file
            // name, resolved under getFilesDir. readFromInnerFiles builds its path the same way,
            // and both must name the same file for a later read to find this value. A null
            // DEVICE_FILE_NAME is concatenated as the text "null".
            String newName = decrypt_string.decrypt(new int[]{
                    19403,
                    178,
                    175,
                    191,
                    179,
                    228,
                    168,
                    170,
                    168,
                    163,
                    174,
                    228,
                    175,
                    174,
                    189,
                    162,
                    168,
                    174,
                    184}) + File.separator + DEVICE_FILE_NAME;
            File deviceIdFile = new File(filesDir, newName);
            // smartWriteFile creates any missing parent directories, so the nested directory does
            // not need to exist yet.
            smartWriteFile(devId, deviceIdFile);
        } catch (Exception e) {
            Log.w(decrypt_string.decrypt(new int[]{
                21774,
                65,
                111,
                103,
                106,
                81,
                74,
                107,
                120,
                103,
                109,
                107,
                91,
                122,
                103,
                98,
                125}), e);
        }
    }


    /**
     * 存储到外置的SD卡中
     */
    private static void saveDeviceId2OuterSandboxFile(String devId, String DEVICE_FILE_NAME, Context context) {
        // DIC is passed to getExternalFilesDir as the subdirectory type. That call can return null
        // when external storage is unavailable, and File(File, String) with a null parent treats
        // newName as a path on its own.
        String DIC = decrypt_string.decrypt(new int[]{60385});
        try {
            // 外置sd卡存储 - 安卓沙盒目录
            File externalFilesDir = context.getExternalFilesDir(DIC);

            String newName = decrypt_string.decrypt(new int[]{
                    23714, 219, 198, 214, 218, 141, 193, 195, 193, 202, 199, 141, 198, 199, 212, 203, 193, 199, 209})
                    + File.separator + DEVICE_FILE_NAME;
            File deviceIdFile = new File(externalFilesDir, newName);
            smartWriteFile(devId, deviceIdFile);

        } catch (Exception e) {
            Log.w(decrypt_string.decrypt(new int[]{
                23498,
                133,
                171,
                163,
                174,
                149,
                142,
                175,
                188,
                163,
                169,
                175,
                159,
                190,
                163,
                166,
                185}), e);
        }
    }


    private static void saveDeviceId2OuterFiles(String devId, String DEVICE_FILE_NAME, Context context) {
        String TAG = decrypt_string.decrypt(new int[]{
            30957,
            162,
            140,
            132,
            137,
            178,
            169,
            136,
            155,
            132,
            142,
            136,
            184,
            153,
            132,
            129,
            158});

        try {// 外置sd卡存储 - 公共存储
            Uri uri;
            // API level 29 and above take the Uri route through ExtStorageUtils. Older levels
            // write a plain File under the public directory.
            if (Build.VERSION.SDK_INT >= 29) {
                uri = ExtStorageUtils.queryUriInDownload(context, DEVICE_FILE_NAME);
                // When the lookup finds no existing entry, one is created so that writeByUri below
                // has a target. On a later save the lookup finds that entry, which is then written
                // again.
                if (uri == null) {
                    Log.d(TAG, decrypt_string.decrypt(new int[]{
                        48639,
                        140,
                        158,
                        137,
                        154,
                        187,
                        154,
                        137,
                        150,
                        156,
                        154,
                        182,
                        187,
                        223,
                        138,
                        141,
                        150,
                        223,
                        150,
                        140,
                        223,
                        145,
                        138,
                        147,
                        147}));
                    uri = ExtStorageUtils.createDeviceInDownload(context, DEVICE_FILE_NAME);
                }
            } else {
                // getExternalStoragePublicDirectory receives the decoded directory, a separator
                // and the file name as one type string. The returned File is the target file
                // itself, not its folder.
                File deviceIdFile = Environment.getExternalStoragePublicDirectory(
                    decrypt_string.decrypt(new int[]{
                        26553,
                        253,
                        214,
                        206,
                        215,
                        213,
                        214,
                        216,
                        221,
                        150,
                        192,
                        221,
                        205,
                        193,
                        150,
                        218,
                        216,
                        218,
                        209,
                        220,
                        150,
                        221,
                        220,
                        207,
                        208,
                        218,
                        220,
                        202})
                        + File.separator + DEVICE_FILE_NAME);
                //小于29 和大于等于29的 判断目录不一样
                smartWriteFile(devId, deviceIdFile);
                // uri is only assigned on the API 29 branch. Returning here keeps the older path
                // away from the Uri logging and writeByUri below, and the later uses of uri would
                // not compile without it.
                return;
            }

            Log.d(TAG, decrypt_string.decrypt(new int[]{
                37431,
                68,
                86,
                65,
                82,
                115,
                82,
                65,
                94,
                84,
                82,
                126,
                115,
                23,
                64,
                69,
                94,
                67,
                82,
                117,
                78,
                98,
                69,
                94,
                13,
                23,
                68,
                67,
                69,
                23,
                10,
                23,
                23}) + devId + decrypt_string.decrypt(new int[]{
                45062,
                38}));
            Log.d(TAG, decrypt_string.decrypt(new int[]{
                13789,
                174,
                188,
                171,
                184,
                153,
                184,
                171,
                180,
                190,
                184,
                148,
                153,
                253,
                170,
                175,
                180,
                169,
                184,
                159,
                164,
                136,
                175,
                180,
                231,
                253,
                168,
                175,
                180,
                253,
                224,
                253,
                253}) + uri + decrypt_string.decrypt(new int[]{
                45062,
                38}));
            // Reached only on API 29 and above, with the Uri found or just created above.
            ExtStorageUtils.writeByUri(context, uri, devId);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }


    /**
     * 写入到指定文件夹的文件中，如果没有，则先创建
     */
    public static void smartWriteFile(String data, File file) {
        Log.d(decrypt_string.decrypt(new int[]{
            18668,
            163,
            141,
            133,
            136,
            179,
            168,
            137,
            154,
            133,
            143,
            137,
            185,
            152,
            133,
            128,
            159}), decrypt_string.decrypt(new int[]{
            34834,
            97,
            127,
            115,
            96,
            102,
            69,
            96,
            123,
            102,
            119,
            84,
            123,
            126,
            119,
            40,
            50}) + data + decrypt_string.decrypt(new int[]{
            7663,
            212,
            207}) + file);
        // writer is declared outside the try so the finally block can close it. It stays null on
        // every early return, and close accepts null.
        BufferedWriter writer = null;
        if (file == null) {
            // 目标文件为空
            return;
        }
        try {
            File parentFile = file.getParentFile();
            // getParentFile is null when the path has no directory part, such as a bare file name.
            // In that case nothing is written.
            if (parentFile == null) {
                // 目标文件所在的上级为空
                return;
            }
            // mkdirs creates every missing level. For example, it creates the nested cache
            // directories under the files directory when none of them exist yet.
            if (!parentFile.exists()) {
                // 目标文件所在目录不存在，则自动创建
                parentFile.mkdirs();
            }
            // The mkdirs result is ignored and existence is checked again instead. This covers
            // both a failed creation and a directory created meanwhile by someone else, and
            // nothing is written when the directory is still absent.
            if (!parentFile.exists()) {
                // 目标文件所在的目录经过上面一番挣扎，还是不存在，那就是没有权限了，返回
                return;
            }
            // FileWriter opens in overwrite mode, so each save replaces the whole previous content
            // rather than appending. It encodes with the platform default charset, which
            // smartReadFile also uses to decode.
            writer = new BufferedWriter(new FileWriter(file));
            // No newline is added. Writing "abc" stores exactly three characters, and
            // smartReadFile returns "abc" unchanged.
            writer.write(data);
        } catch (Exception e) {
            // Failures are only printed. The method returns nothing, so callers cannot tell
            // whether the write happened.
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes its buffer. Without this, the data could stay in
            // memory and never reach the file.
            close(writer);
        }
    }



    /**
     * Accepts null so a finally block can pass a stream that was never opened. An IOException on
     * close is printed rather than thrown, so cleanup cannot replace an exception already in
     * flight.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 从文件中获取deviceId， 优先级：
     * 1. SharePreference
     * 2. 内部文件目录下的文件
     * 3. 外置sd卡的安卓沙盒目录下的文件
     * 4. sdcard 公共目录下的文件
     */
    public static String getDataFromFiles(Context context, String SP_KEY_PHONE_DEVICE_ID, String DEVICE_FILE_NAME) {
        String TAG = decrypt_string.decrypt(new int[]{
            17307,
            212,
            250,
            242,
            255,
            196,
            223,
            254,
            237,
            242,
            248,
            254,
            206,
            239,
            242,
            247,
            232});
        Log.d(TAG, decrypt_string.decrypt(new int[]{
            32391,
            224,
            226,
            243,
            195,
            230,
            243,
            230,
            193,
            245,
            232,
            234,
            193,
            238,
            235,
            226,
            244}));
        // This initial value is what the method returns if readFromSp throws before assigning
        // deviceId.
        String deviceId = decrypt_string.decrypt(new int[]{56632});
        // Each fallback runs only while the value so far is null or zero-length, as
        // TextUtils.isEmpty tests. For example, if the preference holds nothing and the internal
        // file yields text, the two external locations are never read. A value found in a later
        // location is not copied back into the earlier ones.
        try {
            deviceId = readFromSp(context, SP_KEY_PHONE_DEVICE_ID);

            if (TextUtils.isEmpty(deviceId))
                deviceId = readFromInnerFiles(context, DEVICE_FILE_NAME);

            if (TextUtils.isEmpty(deviceId))
                deviceId = readFromOuterSandboxFile(context, DEVICE_FILE_NAME);

            if (TextUtils.isEmpty(deviceId))
                deviceId = readFromOuterFiles(context, DEVICE_FILE_NAME);
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
        return deviceId;
    }

    /**
     * 从 SharePreference 读取deviceId
     */
    private static String readFromSp(Context context, String SP_KEY_PHONE_DEVICE_ID) {
        String deviceId;
        // The decoded string is passed as the fallback argument of SimplePreference.getString.
        deviceId = SimplePreference.getString(SP_KEY_PHONE_DEVICE_ID,
                decrypt_string.decrypt(new int[]{
                63649}), context);
        Log.d(decrypt_string.decrypt(new int[]{
            15430,
            9,
            39,
            47,
            34,
            25,
            2,
            35,
            48,
            47,
            37,
            35,
            19,
            50,
            47,
            42,
            53}), decrypt_string.decrypt(new int[]{
            60820,
            230,
            241,
            245,
            240,
            210,
            230,
            251,
            249,
            199,
            228,
            174}) + deviceId);
        return deviceId;
    }

    /**
     * 从内部文件目录下的指定文件读取deviceId
     */
    private static String readFromInnerFiles(Context context, String DEVICE_FILE_NAME) {
        String TAG = decrypt_string.decrypt(new int[]{
            8783,
            0,
            46,
            38,
            43,
            16,
            11,
            42,
            57,
            38,
            44,
            42,
            26,
            59,
            38,
            35,
            60});
        String deviceId = decrypt_string.decrypt(new int[]{34395});
        try {
            File filesDir = context.getFilesDir();
            // This path must resolve to the same file that saveDeviceId2InnerFiles writes: decoded
            // directory, separator, file name, under getFilesDir.
            String newName = decrypt_string.decrypt(new int[]{
                    20419, 186, 167, 183, 187, 236, 160, 162, 160, 171, 166, 236, 167, 166, 181, 170, 160, 166, 176})
                    + File.separator + DEVICE_FILE_NAME;
            File deviceIdFile = new File(filesDir, newName);
            // A missing file does not throw. smartReadFile returns its fallback string instead.
            deviceId = smartReadFile(deviceIdFile);
            Log.d(TAG, decrypt_string.decrypt(new int[]{
                30523,
                73,
                94,
                90,
                95,
                125,
                73,
                84,
                86,
                114,
                85,
                85,
                94,
                73,
                125,
                82,
                87,
                94,
                72,
                1}) + deviceId);

        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return deviceId;
    }


    /**
     * 外置sd卡存储 - 安卓沙盒目录
     * 从指定文件读取deviceId
     */
    private static String readFromOuterSandboxFile(Context context, String DEVICE_FILE_NAME) {
        String TAG = decrypt_string.decrypt(new int[]{
            56489,
            230,
            200,
            192,
            205,
            246,
            237,
            204,
            223,
            192,
            202,
            204,
            252,
            221,
            192,
            197,
            218});
        String deviceId = decrypt_string.decrypt(new int[]{35707});
        String DIC = decrypt_string.decrypt(new int[]{35707});
        try {
            // 外置sd卡存储 - 安卓沙盒目录
            File externalFilesDir = context.getExternalFilesDir(DIC);

            // This must match the path built in saveDeviceId2OuterSandboxFile under the
            // app-specific external directory for the saved value to be found.
            String newName = decrypt_string.decrypt(new int[]{
                    60749, 52, 41, 57, 53, 98, 46, 44, 46, 37, 40, 98, 41, 40, 59, 36, 46, 40, 62})
                    + File.separator + DEVICE_FILE_NAME;
            File deviceIdFile = new File(externalFilesDir, newName);
            deviceId = smartReadFile(deviceIdFile);

            Log.d(TAG, decrypt_string.decrypt(new int[]{
                21043,
                65,
                86,
                82,
                87,
                117,
                65,
                92,
                94,
                124,
                70,
                71,
                86,
                65,
                96,
                82,
                93,
                87,
                81,
                92,
                75,
                117,
                90,
                95,
                86,
                9}) + deviceId);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return deviceId;
    }

    /**
     * sdcard 公共目录
     * 从指定文件读取deviceId
     */
    private static String readFromOuterFiles(Context context, String DEVICE_FILE_NAME) {
        String TAG = decrypt_string.decrypt(new int[]{
            41747,
            92,
            114,
            122,
            119,
            76,
            87,
            118,
            101,
            122,
            112,
            118,
            70,
            103,
            122,
            127,
            96});
        String deviceId = decrypt_string.decrypt(new int[]{31981});
        try {
            // The API level split mirrors saveDeviceId2OuterFiles, so a value is read back on the
            // same route it was written.
            if (Build.VERSION.SDK_INT >= 29) {
                // Only looks up an existing entry and never creates one. Whatever the lookup
                // returns, including null, is handed to readByUri.
                Uri uri = ExtStorageUtils.queryUriInDownload(context, DEVICE_FILE_NAME);
                deviceId = ExtStorageUtils.readByUri(context, uri);
                Log.d(TAG, decrypt_string.decrypt(new int[]{
                    53218,
                    144,
                    135,
                    131,
                    134,
                    164,
                    144,
                    141,
                    143,
                    173,
                    151,
                    150,
                    135,
                    144,
                    164,
                    139,
                    142,
                    135,
                    145,
                    158,
                    144,
                    135,
                    131,
                    134,
                    160,
                    155,
                    183,
                    144,
                    139,
                    194,
                    223,
                    194,
                    194}) + deviceId);
            } else {
                // 外置sd卡存储 - 公共存储
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                // The older path is resolved against the root of external storage. Its decoded
                // relative path must therefore lead to the same file the older save reaches
                // through getExternalStoragePublicDirectory.
                File deviceIdFile = new File(externalStorageDirectory,
                        decrypt_string.decrypt(new int[]{63724, 168, 131, 155, 130, 128, 131, 141, 136, 195, 149, 136, 152, 148, 195, 143, 141, 143, 132, 137, 195, 136, 137, 154, 133, 143, 137, 159})
                        + File.separator + DEVICE_FILE_NAME);
                deviceId = smartReadFile(deviceIdFile);

                Log.d(TAG, decrypt_string.decrypt(new int[]{
                    58561,
                    179,
                    164,
                    160,
                    165,
                    135,
                    179,
                    174,
                    172,
                    142,
                    180,
                    181,
                    164,
                    179,
                    135,
                    168,
                    173,
                    164,
                    178,
                    189,
                    179,
                    164,
                    160,
                    165,
                    131,
                    184,
                    135,
                    168,
                    173,
                    164,
                    225,
                    252,
                    225,
                    225}) + deviceId);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return deviceId;
    }


    /**
     * 读取文件的内容
     */
    public static String smartReadFile(File file) {
        // A null or missing file returns the same decoded fallback as a read that fails with an
        // IOException. Callers cannot tell these cases apart.
        if (file == null || !file.exists()) {
            return decrypt_string.decrypt(new int[]{
                48107});
        }
        byte[] buffer = null;
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until read returns -1. A 3-byte file takes one read of 3
            // bytes and then ends.
            buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // Decodes with the platform default charset, matching what FileWriter used in
            // smartWriteFile. The content is returned exactly as stored, with no trimming.
            return bos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only fis holds a file handle. Closing a ByteArrayOutputStream has no effect, so bos
            // is left as is.
            close(fis);
        }
        return decrypt_string.decrypt(new int[]{
            48107});
    }


    /**
     * Asks PackageManager for this app's own package info with flags 0 and returns its
     * packageName. Any exception, such as NameNotFoundException, is printed and yields null. Being
     * static synchronized, it locks on the DeviceUtils class.
     */
    public static synchronized String getPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True when either of the two manufacturer checks below matches.
     */
    public static boolean isOPPORom() {
        return isOppo() || isOnePlus();
    }

    /**
     * The negated condition returning false, then true, is the same as returning the disjunction.
     * Names are compared with equalsIgnoreCase, and the system property is read only when the
     * three name comparisons all fail, since || short-circuits.
     */
    public static boolean isOppo() {
        if (!(android.os.Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{
            39651,
            172,
            179,
            179,
            172}))
                || android.os.Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{
            39651,
            172,
            179,
            179,
            172}))
                || android.os.Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{
            16972,
            30,
            9,
            13,
            0,
            1,
            9}))
                || !TextUtils.isEmpty(sysProperty(decrypt_string.decrypt(new int[]{
            64376,
            10,
            23,
            86,
            26,
            13,
            17,
            20,
            28,
            86,
            14,
            29,
            10,
            11,
            17,
            23,
            22,
            86,
            23,
            8,
            8,
            23,
            10,
            23,
            21}), decrypt_string.decrypt(new int[]{
            59898
        })))))
            return false;
        return true;
    }

    public static boolean isOnePlus() {
        // Matches one decoded name, case-insensitively, against either Build.MANUFACTURER or
        // Build.BRAND.
        if (!(android.os.Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{
            18451,
            92,
            93,
            86,
            67,
            95,
            70,
            64}))
                || android.os.Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{
            18451,
            92,
            93,
            86,
            67,
            95,
            70,
            64}))))
            return false;
        return true;
    }


    public static String sysProperty(String propName, String defaultVal) {
        String result = null;
        try {
            // 通过反射读取系统属性
            Class<?> clz = Class.forName(decrypt_string.decrypt(new int[]{
                8180,
                149,
                154,
                144,
                134,
                155,
                157,
                144,
                218,
                155,
                135,
                218,
                167,
                141,
                135,
                128,
                145,
                153,
                164,
                134,
                155,
                132,
                145,
                134,
                128,
                157,
                145,
                135}));
            // Looks up a public method on the loaded class by its decoded name, taking two String
            // parameters. The call passes propName and defaultVal in that order.
            Method getMethod = clz.getMethod(decrypt_string.decrypt(new int[]{
                13046,
                145,
                147,
                130}), String.class, String.class);
            result = (String) getMethod.invoke(clz, propName, defaultVal);
        } catch (Exception e) {
            Log.e(decrypt_string.decrypt(new int[]{58832, 159, 177, 185, 180, 143, 148, 181, 166, 185, 179, 181, 133, 164, 185, 188, 163}),
                    decrypt_string.decrypt(new int[]{59427, 112, 90, 80, 87, 70, 78, 3, 83, 81, 76, 83, 70, 81, 87, 90, 3, 74, 77, 85, 76, 72, 70, 3, 70, 81, 81, 76, 81, 25, 3}) + e);
        }
        // A null result, whether from a failure or from the call itself, is replaced with a
        // decoded fallback. Callers such as isOppo then test it with TextUtils.isEmpty.
        if (result == null) {
            return decrypt_string.decrypt(new int[]{42090});
        }
        return result;
    }

    /**
     * 判断字符串是否乱码
     *
     * @param str 待检测的字符串
     * @return 如果为乱码，则返回true，否则返回false
     */
    public static boolean isMessyCode(String str) {
        // The pattern is compiled on every call. A null str makes p.matcher throw
        // NullPointerException.
        Pattern p = Pattern.compile(decrypt_string.decrypt(new int[]{5071,
                147,
                188,
                229,
                179,
                198,
                229,
                179,
                194,
                229,
                179,
                197,
                229}));
        Matcher m = p.matcher(str);
        // Two replacement passes run in order. First, every match of the compiled pattern is
        // replaced; then a second decoded regex is replaced with the same decoded replacement.
        // Only what survives both passes is checked.
        String after = m.replaceAll(decrypt_string.decrypt(new int[]{43850}));
        String temp = after.replaceAll(decrypt_string.decrypt(new int[]{44507, 135, 171, 160, 139, 166}), decrypt_string.decrypt(new int[]{43850}));
        // trim strips characters up to U+0020 only at the two ends. An interior space is neither a
        // letter, a digit nor in any listed block, so it returns true unless the replacements
        // removed it.
        char[] ch = temp.trim().toCharArray();
        // Returns true at the first failing character. A string that is empty after the
        // replacements and trimming returns false.
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            // 既不是字母数字也不是中文字符，视为乱码
            if (!judge(c) && !isChinese(c)) {
                return true;
            }
        }
        return false;

    }

    //判断一个字符是否是中文
    public static boolean isChinese(char c) {
        // Besides ideographs, this accepts general punctuation such as U+2014, CJK symbols such as
        // U+3002, and halfwidth and fullwidth forms such as U+FF0C. A char holding half of a
        // surrogate pair falls in a surrogate block, so characters beyond the BMP never pass.
        UnicodeBlock ub = UnicodeBlock.of(c);
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * Accepts ASCII digits and letters only. A fullwidth digit such as U+FF11 fails here but
     * passes isChinese through the halfwidth and fullwidth block.
     */
    private static boolean judge(char ch) {
        if ((ch >= '0' && ch <= '9') ||
                (ch >= 'a' && ch <= 'z') ||
                (ch >= 'A' && ch <= 'Z')) {
            return true;
        }
        return false;
    }
}

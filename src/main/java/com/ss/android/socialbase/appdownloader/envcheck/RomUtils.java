/*
 * Detects which ROM the device runs by trying a fixed, ordered series of system properties and
 * then manufacturer and display strings, and keeps the first match in static fields. matchRomType
 * runs this detection only while romName is null and otherwise just compares the stored name, so
 * the is*Rom checks and the getRomName, getRomProp and getRomDisplayName accessors all share one
 * result. getSystemProperty reads a property through a reflective call or by running a shell
 * command, and a global download setting picks which is tried first. romVersion backs isMiuiOs,
 * isHyperOs and isFlymeOs, and isHarmonyOs keeps its own result from SystemSafetyChecker.
 */
package com.ss.android.socialbase.appdownloader.envcheck;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppPackageUtils;
import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Rom tools.
 */
public class RomUtils {

    /**
     * Detected ROM name. While it is null, matchRomType runs the full detection; once any branch
     * assigns it, later calls skip detection and only compare.
     */
    private static String romName;
    /**
     * Version string compared by the *Os checks. The first detection branch fills it with the
     * matched property value; otherwise initRomVersion fills it lazily and never leaves it null.
     */
    private static String romVersion;
    /**
     * Raw value of the probe that matched. Each probe reassigns it, so it ends up holding the
     * matching value. Some fallback branches overwrite it with the display string, a different
     * property, or the label.
     */
    private static String romProp;

    /**
     * Human-readable label for the detected ROM. In two branches it is the settingsPath string
     * itself, used when the package at that path reports a version code.
     */
    public static String romDisplayName;

    /**
     * Status recorded.
     */
    private static Boolean harmonyCache;

    /**
     * 用于读取系统属性的键
     */
    private static String settingsPrefix = "";

    /**
     * 用于版本检测的应用包名
     */
    public static String settingsPath = "";

    /**
     * Manufacturer package name copied from ManufacturerConstants. While it is empty,
     * initPackageInfo runs again. The detection assigns it as romName in one branch, and isVivoRom
     * matches against that.
     */
    public static String packageName;

    public static boolean isMiuiRom() {
        // The second call reuses the stored name, so detection runs at most once even though two
        // names are tested.
        return matchRomType(decrypt_string.decrypt(new int[]{50059, 206, 198, 222, 194}))
                || matchRomType(decrypt_string.decrypt(new int[]{49624, 149, 153, 159, 145, 155, 141, 145}));
    }

    public static boolean isMeizuRom() {
        return matchRomType(decrypt_string.decrypt(new int[]{38598, 139, 135, 129, 143, 133, 147, 143}));
    }

    public static boolean isSamsungRom() {
        return matchRomType(decrypt_string.decrypt(new int[]{22959, 226, 230, 250, 230}));
    }

    public static boolean isOppoRom() {
        return matchRomType(decrypt_string.decrypt(new int[]{744, 190, 161, 190, 167}));
    }

    public static boolean isVivoRom() {
        // Called before the comparison so that packageName is filled when it is passed as the
        // argument. Unlike the other checks, the expected name here is not a fixed string.
        initPackageInfo();
        return matchRomType(packageName);
    }

    public static boolean isSmartisanRom() {
        return matchRomType(decrypt_string.decrypt(new int[]{3108, 98, 104, 125, 105, 97}));
    }

    public static boolean isLenovoRom() {
        return matchRomType(decrypt_string.decrypt(new int[]{54890, 57, 43, 39, 57, 63, 36, 45}));
    }


    public static String getRomName() {
        if (romName == null) {
            // The argument only triggers detection, and the boolean result is discarded. Detection
            // always assigns romName, so this runs detection only once.
            matchRomType(decrypt_string.decrypt(new int[]{60029}));
        }
        return romName;
    }

    /**
     * 保存一份原始的Prop值管理
     */
    public static String getRomProp() {
        if (romProp == null) {
            // If detection left romProp null (for example, when the property read in one
            // manufacturer branch is missing), this keeps returning null without detecting again,
            // because romName is already set.
            matchRomType(decrypt_string.decrypt(new int[]{2958}));
        }
        return romProp;
    }


    public static String getRomDisplayName() {
        if (romDisplayName == null) {
            // Triggers detection only to fill romDisplayName, in the same way as getRomName.
            matchRomType(decrypt_string.decrypt(new int[]{5143}));
        }
        return romDisplayName;
    }

    /**
     * 初始化的时候获取包名
     */
    private static void initPackageInfo() {
        if (TextUtils.isEmpty(packageName)) {
            // initDefaultConstants is called first so that the constants below are read only after
            // it has run.
            DownloadManager.initDefaultConstants();
            packageName = ManufacturerConstants.PACKAGE_NAME;
            // Builds the property key probed during detection and the package path used for
            // version-code lookups, each from BASE_PACKAGE between two decoded parts.
            settingsPrefix = decrypt_string.decrypt(new int[]{17891, 145, 140, 205, 129, 150, 138, 143, 135, 205, 149,
                    134, 145, 144, 138, 140, 141, 205}) + ManufacturerConstants.BASE_PACKAGE
                    + decrypt_string.decrypt(new int[]{2116, 54, 43, 41});
            settingsPath = decrypt_string.decrypt(new int[]{32172, 207, 195, 193, 130}) + ManufacturerConstants.BASE_PACKAGE
                    + decrypt_string.decrypt(new int[]{63253, 59, 120, 116, 103, 126, 112, 97});

        }
    }

    /**
     * 匹配手机名称，厂商区分
     *
     * @param prop
     * @return
     */
    public static boolean matchRomType(String prop) {
        // Must run before detection, because one probe uses settingsPrefix as its property key.
        initPackageInfo();
        if (romName == null) {
            // Probes run in a fixed order, and the first non-empty value decides the name and
            // label.
            if (!TextUtils.isEmpty(romProp = getSystemProperty(decrypt_string.decrypt(new int[]{61537, 19, 14, 79, 12,
                    8, 20, 8, 79, 20, 8, 79, 23, 4, 19, 18, 8, 14, 15, 79, 15, 0, 12, 4})))) {
                romName = decrypt_string.decrypt(new int[]{43945, 228, 224, 252, 224});
                romDisplayName = decrypt_string.decrypt(new int[]{33550, 109, 97, 99, 32, 118, 103, 111, 97, 99, 103,
                        32, 99, 111, 124, 101, 107, 122});
                // Only this branch sets romVersion directly, so initRomVersion later skips its own
                // lookup.
                romVersion = romProp;
            } else {
                // When the second property is set, isBrandMatch decides between two names, and the
                // label follows the chosen name.
                boolean hasBrandProp = !TextUtils.isEmpty(romProp = getSystemProperty(decrypt_string.decrypt(new int[]{
                        24728, 234, 247, 182, 250, 237, 241, 244, 252, 182, 238, 253, 234, 235, 241, 247, 246, 182,
                        253, 245, 237, 241})));
                String brandDisplayName = decrypt_string.decrypt(new int[]{1254, 133, 137, 139, 200, 142, 143, 142,
                        137, 136, 137, 148, 200, 135, 150, 150, 139, 135, 148, 141, 131, 146});
                String brandRomName = decrypt_string.decrypt(new int[]{53398, 219, 215, 209, 223, 213, 195, 223});
                if (hasBrandProp) {
                    // 品牌匹配时才使用该名称
                    romName = isBrandMatch() ? brandRomName : decrypt_string.decrypt(new int[]{15085, 168, 160, 184, 164});
                    // Because romName was just chosen by isBrandMatch, equality with brandRomName
                    // means the brand prefix matched.
                    if (TextUtils.equals(romName, brandRomName)) {
                        romDisplayName = brandDisplayName;
                    } else {
                        romDisplayName = decrypt_string.decrypt(new int[]{47029, 214, 218, 216, 155, 221, 192, 212,
                                194, 208, 220, 155, 212, 197, 197, 216, 212, 199, 222, 208, 193});
                    }
                } else if (!TextUtils.isEmpty(romProp = getSystemProperty(decrypt_string.decrypt(new int[]{56842, 120,
                        101, 36, 104, 127, 99, 102, 110, 36, 124, 111, 120, 121, 99, 101, 100, 36, 103, 107, 109, 99,
                        105})))) {
                    // The third property leads to the same name and label as a matching brand, but
                    // without checking the brand.
                    romName = brandRomName;
                    romDisplayName = brandDisplayName;
                } else {
                    // Probes the key built in initPackageInfo. If it is set, the name becomes
                    // packageName, which is what isVivoRom expects.
                    boolean hasPackageProp = !TextUtils.isEmpty(romProp = getSystemProperty(settingsPrefix));
                    String fallbackDisplayName = decrypt_string.decrypt(new int[]{53646, 237, 225, 227, 160, 230, 235,
                            247, 250, 239, 254, 160, 227, 239, 252, 229, 235, 250});
                    if (hasPackageProp) {
                        romName = packageName;
                        // 假如存在,则优先拿系统名称, 没有则用程序名称兜底
                        if (AppPackageUtils.getVersionCode(settingsPath) > -1) {
                            // When getVersionCode returns more than -1, the label is the
                            // settingsPath string. Otherwise it is the fixed fallback label.
                            romDisplayName = settingsPath;
                        } else {
                            romDisplayName = fallbackDisplayName;
                        }
                    } else if (!TextUtils.isEmpty(romProp = getSystemProperty(decrypt_string.decrypt(new int[]{33115,
                            41, 52, 117, 45, 50, 45, 52, 117, 52, 40, 117, 45, 62, 41, 40, 50, 52, 53})))) {
                        romName = decrypt_string.decrypt(new int[]{2524, 138, 149, 138, 147});
                        romDisplayName = decrypt_string.decrypt(new int[]{58999, 20, 24, 26, 89, 21, 21, 28, 89, 22, 7,
                                7, 4, 3, 24, 5, 18});
                    } else if (!TextUtils.isEmpty(romProp = getSystemProperty(decrypt_string.decrypt(new int[]{29009,
                            35, 62, 127, 34, 60, 48, 35, 37, 56, 34, 48, 63, 127, 39, 52, 35, 34, 56, 62, 63})))) {
                        romName = decrypt_string.decrypt(new int[]{56132, 23, 9, 5, 22, 16, 13, 23, 5, 10});
                        romDisplayName = decrypt_string.decrypt(new int[]{55903, 60, 48, 50, 113, 44, 50, 62, 45, 43,
                                54, 44, 62, 49, 48, 44, 113, 62, 47, 47, 44, 43, 48, 45, 58});
                    } else if (!TextUtils.isEmpty(romProp = getSystemProperty(decrypt_string.decrypt(new int[]{25614,
                            124, 97, 32, 105, 96, 32, 125, 120, 32, 120, 107, 124, 125, 103, 97, 96})))) {
                        romName = decrypt_string.decrypt(new int[]{58473, 56, 32, 38, 39, 44, 44});
                        romDisplayName = decrypt_string.decrypt(new int[]{55116, 47, 35, 33, 98, 43, 37, 35, 34, 41,
                                41, 98, 45, 35, 62, 45, 98, 33, 45, 62, 39, 41, 56});
                    } else if (!TextUtils.isEmpty(romProp = getSystemProperty(decrypt_string.decrypt(new int[]{50831,
                            253, 224, 161, 227, 234, 225, 224, 249, 224, 161, 227, 249, 255, 161, 249, 234, 253, 252,
                            230, 224, 225})))) {
                        romName = decrypt_string.decrypt(new int[]{3523, 143, 134, 141, 140, 149, 140});
                        romDisplayName = decrypt_string.decrypt(new int[]{41638, 197, 201, 203, 136, 202, 195, 200,
                                201, 208, 201, 136, 202, 195, 201, 213, 136, 199, 214, 214, 213, 210, 201, 212, 195});
                    } else {
                        // Reached only when every property probe is empty. The trimmed,
                        // upper-cased manufacturer is tested for substrings in order, and each
                        // test assigns the same decoded string it searched for as romName. One
                        // test checks Build.DISPLAY instead.
                        String manufacturer = getManufacturer().toUpperCase();
                        if (manufacturer.contains(decrypt_string.decrypt(new int[]{25815, 132, 150, 154, 132, 130, 153,
                                144}))) {
                            romName = decrypt_string.decrypt(new int[]{25815, 132, 150, 154, 132, 130, 153, 144});
                            romDisplayName = decrypt_string.decrypt(new int[]{27777, 226, 238, 236, 175, 242, 228, 226,
                                    175, 224, 239, 229, 243, 238, 232, 229, 175, 224, 241, 241, 175, 242, 224, 236,
                                    242, 244, 239, 230, 224, 241, 241, 242});

                        } else if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{42900, 206,
                                192, 209}))) {
                            romName = decrypt_string.decrypt(new int[]{42900, 206, 192, 209});
                            romDisplayName = decrypt_string.decrypt(new int[]{25352, 114, 124, 109, 38, 107, 103, 101,
                                    38, 101, 105, 122, 99, 109, 124});

                        } else if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{16336, 158,
                                133, 146, 153, 145}))) {
                            romName = decrypt_string.decrypt(new int[]{16336, 158, 133, 146, 153, 145});
                            romDisplayName = decrypt_string.decrypt(new int[]{13590, 117, 120, 56, 120, 99, 116, 127,
                                    119, 56, 120, 115, 121, 101, 98, 121, 100, 115});

                        } else if ((getDisplay().toUpperCase()).contains(decrypt_string.decrypt(new int[]{58595, 165,
                                175, 186, 174, 166}))) {
                            romName = decrypt_string.decrypt(new int[]{58595, 165, 175, 186, 174, 166});
                            romDisplayName = decrypt_string.decrypt(new int[]{11661, 238, 226, 224, 163, 224, 232, 228,
                                    247, 248, 163, 224, 254, 249, 226, 255, 232});
                            // Here romProp holds the trimmed display string rather than a system
                            // property value.
                            romProp = getDisplay();
                        } else if (getManufacturer().toUpperCase().contains(decrypt_string.decrypt(new int[]{36659, 124,
                                125, 118, 99, 127, 102, 96}))) {
                            romName = decrypt_string.decrypt(new int[]{36659, 124, 125, 118, 99, 127, 102, 96});
                            // romProp comes from another property and may be null. The label is
                            // chosen by the same version-code check used for the package-property
                            // branch.
                            romProp = getSystemProperty(decrypt_string.decrypt(new int[]{59376, 130, 159, 222, 130, 159,
                                    157, 222, 134, 149, 130, 131, 153, 159, 158}));
                            // 假如存在,则优先拿系统名称, 没有则用程序名称兜底
                            if (AppPackageUtils.getVersionCode(settingsPath) > -1) {
                                romDisplayName = settingsPath;
                            } else {
                                romDisplayName = fallbackDisplayName;
                            }


                        } else {
                            // Final fallback: the upper-cased manufacturer itself becomes the
                            // name, so only an exactly equal argument matches. romProp is set
                            // equal to the decoded label.
                            romName = getManufacturer().toUpperCase();
                            romDisplayName = decrypt_string.decrypt(new int[]{40257});
                            romProp = romDisplayName;
                        }
                    }
                }
            }
        }
        // Case-sensitive comparison; a null argument gives false.
        return romName.equals(prop);
    }

    /**
     * @param shellCommand 拼接到命令后执行的参数
     * @return 命令输出的第一行，失败时为 null
     */
    public static String execAndReadLine(String shellCommand) {
        // Runs a decoded command prefix followed by the argument through Runtime.exec. Any
        // Throwable yields null, as does output with no lines.
        String value = null;
        Process process = null;
        BufferedReader reader = null;
        InputStreamReader inputStreamReader = null;
        try {
            process = Runtime.getRuntime().exec(decrypt_string.decrypt(new int[]{11454, 217, 219, 202, 206, 204, 209,
                    206, 158}) + shellCommand);
            inputStreamReader = new InputStreamReader(process.getInputStream());
            // Buffers up to 1024 characters, which is enough here because only one line is read.
            reader = new BufferedReader(inputStreamReader, 1024);
            // Only the first output line is kept, and anything after it is ignored.
            String line = reader.readLine();
            reader.close();
            value = line;

        } catch (Throwable e) {
        } finally {
            // Runs on both paths, so the reader is also released when exec or readLine throws. On
            // success it was already closed above.
            DownloadUtils.closeAll(reader);
        }
        return value;
    }

    /**
     * 用反射拿相关的系统属性
     *
     * @param propName 属性名字
     * @return
     * @throws Throwable
     */
    public static String getSystemPropertyByReflection(String propName) throws Throwable {
        // Looks up a class and a static one-String method by decoded names and invokes it with a
        // null receiver. Any lookup, invocation or cast failure propagates to the caller.
        Class<?> propertyClass = Class.forName(decrypt_string.decrypt(new int[]{3149, 44, 35, 41, 63, 34, 36, 41, 99,
                34, 62, 99, 30, 52, 62, 57, 40, 32, 29, 63, 34, 61, 40, 63, 57, 36, 40, 62}));
        Class[] parameterTypes = new Class[]{String.class};
        Object properties = propertyClass.getMethod(decrypt_string.decrypt(new int[]{58100, 147, 145, 128}),
                parameterTypes).invoke(null, propName);

        return (String) properties;
    }

    /**
     * 获取系统属性值
     *
     * @param shellCommand
     * @return
     */
    public static String getSystemProperty(String shellCommand) {
        String propertyValue = null;
        // Global setting, defaulting to true. When it is true, reflection is tried first and the
        // shell command is used only if reflection throws; when it is false, only the shell
        // command runs.
        boolean useReflectFirst = DownloadSettings.getGlobalSettings().optBoolean(decrypt_string.decrypt(new int[]{
                50874, 223, 212, 219, 216, 214, 223, 229, 200, 223, 220, 214, 223, 217, 206, 229, 201, 195, 201, 206,
                223, 215, 229, 202, 200, 213, 202, 223, 200, 206, 211, 223, 201}), true);
        if (useReflectFirst) {
            try {
                propertyValue = getSystemPropertyByReflection(shellCommand);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // 反射失败时改用命令行读取
                propertyValue = execAndReadLine(shellCommand);
            }
        } else {
            propertyValue = execAndReadLine(shellCommand);
        }
        return propertyValue;
    }

    public static String getManufacturer() {
        // A null field maps to a decoded default. Otherwise whitespace is trimmed so the substring
        // tests in matchRomType see the bare value.
        return android.os.Build.MANUFACTURER == null ? decrypt_string.decrypt(new int[]{52148})
                : android.os.Build.MANUFACTURER.trim();
    }

    public static String getDisplay() {
        return Build.DISPLAY == null ? decrypt_string.decrypt(new int[]{25578}) : android.os.Build.DISPLAY.trim();
    }


    public static boolean isMiuiOs() {
        // Each *Os check fills romVersion first if needed, then compares it against a decoded
        // constant.
        initRomVersion();
        return decrypt_string.decrypt(new int[]{38954, 124, 27, 26}).equals(romVersion);
    }

    public static boolean isHyperOs() {
        initRomVersion();
        return decrypt_string.decrypt(new int[]{64514, 84, 51, 51}).equals(romVersion);
    }

    public static boolean isFlymeOs() {
        initRomVersion();
        return decrypt_string.decrypt(new int[]{31820, 26, 125, 126}).equals(romVersion);
    }


    private static void initRomVersion() {
        // Reads one property a single time. A null result is replaced by a decoded default, so the
        // lookup is not repeated on later calls.
        if (romVersion == null) {
            String systemPropertyName = decrypt_string.decrypt(new int[]{34176, 242, 239, 174, 237, 233, 245, 233, 174,
                    245, 233, 174, 246, 229, 242, 243, 233, 239, 238, 174, 238, 225, 237, 229});
            try {
                romVersion = getSystemProperty(systemPropertyName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            romVersion = romVersion == null ? decrypt_string.decrypt(new int[]{38174}) : romVersion;
        }
    }

    public static boolean isHarmonyOs() {
        // Computed on the first call only; the boxed Boolean stays null until then.
        if (harmonyCache == null) {
            harmonyCache = SystemSafetyChecker.getReflectedId().equals(decrypt_string.decrypt(new int[]{30660, 172,
                    165, 182, 169, 171, 170, 189}));
        }

        return harmonyCache;
    }

    /**
     * 判断 BRAND 或 MANUFACTURER 是否以指定前缀开头
     */
    public static boolean isBrandMatch() {
        String prefix = decrypt_string.decrypt(new int[]{33399, 31, 24, 25, 24, 5});
        // Only the device values are lower-cased before startsWith. Empty BRAND or MANUFACTURER
        // values are skipped, and either field matching is enough.
        return (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(prefix)) ||
                (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(prefix));
    }

}

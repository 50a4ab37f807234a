/*
 * Gathers device facts: CPU count, a property read by running an external command, build markers,
 * and checks for a ROM class and a brand prefix. getCpuCount tries a chain of sources and caches
 * the first positive answer. isRomClassPresent writes its result into RomFlags.romDetected. Most
 * helpers catch their own failures and return null, -1 or false rather than throw.
 */
package com.ralnevan.insight.collect;

import android.os.Build;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.upload.RomFlags;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceUtils {

    /**
     * Compiled once. parseCpuIndex needs it to match a whole line, and it reads group 1 as a
     * number.
     */
    private static final Pattern cpuDirPattern = Pattern.compile(decrypt_string.decrypt(new int[]{45903,17,127,98,103,20,19,43,18,100,102,107}));
    /**
     * -1 means "not computed yet". Only positive values are stored.
     */
    private static int cpuCountCache = -1;

    /**
     * Returns null if the command fails or prints nothing.
     */
    public static String getSystemProperty() {
        return execAndReadLine(decrypt_string.decrypt(new int[]{55795,129,156,221,145,134,154,159,151,221,133,150,129,128,154,156,157,221,150,158,134,154}));
    }

    public static boolean matchesRomName(String prop) {
        String propVal = prop;
        // TextUtils.isEmpty covers both null and "", so either case falls back to running the
        // command.
        if (TextUtils.isEmpty(propVal)) {
            propVal = DeviceUtils.execAndReadLine(decrypt_string.decrypt(new int[]{4008,218,199,134,202,221,193,196,204,134,222,205,218,219,193,199,198,134,205,197,221,193}));
        }
        if (!TextUtils.isEmpty(propVal)) {
            String prefix = decrypt_string.decrypt(new int[]{45138,55,63,61,38,59,61,60,39,59});
            // The match ignores case by lowercasing the value with the default locale. It still
            // falls through to the brand check when the prefix does not match, or when no value is
            // found at all.
            String str = propVal.toLowerCase(Locale.getDefault());
            if (str.startsWith(prefix)) {
                return true;
            }
        }
        return DeviceUtils.isBrandMatch();
    }

    /**
     * Runs the command formed by a fixed prefix plus the argument and returns the first line of
     * its output. The string "null" is appended when the argument is null. Any Throwable leads to
     * a null result.
     */
    private static String execAndReadLine(String property) {
        BufferedReader reader = null;
        String line = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            String cmd = decrypt_string.decrypt(new int[]{9638,193,195,210,214,212,201,214,134});
            Process object = runtime.exec(cmd.concat(String.valueOf(property)));
            reader = new BufferedReader(new InputStreamReader(object.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (Throwable e) {
        } finally {
            // Closes the reader when an exception skipped the close above. When that close has
            // already run, this second close is harmless.
            IoUtils.closeQuietly(reader);
        }

        return line;
    }

    /**
     * Guards the class probe so that Class.forName is tried only until one check completes.
     */
    private static boolean checked = false;

    public static boolean isRomClassPresent() {
        if (!checked) {
            String romClassName = decrypt_string.decrypt(new int[]{35328,109,105,117,105,46,111,115,46,66,117,105,108,100});
            try {
                // Loading the class also runs its static initializer. If the class is absent, the
                // exception is swallowed and RomFlags.romDetected keeps its prior value. Only
                // Exception is caught, so an Error leaves checked false and the probe is tried
                // again on the next call.
                Class<?> tclass = Class.forName(romClassName);
                if (tclass != null) {
                    RomFlags.romDetected = true;
                    checked = true;
                    return RomFlags.romDetected;
                }
            } catch (Exception e) {
            }
            checked = true;
        }
        return RomFlags.romDetected;
    }

    /**
     * Returns -1 for a missing or empty file, a first line the pattern rejects, or any read error.
     */
    private static int readCpuCountFile(String filePath) {
        BufferedReader buf = null;
        try {
            buf = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
            String line = buf.readLine();
            if (line != null) {
                return DeviceUtils.parseCpuIndex(line);
            }
        } catch (Throwable ignored) {
        } finally {
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException ignored) {
                }
            }
        }
        return -1;
    }

    public static boolean isTestBuild() {
        String buildDisplay = Build.DISPLAY;
        String value1 = decrypt_string.decrypt(new int[]{55697,215,253,232,252,244});
        if (buildDisplay.contains(value1) || Build.USER.equals(decrypt_string.decrypt(new int[]{36759,241,251,238,250,242}))) {
            return true;
        }
        return false;
    }

    /**
     * Fallback order: two files, then a count of matching directory entries, then
     * availableProcessors, then 1. So the result is always at least 1 and is cached after the
     * first call.
     */
    public static int getCpuCount() {
        if (DeviceUtils.cpuCountCache > 0) {
            return DeviceUtils.cpuCountCache;
        }
        int cpuCount = DeviceUtils.readCpuCountFile(decrypt_string.decrypt(new int[]{56049,222,130,136,130,222,149,148,135,152,146,148,130,222,130,136,130,133,148,156,222,146,129,132,222,129,158,130,130,152,147,157,148}));
        if (cpuCount <= 0) {
            cpuCount = DeviceUtils.readCpuCountFile(decrypt_string.decrypt(new int[]{14295,248,164,174,164,248,179,178,161,190,180,178,164,248,164,174,164,163,178,186,248,180,167,162,248,167,165,178,164,178,185,163}));
        }
        if (cpuCount <= 0) {
            cpuCount = DeviceUtils.countCpuDirs(decrypt_string.decrypt(new int[]{20722,221,129,139,129,221,150,151,132,155,145,151,129,221,129,139,129,134,151,159,221,145,130,135,221}));
        }
        if (cpuCount <= 0) {
            cpuCount = Runtime.getRuntime().availableProcessors();
        }
        if (cpuCount <= 0) {
            cpuCount = 1;
        }
        return DeviceUtils.cpuCountCache = cpuCount;
    }

    /**
     * The result is the captured index plus one. For example, if group 1 captures "7", it returns
     * 8. A missing group or digits too large for an int cause a NumberFormatException, which
     * yields -1.
     */
    private static int parseCpuIndex(String line) {
        Matcher matcher = DeviceUtils.cpuDirPattern.matcher(line);
        if (matcher.matches()) {
            String cpuNum = matcher.group(1);
            try {
                return Integer.parseInt(cpuNum) + 1;
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }

    private static int countCpuDirs(final String path) {
        try {
            File[] files = new File(path).listFiles(new FilenameFilter() {
                // Each filter instance compiles this pattern once and needs whole-name matches.
                private final Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{48993,63,2,17,20,58,61,5,60,74,69}));

                @Override public final boolean accept(File dir, String filename) {
                    return pattern.matcher(filename).matches();
                }
            });
            // listFiles returns null when the path is not a readable directory. That case and zero
            // matches both give -1, which sends getCpuCount to its next source.
            if (files != null && files.length > 0) {
                return files.length;
            }
        } catch (Throwable ignored) {
        }

        return -1;
    }

    /**
     * True when BRAND starts with the prefix, or else when MANUFACTURER does, both lowercased with
     * the default locale. An empty BRAND moves on to the manufacturer check, and any Throwable
     * gives false.
     */
    private static boolean isBrandMatch() {
        String brandPrefix = decrypt_string.decrypt(new int[]{45463,255,226,246,224,242,254});
        try {
            if (TextUtils.isEmpty(Build.BRAND) || !Build.BRAND.toLowerCase(Locale.getDefault()).startsWith(brandPrefix)) {
                if (TextUtils.isEmpty(Build.MANUFACTURER)) {
                    return false;
                }
                if (!Build.MANUFACTURER.toLowerCase(Locale.getDefault()).startsWith(brandPrefix)) {
                    return false;
                }
            }
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

}

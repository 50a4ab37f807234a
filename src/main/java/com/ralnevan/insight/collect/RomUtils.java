/*
 * Produces a ROM version string by trying a fixed series of device checks and shell probes and
 * returning the first that gives a result. getRomVersion drives the sequence: it consults
 * DeviceUtils and the manufacturer test first, then runs commands through runCommandOutput, which
 * returns the first line a command prints. Most results join a probe's output and a Build field
 * with the same encoded separator, and Build.DISPLAY is the last resort.
 */
package com.ralnevan.insight.collect;

import android.os.Build;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public final class RomUtils {
    /**
     * Keywords matched against the lowercased Build.DISPLAY and against the output of the first
     * shell probe.
     */
    private final static CharSequence displayKeyword
            = decrypt_string.decrypt(new int[]{4910, 79, 67, 71, 73, 65});
    private final static CharSequence propKeyword
            = decrypt_string.decrypt(new int[]{16407, 113, 98, 121, 99, 120, 98, 116, 127});

    /**
     * A null or empty manufacturer gives false; otherwise the manufacturer is lowercased with the
     * default locale and searched for an encoded substring.
     */
    private static boolean isManufacturerMatch() {
        final String str = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(str)) {
            return str.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{678, 201, 214, 214, 201}));
        }
        return false;
    }

    // Runs a shell command built from the given argument and returns the first line of its output.
    private static String runCommandOutput(String str) {
        // Starts as the encoded default, so a failed exec or read returns it; if the command
        // prints nothing, readLine yields null and that null is returned instead.
        BufferedReader bufferedReader = null;
        String result = decrypt_string.decrypt(new int[]{56455});
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process;
            process = runtime.exec(decrypt_string.decrypt(new int[]{4537, 222, 220, 205, 201, 203, 214, 201, 153}) + str);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            result = bufferedReader.readLine();
            // The process is destroyed after the first line is read, so only that line is
            // collected; the finally block closes the reader on every path and passes null when
            // exec itself threw.
            process.destroy();
        } catch (Throwable e) {
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        return result;
    }

    /**
     * Order matters: the ROM-class, test-build and manufacturer branches each return whatever they
     * find, so the shell probes further down run only when all three checks are false and the
     * system-property branch produced an empty string.
     */
    public static String getRomVersion() {
        if (DeviceUtils.isRomClassPresent()) {
            if (!DeviceUtils.isRomClassPresent()) {
                return decrypt_string.decrypt(new int[]{59618});
            }
            // Joins an encoded prefix, the probe's first output line, a separator and
            // Build.VERSION.INCREMENTAL; a null probe line appears as the text null.
            return decrypt_string.decrypt(new int[]{41734, 107, 111, 115, 111, 89}) + runCommandOutput(decrypt_string.decrypt(new int[]{63220, 134, 155, 218, 153, 157, 129, 157, 218, 129, 157, 218, 130, 145, 134, 135, 157, 155, 154, 218, 154, 149, 153, 145})) + decrypt_string.decrypt(new int[]{74, 21}) + android.os.Build.VERSION.INCREMENTAL;
        } else {
            if (DeviceUtils.isTestBuild()) {
                final String str = android.os.Build.DISPLAY;
                if (str != null && str.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{31160, 222, 212, 193, 213, 221}))) {
                    return str;
                }
                return decrypt_string.decrypt(new int[]{59618});
            } else if (isManufacturerMatch()) {
                if (!isManufacturerMatch()) {
                    return decrypt_string.decrypt(new int[]{59618});
                }
                return decrypt_string.decrypt(new int[]{39629, 174, 162, 161, 162, 191, 162, 190, 146}) + runCommandOutput(decrypt_string.decrypt(new int[]{20662, 196, 217, 152, 212, 195, 223, 218, 210, 152, 192, 211, 196, 197, 223, 217, 216, 152, 217, 198, 198, 217, 196, 217, 219})) + decrypt_string.decrypt(new int[]{74, 21}) + android.os.Build.DISPLAY;
            } else {
                // The property value is used only when its lowercased form contains the encoded
                // keyword, and then gets the separator and Build.DISPLAY appended; otherwise the
                // encoded default is used, and an empty result falls through to the probes.
                final String str2 = DeviceUtils.getSystemProperty();
                String str3;
                if (str2 != null && str2.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{14367, 122, 114, 112, 107, 118, 112, 113, 106, 118}))) {
                    str3 = str2 + decrypt_string.decrypt(new int[]{74, 21}) + android.os.Build.DISPLAY;
                } else {
                    str3 = decrypt_string.decrypt(new int[]{59618});
                }
                if (!TextUtils.isEmpty(str3)) {
                    return str3;
                }
            }
        }
        // When this probe's output contains propKeyword the same command runs again, so the
        // returned text comes from the second run, joined to the output of another command.
        final String propOutput = runCommandOutput(decrypt_string.decrypt(new int[]{10590, 44, 49, 112, 40, 55, 40, 49, 112, 49, 45, 112, 60, 43, 55, 50, 58, 112, 58, 55, 45, 46, 50, 63, 39, 112, 55, 58}));
        if (!TextUtils.isEmpty(propOutput) && propOutput.toLowerCase(Locale.getDefault()).contains(propKeyword)) {
            return runCommandOutput(decrypt_string.decrypt(new int[]{10590, 44, 49, 112, 40, 55, 40, 49, 112, 49, 45, 112, 60, 43, 55, 50, 58, 112, 58, 55, 45, 46, 50, 63, 39, 112, 55, 58})) + decrypt_string.decrypt(new int[]{74, 21}) + runCommandOutput(decrypt_string.decrypt(new int[]{32718, 188, 161, 224, 184, 167, 184, 161, 224, 190, 188, 161, 170, 187, 173, 186, 224, 184, 171, 188, 189, 167, 161, 160}));
        }
        // Lowercasing uses the device's default locale, so the keyword match can depend on the
        // language setting.
        if (!TextUtils.isEmpty(android.os.Build.DISPLAY) && android.os.Build.DISPLAY.toLowerCase(Locale.getDefault()).contains(displayKeyword)) {
            return android.os.Build.DISPLAY + decrypt_string.decrypt(new int[]{74, 21}) + runCommandOutput(decrypt_string.decrypt(new int[]{1327, 93, 64, 1, 72, 65, 1, 92, 89, 1, 89, 74, 93, 92, 70, 64, 65}));
        }
        String str4;
        // Manufacturer and brand are joined with no space, so for manufacturer "abc" and brand
        // "def" the text searched is "abcdef", and a match can span the join.
        StringBuilder sb = new StringBuilder();
        sb.append(android.os.Build.MANUFACTURER);
        sb.append(android.os.Build.BRAND);
        final String str5 = sb.toString();
        boolean flag = false;
        if (!TextUtils.isEmpty(str5)) {
            str4 = str5.toLowerCase(Locale.getDefault());
            if (str4.contains(decrypt_string.decrypt(new int[]{62775, 4, 1, 7})) || str4.contains(decrypt_string.decrypt(new int[]{36339, 130, 154, 152, 134}))) {
                flag = true;
            }
        }
        if (flag) {
            return runCommandOutput(decrypt_string.decrypt(new int[]{30600, 250, 231, 166, 234, 253, 225, 228, 236, 166, 253, 225, 254, 237, 250, 251, 225, 231, 230})) + decrypt_string.decrypt(new int[]{74, 21}) + android.os.Build.DISPLAY;
        }
        // A non-empty first output line triggers a second run, whose output is prefixed and joined
        // to Build.DISPLAY; otherwise the encoded default is returned unless it is empty, in which
        // case Build.DISPLAY is returned.
        String ret = decrypt_string.decrypt(new int[]{59618});
        final String lastOutput = runCommandOutput(decrypt_string.decrypt(new int[]{7075, 209, 204, 141, 207, 198, 215, 213, 141, 209, 198, 207, 198, 194, 208, 198, 141, 213, 198, 209, 208, 202, 204, 205}));
        if (!TextUtils.isEmpty(lastOutput)) {
            ret = decrypt_string.decrypt(new int[]{29339, 254, 238, 242, 196}) + runCommandOutput(decrypt_string.decrypt(new int[]{7075, 209, 204, 141, 207, 198, 215, 213, 141, 209, 198, 207, 198, 194, 208, 198, 141, 213, 198, 209, 208, 202, 204, 205})) + decrypt_string.decrypt(new int[]{74, 21}) + android.os.Build.DISPLAY;
        }
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        return android.os.Build.DISPLAY;
    }
}

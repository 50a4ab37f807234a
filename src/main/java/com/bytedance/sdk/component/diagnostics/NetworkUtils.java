/*
 * Reports device connectivity through ConnectivityManager and TelephonyManager, and runs an
 * external command against a host to read numbers from its output. getNetworkType3 reduces the
 * active connection to a small code, and getNetworkTypeName maps that code to a label.
 * getStatValue and getFloatValue share one path: extractHost pulls a host out of the given string,
 * buildCommand puts it into a command line, execCommand runs that command and collects its output,
 * and each caller then cuts its value out of that text by searching for markers.
 */
package com.bytedance.sdk.component.diagnostics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.regex.Pattern;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        // The system service name is a decoded constant. Any failure, such as a null context,
        // lands in the catch below and gives false.
        String str = decrypt_string.decrypt(new int[]{36163, 32, 44, 45, 45, 38, 32, 55, 42, 53, 42, 55, 58});
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(str);
            if (connectivityManager == null) return false;
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo == null) return false;
            // True as soon as any network is connected or still connecting, not only the active
            // one.
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED || networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            String th2 = th.toString();
            Log.e(decrypt_string.decrypt(new int[]{18523, 50, 60, 53, 52, 41, 62, 63}), th2);
            return false;
        }
    }

    // Returns 0 when no network is available and 1 when the type cannot be determined.
    public static int getNetworkType3(Context context) {
        // A null service makes the chained call below throw a NullPointerException, which the
        // catch turns into 1.
        String str = decrypt_string.decrypt(new int[]{22533, 102, 106, 107, 107, 96, 102, 113, 108, 115, 108, 113, 124});
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(str)).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return 0;
            }
            int type = activeNetworkInfo.getType();
            // Android types 0 and 1 are TYPE_MOBILE and TYPE_WIFI. Wi-Fi becomes 4, any other
            // non-mobile type becomes 1, and only mobile goes on to the telephony lookup.
            if (type != 0) {
                return type == 1 ? 4 : 1;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{32225, 145, 137, 142, 143, 132}));
            // Cellular subtypes are grouped by generation: GPRS, EDGE, CDMA, 1xRTT, iDEN and GSM
            // give 2, the UMTS/EVDO/HSPA family and TD-SCDMA give 3, and LTE, IWLAN and LTE_CA
            // give 5.
            switch (telephonyManager.getNetworkType()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return 2;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return 3;
                case 13:
                case 18:
                case 19:
                    return 5;
                default:
                    // Subtypes not listed above fall back to the subtype name. Three constant
                    // names count as 3, and anything else, including an empty name, counts as 1.
                    String subtypeName = activeNetworkInfo.getSubtypeName();
                    if (TextUtils.isEmpty(subtypeName)) return 1;
                    if (subtypeName.equalsIgnoreCase(decrypt_string.decrypt(new int[]{33768, 188, 172, 197, 187, 171, 172, 165, 169}))
                            || subtypeName.equalsIgnoreCase(decrypt_string.decrypt(new int[]{15677, 106, 126, 121, 112, 124}))
                            || subtypeName.equalsIgnoreCase(decrypt_string.decrypt(new int[]{63021, 110, 105, 96, 108, 31, 29, 29, 29}))) {
                        return 3;
                    }
                    return 1;
            }
        } catch (Throwable unused) {
            return 1;
        }
    }

    public static String getNetworkTypeName(Context context) {
        int networkType3 = getNetworkType3(context);
        // Codes 2, 3, 4 and 5 each get their own constant label. Code 0, code 1 and any other
        // value share the first constant label.
        return networkType3 != 2 ? networkType3 != 3 ? networkType3 != 4 ? networkType3 != 5 ? decrypt_string.decrypt(new int[]{11044, 73, 75, 70, 77, 72, 65}) : decrypt_string.decrypt(new int[]{11785, 61, 110}) : decrypt_string.decrypt(new int[]{62081, 246, 232, 231, 232}) : decrypt_string.decrypt(new int[]{23018, 217, 141}) : decrypt_string.decrypt(new int[]{1178, 168, 253});
    }

    // Runs the built command for the host and returns one of the first four numbers found after the marker.
    public static int getStatValue(String str, int i, int i2, int i3) {
        // An unusable host returns 0, which keeps it apart from the -1 given when the command
        // produces no output or its output cannot be parsed.
        String host = extractHost(str);
        if (TextUtils.isEmpty(host)) {
            return 0;
        }
        // i2 and i3 are passed straight into the command, and i only picks which parsed field to
        // return.
        String output = execCommand(buildCommand(i2, i3, host));
        String decrypt = decrypt_string.decrypt(new int[]{6920, 70, 77, 92, 95, 71, 90, 67, 87, 93, 92, 65, 68, 91});
        // The raw output is logged before the empty check, so a null result is also passed to the
        // logger, which drops null messages.
        Logger2.logInfo(decrypt, output);
        if (TextUtils.isEmpty(output)) {
            return -1;
        }
        try {
            // Parsing starts 19 characters after the point where the marker begins, and the rest
            // is split on a constant separator. For example, with i = 2 and a second field of
            // "12.6", Math.round gives 13.
            String[] split = output.substring(output.indexOf(decrypt_string.decrypt(new int[]{49049, 244, 240, 247, 182, 248, 239, 254, 182, 244, 248, 225, 182, 244, 253, 252, 239})) + 19).split(decrypt_string.decrypt(new int[]{7732, 27}));
            // i picks field 1 to 4, and any other i returns -1. Number format and index errors
            // are caught here.
            if (i == 1) {
                return Math.round(Float.parseFloat(split[0]));
            } else if (i == 2) {
                return Math.round(Float.parseFloat(split[1]));
            } else if (i == 3) {
                return Math.round(Float.parseFloat(split[2]));
            } else if (i != 4) {
                return -1;
            } else {
                return Math.round(Float.parseFloat(split[3]));
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * i and i2 go into the command in that order. As in getStatValue, an unusable host gives 0 and
     * empty or null output gives -1.
     */
    public static float getFloatValue(String str, int i, int i2) {
        String host = extractHost(str);
        if (TextUtils.isEmpty(host)) {
            return 0.0f;
        }
        String output = execCommand(buildCommand(i, i2, host));
        if (TextUtils.isEmpty(output)) return -1.0f;
        // The number lies between 9 characters past the first marker and the second marker. One
        // substring is replaced before parsing, and parse errors reach the caller. Output missing a
        // marker returns -1, as empty output does.
        try {
            String substring = output.substring(output.indexOf(decrypt_string.decrypt(new int[]{22767, 157, 138, 140, 138, 134, 153, 138, 139, 195})));
            String substring2 = substring.substring(9, substring.indexOf(decrypt_string.decrypt(new int[]{46271, 207, 222, 220, 212, 218, 203})));
            return Float.parseFloat(substring2.replace(decrypt_string.decrypt(new int[]{16630, 211}), decrypt_string.decrypt(new int[]{29226})));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return -1.0f;
        }
    }

    // Returns the command's whole output, or null when it cannot be run or read.
    public static String execCommand(String str) {
        IOException e;
        Process process = null;
        try {
            // Runtime.exec splits the command string on whitespace; no shell is involved.
            process = Runtime.getRuntime().exec(str);
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            // Only standard output is read. Each line is stored with a constant separator
            // appended, so the result ends with that separator whenever there was any output.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                    sb.append(decrypt_string.decrypt(new int[]{43372, 102}));
                } else {
                    bufferedReader.close();
                    inputStream.close();
                    return sb.toString();
                }
            }
        } catch (IOException e2) {
            e = e2;
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, including after the return above, so the child process is
            // destroyed once its output has been read.
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static String buildCommand(int i, int i2, String str) {
        // Builds the command as: a constant, then i, a constant, then i2, a constant, then the
        // host. Callers depend on this argument order.
        return decrypt_string.decrypt(new int[]{51425, 206, 146, 152, 146, 149, 132, 140, 206, 131, 136, 143, 206, 145, 136, 143, 134, 193, 204, 130, 193}) + i + decrypt_string.decrypt(new int[]{52233, 41, 36, 126, 41}) + i2 + decrypt_string.decrypt(new int[]{1873, 113}) + str;
    }

    private static String extractHost(String url) {
        String host = decrypt_string.decrypt(new int[]{38787});
        // An empty input returns the initial constant unchanged, without going through URI
        // parsing.
        if (TextUtils.isEmpty(url)) return host;
        String otherPrefix = decrypt_string.decrypt(new int[]{60793, 17, 13, 13, 9, 67, 86, 86});
        String prefix = decrypt_string.decrypt(new int[]{15267, 203, 215, 215, 211, 208, 153, 140, 140});
        if (!url.startsWith(otherPrefix) || !url.startsWith(prefix)) {
            url = prefix + url;
        }
        try {
            // URI.create throws IllegalArgumentException on malformed input. That is caught below,
            // and host then keeps its initial constant value.
            host = URI.create(url).getHost();
            if (host == null) {
                // When URI finds no host, the whole string, including any added prefix, is
                // accepted only if it fully matches the pattern; otherwise null is returned.
                if (matchesHostPattern(url)) {
                    host = url;
                } else {
                    host = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    private static boolean matchesHostPattern(String ip) {
        // Pattern.matches requires the entire string to match the constant regex, not just part of
        // it.
        return Pattern.matches(decrypt_string.decrypt(new int[]{34514, 250, 250, 224, 250, 231, 137, 226, 255, 231, 143, 174, 137, 226, 255, 230, 143, 142, 142, 182, 251, 251, 174, 137, 226, 255, 227, 143, 237, 142, 142, 182, 169, 227, 254, 224, 175, 251, 250, 142, 142, 252, 250, 250, 224, 250, 231, 137, 226, 255, 231, 143, 174, 137, 226, 255, 230, 143, 142, 142, 182, 251, 251, 174, 137, 226, 255, 227, 143, 237, 142, 142, 182, 169, 227, 254, 224, 175, 251, 251, 169, 225, 175}), ip);
    }
}

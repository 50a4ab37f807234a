/*
 * Reports the device's network state from its active connection: isNetworkAvailable gives a yes or
 * no answer, and getNetworkType2 turns the connection into a short encoded label. getNetworkType2
 * works in two steps: getNetworkTypeEnum classifies the active connection as a NetworkType, then
 * networkTypeName maps that value to its label. Failures are caught inside each method, which then
 * reports no network or an unknown type instead of throwing.
 */
package com.ralnevan.insight.collect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralnevan.insight.upload.network.NetworkType;
import com.common.decrypt_string;

public final class NetworkUtils {
    /**
     * True only when a manager is obtained and the active connection both exists and reports
     * itself available; any exception on the way, for example from a null context, yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{46824, 139, 135, 134, 134, 141, 139, 156, 129, 158, 129, 156, 145}));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * A missing manager or no available active connection gives NONE, while any throwable,
     * including one from the telephony lookup, gives UNKNOWN, so callers can tell no connection
     * from an unclassified one.
     */
    private static NetworkType getNetworkTypeEnum(Context context) {
        NetworkType networkType;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{7427, 96, 108, 109, 109, 102, 96, 119, 106, 117, 106, 119, 122}));
            if (connectivityManager == null) {
                return NetworkType.NONE;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return NetworkType.NONE;
            }
            int type = activeNetworkInfo.getType();
            // Connection type 1 is reported as WIFI, type 0 goes on to the telephony
            // classification, and every other type ends as UNKNOWN.
            if (1 == type) {
                return NetworkType.WIFI;
            }
            if (type == 0) {
                // mobile connection: classify by the telephony network type
                switch (((TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{58039, 199, 223, 216, 217, 210}))).getNetworkType()) {
                    // Nine telephony codes map to MOBILE_3G, code 13 to MOBILE_4G and code 20 to
                    // MOBILE_5G; any other code, for example 7, reaches the default branch and
                    // becomes UNKNOWN.
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return NetworkType.MOBILE_3G;
                    case 13:
                        return NetworkType.MOBILE_4G;
                    case 20:
                        return NetworkType.MOBILE_5G;
                    default:
                        networkType = NetworkType.UNKNOWN;
                        break;
                }
            } else {
                networkType = NetworkType.UNKNOWN;
            }
            return networkType;
        } catch (Throwable unused) {
            return NetworkType.UNKNOWN;
        }
    }

    /**
     * Null and any value without its own case, NONE included, reach the same encoded label, so the
     * returned string cannot tell them apart.
     */
    private static String networkTypeName(NetworkType networkType) {
        if (networkType == null) {
            return decrypt_string.decrypt(new int[]{45450});
        }
        switch (networkType) {
            case UNKNOWN:
                return decrypt_string.decrypt(new int[]{2108, 75, 85, 90, 85});
            case MOBILE_2G:
                return decrypt_string.decrypt(new int[]{8971, 57, 108});
            case MOBILE_3G:
                return decrypt_string.decrypt(new int[]{45550, 221, 137});
            case WIFI:
                return decrypt_string.decrypt(new int[]{43343, 123, 40});
            case MOBILE_4G:
                return decrypt_string.decrypt(new int[]{35681, 12, 14, 3, 8, 13, 4});
            case MOBILE_5G:
                return decrypt_string.decrypt(new int[]{19022, 123, 41});
            default:
                return decrypt_string.decrypt(new int[]{45450});
        }
    }

    /**
     * Feeds the classification straight into the label lookup, so a lost connection comes back as
     * the same label as null.
     */
    public static String getNetworkType2(Context context) {
        return networkTypeName(getNetworkTypeEnum(context));
    }
}

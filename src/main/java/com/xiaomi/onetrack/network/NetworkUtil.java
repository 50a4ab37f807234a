/*
 * Reports whether the device has network access and what kind of connection is active. Both public
 * checks first ask OneTrack whether reading network info is restricted. If it is, the answer comes
 * only from ConfigProvider.getAllowed() and the connectivity service is not queried. Otherwise the
 * active NetworkInfo from ConnectivityManager is read and turned into a boolean or a
 * OneTrack.NetType. Exceptions from the system query are caught and logged, so callers get false
 * or UNKNOWN instead of an exception.
 */
package com.xiaomi.onetrack.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.common.decrypt_string;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.ConfigProvider;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    /**
     * Subtype values matched literally against NetworkInfo.getSubtype() in getNetType's switch;
     * each name carries only its number.
     */
    private static final int MAX_CODE_20 = 20;
    private static final int MAX_CODE_19 = 19;
    private static final int MAX_CODE_18 = 18;
    private static final int MAX_CODE_17 = 17;
    private static final int MAX_CODE_16 = 16;

    /**
     * Under restriction the config flag is returned as is, so true means allowed by config, not
     * that a network is actually up.
     */
    public static boolean isNetworkAvailable() {
        if (OneTrack.isRestrictGetNetworkInfo()) {
            return ConfigProvider.getAllowed();
        }
        return isNetworkConnectedOrConnecting();
    }

    /**
     * Returns false when there is no application context, when there is no active network, or when
     * the query throws. Only a non-null NetworkInfo can yield true.
     */
    public static boolean isNetworkConnectedOrConnecting() {
        String tag = decrypt_string.decrypt(new int[]{60404, 186, 145, 128, 131, 155, 134, 159, 161, 128, 157, 152});
        boolean result = false;
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{50582, 245, 249, 248, 248, 243, 245, 226, 255, 224, 255, 226, 239}));
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                Logger2.debug(tag, decrypt_string.decrypt(new int[]{39195, 126, 99, 126, 120, 110, 111, 126, 59, 124, 126, 111, 90, 120, 111, 114, 109, 126, 85, 126, 111, 108, 116, 105, 112, 82, 117, 125, 116, 51, 50}));
                if (info != null) {
                    // A network that is still connecting counts as available here, while
                    // getNetType needs isConnected().
                    result = info.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.error(tag, decrypt_string.decrypt(new int[]{56195, 234, 240, 205, 230, 247, 244, 236, 241, 232, 192, 236, 237, 237, 230, 224, 247, 230, 231, 163, 230, 251, 224, 230, 243, 247, 234, 236, 237, 163, 185, 163}) + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Checks run in a fixed order: restriction, then connection state, then transport type, then
     * the mobile subtype. Example: a mobile network with subtype NETWORK_TYPE_LTE returns
     * MOBILE_4G, and subtype 20 returns MOBILE_5G.
     */
    public static OneTrack.NetType getNetType(Context context) {
        String tag = decrypt_string.decrypt(new int[]{3810, 172, 135, 150, 149, 141, 144, 137, 183, 150, 139, 142});
        // While restricted, only CONNECTED or NOT_CONNECTED can come back, with no transport
        // detail.
        if (OneTrack.isRestrictGetNetworkInfo()) {
            if (ConfigProvider.getAllowed()) {
                return OneTrack.NetType.CONNECTED;
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        }
        try {
            // context is not null-checked. A null context throws here, the catch handles it and
            // UNKNOWN is returned.
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{24066, 97, 109, 108, 108, 103, 97, 118, 107, 116, 107, 118, 123}));
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{51056, 21, 8, 21, 19, 5, 4, 21, 80, 23, 21, 4, 49, 19, 4, 25, 6, 21, 62, 21, 4, 7, 31, 2, 27, 57, 30, 22, 31, 88, 89}));
            // A network that is only connecting is reported as NOT_CONNECTED.
            if (networkInfo == null || !networkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Literal cases sit beside named constants, and Java forbids duplicate labels, so
                // each subtype falls in exactly one group. Any unlisted subtype maps to UNKNOWN.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case 7:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case 16:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case 5:
                    case 6:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case 9:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case MAX_CODE_17:
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case MAX_CODE_18:
                    case MAX_CODE_19:
                        return OneTrack.NetType.MOBILE_4G;
                    case MAX_CODE_20:
                        return OneTrack.NetType.MOBILE_5G;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{27016, 239, 237, 252, 198, 237, 252, 255, 231, 250, 227, 219, 252, 233, 252, 237, 168, 237, 250, 250, 231, 250}), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}

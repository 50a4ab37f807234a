/*
 * Implements ng by returning the app, SDK and device attributes attached to monitoring reports. p
 * builds a fresh flat map on each call from AppIdentity, SdkUtils2, SdkConstants, BridgeManager,
 * RomInfo, Build, Locale and VideoUtils. av builds a smaller map holding the sub channel, a
 * constant value and SDK version keys, while yp and e give the package name and the device id. The
 * stored Context is used for the network type, screen density and screen size lookups.
 */
package com.bytedance.sdk.openadsdk.monitor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.diagnostics.NetworkUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppIdentity;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.config.DeviceInfoBuilder;
import com.bytedance.sdk.openadsdk.core.util.VideoUtils;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.ng;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ReportInfoSupplier implements ng {
    /**
     * Kept for the lifetime of the supplier and read on every call to p.
     */
    final Context context;

    ReportInfoSupplier(Context context) {
        this.context = context;
    }

    @Override
    public Map<String, Object> p() {
        // Key for the Integer form of the SDK version code, which is written after parsing below.
        final String versionCodeKey = decrypt_string.decrypt(new int[]{65273,140,137,157,152,141,156,166,143,156,139,138,144,150,151,166,154,150,157,156});
        Map<String, Object> params = new HashMap<>();
        String appId = AppIdentity.getInstance().getAppId();
        // Falls back to the package name when no app id is set; if both are empty, the key is left
        // out entirely.
        if (TextUtils.isEmpty(appId)) {
            appId = AppIdentity.getInstance().getPackageName();
        }
        if (!TextUtils.isEmpty(appId)) {
            params.put(decrypt_string.decrypt(new int[]{781,105,104,123,100,110,104,82,100,105}), appId);
        }
        final String network = NetworkUtils.getNetworkTypeName(context);
        // Written even when the network type is null, unlike the guarded app id and version
        // entries.
        params.put(decrypt_string.decrypt(new int[]{5957,36,38}), network);
        final String pkgName = AppIdentity.getInstance().getPackageName();
        params.put(decrypt_string.decrypt(new int[]{41251,66,74,71}), pkgName);
        final String app_version = AppIdentity.getInstance().getAppVersion();
        params.put(decrypt_string.decrypt(new int[]{55573,116,101,101,74,123,116,120,112}), app_version);
        String version = SdkUtils2.getVersionName();
        if (!TextUtils.isEmpty(version)) {
            params.put(decrypt_string.decrypt(new int[]{64474,187,170,170,133,172,191,168,169,179,181,180}), version);
        }
        version = SdkUtils2.getVersionCode();
        if (!TextUtils.isEmpty(version)) {
            // The version code is stored twice: as the raw string here and as a parsed Integer
            // under versionCodeKey.
            params.put(decrypt_string.decrypt(new int[]{55486,200,219,204,205,215,209,208,225,221,209,218,219}), version);
            try {
                // Example: a code of 1234 is stored as Integer 1234. A non-numeric code throws
                // NumberFormatException, so 0 is stored instead and the message is logged. The
                // isEmpty guard above keeps an empty string from reaching this parse.
                params.put(versionCodeKey, Integer.valueOf(version));
            } catch (Exception e) {
                params.put(versionCodeKey, 0);
                Logger2.logMessage(decrypt_string.decrypt(new int[]{60927,177,175,171,183,170,139,150,147,140}), e.getMessage());
            }
        }
        params.put(decrypt_string.decrypt(new int[]{41066,28,15,24,25,3,5,4,53,4,11,7,15}), decrypt_string.decrypt(new int[]{8939,221,197,223,197,216,197,219}));
        final String sdk_version_name = SdkConstants.SDK_VERSION;
        params.put(decrypt_string.decrypt(new int[]{37762,241,230,233,221,227,242,235,221,244,231,240,241,235,237,236}), sdk_version_name);
        params.put(decrypt_string.decrypt(new int[]{39395,135,134,149,138,128,134,188,147,143,130,151,133,140,145,142}), decrypt_string.decrypt(new int[]{35851,106,101,111,121,100,98,111}));
        params.put(decrypt_string.decrypt(new int[]{5434,85,73}), decrypt_string.decrypt(new int[]{144,209,254,244,226,255,249,244}));
        final String user_id = BridgeManager.getInstance().getUserId();
        params.put(decrypt_string.decrypt(new int[]{58045,217,216,203,212,222,216,226,201,196,205,216}), user_id);
        // The same user id is also stored under a second key.
        params.put(decrypt_string.decrypt(new int[]{48891,159,158,141,146,152,158,164,150,148,159,158}), user_id);
        final String android_version_name = RomInfo.getVersion();
        params.put(decrypt_string.decrypt(new int[]{27501,31,2,0}), android_version_name);
        final String abi_version = Build.CPU_ABI;
        params.put(decrypt_string.decrypt(new int[]{36964,7,20,17,59,5,6,13}), abi_version);
        final String brand = Build.BRAND;
        params.put(decrypt_string.decrypt(new int[]{9002,78,79,92,67,73,79,117,72,88,75,68,78}), brand);
        final String sdk_plugin_version = SdkConstants.SDK_VERSION;
        // SdkConstants.SDK_VERSION goes under this key as well as the one written a few lines
        // above.
        params.put(decrypt_string.decrypt(new int[]{20007,68,79,70,73,73,66,75}), sdk_plugin_version);

        final String locale = Locale.getDefault().getLanguage();
        params.put(decrypt_string.decrypt(new int[]{33946,246,251,244,253,239,251,253,255}), locale);

        final String sdk_int = String.valueOf(Build.VERSION.SDK_INT);
        params.put(decrypt_string.decrypt(new int[]{35363,76,80,124,66,83,74}), sdk_int);

        try {
            String rom_version = Build.VERSION.RELEASE;
            // Caps the release string at 10 characters: a 14-character release keeps only its
            // first 10, while a null or shorter one is stored unchanged.
            if (rom_version != null && rom_version.length() > 10) {
                rom_version = rom_version.substring(0, 10);
            }
            params.put(decrypt_string.decrypt(new int[]{2238,209,205,225,200,219,204,205,215,209,208}), rom_version);
        } catch (Exception e) {
        }

        String rom_source = RomInfo.getRomInfo();
        params.put(decrypt_string.decrypt(new int[]{57990,233,246,227,232,243,226,239,226}), rom_source);
        String densityDpi = String.valueOf(VideoUtils.getDensityDpi(context));
        params.put(decrypt_string.decrypt(new int[]{26146,70,82,75}), densityDpi);

        // Width and height are joined by a short separator string, so a 1080 by 2400 screen yields
        // 1080, the separator, then 2400 as one string.
        String screenSize = VideoUtils.getScreenWidth(context) + decrypt_string.decrypt(new int[]{12296,34}) + VideoUtils.getScreenHeight(context);
        params.put(decrypt_string.decrypt(new int[]{4993,243,228,242,238,237,244,245,232,238,239}), screenSize);

        return params;
    }

    @Override
    public String yp() {
        String appName = AppIdentity.getInstance().getPackageName();
        if (TextUtils.isEmpty(appName)) {
            // An empty or missing package name is replaced by a fixed constant name.
            appName = decrypt_string.decrypt(new int[]{30,46});
        }
        return appName;
    }

    @Override
    public String e() {
        return DeviceInfoBuilder.getDeviceId();
    }

    @Override
    public String ut() {
        return null;
    }

    @Override
    public Map<String, Object> av() {
        Map<String, Object> params = new HashMap<>();
        String sub_channel =  BridgeManager.getInstance().getSubChannel();
        if (TextUtils.isEmpty(sub_channel)) {
            // String.valueOf turns a null package name into the text null, so this entry is never
            // a null value.
            sub_channel = String.valueOf(AppIdentity.getInstance().getPackageName());
        }
        params.put(decrypt_string.decrypt(new int[]{52235,99,100,120,127,84,106,123,123,98,111}), sub_channel);
        final String key = decrypt_string.decrypt(new int[]{12473,202,221,210,230,207,220,203,202,208,214,215});
        final String value = decrypt_string.decrypt(new int[]{46335,201,209,203,209,204,209,207});
        // One constant value is stored under two keys.
        params.put(key, value);
        params.put(decrypt_string.decrypt(new int[]{41414,182,170,179,161,175,168,153,176,163,180,181,175,169,168}), value);
        final String sdk_plugin_version = SdkConstants.SDK_VERSION;
        params.put(decrypt_string.decrypt(new int[]{22122,9,2,11,4,4,15,6}), sdk_plugin_version);
        // As in p, the SDK version is written under two keys.
        final String sdk_version_name = SdkConstants.SDK_VERSION;
        params.put(decrypt_string.decrypt(new int[]{28430,125,106,101,81,111,126,103,81,120,107,124,125,103,97,96}), sdk_version_name);
        return params;
    }

    @Override
    public Map<String, Integer> b() {
        return null;
    }

    @Override
    public List<String> q() {
        return null;
    }
}

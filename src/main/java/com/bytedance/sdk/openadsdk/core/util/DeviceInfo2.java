/*
 * Gathers device and app values, each returned by one public method tagged with a numeric
 * ATSMethod id. Most are forwarded from SDK helpers such as SdkUtils2, AppInfoProvider, DeviceInfo
 * and DeviceFeatures, or read from Android Build, Locale, TimeZone and Settings. The methods keep
 * no state and can be called in any order; those that need a Context take it from SdkContext.
 * Every value is a string except the API version, network type, network state and supported
 * features, which are ints.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.ats.ATS;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config.DeviceInfoBuilder;
import com.bytedance.sdk.openadsdk.core.report.DeviceFeatures;
import com.common.decrypt_string;

import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

@ATS(value = "device_info", single = true)
public class DeviceInfo2 {

    @ATSMethod(11)
    public int getApiVersion() {
        // Fixed at 1, whatever the device's Android version.
        return 1;
    }

    @ATSMethod(1)
    public String getSdkVersion() {
        return com.bytedance.sdk.openadsdk.core.SdkConstants.SDK_VERSION;
    }

    @ATSMethod(2)
    public String getOsVersion() {
        // Concatenation turns the integer API level into text, with a decoded suffix after it.
        return Build.VERSION.SDK_INT + decrypt_string.decrypt(new int[]{ 58830 });
    }

    @ATSMethod(3)
    public int getNetworkType() {
        Context context = SdkContext.getContext();
        return NetworkUtils.getNetworkType(context);
    }

    @ATSMethod(4)
    public String getUserAgent() {
        return SdkUtils2.getUserAgent();
    }

    /**
     * 注意：Settings.Global 需要 API >= 17
     */
    @ATSMethod(5)
    public String getGlobalSetting() {
        // Without a context, or below API 17, the decoded default is returned;
        // Settings.Global.getString returns null when the named setting is absent.
        Context context = SdkContext.getContext();
        String defaultVal = decrypt_string.decrypt(new int[]{ 7175 });
        if (context == null) {
            return defaultVal;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getString(context.getContentResolver(),
                decrypt_string.decrypt(new int[]{ 15693, 41, 40, 59, 36, 46, 40, 18, 35, 44, 32, 40 }));
        }
        return defaultVal;
    }

    /**
     * @return 语言
     */
    @ATSMethod(7)
    public String getLanguage4() {
        // Only the default locale's language code, e.g. "en" for en_US, without the country.
        return Locale.getDefault().getLanguage();
    }

    @ATSMethod(8)
    public String getDeviceUuid() {
        String cached = DeviceInfo.getLanguage3();
        return cached;
    }

    @ATSMethod(9)
    public String getChannel() {
        return com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils.getChannel();
    }

    @ATSMethod(10)
    public String getAppName() {
        return SdkUtils2.getAppLabel(SdkContext.getContext());
    }

    /**
     * @return OS 版本名称
     */
    @ATSMethod(12)
    public String getOsRelease() {
        // Build.VERSION.RELEASE, e.g. "13", with a decoded suffix appended.
        return Build.VERSION.RELEASE + decrypt_string.decrypt(new int[]{ 40393 });
    }

    /**
     * @return 时区信息
     */
    @ATSMethod(13)
    public String getTimeZone() {
        try {
            // Uses the standard-time short name because daylight is false, e.g. "PST" for
            // America/Los_Angeles even in summer; any error gives a decoded fallback.
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return decrypt_string.decrypt(new int[]{ 15760 });
        }
    }

    @ATSMethod(14)
    public String getTotalMemory() {
        // Parses SdkUtils2.getDeviceId() as a long and multiplies it by 1024, so "2048" gives
        // "2097152". A non-numeric string throws NumberFormatException, which is not caught here.
        return String.valueOf(Long.parseLong(SdkUtils2.getDeviceId()) * 1024L);
    }

    @ATSMethod(15)
    public String getAvailableMemory() {
        Context context = SdkContext.getContext();
        // Stringified result of SdkUtils2.getCacheMaxAge for the SDK context.
        return String.valueOf(SdkUtils2.getCacheMaxAge(context));
    }

    /**
     * 设备制造商
     *
     * @return 制造商
     */
    @ATSMethod(16)
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 设备启动时刻 (秒)
     *
     * @return 启动时刻
     */
    @ATSMethod(17)
    public String getUptime() {
        // The boot moment as epoch time: now minus the time since boot. Now 1,700,000,000,000 ms
        // with 100,000,000 ms since boot gives 1,699,900,000 seconds, then formatted with a
        // decoded pattern in the default locale.
        double milliseconds = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        double seconds = milliseconds / 1000;
        String uptime = null;
        try {
            uptime = new Formatter().format(decrypt_string.decrypt(new int[]{ 50762, 111, 100, 124, 44 }), Double.valueOf(seconds)).toString();
        } catch (Exception e) {
            uptime = decrypt_string.decrypt(new int[]{ 49815 });
        }

        // The DecimalFormat fallback runs only when the first result is empty; if it throws as
        // well, that earlier value is returned unchanged.
        if (TextUtils.isEmpty(uptime)) {
            try {
                DecimalFormat decimalFormat = new DecimalFormat(decrypt_string.decrypt(new int[]{ 1829, 6, 21, 11, 21, 21, 21, 21, 21, 21 }));
                uptime = decimalFormat.format(seconds);
            } catch (Exception e) {
            }
        }
        return uptime;
    }

    @ATSMethod(18)
    public String getRegion() {
        return AppInfoProvider.getRegionCode();
    }

    @ATSMethod(19)
    public String getOrientation() {
        return AppInfoProvider.getOrientation();
    }

    @ATSMethod(20)
    public String getCarrier() {
        return DeviceInfo.getIpv4Address();
    }

    @ATSMethod(21)
    public String getSessionId() {
        return DeviceInfoBuilder.getDeviceId();
    }

    @ATSMethod(22)
    public String getProcessName() {
        return AppInfoProvider.getProcessName();
    }

    @ATSMethod(23)
    public String getKernelVersion() {
        return AppInfoProvider.getKernelVersion();
    }

    @ATSMethod(24)
    public String getCpuInfo() {
        return AppInfoProvider.getCpuInfo();
    }

    @ATSMethod(25)
    public String getUserAgentExtra() {
        return AppInfoProvider.getUserAgentExtra();
    }

    @ATSMethod(26)
    public String getScreenInfo() {
        return AppInfoProvider.getScreenInfo();
    }

    @ATSMethod(27)
    public String getMacAddress() {
        return AppInfoProvider.getMacAddress();
    }

    @ATSMethod(28)
    public int getNetworkState() {
        Context context = SdkContext.getContext();
        return DeviceInfo.getScreenSizeLevel(context, false);
    }

    @ATSMethod(29)
    public String getBatteryLevel() {
        return SdkUtils2.getHttpAgent();
    }

    @ATSMethod(30)
    public String getDeviceIdentity() {
        return AppInfoProvider.getDeviceIdentifier();
    }

    @ATSMethod(31)
    public int getSupportedFeatures() {
        return DeviceFeatures.getSupportedFeatures();
    }

    @ATSMethod(32)
    public String getHashedDeviceId() {
        Context context = SdkContext.getContext();
        // The density in dpi, e.g. 440, goes to DeviceFeatures.hashValue, and only the hash is
        // returned.
        int density = DisplayUtils.getDensityDpi(context);
        return DeviceFeatures.hashValue(density);
    }


}

/*
 * Builds ad-click report events and fires tracking requests for an ad model. reportClickEvent
 * queues a named task on ThreadUtils.executeRequest. That task resolves the app id and package
 * name and maps the material type to enter-from and enter-method enums. It then merges in the
 * getDeviceInfo map, adds the model's report value and hands the result to AppIdentity.sendEvent.
 * getDeviceInfo fills a fresh map on each call using the private helpers getRomVersion,
 * getTimeZoneOffsetHours and getScreenDensityLabel, and sendTrackingUrls issues ImageLoader
 * requests only when isTrackingEnabled holds. All members are static and share no mutable state.
 */
package com.bytedance.sdk.openadsdk.core.video.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.android.metrics.ActionType;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.sdk.component.image.Callback2;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ValueListUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AppIdentity;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.CustomValueHolder;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.DownloadConfig;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.telemetry.ImageLoader;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.mt;
import com.xiaomi.ad.mediation.sdk.mu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 视频上报工具类
 */
public class VideoReportHelper {

    /**
     * Returns at once, because the work runs on the executor; any failure therefore never reaches
     * the caller and shows up only in the log call in the catch block. The tag is passed unchanged
     * to AppIdentity.sendEvent, and time is fed to the builder chain.
     */
    public static void reportClickEvent(final String tag, final AdModel adModel, final long time){
        ThreadUtils.executeRequest(new NamedRunnable(decrypt_string.decrypt(new int[]{16012, 239, 255, 230, 211, 224,
                229, 250, 233, 211, 224, 227, 235, 211, 233, 250, 233, 226, 248})) {
            @Override
            public void run() {
                try {
                    // A null adModel throws here inside the try, so it is caught and logged and no
                    // event is sent.
                    final ClickInfo clickInfo = adModel.getClickInfo();

                    // The model's app id wins; the click info's id is only consulted when the
                    // model's is null or empty.
                    String appId = adModel.getAppId();
                    if (TextUtils.isEmpty(appId) && clickInfo != null) {
                        appId = clickInfo.getAppId();
                    }
                    // Without an app id no event is built at all.
                    if (TextUtils.isEmpty(appId)) {
                        return;
                    }

                    // Package name uses the opposite priority to the app id: click info first,
                    // then the model.
                    String pkgName = null;
                    if (clickInfo != null) {
                        pkgName = clickInfo.getPackageName();
                    }
                    if (TextUtils.isEmpty(pkgName)) {
                        pkgName = adModel.getPackageName();
                    }

                    // Long.parseLong throws NumberFormatException for a non-numeric id such as
                    // "abc", which lands in the catch and drops the event; "12345" becomes 12345L.
                    final mu builder = new mu().a(Long.parseLong(appId));

                    // The material type is looked up twice, once per enum. For example, type 7
                    // gives AD_UNION_EXCITATION and LIVE_CELL. When clickInfo is null, a fixed
                    // decrypted label replaces the click label, and getDeviceInfo runs on this
                    // worker thread for every click.
                    JSONObject encryptEventBody = mt.a(builder.a(clickInfo != null ? clickInfo.getLabel()
                                    : decrypt_string.decrypt(new int[]{54360}))
                            .b(pkgName)
                            .a(toEnterFromMerge(SdkUtils2.getMaterialType(adModel)))
                            .a(toEnterMethod(SdkUtils2.getMaterialType(adModel)))
                            .a(ActionType.CLICK) // 设置事件类型
                            .b(time)
                            .a(), getDeviceInfo(SdkContext.getContext()));

                    // The report value is added after the body is built, so it replaces any entry
                    // already under that key.
                    encryptEventBody.put(decrypt_string.decrypt(new int[]{46499, 215, 204, 193, 252, 198, 219, 215, 209,
                            194}), adModel.getReportValue());
                    AppIdentity.sendEvent(tag, encryptEventBody);
                } catch (Throwable e) {
                    // Catching Throwable keeps errors of any kind, including parse and null
                    // failures, from escaping the background task.
                    Logger2.e(decrypt_string.decrypt(new int[]{21342, 10, 10, 18, 55, 40, 59, 8, 55, 58, 59, 49, 11, 42,
                                    55, 50}),
                            decrypt_string.decrypt(new int[]{64637, 41, 21, 15, 18, 10, 28, 31, 17, 24, 93, 71, 93}), e);
                }
            }
        });
    }

    /**
     * Returns a new HashMap on every call. HashMap accepts null values, so a null from any getter
     * is stored as is. If two keys decrypt to the same string, the later put replaces the earlier
     * value.
     */
    public static Map<String,String> getDeviceInfo(Context context){
        Map<String, String> map = new HashMap<>();

        String appVer = SdkUtils2.getVersionName();
        map.put(decrypt_string.decrypt(new int[]{25982, 26, 27, 8, 23, 29, 27, 33, 23, 26}), appVer);
        String sdkVer = SdkConstants.SDK_VERSION;
        map.put(decrypt_string.decrypt(new int[]{24841, 122, 109, 98, 86, 127, 108, 123, 122, 96, 102, 103}), sdkVer);
        map.put(decrypt_string.decrypt(new int[]{40475, 116, 104}),
                decrypt_string.decrypt(new int[]{64562, 115, 92, 86, 64, 93, 91, 86}));
        String osVersion = Build.VERSION.RELEASE;
        map.put(decrypt_string.decrypt(new int[]{59802, 245, 233, 197, 236, 255, 232, 233, 243, 245, 244}), osVersion);
        String platform = AppInfoProvider.getPlatform();
        map.put(decrypt_string.decrypt(new int[]{54662, 226, 227, 240, 239, 229, 227, 217, 235, 233, 226, 227, 234}),
                platform);
        // Width, a decrypted separator and height are joined in that order, e.g. 1080, separator,
        // 2340.
        String screenSize = DisplayUtils.getScreenWidth(context) + decrypt_string.decrypt(new int[]{12305, 105})
                + DisplayUtils.getScreenHeight(context);
        map.put(decrypt_string.decrypt(new int[]{2018, 144, 135, 145, 141, 142, 151, 150, 139, 141, 140}), screenSize);
        String language = Locale.getDefault().getLanguage();
        map.put(decrypt_string.decrypt(new int[]{31688, 164, 169, 166, 175, 189, 169, 175, 173}), language);
        // Whole hours from the raw offset, clamped to the range -12 to 12 by
        // getTimeZoneOffsetHours.
        String timeZoneOffset = String.valueOf(getTimeZoneOffsetHours());
        map.put(decrypt_string.decrypt(new int[]{6397, 137, 148, 144, 152, 135, 146, 147, 152}), timeZoneOffset);
        String netType = String.valueOf(NetworkUtils.getNetworkType(context));
        map.put(decrypt_string.decrypt(new int[]{35246, 207, 205, 205, 203, 221, 221}), netType);
        String platVersionName = AppInfoProvider.getPlatVersionName();
        map.put(decrypt_string.decrypt(new int[]{59616, 143, 144, 133, 142, 149, 132, 137, 132}), platVersionName);
        map.put(decrypt_string.decrypt(new int[]{2011, 186, 178, 191}),
                decrypt_string.decrypt(new int[]{49029, 180, 182, 178, 180}));
        String uid = AppInfoUtils.getUid();
        map.put(decrypt_string.decrypt(new int[]{45839, 107, 102, 124, 127, 99, 110, 118, 80, 97, 110, 98, 106}), uid);
        String appKey = AppInfoUtils.getAppId();
        map.put(decrypt_string.decrypt(new int[]{6699, 74, 91, 91, 116, 93, 78, 89, 88, 66, 68, 69}), appKey);
        String pkgName = SdkUtils2.getPackageName2();
        map.put(decrypt_string.decrypt(new int[]{50630, 182, 167, 165, 173, 167, 161, 163}), pkgName);
        String country = Locale.getDefault().getCountry();
        map.put(decrypt_string.decrypt(new int[]{10063, 61, 42, 40, 38, 32, 33}), country);
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        String timezone = timeZone.getID();
        map.put(decrypt_string.decrypt(new int[]{5759, 11, 5, 32, 17, 30, 18, 26}), timezone);
        // Unlike the hour value above, getOffset includes daylight saving for the current instant
        // and is in seconds, e.g. UTC+8 gives 28800.
        int timezoneOffset = (int)(timeZone.getOffset(System.currentTimeMillis()) / 1000);
        map.put(decrypt_string.decrypt(new int[]{54388, 0, 14, 43, 27, 18, 18, 7, 17, 0}),
                String.valueOf(timezoneOffset));
        String romVersion =  getRomVersion();
        map.put(decrypt_string.decrypt(new int[]{31161, 203, 214, 212}), romVersion);
        String manufacturer = android.os.Build.MANUFACTURER;
        map.put(decrypt_string.decrypt(new int[]{27843, 167, 166, 181, 170, 160, 166, 156, 174, 162, 173, 182, 165, 162,
                160, 183, 182, 177, 166, 177}), manufacturer);

        // The manufacturer is stored a second time under another key only when ValueListUtils
        // returns a non-empty list; a null or empty list skips it.
        ArrayList<String> list = ValueListUtils.getValues(context, decrypt_string.decrypt(new int[]{53437, 240, 249,
                136}));
        if(list != null && !list.isEmpty()){
            manufacturer = android.os.Build.MANUFACTURER;
            map.put(decrypt_string.decrypt(new int[]{11057, 66, 88, 86, 110, 89, 80, 66, 89}), manufacturer);
        }

        // Both the bucket label and the raw dpi are reported, so an unlisted dpi such as 420 still
        // appears exactly at the second key.
        String screenDensity = getScreenDensityLabel(DisplayUtils.getDensityDpi(context));
        map.put(decrypt_string.decrypt(new int[]{46276, 160, 173, 183, 180, 168, 165, 189, 155, 160, 161, 170, 183, 173,
                176, 189}), screenDensity);
        String sdkApiLevel = String.valueOf(android.os.Build.VERSION.SDK_INT);
        map.put(decrypt_string.decrypt(new int[]{53190, 169, 181, 153, 167, 182, 175}), sdkApiLevel);
        String screenDensityDpi = String.valueOf(DisplayUtils.getDensityDpi(context));
        map.put(decrypt_string.decrypt(new int[]{64639, 27, 26, 17, 12, 22, 11, 6, 32, 27, 15, 22}), screenDensityDpi);
        String deviceBrand = Build.BRAND;
        map.put(decrypt_string.decrypt(new int[]{25342, 154, 155, 136, 151, 157, 155, 161, 156, 140, 159, 144, 154}),
                deviceBrand);
        // Same getPlatform value already stored earlier, written again under a second key.
        String plat = AppInfoProvider.getPlatform();
        map.put(decrypt_string.decrypt(new int[]{16246, 20, 3, 31, 26, 18, 41, 5, 19, 4, 31, 23, 26}), plat);
        String rangersVersion = SdkUtils2.getVersionCode();
        map.put(decrypt_string.decrypt(new int[]{6875, 173, 190, 169, 168, 178, 180, 181, 132, 184, 180, 191, 190}),
                rangersVersion);
        String channel = AppInfoUtils.getChannel();
        map.put(decrypt_string.decrypt(new int[]{35029, 160, 177, 188, 177}), channel);
        String cpuAbi = Build.CPU_ABI;
        map.put(decrypt_string.decrypt(new int[]{34530, 129, 146, 151, 189, 131, 128, 139}), cpuAbi);
        String deviceid = CustomValueHolder.getValue();
        map.put(decrypt_string.decrypt(new int[]{49579, 196, 202, 194, 207}), deviceid);

        return map;
    }

    /**
     * Codes 7 and 8 fall through to 9, so all three give LIVE_CELL; e.g. 8 enters case 8, runs
     * into case 9 and returns LIVE_CELL. Code 5 gives LIVE_CARD, and anything else, including 0 or
     * negatives, gives NO_VALUE.
     */
    public static EnterMethod toEnterMethod(int materialType) {
        switch (materialType){
            case 7:
                // 激励、插屏
            case 8:
                // 激励、插屏
            case 9:
                // Draw信息流
                return EnterMethod.LIVE_CELL;
            case 5:
                // 信息流
                return EnterMethod.LIVE_CARD;

            default:
                return EnterMethod.NO_VALUE;
        }
    }

    /**
     * Uses the same codes as toEnterMethod but gives each its own value, e.g. 9 maps to
     * AD_UNION_DRAW while toEnterMethod maps it to LIVE_CELL.
     */
    public static EnterFromMerge toEnterFromMerge(int materialType) {
        if (materialType == 7){
            return EnterFromMerge.AD_UNION_EXCITATION;// 激励视频
        }else if(materialType == 8){
            return EnterFromMerge.AD_UNION_INSERT;// 插屏
        }else if(materialType == 5){
            return EnterFromMerge.AD_UNION_FEED;// 信息流
        }else if(materialType == 9){
            return EnterFromMerge.AD_UNION_DRAW;// Draw信息流
        }

        return EnterFromMerge.NO_VALUE;
    }

    /**
     * @return true 表示开启埋点
     */
    public static boolean isTrackingEnabled(AdModel model){
        // Short-circuits: DownloadConfig is not consulted when tracking is disallowed globally.
        return SdkConstants.isTrackingAllowed() && DownloadConfig.isEnabledFor(model);
    }

    /** The same as isTrackingEnabled (AdJsonBuilder writes the ad's download settings only then). */
    public static boolean isEnabled(AdModel model) {
        return isTrackingEnabled(model);
    }

    /**
     * Does nothing for a null model or when tracking is off. The two requests are independent, so
     * an empty value skips only its own request.
     */
    public static void sendTrackingUrls(final AdModel model){
        if(model == null){
            return;
        }

        if (!VideoReportHelper.isTrackingEnabled(model)){
            return;
        }

        // These two values are passed unchanged to ImageLoader.load as the targets to request.
        String mimeType = DownloadConfig.getMimeType(model);
        String md5 = DownloadConfig.getMd5(model);
        // 请求结果不做处理
        if(!TextUtils.isEmpty(mimeType)) {
            // Both callbacks are empty, so success and failure are indistinguishable to the caller
            // and nothing is retried.
            ImageLoader.load(mimeType).request(new Callback2() {
                @ATSMethod(1)
                @Override
                public void onSuccess(ImageResponse result) {}

                @ATSMethod(2)
                @Override
                public void onFailure(int code, String message, Throwable th) {}
            });
        }

        if(!TextUtils.isEmpty(md5)) {
            ImageLoader.load(md5).request(new Callback2() {
                @ATSMethod(1)
                @Override
                public void onSuccess(ImageResponse result) {}

                @ATSMethod(2)
                @Override
                public void onFailure(int code, String message, Throwable th) {}
            });
        }
    }

    /**
     * Picks a prefix by ROM branch and then always appends Build.VERSION.INCREMENTAL. If anything
     * throws, the catch returns whatever was built so far, which may be empty.
     */
    private static String getRomVersion() {
        StringBuilder rom = new StringBuilder();
        try {
            if (RomInfo.isEmui()) {
                rom.append(decrypt_string.decrypt(new int[]{18082, 239, 235, 247, 235, 143}));
            } else if (RomInfo.hasSecondaryClass()) {
                rom.append(decrypt_string.decrypt(new int[]{7642, 156, 150, 131, 151, 159, 247}));
            } else {
                // Only this branch reads the system property; the EMUI and secondary-class checks
                // take precedence in that order.
                String version = RomInfo.getSystemProperty();

                // Checked even when version is empty, so the overseas prefix can appear without a
                // version string.
                if(RomInfo.isOverseasRom(version)){
                    rom.append(decrypt_string.decrypt(new int[]{34515, 150, 158, 134, 154, 254}));
                }
                // The version and its separator are appended only when non-empty, which avoids a
                // dangling separator before the incremental value.
                if(!TextUtils.isEmpty(version)) {
                    rom.append(version).append(decrypt_string.decrypt(new int[]{32027, 54}));
                }
            }
            rom.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable th) {
        }

        return rom.toString();
    }

    private static int getTimeZoneOffsetHours() {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset ignores daylight saving, and integer division truncates toward zero:
        // UTC+5:30 (19800000 ms) gives 5, and UTC-3:30 gives -3.
        int offsetHours = tz.getRawOffset() / (60 * 60 * 1000);
        // Clamping keeps zones beyond ±12 inside the range; UTC+14 yields 14 and is reported as
        // 12.
        if (offsetHours < -12) {
            offsetHours = -12;
        }
        if (offsetHours > 12) {
            offsetHours = 12;
        }
        return offsetHours;
    }

    /**
     * 将屏幕密度 dpi 转换为对应的档位标签
     */
    private static String getScreenDensityLabel(int dpi) {
        // This default label is returned for 160 and for every dpi not listed below, since only
        // exact matches change it; 400 or 560 both keep it.
        String ssLabel = decrypt_string.decrypt(new int[]{42813, 80, 89, 77, 84});
        switch (dpi) {
            case 120:
                ssLabel = decrypt_string.decrypt(new int[]{46008, 212, 220, 200, 209});
                break;
            case 160:
                break;
            case 240:
                ssLabel = decrypt_string.decrypt(new int[]{35570, 154, 150, 130, 155});
                break;
            case 320:
                ssLabel = decrypt_string.decrypt(new int[]{32774, 126, 110, 98, 118, 111});
                break;
            case 480:
                ssLabel = decrypt_string.decrypt(new int[]{27367, 159, 159, 143, 131, 151, 142});
                break;
            case 640:
                ssLabel = decrypt_string.decrypt(new int[]{37960, 48, 48, 48, 32, 44, 56, 33});
                break;
            default:
                break;
        }
        return ssLabel;
    }
}

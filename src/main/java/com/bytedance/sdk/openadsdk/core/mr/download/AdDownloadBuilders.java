/*
 * Builds the parameter objects that the download library needs for an ad: a download model, a
 * controller, an event config, plus helpers for storage directories, click-listener registration
 * and opening app links. The two public model builders take the download URL, app name and package
 * name from different parts of the ad, then both hand off to fillDownloadModel. fillDownloadModel
 * adds the ad id, icon, notification flags, a serialized DownloadParams extra, a per-download
 * settings JSON, a storage path and a DeepLink. Shared state is read from BridgeManager,
 * SdkContext, CacheSettings and the download library's static settings. Callers get back builders
 * and combine them themselves.
 */
package com.bytedance.sdk.openadsdk.core.mr.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.config.DownloadStorageConfig;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.CacheSettings;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.monitor.ReportInfoHelper;
import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构造下载所需要各种参数的 Builder 类
 */
public final class AdDownloadBuilders {

    /**
     * 创建下载模型
     *
     * @param url              下载链接
     * @param tag              按钮 tag
     * @param ad               广告对象
     * @param extraJson        扩展 json
     * @return 下载模型
     */
    public static AdDownloadModel.Builder buildModelWithUrl(String url, String tag, AdModel ad, JSONObject extraJson) {
        // A null ad or an empty url returns an empty builder instead of null, so callers never
        // need a null check.
        if (ad == null) {
            return new AdDownloadModel.Builder();
        }
        if (TextUtils.isEmpty(url)) {
            return new AdDownloadModel.Builder();
        }
        // The ad's own package name wins, and its app info is used only when that is empty; if
        // both are empty, fillDownloadModel leaves the package name unset.
        String packageName = ad.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            if (ad.getAppInfo() != null) {
                packageName = ad.getAppInfo().getPackageName();
            }
        }
        // The app name here is a fixed decrypted constant, not a value taken from the ad.
        return fillDownloadModel(tag, ad, extraJson, url, decrypt_string.decrypt(new int[]{11473}), packageName);
    }

    /**
     * 创建下载模型
     *
     * @param tag       按钮 tag
     * @param ad        广告对象
     * @param extraJson 扩展 json
     * @return 下载模型
     */
    public static AdDownloadModel.Builder buildDownloadModel(String tag, AdModel ad, JSONObject extraJson) {
        if (ad == null) {
            return new AdDownloadModel.Builder();
        }
        ReportItem reportItem = ad.getReportItem();
        // All three values start as the same decrypted constant and are replaced only when a
        // report item exists: its path becomes the download URL, its label the app name and its
        // url the package name.
        String downloadUrl = decrypt_string.decrypt(new int[]{60862});
        String appName = downloadUrl;
        String packageName = downloadUrl;
        if (reportItem != null) {
            downloadUrl = reportItem.getPath();
            appName = reportItem.getLabel();
            packageName = reportItem.getUrl();
        }
        return fillDownloadModel(tag, ad, extraJson, downloadUrl, appName, packageName);
    }

    /**
     * 填充下载模型的参数，公用逻辑
     * @param tag 按钮 tag
     * @param ad 广告对象
     * @param extraJson 扩展字段
     * @param downloadUrl 下载链接
     * @param appName app 名字
     * @param packageName package 名字
     * @return Builder
     */
    private static AdDownloadModel.Builder fillDownloadModel(String tag, AdModel ad, JSONObject extraJson, String downloadUrl, String appName, String packageName) {
        // Both keys are decrypted once because each is used twice below, first to read the
        // download library's static config and then to write the per-download setting.
        String toastTextKey = decrypt_string.decrypt(new int[]{43321, 93, 86, 78, 87, 85, 86, 88, 93, 102, 74, 77, 88, 75, 77, 102, 77, 86, 88, 74, 77, 102, 77, 92, 65, 77});
        String autoDownloadKey = decrypt_string.decrypt(new int[]{39169, 111, 110, 117, 104, 103, 104, 98, 96, 117, 104, 110, 111, 94, 110, 113, 117, 94, 51});
        // The extra holds the serialized DownloadParams (tag, extra JSON, ad) under one key, and
        // that inner object has the layout DownloadParams.fromJson reads; if serialization throws,
        // the empty object is still passed to setExtra.
        JSONObject adJson = new JSONObject();
        try {
            DownloadParams downloadParams = DownloadParams.create()
                    .setTag(tag)
                    .setExtraJson(extraJson)
                    .setAd(ad);
            adJson.put(decrypt_string.decrypt(new int[]{1543, 104, 119, 98, 105, 88, 102, 99, 88, 116, 99, 108, 88, 99, 104, 112, 105, 107, 104, 102, 99, 88, 98, 127, 115, 117, 102}), downloadParams.toJson());
        } catch (Exception e) {
        }
        // The ad id goes through Double before becoming a long, so any fractional part is dropped.
        // The two notification flags are always complements: showing the notification turns off
        // silent auto-install.
        AdDownloadModel.Builder builder = new AdDownloadModel.Builder()
                .setAdId(Double.valueOf(ad.getAdId()).longValue())
                .setAppIcon(ad.getIcon() == null ? null : ad.getIcon().getUrl())
                .setIsShowNotification(BridgeManager.getInstance().isShowNotification())
                .setAutoInstallWithoutNotification(!BridgeManager.getInstance().isShowNotification())
                .setLogExtra(ad.getLogExtra())
                .setExtra(adJson)
                .setDistinctDir(true)
                .setIsAd(true)
                .setFileUriProvider(new IDownloadFileUriProvider() {
                    @Override
                    public Uri getUriForFile(String filePath, String authority) {
                        // Content URIs for downloaded files come from ReportInfoHelper, which gets
                        // the file path and the authority it is asked for.
                        return ReportInfoHelper.buildUri(filePath, authority);
                    }
                });
        // 设置下载配置
        try {
            // installType is fixed at 0, so autoDownload is 1 only when the static config holds
            // exactly 1 under the auto-download key; for example, a stored 2 gives 0.
            int installType = 0;
            // A JSONException from any put skips setDownloadSettings entirely, so the builder then
            // carries no download settings at all.
            JSONObject staticConfig = DownloadManager.getDownloadSettings();
            JSONObject downloadSettings = new JSONObject();
            int configAutoDownload = staticConfig.optInt(autoDownloadKey, 0);
            int autoDownload;
            if (configAutoDownload == 1) {
                autoDownload = 1;
            } else {
                autoDownload = installType;
            }
            // The per-ad session limit is written under up to five keys; the four inside the
            // following block are added only when the optimize-settings switch is not off.
            int sessionLimit = CacheSettings.getSessionLimit(ad);
            if (!SdkConstants.isOptimizeSettingsOff()) {
                downloadSettings.put(decrypt_string.decrypt(new int[]{2960, 243, 241, 254, 243, 245, 252, 207, 224, 241, 229, 227, 245, 207, 255, 224, 228, 249, 253, 249, 227, 245, 207, 227, 231, 249, 228, 243, 248}), sessionLimit);
                downloadSettings.put(decrypt_string.decrypt(new int[]{52869, 230, 228, 235, 230, 224, 233, 218, 245, 228, 240, 246, 224, 218, 234, 245, 241, 236, 232, 236, 246, 224, 218, 242, 236, 227, 236, 218, 247, 224, 241, 228, 236, 235, 218, 246, 242, 236, 241, 230, 237}), sessionLimit);
                downloadSettings.put(decrypt_string.decrypt(new int[]{352, 3, 1, 14, 3, 5, 12, 63, 16, 1, 21, 19, 5, 63, 15, 16, 20, 9, 13, 9, 19, 5, 63, 1, 16, 11, 63, 18, 5, 20, 1, 9, 14, 63, 19, 23, 9, 20, 3, 8}), sessionLimit);
                downloadSettings.put(decrypt_string.decrypt(new int[]{34255, 172, 174, 161, 172, 170, 163, 144, 191, 174, 186, 188, 170, 144, 160, 191, 187, 166, 162, 166, 188, 170, 144, 171, 160, 184, 161, 163, 160, 174, 171, 144, 191, 170, 189, 172, 170, 161, 187, 144, 189, 170, 187, 174, 166, 161, 144, 188, 184, 166, 187, 172, 167}), sessionLimit);
            }
            downloadSettings.put(decrypt_string.decrypt(new int[]{50661, 150, 141, 138, 146, 186, 149, 132, 144, 150, 128, 186, 134, 138, 139, 145, 140, 139, 144, 128, 186, 145, 138, 132, 150, 145}), sessionLimit);
            // A limit of exactly 1 also enables the toast and writes its text, taken from the
            // static config or, if absent there, from a decrypted default string.
            if (sessionLimit == 1) {
                builder.setIsShowToast(true);
                downloadSettings.put(toastTextKey, staticConfig.optString(toastTextKey, decrypt_string.decrypt(new int[]{52363, 102777, 103307, 103744, 98944, 82934, 78727, 105734, 108458, 113714, 105840, 106340, 109065, 105687, 110237, 106333, 106755, 83822, 98944, 82934, 98928, 106026, 130185})));
            }
            downloadSettings.put(autoDownloadKey, autoDownload);
            // A per-ad request TTL from CacheSettings goes into the same settings object.
            downloadSettings.put(decrypt_string.decrypt(new int[]{7934, 151, 141, 161, 139, 141, 155, 161, 145, 156, 147, 161, 157, 145, 144, 136, 155, 140, 138}), CacheSettings.getRequestTtl(ad));

            builder.setDownloadSettings(downloadSettings);
        } catch (JSONException e) {
        }

        // This first sets the file path to an app-specific external subdirectory; the
        // storage-config block further down can overwrite it.
        setDownloadDir(builder);

        // Empty values are skipped so the builder keeps its own defaults rather than receiving
        // empty strings.
        if (!TextUtils.isEmpty(downloadUrl)) {
            builder.setDownloadUrl(downloadUrl);
        }
        if (!TextUtils.isEmpty(appName)) {
            builder.setAppName(appName);
        }
        if (!TextUtils.isEmpty(packageName)) {
            builder.setPackageName(packageName);
        }

        // 开启独立进程下载
        if (MultiProcessUtils.isMultiProcess()) {
            // When the SDK runs in multiple processes, the download is asked to run in its own
            // process.
            builder.setNeedIndependentProcess(true);
        }

        // With no storage config, the path from setDownloadDir stays. Otherwise a config not
        // asking for a private dir replaces it with the external Downloads path, which may be
        // null, and any throw there is swallowed.
        DownloadStorageConfig config = BridgeManager.getInstance().getDownloadConfig();
        if (config != null) {
            if (!config.isUsePrivateDir()) {
                try {
                    builder.setFilePath(getDownloadDirPath());
                } catch (Throwable ignored) {
                }
            }
        }
        // A DeepLink is always attached. Link mode 2 without web fallback gets no web URL, mode 1
        // uses the link URL, and any other mode uses the target URL. Without deep-link info, only
        // the target URL is set.
        DeepLink deepLink = new DeepLink();
        if (ad.getDeepLinkInfo() != null) {
            deepLink.setId(Long.valueOf(ad.getAdId()));
            deepLink.setOpenUrl(ad.getDeepLinkInfo().getAppUrl());
            deepLink.setWebTitle(ad.getTitle());
            if (ad.getDeepLinkInfo().getLinkMode() == 2 && !AdModel.canFallbackToWeb(ad)) {
                deepLink.setWebUrl(null);
            } else if (ad.getDeepLinkInfo().getLinkMode() == 1) {
                deepLink.setWebUrl(ad.getDeepLinkInfo().getLinkUrl());
            } else {
                deepLink.setWebUrl(ad.getTargetUrl());
            }
        } else {
            deepLink.setWebUrl(ad.getTargetUrl());
        }
        builder.setDeepLink(deepLink);

        return builder;
    }

    /**
     * 创建控制逻辑参数下载
     *
     * @return AdDownloadController.Builder
     */
    public static AdDownloadController.Builder buildControllerBuilder(AdModel ad) {
        // The retry count from CacheSettings is passed as the link mode, and the priority as the
        // download mode; the priority is forced to 2 whenever the ad has a non-empty download-mode
        // flag.
        int linkMode = CacheSettings.getRetryCount(ad);
        int pro2 = CacheSettings.getPriority(ad);
        if (ad != null && !TextUtils.isEmpty(ad.getDownloadModeFlag())) {
            pro2 = 2;
        }
        AdDownloadController.Builder builder = new AdDownloadController.Builder()
                .setLinkMode(linkMode)
                .setDownloadMode(pro2)
                .setIsEnableBackDialog(true)
                .setIsAddToDownloadManage(false);

        // The AH and AM switches are copied only when the ad has download options; otherwise the
        // builder defaults stay.
        if (ad != null && ad.getDownloadOptions() != null) {
            builder.setEnableAH(ad.getDownloadOptions().enableAH());
            builder.setEnableAM(ad.getDownloadOptions().enableAM());
        }
        return builder;
    }

    /**
     * 事件上报，上报的相关事件信息.
     *
     * @param tag tag
     * @return AdDownloadEventConfig.Builder
     */
    public static AdDownloadEventConfig.Builder buildEventConfig(String tag) {
        // The same tag is used for both button and item clicks, and all labels are fixed decrypted
        // constants. Click events are enabled and V3 events disabled.
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(tag)
                .setClickItemTag(tag)
                .setClickStartLabel(decrypt_string.decrypt(new int[]{38501, 6, 9, 12, 6, 14, 58, 22, 17, 4, 23, 17}))
                .setClickContinueLabel(decrypt_string.decrypt(new int[]{48967, 36, 43, 46, 36, 44, 24, 36, 40, 41, 51, 46, 41, 50, 34}))
                .setClickPauseLabel(decrypt_string.decrypt(new int[]{9146, 217, 214, 211, 217, 209, 229, 202, 219, 207, 201, 223}))
                .setStorageDenyLabel(decrypt_string.decrypt(new int[]{1943, 243, 248, 224, 249, 251, 248, 246, 243, 200, 241, 246, 254, 251, 242, 243}))
                .setClickInstallLabel(decrypt_string.decrypt(new int[]{34139, 56, 55, 50, 56, 48, 4, 50, 53, 40, 47, 58, 55, 55}))
                .setIsEnableClickEvent(true)
                .setIsEnableV3Event(false);
    }

    /**
     * 复制事件配置并附加额外事件参数，任一参数为空时原样返回 config
     */
    public static DownloadEventConfig withExtraEvent(DownloadEventConfig config, JSONObject extraJson) {
        if (config == null || extraJson == null) {
            return config;
        }
        // Every field is copied from config into a new event config and the extra event object is
        // added, so the passed-in config is left unchanged.
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(config.getClickButtonTag())
                .setClickItemTag(config.getClickItemTag())
                .setClickStartLabel(config.getClickStartLabel())
                .setClickContinueLabel(config.getClickContinueLabel())
                .setClickPauseLabel(config.getClickPauseLabel())
                .setStorageDenyLabel(config.getStorageDenyLabel())
                .setClickInstallLabel(config.getClickInstallLabel())
                .setIsEnableClickEvent(config.isEnableClickEvent())
                .setIsEnableV3Event(config.isEnableV3Event())
                .setExtraEventObject(extraJson).build();
    }

    /**
     * 下载保存的文档路径
     *
     * @return FilePath
     */
    public static String getDownloadDirPath() {
        // The app-specific external Downloads directory is null when external storage is
        // unavailable. The result of mkdirs is ignored, and existence is checked again so a failed
        // creation returns null.
        File file = SdkContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.exists() ? file.getAbsolutePath() : null;
    }


    /**
     * 填充按钮的点击事件
     *
     * @param extraHashMap             额外参数
     * @param downloadButtonClickListener 点击监听
     */
    public static void putClickListener(Map<String, Object> extraHashMap, IDownloadButtonClickListener downloadButtonClickListener) {
        // On SDK version codes below 4400 this does nothing.
        if (SdkConstants.VERSION_CODE < 4400) {
            return;
        }
        if (extraHashMap == null || downloadButtonClickListener == null) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{44128, 4, 15, 23, 14, 12, 15, 1, 4, 34, 21, 20, 20, 15, 14, 35, 12, 9, 3, 11, 44, 9, 19, 20, 5, 14, 5, 18});
        // A listener already stored under the key is kept, so the first registration wins and
        // later ones are ignored.
        if (extraHashMap.get(key) != null) {
            return;
        }
        extraHashMap.put(key, downloadButtonClickListener);
    }

    /**
     * Points the model at an app-specific external subdirectory named by a decrypted constant; a
     * null builder, context or directory leaves the builder unchanged.
     */
    public static void setDownloadDir(AdDownloadModel.Builder builder) {
        if (builder == null) {
            return;
        }
        Context context = SdkContext.getContext();
        if (context == null) {
            return;
        }
        final File downloadDir = context.getExternalFilesDir(decrypt_string.decrypt(new int[]{16860, 152, 179, 171, 178, 176, 179, 189, 184, 243, 140, 189, 178, 187, 179, 176, 181, 178}));
        if (downloadDir == null) {
            return;
        }
        builder.setFilePath(downloadDir.getPath());
    }

    /**
     * 通过 Intent 打开链接
     *
     * @param context   context
     * @param appLink   url
     * @param ad        ad
     * @param logExtras extra
     * @param intentTag intentTag
     * @return 是否跳转成功
     */
    public static boolean openAppLink(Context context, String appLink, AdModel ad, String logExtras, boolean intentTag) {
        if (context == null) {
            return false;
        }
        try {
            // The deep-link attempt is handed to SdkUtils2 before the intent is built, whether or
            // not the launch below succeeds.
            SdkUtils2.tryOpenDeepLink(intentTag, false, ad, logExtras);
            Uri parse = Uri.parse(appLink);
            Intent intent  = new Intent(decrypt_string.decrypt(new int[]{22463, 222, 209, 219, 205, 208, 214, 219, 145, 214, 209, 203, 218, 209, 203, 145, 222, 220, 203, 214, 208, 209, 145, 233, 246, 250, 232}));
            intent.setData(parse);
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from such a context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(decrypt_string.decrypt(new int[]{14069, 154, 133, 144, 155, 170, 128, 135, 153}), appLink);
            context.startActivity(intent);
            // True means only that startActivity did not throw; any Throwable, such as no app
            // handling the link, gives false.
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }
}

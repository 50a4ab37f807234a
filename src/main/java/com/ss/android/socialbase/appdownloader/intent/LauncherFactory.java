/*
 * Maps a launch-way code to one of several intent-provider classes. createLauncher builds a
 * provider for a given download, passing it the save path, the target file path, a stored
 * component string, the launch JSON or a file URI, depending on the code. tryLaunch pairs each
 * code with a RomUtils ROM check, uses the default download directory as the payload, and reports
 * whether the built provider is available. Both return null or false when a required argument is
 * null or empty, or when the code is unknown.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.envcheck.RomUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

import org.json.JSONObject;

/**
 * 封装了对特殊设备的应用拉起行为的创建
 * 工厂模式
 */
public class LauncherFactory {
    /**
     * 创建启动的实例对象
     */
    public static AbstractIntentProvider createLauncher(Context context, String launchWay, JSONObject launchJsonObj, DownloadInfo downloadInfo) {
        // launchJsonObj is required here even though only one code passes it on.
        if (downloadInfo == null || context == null || launchJsonObj == null) {
            return null;
        }
        // An empty save path or launch code also yields null.
        String downloadPath = downloadInfo.getSavePath();

        if (TextUtils.isEmpty(downloadPath) || TextUtils.isEmpty(launchWay)) return null;
        // Most providers get this absolute save path. The settings provider gets getTargetFilePath
        // instead, and the URI code builds savePath plus a separator plus the file name.
        File apkFile = new File(downloadPath);

        AbstractIntentProvider launcher = null;

        // The settings resolved from this download are passed to whichever provider is built.
        DownloadSettings downloadSettings = DownloadSettings.getByInfo(downloadInfo);
        // Codes are compared with equals in order, and an unrecognised code leaves launcher null.
        if (launchWay.equals(decrypt_string.decrypt(new int[]{60737, 55, 112}))) {
            launcher = new SettingsIntentProvider(context, downloadSettings, downloadInfo.getTargetFilePath());
        } else if (launchWay.equals(decrypt_string.decrypt(new int[]{54088, 62, 122}))) {
            launcher = new ExtraLauncher(context, downloadSettings, apkFile.getAbsolutePath());
        } else if (launchWay.equals(decrypt_string.decrypt(new int[]{36993, 247, 178}))) {
            launcher = new ActionIntentProvider(context, downloadSettings, apkFile.getAbsolutePath());
        } else if (launchWay.equals(decrypt_string.decrypt(new int[]{39352, 215, 137}))) {
            launcher = new ActivityIntentProvider(context, downloadSettings, apkFile.getAbsolutePath());
        } else if (launchWay.equals(decrypt_string.decrypt(new int[]{13537, 142, 211}))) {
            launcher = new PackageIntentLauncher(context, downloadSettings, apkFile.getAbsolutePath());
        } else if (launchWay.equals(decrypt_string.decrypt(new int[]{51695, 128, 220}))) {
            // This code needs a component string stored in the download's DB JSON. If it is empty,
            // no provider is built and null is returned.
            String componentName = downloadInfo.getDBJsonString(decrypt_string.decrypt(new int[]{8971, 109, 98, 103,
                    110, 84, 104, 100, 101, 127, 110, 101, 127, 84, 126, 121, 98}));
            if (!TextUtils.isEmpty(componentName)) {
                launcher = new ExtraIntentProvider(context, downloadSettings, apkFile.getAbsolutePath(), componentName, downloadInfo.getName());
            }
        } else if (launchWay.equals(decrypt_string.decrypt(new int[]{20423, 164, 178, 180, 179, 168, 170}))) {
             launcher = new JsonIntentProvider(context, downloadSettings, apkFile.getAbsolutePath(), launchJsonObj);
        } else if (launchWay.equals(decrypt_string.decrypt(new int[]{48189, 75, 95, 84}))) {
            // Gets a file URI for savePath plus separator plus name through ApkInstaller, using
            // this download's URI provider and the current download scene. Its string form becomes
            // the payload.
            IDownloadFileUriProvider iDownloadFileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(downloadInfo.getId());
            String downloadScene = AppDownloadManager.getInstance().getDownloadScene();
            File targetFile = new File(downloadInfo.getSavePath() + File.separator + downloadInfo.getName());
            Uri uri = ApkInstaller.getFileUri(downloadInfo.getId(), iDownloadFileUriProvider, context, downloadScene, targetFile);
            launcher = new QueryUriIntentProvider(context, downloadSettings, uri.toString());
        }

        return launcher;
    }

    /**
     * 按当前 ROM 判断指定的拉起方式是否可用
     */
    public static boolean tryLaunch(Context context, String launchWay, JSONObject launchJsonObj, DownloadSettings settings) {
        // A null context or code returns false; the empty-code case is caught just below.
        if (context == null || launchWay == null) {
            return false;
        }
        // No download is involved here. The default download directory is the payload for every
        // provider, and it is even passed as the extra arguments of ExtraIntentProvider.
        String filePath = ApkInstaller.getDefaultDir();

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(launchWay)) return false;

        AbstractIntentProvider launcher = null;

        boolean result = false;
        // SettingsIntentProvider, ExtraLauncher, ActionIntentProvider, JsonIntentProvider and
        // QueryUriIntentProvider are built only when isOppoRom is true. ActivityIntentProvider,
        // PackageIntentLauncher and ExtraIntentProvider are built only when isVivoRom is true. A
        // code on any other ROM leaves launcher null.
        if (RomUtils.isOppoRom() && launchWay.equals(decrypt_string.decrypt(new int[]{56226, 212, 147}))) {
            launcher = new SettingsIntentProvider(context, settings, filePath);
        } else if (RomUtils.isOppoRom() && launchWay.equals(decrypt_string.decrypt(new int[]{217, 175, 235}))) {
            launcher = new ExtraLauncher(context, settings, filePath);
        } else if (RomUtils.isOppoRom() && launchWay.equals(decrypt_string.decrypt(new int[]{32092, 42, 111}))) {
            launcher = new ActionIntentProvider(context, settings, filePath);
        } else if (RomUtils.isVivoRom() && launchWay.equals(decrypt_string.decrypt(new int[]{1330, 93, 3}))) {
            launcher = new ActivityIntentProvider(context, settings, filePath);
        } else if (RomUtils.isVivoRom() && launchWay.equals(decrypt_string.decrypt(new int[]{50913, 142, 211}))) {
            launcher = new PackageIntentLauncher(context, settings, filePath);
        } else if (RomUtils.isVivoRom() && launchWay.equals(decrypt_string.decrypt(new int[]{37980, 51, 111}))) {
            launcher = new ExtraIntentProvider(context, settings, filePath, filePath, filePath);
        } else if (RomUtils.isOppoRom() && launchWay.equals(decrypt_string.decrypt(new int[]{17836, 207, 217, 223, 216,
                195, 193}))) {
            launcher = new JsonIntentProvider(context, settings, filePath, launchJsonObj);
        } else if (RomUtils.isOppoRom() && launchWay.equals(decrypt_string.decrypt(new int[]{15172, 50, 38, 45}))) {
            launcher = new QueryUriIntentProvider(context, settings, filePath);
        }
        // Availability is decided by the provider's own isAvailable; nothing is started here.
        result = launcher != null && launcher.isAvailable();

        return result;
    }


}

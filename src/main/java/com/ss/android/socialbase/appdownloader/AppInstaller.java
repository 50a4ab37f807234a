package com.ss.android.socialbase.appdownloader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.envcheck.ConfigReader;
import com.ss.android.socialbase.appdownloader.envcheck.RomUtils;
import com.ss.android.socialbase.appdownloader.envcheck.RuleChecker;
import com.ss.android.socialbase.appdownloader.intent.AbstractIntentProvider;
import com.ss.android.socialbase.appdownloader.intent.BasicIntentProvider;
import com.ss.android.socialbase.appdownloader.intent.LauncherFactory;
import com.ss.android.socialbase.appdownloader.intent.SettingsLauncher;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.task.MessageHandler;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用安装管理器
 * <p>
 * 负责处理应用下载完成后的安装流程，根据下载设置中的配置规则依次尝试多种安装方式，
 * 并通过回调和监控事件记录安装结果。
 */
public class AppInstaller {

    private static final String TAG = "yp";

    private static ResultCallback callback;
    private static InstallListener pendingListener;

    /**
     * 从配置数组中安装应用 - 按顺序尝试多种安装方案
     *
     * @param app      Android上下文
     * @param info     下载信息
     * @param intent   安装意图
     * @param isSilent 为true时即使配置未开启也可执行未知来源流程
     * @return 是否成功安装应用
     */
    public static boolean installFromConfigs(Context app, DownloadInfo info, Intent intent, boolean isSilent) {
        DownloadSettings settings = DownloadSettings.getById(info.getId());
        JSONArray cfgs = settings.getJsonArray(decrypt_string.decrypt(new int[]{33808, 113, 120, 79, 96, 124, 113, 126, 99}));

        if (cfgs != null) {
            int size = cfgs.length();
            for (int i = 0; i < size; i++) {
                JSONObject cfg = cfgs.optJSONObject(i);
                if (RuleChecker.isRuleMatched(cfg)) {
                    boolean installed = tryInstallOption(app, info, intent, cfg, isSilent);
                    if (installed) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 尝试按单个安装配置进行安装
     *
     * @param app       Android上下文
     * @param info      下载信息
     * @param intent    安装意图
     * @param cfg       安装配置
     * @param isSilent  为true时即使配置未开启也可执行未知来源流程
     * @return 是否成功安装
     */
    private static boolean tryInstallOption(Context app, DownloadInfo info, Intent intent, JSONObject cfg, boolean isSilent) {
        if (cfg == null || info == null) {
            return false;
        }

        boolean installed = false;
        DownloadJsonRecord jsonRecord = new DownloadJsonRecord();
        String type = cfg.optString(decrypt_string.decrypt(new int[]{44688, 228, 233, 224, 245}));

        if (!TextUtils.isEmpty(type)) {
            DownloadSettings settings = DownloadSettings.getByInfo(info);
            jsonRecord.url = type;
            String backupCheckedType = decrypt_string.decrypt(new int[]{39110, 182, 170, 167, 168, 153, 160});
            String romCheckedType = decrypt_string.decrypt(new int[]{11606, 38, 58, 55, 56, 9, 50});

            boolean needsRedirect = type.equals(decrypt_string.decrypt(new int[]{64251, 139, 151, 154, 149, 164, 154}))
                    || type.equals(decrypt_string.decrypt(new int[]{27386, 138, 150, 155, 148, 165, 159}));

            if (needsRedirect || type.equals(backupCheckedType)) {
                if (needsRedirect && !info.isSavePathRedirected()) {
                    jsonRecord.status = info.getAntiHijackErrorCode(-1);
                } else {
                    DownloadJsonRecord installResult = resolveInstallResult(cfg, settings);
                    if (installResult.status == 0) {
                        if (type.equals(backupCheckedType)
                                && TextUtils.isEmpty(info.getDBJsonString(decrypt_string.decrypt(new int[]{59066,
                                220, 211, 214, 223, 229, 217, 213, 212, 206, 223, 212, 206, 229, 207, 200, 211})))) {
                            jsonRecord.status = info.getAntiHijackErrorCode(10);
                        } else {
                            installed = installFromSplitPaths(app, info, cfg, jsonRecord);
                        }
                    } else {
                        jsonRecord = installResult;
                    }
                }
            } else if (type.equals(decrypt_string.decrypt(new int[]{23904, 16, 12, 1, 14, 63, 2}))) {
                DownloadJsonRecord installResult = resolveInstallResult(cfg, settings);
                if (installResult.status != 0) {
                    jsonRecord = installResult;
                } else if (info.isSavePathRedirected()) {
                    installed = installFromSavePath(app, info, cfg, jsonRecord);
                } else {
                    jsonRecord.status = info.getAntiHijackErrorCode(-1);
                }
            } else if (type.equals(decrypt_string.decrypt(new int[]{45893, 53, 41, 36, 43, 26, 38}))) {
                boolean skip = (Build.VERSION.SDK_INT < 26 && !RomUtils.isSamsungRom())
                        || (cfg.optInt(decrypt_string.decrypt(new int[]{17362, 183, 188, 179, 176, 190, 183, 141, 180,
                        189, 160, 141, 179, 190, 190}), 0) != 1 && !isSilent)
                        || cfg.optInt(decrypt_string.decrypt(new int[]{58671, 92, 71, 64, 88, 112, 90, 65, 68, 65, 64,
                        88, 65, 112, 92, 64, 90, 93, 76, 74, 112, 64, 65, 112, 92, 91, 78, 93, 91, 90, 95})) == 1;
                if (!skip) {
                    installed = tryUnknownSourceInstall(app, intent, cfg, info.getId(), jsonRecord);
                }
            } else if (type.equals(romCheckedType)) {
                jsonRecord.url = romCheckedType;
                if (RomUtils.isOppoRom()) {
                    try {
                        ApkInstaller.startInstallIntent(app, intent);
                        jsonRecord.status = 0;
                        installed = true;
                    } catch (Throwable e) {
                        jsonRecord.status = 4;
                        jsonRecord.path = e.toString();
                    }
                } else {
                    jsonRecord.status = 2;
                }
            } else if (type.equals(decrypt_string.decrypt(new int[]{39587, 211, 207, 194, 205, 252, 196}))) {
                DownloadJsonRecord fallbackResult = resolveFallbackResult(cfg, settings);
                if (fallbackResult.status == 0) {
                    installed = installViaIntent(app, info, cfg, jsonRecord, settings);
                } else {
                    jsonRecord = fallbackResult;
                }
            } else if (type.equals(decrypt_string.decrypt(new int[]{8832, 240, 236, 225, 238, 223, 232}))) {
                final String pkgName = ConfigReader.readPackageName(
                        settings.getString(decrypt_string.decrypt(new int[]{13811, 145, 155})),
                        settings.getString(decrypt_string.decrypt(new int[]{51603, 224})));
                DownloadJsonRecord systemResult = resolveSystemResult(cfg, pkgName, app, settings);

                if (systemResult.status == 0) {
                    final String callingPkg = app.getPackageName();
                    boolean replaced = RuleChecker.replaceBaseContext(DownloadSettings.getGlobalSettings(), app, pkgName);
                    if (replaced) {
                        try {
                            ApkInstaller.startInstallIntent(app, intent);
                            jsonRecord.status = 0;
                            installed = true;
                        } catch (Throwable e) {
                            jsonRecord.status = 1;
                            jsonRecord.path = e.toString();
                        } finally {
                            // 恢复为调用方自身的包名
                            RuleChecker.replaceBaseContext(DownloadSettings.getGlobalSettings(), app, callingPkg);
                        }
                    } else {
                        jsonRecord.status = 11;
                    }
                } else {
                    jsonRecord = systemResult;
                }
            }

            if (installed) {
                ConcurrentHashMap<String, Object> extraDownloadData = info.getTempCacheData();
                String json = jsonRecord.toJsonString();
                extraDownloadData.put(decrypt_string.decrypt(new int[]{25066, 139, 130, 181, 139, 158, 158, 143, 135,
                        154, 158}), json);
            }

            if (callback != null) {
                info.getTempCacheData().put(decrypt_string.decrypt(new int[]{35886, 71, 64, 90, 75, 64, 90}), intent);
                callback.onResult(info, jsonRecord);
            }
        }

        return installed;
    }

    /**
     * 依次尝试配置中以分号分隔的多个启动方式
     *
     * @param context Android上下文
     * @param info    下载信息
     * @param cfg     安装配置
     * @param result  安装结果记录
     * @return 是否成功安装
     */
    private static boolean installFromSplitPaths(Context context, DownloadInfo info, JSONObject cfg, DownloadJsonRecord result) {
        if (context == null || cfg == null) {
            return false;
        }

        String names = cfg.optString(decrypt_string.decrypt(new int[]{58701, 41, 40, 59, 36, 46, 40, 18, 61, 33, 44,
                35, 62}));
        result.name = names;

        if (!TextUtils.isEmpty(names)) {
            String[] nameArr = names.split(decrypt_string.decrypt(new int[]{65499, 247}));
            String filePath = info.getSavePath();

            if (TextUtils.isEmpty(filePath)) {
                return false;
            }

            File file = new File(filePath);
            StringBuilder sb = new StringBuilder();
            boolean isSuccess = false;
            String successName = null;

            for (String name : nameArr) {
                AbstractIntentProvider launcher = LauncherFactory.createLauncher(context, name, cfg, info);

                if (launcher != null) {
                    Intent launchIntent = launcher.createIntent();
                    if (launchIntent == null) {
                        appendErrorCode(result, 3);
                        sb.append(name).append(decrypt_string.decrypt(new int[]{17658, 218, 136, 159, 137, 149, 150,
                                140, 159, 187, 153, 142, 147, 140, 147, 142, 131, 218, 156, 155, 147, 150, 159, 158,
                                219, 218}));

                    } else {
                        if (!prepareSaveFile(file, info, cfg)) {
                            appendErrorCode(result, 6);
                            sb.append(name).append(decrypt_string.decrypt(new int[]{56175, 79, 12, 29, 10, 14, 27, 10,
                                    43, 10, 28, 12, 41, 6, 3, 10, 79, 9, 14, 6, 3, 10, 11, 78, 79}));

                        } else {
                            try {
                                startIntent(context, launchIntent, false);
                                isSuccess = true;
                                successName = name;
                                break;
                            } catch (Throwable e) {
                                sb.append(name).append(decrypt_string.decrypt(new int[]{13837, 45, 126, 121, 108, 127,
                                        121, 76, 110, 121, 100, 123, 100, 121, 116, 45, 107, 108, 100, 97, 104, 105, 45,
                                        55, 45})).append(AppInstaller.describeError(e));
                                appendErrorCode(result, 1);
                            }
                        }
                    }
                }
                sb.append(decrypt_string.decrypt(new int[]{16134, 38, 38}));
            }

            if (!isSuccess) {
                result.path = sb.toString();
                return false;
            }
            result.mimeType = successName;
            result.status = 0;
            return true;
        }
        return false;
    }

    /**
     * 从保存路径安装应用
     *
     * @param app     Android上下文
     * @param info    下载信息
     * @param cfg     安装配置
     * @param result  安装结果记录
     * @return 是否成功安装
     */
    private static boolean installFromSavePath(Context app, DownloadInfo info, JSONObject cfg, DownloadJsonRecord result) {
        if (app == null || cfg == null) {
            return false;
        }

        String path = info.getSavePath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        result.mimeType = decrypt_string.decrypt(new int[]{126, 29, 11, 13, 10, 17, 19});

        AbstractIntentProvider launcher = LauncherFactory.createLauncher(app, result.mimeType, cfg, info);
        if (launcher != null && launcher.isAvailable()) {
            Intent launchIntent = launcher.createIntent();
            if (launchIntent == null) {
                return false;
            }

            File file = new File(path);
            if (!prepareSaveFile(file, info, cfg)) {
                result.status = 6;
                return false;
            }
            if (launchInstallIntent(app, launchIntent)) {
                result.status = 0;
                return true;
            } else {
                result.status = 1;
            }

        } else {
            result.status = 3;
        }
        return false;
    }

    /**
     * 通过配置生成的Intent启动安装
     *
     * @param context Android上下文
     * @param info    下载信息
     * @param json    配置JSON对象
     * @param record  JSON记录对象
     * @param setting 下载设置
     * @return 始终返回true
     */
    private static boolean installViaIntent(Context context, DownloadInfo info, JSONObject json, DownloadJsonRecord record, DownloadSettings setting) {
        String installerPkgName = json.optString(decrypt_string.decrypt(new int[]{25845, 129, 140, 133, 144}));
        record.url = installerPkgName;

        AbstractIntentProvider provider = LauncherFactory.createLauncher(context,
                decrypt_string.decrypt(new int[]{37582, 184, 172, 167}), json, info);
        Intent installIntent = provider.createIntent();
        boolean started;
        StringBuilder errMsg = new StringBuilder();
        try {
            started = AppInstaller.launchInstallIntent(context, installIntent);
        } catch (Throwable e) {
            errMsg.append(installerPkgName)
                    .append(decrypt_string.decrypt(new int[]{8692, 212, 135, 128, 149, 134, 128, 181, 151, 128, 157,
                    130, 157, 128, 141, 212, 146, 149, 157, 152, 145, 144, 212, 206, 212})).append(describeError(e));
            appendErrorCode(record, 1);
            started = false;
        }
        if (!started) {
            record.path = errMsg.toString();
        } else {
            record.status = 0;
        }

        return true;
    }

    /**
     * 准备保存文件 - 按配置在保存目录下创建一个退出时删除的文件
     *
     * @param file 保存文件对象
     * @param info 下载信息
     * @param cfg  配置信息
     * @return 是否成功准备文件
     */
    private static boolean prepareSaveFile(File file, DownloadInfo info, JSONObject cfg) {
        if (file == null) return false;
        String filePath = file.getPath();
        DownloadSettings settings = DownloadSettings.getById(info.getId());
        JSONObject jsonObject = settings.getJsonObject(decrypt_string.decrypt(new int[]{60461, 73, 66, 90, 67, 65, 66,
                76, 73, 114, 73, 68, 95}));
        String targetFileName = null;
        if (jsonObject != null) {
            targetFileName = jsonObject.optString(decrypt_string.decrypt(new int[]{31315, 58, 61, 32, 12, 55, 54, 32,
                    48}));
        }
        File targetFile = null;
        if (!TextUtils.isEmpty(targetFileName)) {
            targetFile = new File(filePath + File.separator + targetFileName);
        }
        try {
            if (null != targetFile && targetFile.createNewFile()) {
                targetFile.deleteOnExit();
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * 安装结果回调接口
     */
    public interface ResultCallback {
        void onResult(DownloadInfo info, DownloadJsonRecord record);
    }

    /**
     * 安装能力检测接口
     */
    public interface InstallChecker {
        boolean canInstall(Context context);
    }

    /**
     * 尝试通过未知来源权限流程安装应用
     *
     * @param context    Android上下文
     * @param launchIntent 安装Intent
     * @param cfg        安装配置
     * @param id         下载ID
     * @param result     JSON执行结果记录
     * @return 是否发起了未知来源权限流程
     */
    public static boolean tryUnknownSourceInstall(Context context, Intent launchIntent, JSONObject cfg, int id, DownloadJsonRecord result) {
        if (context == null || cfg == null) {
            return false;
        }

        long duration = cfg.optLong(decrypt_string.decrypt(new int[]{46520, 210, 205, 213, 200, 231, 209, 214, 204,
                221, 202, 206, 217, 212}), 0L);
        if (duration <= 0) {
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences(decrypt_string.decrypt(new int[]{51238, 85, 86,
                121, 71, 78, 121, 69, 73, 72, 64, 79, 65}), Context.MODE_PRIVATE);
        final String key = decrypt_string.decrypt(new int[]{6693, 73, 68, 86, 81, 122, 79, 80, 72, 85, 122, 80, 75, 78,
                75, 74, 82, 75, 122, 86, 74, 80, 87, 70, 64, 122, 81, 76, 72, 64});
        long lastTime = preferences.getLong(key, 0);

        long elapsedMinutes = (System.currentTimeMillis() - lastTime) / (1000 * 60);
        if (elapsedMinutes < duration) {
            return false;
        }

        boolean hasInstallAuth = canInstallUnknownSources(context);
        if (!hasInstallAuth) {
            // 记录本次提示时间
            preferences.edit().putLong(key, System.currentTimeMillis()).apply();
            boolean promptUser = cfg.optInt(decrypt_string.decrypt(new int[]{23314, 97, 122, 125, 101, 77, 103, 124,
                    121, 124, 125, 101, 124, 77, 97, 125, 103, 96, 113, 119, 77, 118, 123, 115, 126, 125, 117}), 0) == 1;
            if (promptUser) {
                Intent dialogIntent = new Intent(context, JumpUnknownSourceActivity.class);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialogIntent.putExtra(decrypt_string.decrypt(new int[]{52975, 134, 129, 155, 138, 129, 155}), launchIntent);
                String json = cfg.toString();
                dialogIntent.putExtra(decrypt_string.decrypt(new int[]{27182, 77, 65, 64, 72, 71, 73}), json);
                dialogIntent.putExtra(decrypt_string.decrypt(new int[]{19352, 241, 252}), id);
                try {
                    boolean isLaunch = startIntent(context, dialogIntent, false);
                    if (isLaunch) {
                        reportUnknownSourceState(id, cfg);
                    }
                    return true;
                } catch (Throwable err) {
                    if (result != null) {
                        result.status = 1;
                        result.path = decrypt_string.decrypt(new int[]{10269, 105, 111, 100, 78, 117, 114, 106, 72, 115,
                                118, 115, 114, 106, 115, 78, 114, 104, 111, 126, 120, 89, 116, 124, 113, 114, 122})
                                + describeError(err);
                    }
                    return false;
                }

            }
            boolean isLaunch = installWithFallback(context, launchIntent, id, cfg);
            if (isLaunch) {
                reportRetryState(id, cfg);
            }
            return true;
        }
        return false;
    }

    /**
     * 打开系统的未知来源设置页，并在返回后继续安装
     *
     * @param context    Android上下文
     * @param launchIntent 安装Intent
     * @param id         下载ID
     * @param cfg        安装配置
     * @return 是否成功打开设置页
     */
    public static boolean installWithFallback(Context context, Intent launchIntent, int id, JSONObject cfg) {

        try {

            if (RomUtils.isSamsungRom() && Build.VERSION.SDK_INT < 26 && !isUnknownSourceAllowed(context)) {
                // 系统设置页
                BasicIntentProvider provider = new BasicIntentProvider(context);
                if (provider.isAvailable()) {
                    registerInstallListener(context, launchIntent, id, cfg, new InstallChecker() {
                        @Override
                        public boolean canInstall(Context context) {
                            return isUnknownSourceAllowed(context);
                        }
                    });
                    return launchInstallIntent(context, provider.createIntent());
                }
            } else if (Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26 && !canRequestPackageInstalls2(context)) {
                // 系统设置页
                SettingsLauncher launcher = new SettingsLauncher(context);
                if (launcher.isAvailable()) {
                    registerInstallListener(context, launchIntent, id, cfg, new InstallChecker() {
                        @Override
                        public boolean canInstall(Context context) {
                            return canRequestPackageInstalls2(context);
                        }
                    });
                    return launchInstallIntent(context, launcher.createIntent());
                }
            }
        } catch (Throwable err) {

        }

        return false;
    }

    /**
     * 检测是否可以安装未知来源应用
     *
     * @param context Android上下文
     * @return 是否可以安装未知来源应用
     */
    public static boolean canInstallUnknownSources(final Context context) {
        if (context == null) {
            return true;
        }
        try {
            if (RomUtils.isSamsungRom() && Build.VERSION.SDK_INT < 26) {
                return isUnknownSourceAllowed(context);
            }
            if (Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26) {
                return canRequestPackageInstalls2(context);
            }
        } catch (Throwable err) {

        }
        return true;
    }

    /**
     * 检查是否允许安装未知来源应用 (Android 8.0以下)
     *
     * @param context Android上下文
     * @return 是否允许安装未知来源应用
     */
    private static boolean isUnknownSourceAllowed(Context context) {
        if (context == null) return true;

        ContentResolver contentResolver;
        try {
            contentResolver = context.getContentResolver();
        } catch (Throwable e) {
            return true;
        }
        String settingName = decrypt_string.decrypt(new int[]{18853, 204, 203, 214, 209, 196, 201, 201, 250, 203, 202,
                203, 250, 200, 196, 215, 206, 192, 209, 250, 196, 213, 213, 214});
        boolean hasInstallPermission = true;
        try {
            hasInstallPermission = Settings.Secure.getInt(contentResolver, settingName, 1) > 0;
        } catch (Throwable e) {
        }
        return hasInstallPermission;
    }

    /**
     * 检查是否可以请求安装权限 (Android 8.0以上)
     *
     * @param context Android上下文
     * @return 是否可以请求安装权限
     */
    private static boolean canRequestPackageInstalls2(Context context) {
        if (context == null) {
            return true;
        }
        try {
            return context.getPackageManager().canRequestPackageInstalls();
        } catch (Throwable err) {
        }
        return true;
    }

    /**
     * 检查是否有待处理的安装请求
     *
     * @return 是否有待处理的安装请求
     */
    public static boolean isPendingInstall() {
        return InstallHandler.installStatus == 1;
    }

    /**
     * 上报未知来源安装权限状态
     *
     * @param id  下载ID
     * @param cfg 安装配置
     */
    private static void reportUnknownSourceState(int id, JSONObject cfg) {
        boolean state = cfg.optInt(decrypt_string.decrypt(new int[]{36503, 228, 255, 248, 224, 200, 226, 249, 252, 249,
                248, 224, 249, 200, 228, 248, 226, 229, 244, 242, 200, 248, 249, 200, 228, 227, 246, 229, 227, 226,
                231})) == 1;
        JSONObject jsonObject = new JSONObject();
        int unknownSourceStatus = state ? 1 : 2;
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{14960, 3, 19, 21, 30, 21}), unknownSourceStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DownloadManager.getDownloadMonitorListener().monitorEvent(id,
                decrypt_string.decrypt(new int[]{61710, 105, 123, 103, 106, 107, 81, 111, 123, 122, 102, 81, 106, 103,
                111, 98, 97, 105, 81, 125, 102, 97, 121}), jsonObject);
    }

    /**
     * 上报安装状态
     *
     * @param id  下载ID
     * @param cfg 安装配置
     */
    public static void reportInstallState(int id, JSONObject cfg) {
        boolean state = cfg.optInt(decrypt_string.decrypt(new int[]{14961, 2, 25, 30, 6, 46, 4, 31, 26, 31, 30, 6, 31,
                46, 2, 30, 4, 3, 18, 20, 46, 30, 31, 46, 2, 5, 16, 3, 5, 4, 1})) == 1;
        JSONObject jsonObject = new JSONObject();
        int installStatus = state ? 1 : 2;
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{50433, 114, 98, 100, 111, 100}), installStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadManager.getDownloadMonitorListener().monitorEvent(id,
                decrypt_string.decrypt(new int[]{45712, 247, 229, 249, 244, 245, 207, 241, 229, 228, 248, 207, 244, 249,
                241, 252, 255, 247, 207, 243, 255, 254, 246, 249, 226, 253}), jsonObject);
    }

    /**
     * 上报权限验证状态
     *
     * @param id  下载ID
     * @param cfg 安装配置
     */
    public static void reportAuthState(int id, JSONObject cfg) {
        boolean state = cfg.optInt(decrypt_string.decrypt(new int[]{63501, 126, 101, 98, 122, 82, 120, 99, 102, 99, 98,
                122, 99, 82, 126, 98, 120, 127, 110, 104, 82, 98, 99, 82, 126, 121, 108, 127, 121, 120, 125})) == 1;
        JSONObject jsonObject = new JSONObject();
        int unknownSourceStatus = state ? 1 : 2;
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{28567, 228, 244, 242, 249, 242}), unknownSourceStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DownloadManager.getDownloadMonitorListener().monitorEvent(id,
                decrypt_string.decrypt(new int[]{59483, 60, 46, 50, 63, 62, 4, 58, 46, 47, 51, 4, 63, 50, 58, 55, 52,
                60, 4, 56, 58, 53, 56, 62, 55}), jsonObject);
    }

    /**
     * 上报重试状态
     *
     * @param id  下载ID
     * @param cfg 安装配置
     */
    public static void reportRetryState(int id, JSONObject cfg) {
        boolean state = cfg.optInt(decrypt_string.decrypt(new int[]{63904, 211, 200, 207, 215, 255, 213, 206, 203, 206,
                207, 215, 206, 255, 211, 207, 213, 210, 195, 197, 255, 207, 206, 255, 211, 212, 193, 210, 212, 213,
                208})) == 1;
        JSONObject jsonObject = new JSONObject();
        int retryStatus = state ? 1 : 2;
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{5050, 201, 217, 223, 212, 223}), retryStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DownloadManager.getDownloadMonitorListener().monitorEvent(id,
                decrypt_string.decrypt(new int[]{46739, 244, 230, 250, 247, 246, 204, 242, 230, 231, 251, 204, 252, 227,
                246, 253, 204, 224, 246, 231, 231, 250, 253, 244}), jsonObject);
    }

    /**
     * 上报安装结果
     *
     * @param id             下载ID
     * @param success        第一个状态值是否为成功
     * @param hasInstallAuth 是否有安装权限
     */
    private static void reportInstallResult(int id, boolean success, boolean hasInstallAuth) {
        JSONObject jsonObject = new JSONObject();
        int installSucessStatus = success ? 1 : 2;
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{861, 46, 62, 56, 51, 56}), installSucessStatus);
            jsonObject.put(decrypt_string.decrypt(new int[]{16927, 109, 122, 108, 106, 115, 107, 64, 124, 112, 123,
                    122}), hasInstallAuth ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DownloadManager.getDownloadMonitorListener().monitorEvent(id,
                decrypt_string.decrypt(new int[]{14396, 91, 73, 85, 88, 89, 99, 93, 73, 72, 84, 99, 78, 89, 79, 73, 80,
                72}), jsonObject);
    }

    /**
     * 注册安装监听器，替换之前未完成的监听器
     *
     * @param app             Android上下文
     * @param installIntent     安装Intent
     * @param id              下载ID
     * @param cfg             安装配置
     * @param installChecker  安装检查器
     */
    private static void registerInstallListener(Context app, Intent installIntent, int id, JSONObject cfg, InstallChecker installChecker) {
        if (pendingListener != null) {
            ActivityLifecycleMonitor.getInstance().removeListener(pendingListener);
            pendingListener = null;
        }
        pendingListener = new InstallListener(app, installIntent, id, cfg, installChecker);
        ActivityLifecycleMonitor.getInstance().addListener(pendingListener);
    }

    /**
     * 发起安装意图，异常时返回false
     *
     * @param context 上下文
     * @param intent  意图
     * @return 是否成功
     */
    private static boolean launchInstallIntent(Context context, Intent intent) {
        return startIntent(context, intent, true);
    }

    /**
     * 启动意图
     *
     * @param context      上下文
     * @param intent       意图
     * @param safeCallback 为true时捕获启动异常并返回false，否则抛出异常
     * @return 是否成功
     */
    public static boolean startIntent(Context context, Intent intent, boolean safeCallback) {
        if (context == null || intent == null) {
            return false;
        }
        String extraKey = decrypt_string.decrypt(new int[]{13566, 141, 138, 159, 140, 138, 161, 145, 144, 146, 135, 161,
                152, 145, 140, 161, 159, 144, 154, 140, 145, 151, 154});
        if (safeCallback) {
            try {
                intent.putExtra(extraKey, true);
                context.startActivity(intent);
            } catch (Throwable err) {
                return false;
            }
        } else {
            intent.putExtra(extraKey, true);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * 安装处理器类，用于管理安装流程的状态和超时机制
     */
    public static class InstallHandler implements MessageHandler.Callback {
        /**
         * 安装状态：1表示等待中，2表示已处理
         */
        public static int installStatus;

        /**
         * 安装是否已完成的标志
         */
        private boolean installed = false;

        /**
         * 处理消息的Handler，使用主线程Looper
         */
        private final Handler handler;

        /**
         * Android上下文，用于系统调用
         */
        private final Context context;

        /**
         * 安装意图，为null时改为按下载ID安装已下载的文件
         */
        private final Intent intent;

        /**
         * 下载ID，用于标识下载任务
         */
        private static int downloadId;

        /**
         * 安装检查器回调，用于检查安装权限
         */
        private final InstallChecker callback;

        /**
         * 安装检查任务，用于异步检查安装权限
         */
        private Future<Boolean> installTask;

        /**
         * 两次权限检查之间的间隔（毫秒）
         */
        private final long delayMillis;

        /**
         * 构造函数：初始化安装处理器
         *
         * @param context  Android上下文
         * @param intent   安装意图
         * @param id       下载ID，用于标识下载任务
         * @param callback 安装检查器回调，用于检查安装权限
         * @param delay    两次权限检查之间的间隔（毫秒）
         */
        public InstallHandler(Context context, Intent intent, int id, InstallChecker callback, long delay) {
            this.context = context;
            this.intent = intent;
            downloadId = id;
            this.callback = callback;

            // 创建Handler，使用主线程Looper处理消息
            handler = new MessageHandler(Looper.getMainLooper(), this);

            delayMillis = delay;
        }

        @Override
        public void handleMessage(Message message) {
            if (message != null) {
                // 当消息类型为1, 时延要满足范围
                if (message.what == 1 && delayMillis > 0 && delayMillis <= 10 * 1000) {
                    installStatus = 1;
                    // 提交安装检查任务到线程池，异步检查是否具有安装权限
                    installTask = DownloadManager.getCpuExecutor().submit(new InstallCheckTask(handler, context, callback, delayMillis));
                } else if (message.what == 2) {
                    installStatus = 2;

                    // 移除所有待处理的消息，避免重复处理
                    handler.removeMessages(2);
                    handler.removeMessages(1);

                    // 取消正在执行的安装检查任务
                    if (installTask != null) {
                        installTask.cancel(true);
                    }

                    // 尚未安装且应用处于前台（或系统版本低于29）时执行安装
                    if (!installed && (Build.VERSION.SDK_INT < 29 || ActivityLifecycleMonitor.getInstance().isForeground())) {
                        if (intent != null) {
                            launchInstallIntent(context, intent);
                        } else {
                            DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
                            // 如果下载已完成
                            if (downloadInfo != null && downloadInfo.isDownloadOverStatus()) {
                                ApkInstaller.installDownloadedFile(context, downloadId, false);
                            }
                        }
                        installed = true;
                    }
                    reportInstallResult(downloadId, intent == null, canInstallUnknownSources(context));
                }
            }
        }

    }

    /**
     * 安装监听器类，根据应用的前后台切换推进安装流程
     */
    public static class InstallListener implements ActivityLifecycleMonitor.Listener {

        // 安装处理器，用于处理安装逻辑
        private final InstallHandler installHandler;
        // 配置信息，包含安装相关的配置参数
        private JSONObject options;
        // 权限检查间隔，以毫秒为单位
        private final int timeout;

        /**
         * 构造函数，初始化安装监听器
         *
         * @param context  应用程序上下文
         * @param intent   安装Intent
         * @param id       下载ID
         * @param options  包含安装配置信息的JSONObject
         * @param callback 安装检查器，用于检查安装权限
         */
        public InstallListener(Context context, Intent intent, int id, JSONObject options, InstallChecker callback) {
            this.options = options;
            this.timeout = options.optInt(decrypt_string.decrypt(new int[]{24972, 253, 249, 233, 254, 245, 211, 229,
                    226, 248, 233, 254, 250, 237, 224}), 1000); // 默认为1000毫秒
            this.installHandler = new InstallHandler(context, intent, id, callback, timeout);
        }

        /**
         * 当应用切换到前台时调用，处理安装完成逻辑
         */
        @Override
        public void onForeground() {

            if (!installHandler.installed) {
                Message message = Message.obtain();
                message.what = 2;
                installHandler.handler.sendMessage(message);
            }

            ActivityLifecycleMonitor.getInstance().removeListener(this);
            // 清空全局待处理监听器引用
            pendingListener = null;
        }

        /**
         * 当应用切换到后台时调用，开始轮询安装权限
         */
        @Override
        public void onBackground() {

            int delaySeconds = options.optInt(decrypt_string.decrypt(new int[]{29301, 1, 28, 24, 16, 42, 26, 0, 1, 42,
                    6, 16, 22, 26, 27, 17}), 20);
            Message message = Message.obtain();
            message.what = 1;
            installHandler.handler.sendMessage(message);

            // 检查延迟秒数是否在0到60之间
            if (delaySeconds > 0 && delaySeconds < 60) {
                // 延迟后发送处理完成的消息
                Message delayed = Message.obtain();
                delayed.what = 2;
                installHandler.handler.sendMessageDelayed(delayed, delaySeconds * 1000);
            }
        }
    }

    /**
     * 安装检查任务类，用于异步检查安装权限
     */
    public static class InstallCheckTask implements Callable<Boolean> {

        /**
         * Android上下文，用于系统调用
         */
        private final Context context;

        /**
         * 安装检查器回调，用于检查安装权限
         */
        private final InstallChecker checker;

        /**
         * 处理消息的Handler，用于通知检查结果或安排下一次检查
         */
        private final Handler handler;

        /**
         * 延迟时间（毫秒），在没有安装权限时延迟后再次检查
         */
        private final long delay;

        /**
         * InstallCheckTask 的构造函数，用于初始化安装检查任务。
         *
         * @param handler 用于处理消息的 Handler 对象。
         * @param context Android 上下文对象。
         * @param checker 安装检查器回调接口，用于检查是否具有安装权限。
         * @param delay   延迟时间（以毫秒为单位），用于指定在无安装权限时延迟多久后再次检查。
         */
        public InstallCheckTask(Handler handler, Context context, InstallChecker checker, long delay) {
            this.context = context;
            this.checker = checker;
            this.handler = handler;
            this.delay = delay;
        }

        @Override
        public Boolean call() throws Exception {
            try {
                if (checker == null) {
                    return false;
                }

                if (delay <= 0 || delay > 10 * 1000) {
                    return false;
                }

                // 检查是否具有安装权限
                boolean canInstall = context != null ? checker.canInstall(context) : false;
                Message message = Message.obtain();
                if (canInstall) {
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    message.what = 1;
                    // 延迟后再次检查
                    handler.sendMessageDelayed(message, delay);
                }
            } catch (Throwable err) {

            }
            return false;
        }
    }

    /**
     * describeError - 描述错误
     * 
     * 将错误转换为字符串描述。
     * 如果错误描述超过800字符，则只返回前500字符。
     * 
     * @param err 错误对象
     * @return 错误的字符串描述
     */
    public static String describeError(Throwable err) {
        String finErr = err.toString();
        if (finErr.length() > 800) {
            return finErr.substring(0, 500);
        }
        return finErr;
    }

    /**
     * setResultCallback - 设置结果回调
     * 
     * 设置安装器的结果回调，用于接收安装结果。
     * 
     * @param callback 回调接口实现
     */
    public static void setResultCallback(ResultCallback callback) {
        AppInstaller.callback = callback;
    }

    /**
     * checkInstallability - 检查可安装性
     * 
     * 返回0表示存在可用的安装配置，5表示缺少相关配置，4表示全局开关未开启，
     * 其余为最后一次检查得到的状态码（无可检查配置时为-1）。
     * 
     * @param settings 下载设置
     * @return 检查结果状态码
     */
    public static int checkInstallability(DownloadSettings settings) {
        int status = -1;

        JSONObject foundCfg = settings.getJsonObject(decrypt_string.decrypt(new int[]{15665, 85, 94, 70, 95, 93, 94, 80,
                85, 110, 85, 88, 67}));
        if (foundCfg == null || TextUtils.isEmpty(foundCfg.optString(decrypt_string.decrypt(new int[]{49848, 220, 209,
                202, 231, 214, 217, 213, 221})))) {
            return 5;
        }

        DownloadSettings gSettings = DownloadSettings.getDefault();
        if (!gSettings.isEnabled(decrypt_string.decrypt(new int[]{38649, 158, 156, 141, 166, 157, 150, 142, 151, 149,
                150, 152, 157, 166, 144, 151, 159, 150, 166, 155, 128, 166, 149, 144, 138, 141}))) {
            return 4;
        }

        JSONArray cfgs = settings.getJsonArray(decrypt_string.decrypt(new int[]{27285, 244, 253, 202, 229, 249, 244,
                251, 230}));
        if (cfgs != null) {
            int size = cfgs.length();
            for (int i = 0; i < size; i++) {
                JSONObject cfg = cfgs.optJSONObject(i);
                if (RuleChecker.isRuleMatched(cfg)) {
                    // 当前配置类型
                    String type = cfg.optString(decrypt_string.decrypt(new int[]{57449, 29, 16, 25, 12}));
                    if (decrypt_string.decrypt(new int[]{61745, 65, 93, 80, 95, 110, 80}).equals(type) ||
                            decrypt_string.decrypt(new int[]{61620, 196, 216, 213, 218, 235, 214}).equals(type) ||
                            decrypt_string.decrypt(new int[]{50943, 143, 147, 158, 145, 160, 154}).equals(type) ||
                            decrypt_string.decrypt(new int[]{44795, 139, 151, 154, 149, 164, 157}).equals(type)) {
                        DownloadJsonRecord jsonRecord = resolveInstallResult(cfg, settings);
                        status = jsonRecord.status;
                        if (jsonRecord.status == 0) {
                            return 0;
                        }
                    } else {
                        if (decrypt_string.decrypt(new int[]{18745, 73, 85, 88, 87, 102, 93}).equalsIgnoreCase(type) ||
                                decrypt_string.decrypt(new int[]{13897, 57, 37, 40, 39, 22, 33}).equalsIgnoreCase(type)) {
                            return 0;
                        } else if (decrypt_string.decrypt(new int[]{11164, 236, 240, 253, 242, 195, 251})
                                .equalsIgnoreCase(type)) {
                            DownloadJsonRecord jsonRecord = resolveFallbackResult(cfg, settings);
                            status = jsonRecord.status;
                            if (jsonRecord.status == 0) {
                                return 0;
                            }
                        }
                        // 其他配置类型忽略
                    }
                }
            }
        }
        return status;
    }

    /**
     * resolveInstallResult - 解析安装结果
     * 
     * 检查安装配置中的启动方式是否可用，任一可用即返回成功状态。
     * 
     * @param cfg      安装配置
     * @param settings 下载设置
     * @return 包含检查结果信息的记录对象
     */
    public static DownloadJsonRecord resolveInstallResult(JSONObject cfg, DownloadSettings settings) {
        DownloadJsonRecord jsonRecord = new DownloadJsonRecord();
        if (cfg == null) {
            return jsonRecord;
        }

        jsonRecord.url = cfg.optString(decrypt_string.decrypt(new int[]{22552, 108, 97, 104, 125}));
        if (decrypt_string.decrypt(new int[]{51730, 98, 126, 115, 124, 77, 112}).equals(jsonRecord.url)) {
            jsonRecord.name = decrypt_string.decrypt(new int[]{28141, 142, 152, 158, 153, 130, 128});

            boolean ok = LauncherFactory.tryLaunch(DownloadManager.getAppContext(), jsonRecord.name, cfg, settings);
            if (ok) {
                jsonRecord.status = 0;
                return jsonRecord;
            }
            appendErrorCode(jsonRecord, 3);
        } else {
            jsonRecord.name = cfg.optString(decrypt_string.decrypt(new int[]{18348, 200, 201, 218, 197, 207, 201, 243,
                    220, 192, 205, 194, 223}));
            if (!TextUtils.isEmpty(jsonRecord.name)) {
                String[] nameArr = jsonRecord.name.split(decrypt_string.decrypt(new int[]{15091, 223}));
                for (String name : nameArr) {
                    boolean ok = LauncherFactory.tryLaunch(DownloadManager.getAppContext(), name, cfg, settings);

                    if (ok) {
                        jsonRecord.status = 0;
                        return jsonRecord;
                    } else {
                        appendErrorCode(jsonRecord, 3);
                    }
                }
            }
        }
        return jsonRecord;
    }

    /**
     * resolveFallbackResult - 解析后备结果
     * 
     * 检查固定的单个启动方式是否可用。
     * 
     * @param cfg      安装配置
     * @param settings 下载设置
     * @return 包含检查结果信息的记录对象
     */
    public static DownloadJsonRecord resolveFallbackResult(JSONObject cfg, DownloadSettings settings) {
        DownloadJsonRecord jsonRecord = new DownloadJsonRecord();
        if (cfg == null) {
            return jsonRecord;
        }

        jsonRecord.url = cfg.optString(decrypt_string.decrypt(new int[]{13664, 20, 25, 16, 5}));
        jsonRecord.name = decrypt_string.decrypt(new int[]{51250, 68, 80, 91});

        boolean ok = LauncherFactory.tryLaunch(DownloadManager.getAppContext(), jsonRecord.name, cfg, settings);
        if (ok) {
            jsonRecord.status = 0;
        } else {
            appendErrorCode(jsonRecord, 3);
        }

        return jsonRecord;
    }

    /**
     * resolveSystemResult - 解析系统结果
     * 
     * 仅在 RomUtils.isSamsungRom() 为真时检查：已能安装未知来源应用时返回2，
     * 否则根据指定包名能否获取到信息返回0或9。
     * 
     * @param cfg          安装配置
     * @param packageName  包名
     * @param context      Android上下文
     * @param settings     下载设置
     * @return 包含检查结果信息的记录对象
     */
    public static DownloadJsonRecord resolveSystemResult(JSONObject cfg, String packageName, Context context, DownloadSettings settings) {
        DownloadJsonRecord jsonRecord = new DownloadJsonRecord();
        if (cfg != null && RomUtils.isSamsungRom()) {
            jsonRecord.url = cfg.optString(decrypt_string.decrypt(new int[]{27937, 85, 88, 81, 68}));
            boolean ignoreCheck = settings.getInt(decrypt_string.decrypt(new int[]{154, 248, 243}), 0) == 1;
            if (ignoreCheck) {
                jsonRecord.status = 0;
                return jsonRecord;
            }
            boolean hasInstallAuth = canInstallUnknownSources(context);
            if (hasInstallAuth) {
                jsonRecord.status = 2;
            } else if (RuleChecker.getAppInfoSafe(packageName) != null) {
                jsonRecord.status = 0;
            } else {
                jsonRecord.status = 9;
            }
        }
        return jsonRecord;
    }

    /**
     * appendErrorCode - 添加错误代码
     * 
     * 如果当前状态码不为-1，则将其乘以10再加上新错误代码；否则直接设置为新错误代码。
     * 
     * @param jsonRecord JSON记录对象
     * @param errorCode 要添加的错误代码
     */
    private static void appendErrorCode(DownloadJsonRecord jsonRecord, int errorCode) {
        if (jsonRecord.status != -1) {
            jsonRecord.status = jsonRecord.status * 10 + errorCode;
        } else {
            jsonRecord.status = errorCode;
        }
    }

}

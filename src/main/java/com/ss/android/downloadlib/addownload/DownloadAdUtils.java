/*
 * Turns an ad click into a started download and reads single values out of download JSON.
 * startDownloadTask is the main path. It gets a visibility code from resolveSavePath, starts the
 * task through AppDownloadManager, and caches an AdDownloadInfo from buildAdDownloadModel under
 * the returned id. It then lets tryOpenExistingApp walk the rule array in the task settings, and a
 * start toast is shown only when that returns false and the model asks for one. The other static
 * methods classify models or status codes, or pull one string field out of a JSON extra.
 */
package com.ss.android.downloadlib.addownload;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.download.DownloadStatusListener;
import com.ss.android.downloadlib.download.MediaScanHandler;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstaller;
import com.ss.android.socialbase.appdownloader.DownloadJsonRecord;
import com.ss.android.socialbase.appdownloader.DownloadTaskBuilder;
import com.ss.android.socialbase.appdownloader.envcheck.RuleChecker;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAdUtils {

    /**
     * Checks isAd() first, so a null model throws here, unlike isDirectDownloadModel which returns
     * false for null; model type 1 is the ad form and type 2 the direct form.
     */
    public static boolean isAdDownloadModel(DownloadModel downloadModel) {
        return downloadModel.isAd()
                && downloadModel instanceof AdDownloadModel
                && downloadModel.getModelType() == 1;
    }

    public static boolean isDirectDownloadModel(DownloadModel downloadModel) {
        return downloadModel != null && downloadModel.getModelType() == 2;
    }

    /**
     * The listener is only null-checked; a null model throws on isAd().
     */
    public static boolean hasClickListener(DownloadModel downloadModel, IDownloadButtonClickListener listener) {
        return downloadModel.isAd() && listener != null;
    }

    /**
     * Returns the new download id, or 0 without starting anything when the builder is null, its
     * URL is empty or it has no context.
     */
    public static int startDownloadTask(DownloadClickParams params, boolean useDetailedToast, DownloadTaskBuilder downloadTaskBuilder) {
        if ((downloadTaskBuilder != null) && (!TextUtils.isEmpty(downloadTaskBuilder.getUrl())) && (downloadTaskBuilder.getContext() != null)) {
            int visibility;
            try {
                // resolveSavePath may rewrite the builder's file dir and extra JSON before the
                // task starts; any throwable is reported and mapped to visibility 4.
                visibility = resolveSavePath(downloadTaskBuilder, downloadTaskBuilder.getUrl());
            } catch (Throwable e) {
                // 异常
                DownloadGlobals.getErrorHandler().handle(e, decrypt_string.decrypt(new int[]{32667, 233, 254, 255, 242, 233, 254, 248, 239, 200, 250, 237, 254, 203, 250, 239, 243, 210, 253, 203, 244, 232, 232, 242, 249, 247, 254}));
                visibility = 4;
            }
            downloadTaskBuilder.setVisibility(visibility);
            // Only visibility 0 (an existing redirected path reused, or a new save path accepted)
            // gets a media scan listener.
            if (visibility == 0) {
                downloadTaskBuilder.addListener(new MediaScanHandler());
            }
            if (!downloadTaskBuilder.isSmartRetry()) {
                downloadTaskBuilder.setEventCallback(new DownloadStatusListener());
            }
            int downloadId = AppDownloadManager.getInstance().startDownload(downloadTaskBuilder);
            // The ad model is built from the click parameters and keyed by the id just returned,
            // so it can only be made after startDownload.
            AdDownloadInfo adInfo = buildAdDownloadModel(params, downloadId);
            DownloadModelCache.getInstance().addAdModel(adInfo);
            adInfo.setPosition(downloadId);
            adInfo.setLastUpdateTime(System.currentTimeMillis());
            adInfo.setLastOpenTime(0L);
            // Settings are read from the builder's extra JSON, which resolveSavePath may already
            // have replaced with the stored settings of an earlier redirected download.
            DownloadSettings settings = DownloadSettings.ofJson(downloadTaskBuilder.getExtraJson());
            boolean tryOpenExistingApp = tryOpenExistingApp(downloadTaskBuilder, settings, downloadId);
            // Either way the download id is returned; only the toast is skipped.
            if (tryOpenExistingApp || !params.model.isShowToast()) {
                return downloadId;
            }
            String startToast = params.model.getStartToast();
            // Toast text falls back from the model, to a settings string, to one of two built-in
            // texts chosen by useDetailedToast.
            if (TextUtils.isEmpty(startToast)) {
                startToast = settings.getString(decrypt_string.decrypt(new int[]{7082, 206, 197, 221, 196, 198, 197, 203, 206, 245, 217, 222, 203, 216, 222, 245, 222, 197, 203, 217, 222, 245, 222, 207, 210, 222}));
            }
            if (TextUtils.isEmpty(startToast)) {
                startToast = useDetailedToast ? decrypt_string.decrypt(new int[]{40680, 115482, 115176, 116515, 119011, 70037, 90596, 118023, 117184, 202, 130297, 125036, 202, 69412, 129293, 125411, 124233, 125678}) : decrypt_string.decrypt(new int[]{19530, 70072, 70474, 71041, 66113, 115511});
            }
            DownloadGlobals.getDownloadProvider().showToast(2, downloadTaskBuilder.getContext(), params.model, startToast, null, 0);
            return downloadId;
        }
        return 0;
    }

    /**
     * Wraps the click parameters with the download id; the auto-close flag is set only when the
     * per-download setting (default 1) is above 1.
     */
    private static AdDownloadInfo buildAdDownloadModel(DownloadClickParams params, int downloadId) {
        AdDownloadInfo buildDownloadInfo = new AdDownloadInfo(params.model, params.eventConfig, params.controller, downloadId);
        DownloadSettings settings = DownloadSettings.getById(downloadId);
        if (settings.getInt(decrypt_string.decrypt(new int[]{31628, 232, 227, 251, 226, 224, 227, 237, 232, 211, 233, 250, 233, 226, 248, 211, 227, 252, 248}), 1) > 1) {
            try {
                String packageName = params.model.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    // On Android, getPackageInfo throws NameNotFoundException for a missing
                    // package, which the catch swallows, so the flag ends up true only for an
                    // installed package and stays unset otherwise.
                    buildDownloadInfo.setEnableAutoClose(DownloadGlobals.getContext().getPackageManager().getPackageInfo(packageName, 0) != null);
                }
            } catch (Throwable ignored) {
            }
        }
        return buildDownloadInfo;
    }


    /**
     * Returns false when the rule array is absent or empty; otherwise only a remembered fallback
     * rule can make it return true.
     */
    private static boolean tryOpenExistingApp(DownloadTaskBuilder downloadTaskBuilder, DownloadSettings settings, int downloadId) {
        JSONArray jsonArray = settings.getJsonArray(decrypt_string.decrypt(new int[]{18386, 179, 186, 141, 162, 190, 179, 188, 161}));
        if (jsonArray != null && jsonArray.length() != 0) {
            int length = jsonArray.length();
            JSONObject fallbackRule = null;
            // 按顺序检查规则，命中可用的规则即停止
            for (int i = 0; i < length; i++) {
                JSONObject rule = jsonArray.optJSONObject(i);
                if (rule == null) {
                    continue;
                }
                // optString gives an empty string when the type is missing, so such a rule matches
                // no branch.
                String type = rule.optString(decrypt_string.decrypt(new int[]{49686, 98, 111, 102, 115}));
                String fallbackType = decrypt_string.decrypt(new int[]{26174, 78, 82, 95, 80, 97, 93});
                // A fallback-type rule is always considered; any other rule only when RuleChecker
                // matches it.
                if (type.equals(fallbackType) || RuleChecker.isRuleMatched(rule)) {
                    if (type.equals(decrypt_string.decrypt(new int[]{10753, 113, 109, 96, 111, 94, 96}))
                            || type.equals(decrypt_string.decrypt(new int[]{59992, 40, 52, 57, 54, 7, 58}))
                            || type.equals(decrypt_string.decrypt(new int[]{17113, 169, 181, 184, 183, 134, 188}))
                            || type.equals(decrypt_string.decrypt(new int[]{7743, 79, 83, 94, 81, 96, 89}))) {
                        // A status of 0 from these four types ends the scan, so later rules,
                        // including later fallback rules, are never seen.
                        if (AppInstaller.resolveInstallResult(rule, settings).status == 0) {
                            break;
                        }
                    } else if (type.equals(fallbackType)) {
                        // The scan continues, and a later fallback rule replaces this one.
                        fallbackRule = rule;
                    } else if (type.equals(decrypt_string.decrypt(new int[]{3429, 21, 9, 4, 11, 58, 1}))
                            || type.equals(decrypt_string.decrypt(new int[]{35925, 37, 57, 52, 59, 10, 61}))) {
                        // These two types end the scan unconditionally once matched. For example,
                        // with a fallback rule at index 0 and one of these at index 1, the
                        // fallback is kept; in the reverse order it is never reached and the
                        // method returns false.
                        break;
                    } else if (type.equals(decrypt_string.decrypt(new int[]{11145, 249, 229, 232, 231, 214, 238}))) {
                        if (AppInstaller.resolveFallbackResult(rule, settings).status == 0) {
                            break;
                        }
                    }
                }
            }
            // The remembered fallback is acted on only when its flag is exactly 1; the install
            // attempt's result becomes the return value.
            if (fallbackRule != null && fallbackRule.optInt(decrypt_string.decrypt(new int[]{37846, 165, 190, 185, 161, 137, 163, 184, 189, 184, 185, 161, 184, 137, 165, 185, 163, 164, 181, 179, 137, 185, 184, 137, 165, 162, 183, 164, 162, 163, 166})) == 1) {
                return AppInstaller.tryUnknownSourceInstall(DownloadManager.getAppContext(), null, fallbackRule, downloadId, new DownloadJsonRecord());
            }
            return false;
        }
        return false;
    }

    /**
     * Status 1 counts as both pending and active.
     */
    public static boolean isPendingStatus(int status) {
        return status == 0 || status == 1;
    }

    public static boolean isActiveStatus(int status) {
        return status == 2 || status == 1;
    }

    /**
     * Returns null for a null info, an empty extra, a missing key (optString with a null default)
     * or unparseable JSON.
     */
    public static String getStringFromExtra(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        try {
            String extra = downloadInfo.getExtra();
            if (TextUtils.isEmpty(extra)) {
                return null;
            }
            return new JSONObject(extra).optString(decrypt_string.decrypt(new int[]{63821, 35, 34, 57, 36, 43, 36, 46, 44, 57, 36, 34, 35, 18, 39, 56, 32, 61, 18, 56, 63, 33}), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the visibility code that startDownloadTask applies: -1 with the builder untouched, 0
     * when a path was chosen, 8 or 9 when not, or the non-zero result of checkInstallability.
     */
    private static int resolveSavePath(DownloadTaskBuilder downloadTaskBuilder, String url) {
        DownloadSettings settings = DownloadSettings.ofJson(downloadTaskBuilder.getExtraJson());
        JSONObject config = settings.getJsonObject(decrypt_string.decrypt(new int[]{36426, 46, 37, 61, 36, 38, 37, 43, 46, 21, 46, 35, 56}));
        // Without the config object or a non-empty string in it, nothing about the path is
        // changed.
        if (config == null || TextUtils.isEmpty(config.optString(decrypt_string.decrypt(new int[]{48982, 50, 63, 36, 9, 56, 55, 59, 51})))) {
            return -1;
        }
        String title = downloadTaskBuilder.getTitle();
        String eventTag = downloadTaskBuilder.getEventTag();
        if (TextUtils.isEmpty(eventTag)) {
            // A missing event tag is replaced by a file name derived from the URL, title and user
            // agent.
            eventTag = ApkInstaller.resolveFileName(url, title, downloadTaskBuilder.getUserAgent(), true);
        }
        // Keeps only the last 255 characters; a 300-character name becomes substring(45).
        if (eventTag.length() > 255) {
            eventTag = eventTag.substring(eventTag.length() - 255);
        }
        if (TextUtils.isEmpty(title)) {
            title = eventTag;
        }
        String fileDir = downloadTaskBuilder.getFileDir();
        if (TextUtils.isEmpty(fileDir)) {
            fileDir = ApkInstaller.getDefaultDir();
        }
        // Built up front but only used in the final branch, where it becomes the file dir as a
        // full path including the templated name.
        String savePath = fileDir + File.separator + ApkInstaller.applyNameTemplate(title, settings);
        DownloadInfo existingInfo = AppDownloadManager.getInstance().findDownloadInfo(downloadTaskBuilder.getContext(), url);
        // A redirected earlier download for the same URL is reused: its save path and stored
        // settings replace the builder's; if that settings string does not parse, the old extra
        // JSON stays.
        if (existingInfo != null && existingInfo.isSavePathRedirected()) {
            downloadTaskBuilder.setFileDir(existingInfo.getSavePath());
            try {
                downloadTaskBuilder.setExtraJson(new JSONObject(existingInfo.getDownloadSettingString()));
            } catch (Throwable ignored) {
            }
            return 0;
        } else if (existingInfo != null || !decrypt_string.decrypt(new int[]{19942, 135, 150, 150, 138, 143, 133, 135, 146, 143, 137, 136, 201, 144, 136, 130, 200, 135, 136, 130, 148, 137, 143, 130, 200, 150, 135, 133, 141, 135, 129, 131, 203, 135, 148, 133, 142, 143, 144, 131}).equalsIgnoreCase(AppDownloadManager.getInstance().resolveSavePath(eventTag, downloadTaskBuilder.getUserAgent()))) {
            if (existingInfo != null) {
                return 8;
            }
            return 9;
        } else {
            // Any non-zero installability result is returned with the file dir left unchanged.
            int result = AppInstaller.checkInstallability(settings);
            if (result != 0) {
                return result;
            }
            downloadTaskBuilder.setFileDir(savePath);
            return result;
        }
    }

    /**
     * Reads one key from the model's log extra JSON: null when the log extra is empty or does not
     * parse, an empty string when the key is missing.
     */
    public static String getLogExtraValue(DownloadModel downloadModel) {
        String str = null;
        try {
            if (!TextUtils.isEmpty(downloadModel.getLogExtra())) {
                str = new JSONObject(downloadModel.getLogExtra()).optString(decrypt_string.decrypt(new int[]{6343, 164, 171, 174, 164, 172, 174, 163}));
            }
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same parsing as getLogExtraValue with a different key, and the same null and empty-string
     * results.
     */
    public static String getAdExtraValue(DownloadModel downloadModel) {
        String str = null;
        try {
            if (!TextUtils.isEmpty(downloadModel.getLogExtra())) {
                str = new JSONObject(downloadModel.getLogExtra()).optString(decrypt_string.decrypt(new int[]{17600, 169, 174, 180, 165, 174, 180, 159, 165, 184, 180, 178, 161}));
            }
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

package com.ss.android.downloadlib.jump;


import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdDownloadModel2;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

/**
 * The ad layer's view of the engine's per-download settings: the settings an ad's model carries,
 * or those the engine keeps under its download id, and the switches the layer reads from them.
 */
public class AdDownloadSettings {

    /** The settings JSON the ad SDK put on its model; empty for other models. */
    public static JSONObject getSettings(DownloadModel model) {
        JSONObject json = model instanceof AdDownloadModel ? ((AdDownloadModel) model).getDownloadSettings() : null;
        return json == null ? new JSONObject() : json;
    }

    public static JSONObject getSettings(AdDownloadInfo info) {
        if (info == null) {
            return new JSONObject();
        }
        JSONObject json = info.getDownloadSettings();
        return json != null ? json : getSettings(info.getDownloadModel());
    }

    /** Settings from the model's own JSON when it has some, else the global ones. */
    public static DownloadSettings getDownloadInfo(DownloadModel model) {
        JSONObject json = getSettings(model);
        return json.length() > 0 ? DownloadSettings.ofJson(json) : DownloadSettings.getDefault();
    }

    /** Settings of an ad: its own JSON, else the engine's for its download id, else the global ones. */
    public static DownloadSettings getDownloadInfoByAd(AdDownloadModel2 model) {
        if (model == null) {
            return DownloadSettings.getDefault();
        }
        JSONObject json = model.getDownloadSettings();
        if (json == null && model.getDownloadModel() != null) {
            json = getSettings(model.getDownloadModel());
        }
        if (json != null && json.length() > 0) {
            return DownloadSettings.ofJson(json);
        }
        return model.getDownloadId() > 0 ? DownloadSettings.getById(model.getDownloadId()) : DownloadSettings.getDefault();
    }

    /** Which folder a download goes to (1-4, 0 for the default one). */
    public static int getDownloadInfoByAd(DownloadSettings settings) {
        return settings == null ? 0 : settings.getInt("download_dir_type", 0);
    }

    public static int getModelIntSetting(DownloadModel model) {
        return getDownloadInfo(model).getInt("link_mode", 0);
    }

    // ---- low space: wait for the host to free room, then go on

    public static boolean isIntSettingOne(int id) {
        return DownloadSettings.getById(id).getInt("space_fill_enable", 0) == 1;
    }

    public static boolean isSettingOneLong(int id) {
        return DownloadSettings.getById(id).getInt("space_fill_wait", 0) == 1;
    }

    public static long getLongSettingOrDefault(int id) {
        return DownloadSettings.getById(id).getLong("space_fill_timeout_ms", 30000L);
    }

    public static boolean isLongSettingOne(int id) {
        return DownloadSettings.getById(id).getInt("space_fill_fetch_length", 0) == 1;
    }

    /** Extra room asked for, as a share of the file size (0.5 asks for one and a half times the size). */
    public static double getDoubleSetting(int id) {
        return DownloadSettings.getById(id).getDouble("space_fill_ratio", 0.0);
    }

    public static long getLongSetting(int id) {
        return DownloadSettings.getById(id).getLong("space_fill_reserve_bytes", 0L);
    }

    public static boolean isSettingOne(int id) {
        return DownloadSettings.getById(id).getInt("clear_external_cache", 0) == 1;
    }

    // ---- install checks

    public static boolean isAppEnabled() {
        return DownloadSettings.getDefault().getInt("install_check_enable", 1) == 1;
    }

    public static long getTimeoutMillis() {
        return DownloadSettings.getDefault().getLong("install_check_delay_ms", 1200000L);
    }

    /** The least time between two install checks. */
    public static long getDefaultTimeout() {
        return DownloadSettings.getDefault().getLong("install_check_interval_ms", 0L);
    }

    public static boolean isInstallEnabled(DownloadSettings settings) {
        return settings != null && settings.getInt("media_scan_enable", 0) == 1;
    }

    public static boolean isInstallEnabled(AdDownloadModel2 model) {
        return getDownloadInfoByAd(model).getInt("reserve_wifi_install", 0) == 1;
    }

    public static boolean isRetryEnabled(AdDownloadModel2 model) {
        return getDownloadInfoByAd(model).getInt("reserve_wifi_retry", 0) == 1;
    }

    // ---- install guard and retries of an ad

    public static boolean isSettingOn(AdDownloadInfo info) {
        return getDownloadInfoByAd(info).getInt("install_guard_enable", 0) == 1;
    }

    public static boolean isSecondFlagOn(AdDownloadInfo info) {
        return getDownloadInfoByAd(info).getInt("install_guard_timer", 0) == 1;
    }

    public static boolean isThirdFlagOn(AdDownloadInfo info) {
        return getDownloadInfoByAd(info).getInt("install_guard_strong", 0) == 1;
    }

    public static int getMaxCount(AdDownloadInfo info) {
        return getDownloadInfoByAd(info).getInt("retry_max_count", 3);
    }

    public static int getMaxWaitTime(AdDownloadInfo info) {
        return getDownloadInfoByAd(info).getInt("retry_max_wait_s", 60);
    }

    public static int getRetryCount(AdDownloadInfo info) {
        return getDownloadInfoByAd(info).getInt("retry_freeze_s", 10);
    }

    public static long getTimeout(AdDownloadInfo info) {
        return getDownloadInfoByAd(info).getLong("retry_min_delay_ms", 0L);
    }

}

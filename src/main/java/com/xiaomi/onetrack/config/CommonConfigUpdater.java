/*
 * Fetches a remote configuration in the background, caches it in preferences and serves a
 * level-to-value map parsed from that cache. scheduleUpdate hands a ConfigUpdateTask to
 * TaskExecutor, while update asks isUpdateNeeded before calling requestConfig. requestConfig
 * builds a map of device parameters, sends it with Crypto.request to the URL from ConfigProvider
 * and passes the body to handleResponse. handleResponse stores the config object and its namespace
 * and sets the next update time. getLevelMap lazily fills the shared static sLevelMap from the
 * cached data and falls back to fixed defaults.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.DigestUtil;
import com.xiaomi.onetrack.network.Crypto;
import com.xiaomi.onetrack.network.NetworkUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SwitchUtil;
import com.xiaomi.onetrack.config.ConfigProvider;
import com.xiaomi.onetrack.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置拉取
 */
public class CommonConfigUpdater {
    private static final String TAG = "CommonConfigUpdater";

    /**
     * 86,400,000 ms times 2 gives 172,800,000; the trailing 2L makes that last multiplication
     * long, and the int product before it still fits.
     */
    private static final long TWO_DAYS_MS = 24 * 60 * 60 * 1000 * 2L;
    private static final String CONFIG_TYPE = "t";
    public static final String CONFIG_KEY = "l";

    private static final String OS_ANDROID = "Android";
    private static final String LEVELS_KEY = "levels";

    /**
     * Shared across threads and filled only by getLevelMap; nothing in this class clears it, so a
     * config saved later by handleResponse does not change the map once it holds entries.
     */
    private static ConcurrentHashMap<Integer, Integer> sLevelMap = new ConcurrentHashMap<>();

    /**
     * Only queues the task; the request itself runs on the executor's thread.
     */
    public static void scheduleUpdate() {
        TaskExecutor.execute(new ConfigUpdateTask());
    }

    public static void update() {
        if (isUpdateNeeded()) {
            requestConfig();
        } else {
            Logger2.debug(decrypt_string.decrypt(new int[]{12255, 156, 176, 178, 178, 176, 177, 156, 176, 177, 185, 182, 184, 138, 175, 187, 190, 171, 186, 173}), decrypt_string.decrypt(new int[]{21127, 196, 232, 234, 234, 232, 233, 196, 232, 233, 225, 238, 224, 210, 247, 227, 230, 243, 226, 245, 167, 195, 232, 226, 244, 167, 233, 232, 243, 167, 234, 226, 226, 243, 167, 247, 245, 226, 245, 226, 246, 242, 238, 244, 238, 243, 226, 244, 167, 225, 232, 245, 167, 245, 226, 246, 242, 226, 244, 243}));
        }
    }

    /**
     * Returns false whenever the network is unavailable, even if nothing is cached. Otherwise it
     * is true when no config is stored, when the stored time has passed, or when that time lies
     * implausibly far ahead.
     */
    private static boolean isUpdateNeeded() {
        if (!NetworkUtil.isNetworkAvailable()) {
            Logger2.warn(decrypt_string.decrypt(new int[]{15703, 20, 56, 58, 58, 56, 57, 20, 56, 57, 49, 62, 48, 2, 39, 51, 54, 35, 50, 37}), decrypt_string.decrypt(new int[]{59279, 225, 234, 251, 175, 230, 252, 175, 225, 224, 251, 175, 236, 224, 225, 225, 234, 236, 251, 234, 235, 174}));
            return false;
        }
        if (TextUtils.isEmpty(ConfigPrefs.getConfigData())) {
            return true;
        }

        long updateTime = ConfigPrefs.getNextUpdateTime();
        if (updateTime < System.currentTimeMillis()) {
            return true;
        }
        // handleResponse never schedules more than two days ahead, so a larger gap means the clock
        // and the stored time disagree (for example next time at now plus 3 days, 3 > 2, so it
        // updates).
        return updateTime - System.currentTimeMillis() > TWO_DAYS_MS;
    }

    static void requestConfig() {
        String url = decrypt_string.decrypt(new int[]{33344, 3, 47, 45, 45, 47, 46, 3, 47, 46, 38, 41, 39, 21, 48, 36, 33, 52, 37, 50});
        // The same decoded value is both the switch key checked here and the log tag used below.
        if (SwitchUtil.isDisabled(url)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        try {
            String oaid = OaidHelper.getInstance().getOaid(AppContext.getContext());
            if (StringUtil.isNotEmpty(oaid)) {
                // A non-empty id is sent only as its hex digest; an empty or null id is put into
                // the map unchanged.
                oaid = DigestUtil.hashStringHex(oaid);
            }
            params.put(decrypt_string.decrypt(new int[]{27620, 139, 133}), oaid);

            params.put(decrypt_string.decrypt(new int[]{37670, 73, 80}), SwitchUtil.getOsVersion());
            params.put(decrypt_string.decrypt(new int[]{9686, 185, 180}), SwitchUtil.getModel());
            // Which of the two decoded values is sent depends only on SwitchUtil.isInternational.
            params.put(decrypt_string.decrypt(new int[]{51031, 62, 62}), SwitchUtil.isInternational() ?
                    decrypt_string.decrypt(new int[]{50980, 21}) : decrypt_string.decrypt(new int[]{59036, 172}));
            params.put(decrypt_string.decrypt(new int[]{49329, 194, 199}), decrypt_string.decrypt(new int[]{39577, 171, 183, 171, 183, 168, 180, 234, 247, 248, 233, 234, 241, 246, 237}));
            params.put(decrypt_string.decrypt(new int[]{55222, 215, 198, 198, 224, 211, 196}), AppContext.getAppVersion());
            params.put(decrypt_string.decrypt(new int[]{27168, 65, 86}), SwitchUtil.getRegion());

            params.put(decrypt_string.decrypt(new int[]{6676, 121, 120}), DeviceUtil.getDeviceId());
            params.put(decrypt_string.decrypt(new int[]{25621, 103, 112}), SwitchUtil.getLanguage());
            params.put(decrypt_string.decrypt(new int[]{35507, 195, 223, 210, 199, 213, 220, 193, 222}), decrypt_string.decrypt(new int[]{47892, 85, 122, 112, 102, 123, 125, 112}));

            String token = ConfigProvider.getInstance().getConfigUrl();
            // An IOException here skips handleResponse, so the next update time is not moved and
            // the next update call tries again.
            String data = Crypto.request(token, params, true);
            Logger2.debug(url,
                    decrypt_string.decrypt(new int[]{26501, 240, 247, 233, 191}) +
                            token + decrypt_string.decrypt(new int[]{910, 174, 252, 235, 253, 254, 225, 224, 253, 235, 180}) + data);

            handleResponse(data);
        } catch (IOException e) {
            Logger2.debug(url, decrypt_string.decrypt(new int[]{64701, 207, 216, 204, 200, 216, 206, 201, 254, 209, 210, 200, 217, 249, 220, 201, 220, 135, 157}) + e.toString());
        }
    }

    private static void handleResponse(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            // A non-zero code field ends handling before the next update time is set, so a
            // rejected reply is retried on the next check.
            if (jsonObject.optInt(decrypt_string.decrypt(new int[]{11224, 187, 183, 188, 189})) != 0) {
                return;
            }
            String ns = jsonObject.optString(decrypt_string.decrypt(new int[]{32408, 240, 249, 235, 240}));
            JSONObject configObject = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{20232, 108, 105, 124, 105}));
            // A reply without the config object still advances the next update time below, while
            // the previously cached data stays.
            if (configObject != null) {
                JSONObject providerObject = configObject.optJSONObject(decrypt_string.decrypt(new int[]{25296, 162, 181, 183, 185, 191, 190, 133, 162, 188}));
                if (providerObject != null) {
                    ConfigProvider.getInstance().updateConfig(providerObject);
                }
                // This stored string is what isUpdateNeeded checks for emptiness and what
                // getLevelMap parses.
                ConfigPrefs.setConfigData(configObject.toString());
                ConfigPrefs.setConfigNs(ns);
            }
            // The next update falls between one and two days ahead: a random value of 43,200,000
            // gives now plus 36 hours, spreading requests across devices.
            ConfigPrefs.setNextUpdateTime(System.currentTimeMillis() + (24 * 60 * 60 * 1000) + new Random().nextInt(24 * 60 * 60 * 1000));
        } catch (JSONException e) {
            Logger2.debug(decrypt_string.decrypt(new int[]{64475, 152, 180, 182, 182, 180, 181, 152, 180, 181, 189, 178, 188, 142, 171, 191, 186, 175, 190, 169}), decrypt_string.decrypt(new int[]{19074, 241, 227, 244, 231, 193, 237, 239, 239, 237, 236, 193, 238, 237, 247, 230, 198, 227, 246, 227, 184, 162}) + e.toString());
        }
    }

    /**
     * Returns the live shared map once it has entries. Entries whose level or value is missing
     * (optInt gives 0) or not positive are skipped. Any failure, including a missing levels array,
     * is caught, and entries already added before the failure remain.
     */
    public static Map<Integer, Integer> getLevelMap() {
        try {
            if (!sLevelMap.isEmpty()) {
                return sLevelMap;
            }
            String data = ConfigPrefs.getConfigData();
            if (TextUtils.isEmpty(data)) {
                return defaultLevels();
            }

            JSONObject jsonObject = new JSONObject(data);
            JSONArray levels = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{30896, 220, 213, 198, 213, 220, 195}));
            for (int i = 0; i < levels.length(); i++) {
                JSONObject rateObject = levels.getJSONObject(i);
                int level = rateObject.optInt(decrypt_string.decrypt(new int[]{11589, 41}));
                int value = rateObject.optInt(decrypt_string.decrypt(new int[]{34062, 122}));
                if (level > 0 && value > 0) {
                    sLevelMap.put(level, value);
                }
            }
        } catch (Exception e) {
            Logger2.debug(decrypt_string.decrypt(new int[]{56594, 81, 125, 127, 127, 125, 124, 81, 125, 124, 116, 123, 117, 71, 98, 118, 115, 102, 119, 96}), decrypt_string.decrypt(new int[]{50419, 148, 150, 135, 191, 150, 133, 150, 159, 186, 157, 135, 150, 129, 133, 146, 159, 176, 156, 157, 149, 154, 148, 201, 211}) + e.toString());
        }
        // Defaults are returned without being stored in sLevelMap, so each call retries parsing
        // until the parse adds at least one entry.
        if (sLevelMap.isEmpty()) {
            return defaultLevels();
        }
        return sLevelMap;
    }

    /**
     * Builds a new map on each call, so changes a caller makes to it do not affect later calls;
     * levels 1, 2 and 3 map to 1000, 15000 and 900000.
     */
    private static HashMap<Integer, Integer> defaultLevels() {
        HashMap<Integer, Integer> defaultMap = new HashMap<>();
        defaultMap.put(1, 1000);
        defaultMap.put(2, 15000);
        defaultMap.put(3, 900000);
        return defaultMap;
    }
}

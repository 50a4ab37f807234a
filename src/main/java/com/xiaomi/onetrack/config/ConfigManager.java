package com.xiaomi.onetrack.config;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.network.Crypto;
import com.xiaomi.onetrack.upload.UploaderEngine;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Applies the config that comes back with an upload: ReportTask schedules a refresh for each app
 * whose stored config is older than the server asks for, and processTasks fetches it.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static final ConfigManager INSTANCE = new ConfigManager();

    /** Apps with a refresh already scheduled; ResetTask clears the mark after the refresh. */
    static final Map<String, Boolean> runningTasks = new ConcurrentHashMap<>();
    static final TaskHandler handler;

    static {
        HandlerThread thread = new HandlerThread("onetrack_config");
        thread.start();
        handler = new TaskHandler(thread.getLooper());
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Handles the server's reply to an upload on the config thread. */
    public void update(JSONObject json) {
        handler.post(new ReportTask(this, json));
    }

    /** True when the key names an app installed on this device. */
    static boolean isAppD2T(String key) {
        try {
            AppContext.getContext().getPackageManager().getPackageInfo(key, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Fetches each app's config from the config service and stores it as that app's record. */
    static void processTasks(List<String> keys) {
        ArrayList<TrackRecord> records = new ArrayList<>();
        for (String key : keys) {
            try {
                Map<String, String> params = new HashMap<>();
                params.put(UploaderEngine.APP_ID_KEY, key);
                JSONObject reply = new JSONObject(Crypto.request(ConfigProvider.getInstance().getConfigUrl(), params, true));
                JSONObject config = reply.optJSONObject(UploaderEngine.CONFIG_KEY);
                if (reply.optInt("code", -1) != 0 || config == null) {
                    continue;
                }
                TrackRecord record = new TrackRecord();
                record.eventName = key;
                record.extras = config;
                record.timestamp = System.currentTimeMillis();
                records.add(record);
            } catch (Exception e) {
                Logger2.error(TAG, "config refresh failed for " + key + ": " + e);
            }
        }
        if (!records.isEmpty()) {
            ConfigManager2.getInstance().asyncSave(records);
        }
    }

    static class TaskHandler extends Handler {
        TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && msg.obj instanceof String) {
                post(new ResetTask(this, (String) msg.obj));
            }
        }
    }
}

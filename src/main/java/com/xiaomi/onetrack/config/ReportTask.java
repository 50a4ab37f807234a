/*
 * Reads a list of task entries from a config JSON. For each entry whose required minimum version
 * exceeds the stored version for its id, it schedules a code-0 message carrying the id on
 * ConfigManager.handler, after a random delay under 30 minutes. ConfigManager.runningTasks acts as
 * a shared flag per id: this task skips ids already flagged and sets the flag to true after
 * scheduling, and ResetTask sets it back to false.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定时上报
 */
class ReportTask implements Runnable {
    final ConfigManager owner;
    final JSONObject json;

    ReportTask(ConfigManager configManager, JSONObject jsonObject) {
        this.owner = configManager;
        this.json = jsonObject;
    }

    @Override
    public void run() {
        final String TAG = decrypt_string.decrypt(new int[]{23372, 13, 60, 60, 15, 35, 34, 42, 37, 43, 25, 60, 40, 45, 56, 41, 62});
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{53585, 50, 57, 52, 50, 58, 16, 33, 33, 18, 62, 63, 55, 56, 54, 7, 52, 35, 34, 56, 62, 63, 113, 34, 37, 48, 35, 37}));
        // A missing or non-array value gives null, and the task then does nothing.
        JSONArray list = this.json.optJSONArray(decrypt_string.decrypt(new int[]{7220, 87, 91, 90, 82, 93, 83}));
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject configJson = list.optJSONObject(i);
                String intent;
                if (configJson == null) {
                    intent = decrypt_string.decrypt(new int[]{16414});
                } else {
                    intent = configJson.optString(decrypt_string.decrypt(new int[]{50065, 240, 225, 225, 216, 245}));
                }
                String taskIdValue = intent;
                String logInfo = decrypt_string.decrypt(new int[]{34879, 94, 79, 79, 118, 91, 5, 31}) + taskIdValue;
                Logger2.log(TAG, logInfo);

                if (!TextUtils.isEmpty(taskIdValue)) {
                    // A null entry gets a minimum of 0, so even with its fallback id it can never
                    // pass the check below. optInt also gives 0 when the key is absent.
                    int allowUploadAppMinVer = configJson == null ? 0 : configJson.optInt(decrypt_string.decrypt(new int[]{39114, 188, 175, 184, 185, 163, 165, 164}));

                    int appVersionCode = ConfigManager2.getInstance().getIntValue(taskIdValue);
                    boolean isAppD2T = ConfigManager.isAppD2T(taskIdValue);
                    // containsKey is checked first, so a missing id reads as not running instead
                    // of unboxing a null Boolean.
                    boolean isTimerTaskRunning = ConfigManager.runningTasks.containsKey(taskIdValue) && ConfigManager.runningTasks.get(taskIdValue);
                    logInfo = decrypt_string.decrypt(new int[]{3518, 210, 209, 221, 223, 210, 158, 200, 219, 204, 205, 215, 209, 208, 132, 158}) + appVersionCode + decrypt_string.decrypt(new int[]{56309, 217, 213, 134, 144, 135, 131, 144, 135, 213, 131, 144, 135, 134, 156, 154, 155, 207, 213}) + allowUploadAppMinVer + decrypt_string.decrypt(new int[]{30266, 22, 26, 89, 91, 84, 111, 74, 94, 91, 78, 95, 0, 26}) + isAppD2T + decrypt_string.decrypt(new int[]{36878, 34, 46, 103, 125, 93, 109, 102, 107, 106, 123, 98, 103, 96, 105, 52, 46}) + isTimerTaskRunning;
                    Logger2.log(TAG, logInfo);

                    // Example: a minimum of 120 against a stored 115 schedules the task if
                    // isAppD2T holds and no run is flagged. A minimum of 0, or one at or below the
                    // stored version, is skipped.
                    if (allowUploadAppMinVer > 0 && allowUploadAppMinVer > appVersionCode && isAppD2T && !isTimerTaskRunning) {
                        // 只有 isAppD2T 成立 && 该任务没有定时任务 && 版本号小于要求的最小版本号，才会运行
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = taskIdValue;
                        // Math.random() lies in [0,1), so the delay ranges from 0 to 1,799,999 ms;
                        // a value of 0.25 gives 450000 ms, which is 7.5 minutes.
                        long randomDelayMillis = (long) (Math.random() * 1800000) + 0L;  // 产生0~30分钟之间的随机数
                        logInfo = decrypt_string.decrypt(new int[]{48099, 151, 139, 134, 195, 142, 134, 144, 144, 130, 132, 134, 195, 148, 138, 143, 143, 195, 129, 134, 195, 139, 130, 141, 135, 143, 134, 135, 195, 130, 133, 151, 134, 145, 195}) + randomDelayMillis + decrypt_string.decrypt(new int[]{17576, 136, 197, 219});
                        Logger2.log(TAG, logInfo);     // 单位是毫秒

                        ConfigManager.handler.sendMessageDelayed(message, randomDelayMillis); // 发送带有延时的消息
                        // The flag is set after sending, so later runs of this task skip the id
                        // until ResetTask clears it.
                        ConfigManager.runningTasks.put(taskIdValue, true);
                    }
                }
            }
        }
    }
}

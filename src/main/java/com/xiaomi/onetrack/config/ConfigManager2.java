/*
 * Keeps TrackRecord configuration per category in memory, with an SQLite table behind it that is
 * reached through ConfigDbHelper. Writes go to DbExecutor through asyncSave and ConfigSaveTask,
 * which call writeToDatabase. That method inserts or updates each record by event name and sets
 * its refresh flag. Readers reload a category through fetchConfig when the cache has no entry for
 * it or its flag in refreshFlags is true. fetchConfig runs a RecordLoader on DbExecutor and waits
 * up to five seconds for it. The typed getters find the JSON row in the cached record whose event
 * field matches, and return the caller's default on any miss or exception.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.upload.DbExecutor;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager2 {

    private static final String TAG = "ConfigDbManager";
    /**
     * Used as the fallback from getRate when no record can be loaded, and as both the fallback and
     * the upper bound in parsePercent.
     */
    private static final int DEFAULT_PERCENT = 100;

    /**
     * Maps a category to the last non-null record returned by fetchConfig; a load that yields null
     * or times out leaves any earlier entry as it was.
     */
    private ConcurrentHashMap<String, TrackRecord> configCache = new ConcurrentHashMap<>();
    /**
     * A true value means the database was written after the last load, so the next getConfig or
     * findItem reloads that key; an absent key counts as not stale. writeToDatabase sets it to
     * true under record.eventName, and a successful fetchConfig sets it to false under the
     * category.
     */
    private ConcurrentHashMap<String, Boolean> refreshFlags = new ConcurrentHashMap<>();
    ConfigDbHelper dbHelper;

    /**
     * Runs once, on the first getInstance call, so AppContext.getContext() must already return a
     * usable context by then.
     */
    private ConfigManager2() {
        Context context = AppContext.getContext();
        dbHelper = new ConfigDbHelper(context);
    }

    /**
     * The holder class is only initialised on its first use, and JVM class initialisation makes
     * that creation happen once even when several threads call this at the same time.
     */
    public static ConfigManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns at once; the task keeps this same list object, so changes the caller makes before
     * DbExecutor runs it are what gets written.
     */
    public void asyncSave(ArrayList<TrackRecord> records) {
        DbExecutor.post(new ConfigSaveTask(this, records));
    }

    /**
     * Runs on the DbExecutor thread and writes the whole list in one transaction; an exception on
     * any record skips setTransactionSuccessful, so endTransaction rolls back every row of this
     * batch.
     */
    void writeToDatabase(ArrayList<TrackRecord> records) {
        // 初始化
        String tag = decrypt_string.decrypt(new int[]{51603, 246, 229, 246, 253, 231, 224, 204, 240, 255, 252, 230, 247});
        String errorMsg = decrypt_string.decrypt(new int[]{42566, 3, 62, 37, 35, 54, 50, 47, 41, 40, 102, 49, 46, 47, 42, 35, 102, 35, 40, 34, 18, 52, 39, 40, 53, 39, 37, 50, 47, 41, 40, 124});
        String TAG = decrypt_string.decrypt(new int[]{4781, 238, 194, 195, 203, 196, 202, 233, 207, 224, 204, 195, 204, 202, 200, 223});
        // One selection string, bound to the record's eventName as its only argument, serves both
        // the row count and the update, so "exists" and "what gets updated" always mean the same
        // rows.
        String selection = decrypt_string.decrypt(new int[]{16993, 0, 17, 17, 62, 8, 5, 92, 94});

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (TrackRecord record : records) {
                ContentValues values = new ContentValues();
                values.put(decrypt_string.decrypt(new int[]{4172, 45, 60, 60, 19, 37, 40}), record.eventName);
                values.put(decrypt_string.decrypt(new int[]{16121, 141, 144, 148, 156, 138, 141, 152, 148, 137}), record.timestamp);

                // Null extras or params are left out of the values, so an update keeps the old
                // column value and an insert leaves that column at its table default.
                if (record.extras != null) {
                    values.put(decrypt_string.decrypt(new int[]{19745, 66, 77, 78, 84, 69, 126, 69, 64, 85, 64}), record.extras.toString());
                }

                if (record.params != null) {
                    values.put(decrypt_string.decrypt(new int[]{65096, 44, 41, 60, 41, 23, 32, 41, 59, 32}), record.params);
                }

                // The row count chooses between update and insert. For example, if the list holds
                // two records with the same eventName, the first is inserted; the second then sees
                // a count of 1 inside the same transaction and updates that row.
                long count = DatabaseUtils.queryNumEntries(
                        db,
                        tag,
                        selection,
                        new String[]{record.eventName}
                );

                // 插入或更新
                if (count > 0L) {
                    int update = db.update(tag, values, selection, new String[]{record.eventName});
                    Logger2.debug(TAG, decrypt_string.decrypt(new int[]{23029, 145, 148, 129, 148, 151, 148, 134, 144, 213, 128, 133, 145, 148, 129, 144, 145, 217, 213, 135, 154, 130, 207, 213}) + update);
                } else {
                    long insert = db.insert(tag, null, values);
                    Logger2.debug(TAG, decrypt_string.decrypt(new int[]{39676, 152, 157, 136, 157, 158, 157, 143, 153, 220, 149, 146, 143, 153, 142, 136, 153, 152, 208, 220, 142, 147, 139, 198, 220}) + insert);
                }

                // Makes the next getConfig or findItem for this key reload from the database
                // instead of serving the cached copy.
                refreshFlags.put(record.eventName, true);
            }
            // Must stay after the loop, so a batch counts as committed only when every record
            // succeeded.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, decrypt_string.decrypt(new int[]{51130, 207, 202, 222, 219, 206, 223, 238, 213, 254, 216, 154, 223, 200, 200, 213, 200, 128, 154}), e);
        } finally {
            // 关闭事务
            try {
                if (db != null) {
                    // Placed in finally so the transaction is closed on both paths; an error while
                    // closing is only logged.
                    db.endTransaction();
                }
            } catch (Exception e) {
                Logger2.error(TAG, errorMsg + e);
            }
        }
    }

    /**
     * Blocks the caller until RecordDeleter has run on DbExecutor, with no timeout; any failure is
     * printed and swallowed. This method does not touch configCache or refreshFlags.
     */
    public void deleteConfig(String category) {
        RecordDeleter deleter = new RecordDeleter(this, category);
        FutureTask<Void> task = new FutureTask<>(deleter, null);
        DbExecutor.post(task);
        try {
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits at most 5 seconds. On a timeout the exception is logged and the cache is left alone,
     * but the task is not cancelled, so it may still run later and its result is discarded.
     */
    public void fetchConfig(String category) {
        RecordLoader loader = new RecordLoader(this, category);
        FutureTask<TrackRecord> task = new FutureTask<>(loader);
        DbExecutor.post(task);
        try {
            TrackRecord record = task.get(5, TimeUnit.SECONDS);
            // When the loader yields null, neither the cache nor the flag changes, so a stale flag
            // stays true and the next read tries again.
            if (record != null) {
                configCache.put(category, record);
                refreshFlags.put(category, false);
            }
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{10029, 110, 66, 67, 75, 68, 74, 105, 79, 96, 76, 67, 76, 74, 72, 95}), decrypt_string.decrypt(new int[]{36409, 94, 92, 77, 122, 86, 87, 95, 80, 94, 25, 92, 75, 75, 86, 75, 3, 25}) + e.toString());
        }
    }

    /**
     * JSONObject.getBoolean throws when the key is missing or cannot be read as a boolean (a
     * string "true" or "false" still works); that is caught and defaultValue is returned.
     */
    public boolean getBoolean(String category, String eventName, String key, boolean defaultValue) {
        String TAG = decrypt_string.decrypt(new int[]{3604, 87, 123, 122, 114, 125, 115, 80, 118, 89, 117, 122, 117, 115, 113, 102});
        try {
            JSONObject jsonObject = findItem(category, eventName);
            if (jsonObject != null) {
                return jsonObject.getBoolean(key);
            }
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{43661, 238, 226, 227, 235, 228, 234, 173, 227, 226, 249, 173, 236, 251, 236, 228, 225, 236, 239, 225, 232, 161, 173, 248, 254, 232, 173, 233, 232, 235, 236, 248, 225, 249, 173, 251, 236, 225, 248, 232}));
        } catch (Exception e) {
            Logger2.error(TAG,  decrypt_string.decrypt(new int[]{8518, 33, 35, 50, 4, 41, 41, 42, 35, 39, 40, 124, 102}) + e.toString());
        }
        return defaultValue;
    }

    /**
     * A missing key makes getString throw, which ends in defaultValue, the same as when no
     * matching row is found.
     */
    public String getString(String category, String eventName, String key, String defaultValue) {
        String TAG = decrypt_string.decrypt(new int[]{28590, 237, 193, 192, 200, 199, 201, 234, 204, 227, 207, 192, 207, 201, 203, 220});
        try {
            JSONObject jsonObject = findItem(category, eventName);
            if (jsonObject != null) {
                return jsonObject.getString(key);
            }
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{48554, 201, 197, 196, 204, 195, 205, 138, 196, 197, 222, 138, 203, 220, 203, 195, 198, 203, 200, 198, 207, 134, 138, 223, 217, 207, 138, 206, 207, 204, 203, 223, 198, 222, 138, 220, 203, 198, 223, 207}));
        } catch (Exception e) {
            Logger2.error(TAG, decrypt_string.decrypt(new int[]{15616, 103, 101, 116, 83, 116, 114, 105, 110, 103, 58, 32}) + e.toString());
        }
        return defaultValue;
    }

    /**
     * org.json converts the value: a stored 5.7 returns 5 and a string "12" returns 12, while a
     * non-numeric string throws and gives defaultValue.
     */
    public int getInt(String category, String eventName, String key, int defaultValue) {
        String TAG = decrypt_string.decrypt(new int[]{21170, 241, 221, 220, 212, 219, 213, 246, 208, 255, 211, 220, 211, 213, 215, 192});
        try {
            JSONObject jsonObject = findItem(category, eventName);
            if (jsonObject != null) {
                return jsonObject.getInt(key);
            }
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{55373, 46, 34, 35, 43, 36, 42, 109, 35, 34, 57, 109, 44, 59, 44, 36, 33, 44, 47, 33, 40, 97, 109, 56, 62, 40, 109, 41, 40, 43, 44, 56, 33, 57, 109, 59, 44, 33, 56, 40}));
        }  catch (Exception e) {
            Logger2.error(TAG, decrypt_string.decrypt(new int[]{14580, 147, 145, 128, 189, 154, 128, 206, 212}) + e.toString());
        }
        return defaultValue;
    }

    /**
     * Works like getInt but reads the value as a long, with the same conversion and the same
     * fallback to defaultValue.
     */
    public long getLong(String category, String eventName, String key, long defaultValue) {
        String TAG = decrypt_string.decrypt(new int[]{10461, 158, 178, 179, 187, 180, 186, 153, 191, 144, 188, 179, 188, 186, 184, 175});
        try {
            JSONObject jsonObject = findItem(category, eventName);
            if (jsonObject != null) {
                return jsonObject.getLong(key);
            }
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{43278, 109, 97, 96, 104, 103, 105, 46, 96, 97, 122, 46, 111, 120, 111, 103, 98, 111, 108, 98, 107, 34, 46, 123, 125, 107, 46, 106, 107, 104, 111, 123, 98, 122, 46, 120, 111, 98, 123, 107}));
        } catch (Exception e) {
            Logger2.error(TAG, decrypt_string.decrypt(new int[]{42049, 38, 36, 53, 13, 46, 47, 38, 123, 97}) + e.toString());
        }
        return defaultValue;
    }

    /**
     * A number stored as an int or as a numeric string is returned as a double; anything else
     * falls back to defaultValue.
     */
    public double getDouble(String category, String eventName, String key, double defaultValue) {
        String TAG = decrypt_string.decrypt(new int[]{6855, 132, 168, 169, 161, 174, 160, 131, 165, 138, 166, 169, 166, 160, 162, 181});
        try {
            JSONObject jsonObject = findItem(category, eventName);
            if (jsonObject != null) {
                return jsonObject.getDouble(key);
            }
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{32634, 25, 21, 20, 28, 19, 29, 90, 20, 21, 14, 90, 27, 12, 27, 19, 22, 27, 24, 22, 31, 86, 90, 15, 9, 31, 90, 30, 31, 28, 27, 15, 22, 14, 90, 12, 27, 22, 15, 31}));
        } catch (Exception e) {
            Logger2.error(TAG,  decrypt_string.decrypt(new int[]{49017, 30, 28, 13, 61, 22, 12, 27, 21, 28, 67, 89}) + e.toString());
        }
        return defaultValue;
    }

    /**
     * Returns the first element of the extras array whose event field equals eventName, or null.
     * optString gives "" for rows without that field, and eventName cannot be empty here, so such
     * rows never match. An element that is not an object makes getJSONObject throw, which is
     * logged and gives null.
     */
    private JSONObject findItem(String category, String eventName) {
        String TAG = decrypt_string.decrypt(new int[]{43353, 26, 54, 55, 63, 48, 62, 29, 59, 20, 56, 55, 56, 62, 60, 43});
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(eventName)) {
            return null;
        }
        try {
            // Uses the same reload rule as getConfig: reload when the category is not cached or
            // its flag is true.
            if (configCache.get(category) == null
                    || (refreshFlags.containsKey(category) && refreshFlags.get(category))) {
                fetchConfig(category);
            }
            TrackRecord record = configCache.get(category);
            if (record != null && record.extras != null) {
                JSONObject jsonObj = record.extras;
                JSONArray rows = jsonObj.optJSONArray(decrypt_string.decrypt(new int[]{19542, 51, 32, 51, 56, 34, 37}));
                if (rows == null) {
                    return null;
                }
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    String dbEvent = row.optString(decrypt_string.decrypt(new int[]{3153, 52, 39, 52, 63, 37}));
                    if (!TextUtils.equals(eventName, dbEvent)) {
                        continue;
                    }
                    if (Logger2.DEBUG) {
                        Logger2.debug(TAG, decrypt_string.decrypt(new int[]{14586, 157, 159, 142, 191, 140, 159, 148, 142, 185, 149, 148, 156, 147, 157, 192}) + (row != null ? row.toString() : decrypt_string.decrypt(new int[]{24217})));
                    }
                    return row;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, decrypt_string.decrypt(new int[]{2233, 222, 220, 205, 252, 207, 220, 215, 205, 250, 214, 215, 223, 208, 222, 153, 220, 203, 203, 214, 203, 131, 153}) + e.toString());
        }
        return null;
    }

    /**
     * optString returns "" when the record exists but the field is missing, so callers get the
     * decoded default only when there is no record or no extras.
     */
    public String getConfigValue(String key) {
        TrackRecord record = getConfig(key);
        String DEFAULT_VALUE = decrypt_string.decrypt(new int[]{48298});
        if (record == null || record.extras == null) {
            return DEFAULT_VALUE;
        }
        return record.extras.optString(decrypt_string.decrypt(new int[]{1232, 178, 177, 190, 190, 181, 180, 128, 177, 162, 177, 189, 163}));
    }

    /**
     * When a record exists, its params are returned as they are, which may be null; the default
     * applies only when there is no record.
     */
    public String getDescription(String key) {
        TrackRecord record = getConfig(key);
        String DEFAULT_VALUE = decrypt_string.decrypt(new int[]{13663});
        if (record != null) {
            return record.params;
        }
        return DEFAULT_VALUE;
    }

    /**
     * optInt gives 0 for a missing or non-numeric field, so a 0 result cannot tell "no record"
     * apart from "no field".
     */
    public int getIntValue(String paramKey) {
        TrackRecord record = getConfig(paramKey);
        if (record != null && record.extras != null) {
            return record.extras.optInt(decrypt_string.decrypt(new int[]{21020, 106, 121, 110, 111, 117, 115, 114}));
        }
        return 0;
    }

    /**
     * The has(key) check keeps an absent key at false; optBoolean also gives false for values that
     * are not boolean-like.
     */
    public boolean getBooleanValue(String category, String key) {
        try {
            TrackRecord record = getConfig(category);
            if (record != null && record.extras != null && record.extras.has(key)) {
                return record.extras.optBoolean(key);
            }
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{41763, 96, 76, 77, 69, 74, 68, 103, 65, 110, 66, 77, 66, 68, 70, 81}), decrypt_string.decrypt(new int[]{42992, 151, 149, 132, 177, 128, 128, 188, 149, 134, 149, 156, 178, 159, 159, 156, 149, 145, 158}) + e.toString());
        }

        return false;
    }
    /**
     * Reads the field with 100 as the fallback and turns any value outside 0..100 into 100. For
     * example, 40 gives 40, while 150 or -5 gives 100. A null json throws inside the try and still
     * returns 100, because result is set before the read.
     */
    static int parsePercent(JSONObject json) {
        int result = DEFAULT_PERCENT;
        try {
            String MAX_PERCENT_KEY = decrypt_string.decrypt(new int[]{15860, 135, 149, 153, 132, 152, 145});
            result = json.optInt(MAX_PERCENT_KEY, DEFAULT_PERCENT);
            if (result < 0 || result > DEFAULT_PERCENT) {
                result = 100;
            }
        } catch (Exception e) {
            Logger2.debug(decrypt_string.decrypt(new int[]{43981, 142, 162, 163, 171, 164, 170, 137, 175, 128, 172, 163, 172, 170, 168, 191}), decrypt_string.decrypt(new int[]{9041, 54, 52, 37, 18, 62, 60, 60, 62, 63, 2, 48, 60, 33, 61, 52, 113, 20, 41, 50, 52, 33, 37, 56, 62, 63, 107}) + e.getMessage());
        }

        return result;
    }

    /**
     * Returns 100 for an empty category. This method loads only when the category is not cached,
     * although getInt may still reload through findItem. An event row that has the field overrides
     * the record, and -1 acts as the "no override" marker. For example, a row value of 30 returns
     * 30; with no such row, record.sequence is returned. The override is not clamped.
     */
    public long getRate(String category, String eventName) {
        String TAG = decrypt_string.decrypt(new int[]{64600, 27, 55, 54, 62, 49, 63, 28, 58, 21, 57, 54, 57, 63, 61, 42});
        if (TextUtils.isEmpty(category)) {
            return 100;
        }
        try {
            if (configCache.get(category) == null) {
                fetchConfig(category);
            }

            // 防止出现为空情况
            if (configCache.get(category) != null) {
                String sequence = decrypt_string.decrypt(new int[]{39004, 47, 61, 49, 44, 48, 57});
                int specialRate = getInt(category, eventName, sequence, -1);
                TrackRecord record = configCache.get(category);
                if (specialRate != -1 || record == null) {
                    Logger2.debug(TAG, decrypt_string.decrypt(new int[]{62653, 202, 212, 209, 209, 157, 207, 216, 201, 200, 207, 211, 157, 216, 203, 216, 211, 201, 157, 206, 220, 208, 205, 209, 216, 157}) + specialRate);
                    return specialRate;
                }
                Logger2.debug(TAG, decrypt_string.decrypt(new int[]{41108, 227, 253, 248, 248, 180, 230, 241, 224, 225, 230, 250, 180, 247, 251, 249, 249, 251, 250, 180, 231, 245, 249, 228, 248, 241, 180}) + record.sequence);
                return record.sequence;
            }
        } catch (Exception e) {
            Logger2.error(TAG, decrypt_string.decrypt(new int[]{3744, 199, 197, 212, 225, 208, 208, 229, 214, 197, 206, 212, 243, 193, 205, 208, 204, 197}) + e.toString());
        }

        // Reached when no record could be loaded for the category, or when an exception was thrown
        // above.
        Logger2.debug(TAG, decrypt_string.decrypt(new int[]{39436, 123, 101, 96, 96, 44, 126, 105, 120, 121, 126, 98, 44, 104, 105, 106, 44, 127, 109, 97, 124, 96, 105}));
        return DEFAULT_PERCENT;
    }

    /**
     * May return an older cached record, or null, when the reload fails or times out, because the
     * final lookup ignores whether fetchConfig succeeded.
     */
    public TrackRecord getConfig(String category) {
        String TAG = decrypt_string.decrypt(new int[]{16606, 157, 177, 176, 184, 183, 185, 154, 188, 147, 191, 176, 191, 185, 187, 172});
        Logger2.debug(TAG, decrypt_string.decrypt(new int[]{44154, 29, 31, 14, 59, 10, 10, 57, 21, 20, 28, 19, 29, 62, 27, 14, 27, 90, 9, 14, 27, 8, 14, 86, 90, 27, 10, 10, 51, 30, 64, 90}) + category);

        if (TextUtils.isEmpty(category)) {
            return null;
        }
        try {
            if (configCache.get(category) == null
                    || (refreshFlags.containsKey(category) && refreshFlags.get(category))) {
                fetchConfig(category);
            }
        } catch (Exception e) {
            Logger2.error(TAG, decrypt_string.decrypt(new int[]{17145, 158, 156, 141, 186, 150, 151, 159, 144, 158, 217, 156, 139, 139, 150, 139, 195, 217}) + e.getMessage());
        }
        return configCache.get(category);
    }

    /**
     * Holds the single instance so that it is created lazily by class initialisation rather than
     * with explicit locking.
     */
    private static class InstanceHolder {
        private static final ConfigManager2 INSTANCE = new ConfigManager2();
    }
}

/*
 * Stores per-app records in a local SQLite table and answers whether a matching record exists
 * relative to a cutoff two weeks before now. A single lazily created instance opens the database
 * through DbOpenHelper; if opening fails, database stays null and every read or write does
 * nothing. saveRecord pulls one value out of a JSON string, inserts it with the app id and the
 * current time, and then runs a delete that uses the same where clause, cutoff and argument order
 * as hasRecentRecord's query. Two flags read from DownloadSettings are also exposed.
 */
package com.ss.android.downloadlib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadStorage {
    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DownloadStorage instance;

    /**
     * Null when opening failed; each method checks for null and isOpen before using it.
     */
    private SQLiteDatabase database;

    /**
     * The outer check avoids taking the lock once the instance exists, and the inner check stops
     * two threads that both saw null from each building one.
     */
    public static DownloadStorage getInstance() {
        if (instance == null) {
            synchronized (DownloadStorage.class) {
                if (instance == null) {
                    instance = new DownloadStorage();
                }
            }
        }
        return instance;
    }

    private DownloadStorage() {
        DbOpenHelper dbHelper = new DbOpenHelper(DownloadGlobals.getContext());
        try {
            // The first open is what triggers DbOpenHelper.onCreate or onUpgrade; any failure is
            // caught and logged below, leaving database null.
            database = dbHelper.getWritableDatabase();
        } catch (Throwable e) {
            ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{57574,165,138,143,133,141,163,144,131,136,146,174,131,138,150,131,148}));
        }
    }

    public boolean isWifiOnly() {
        // A missing setting reads as 0, so this is true only when the stored value is exactly 1.
        return DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{28018,17,30,27,17,25,45,23,4,23,28,6,45,1,5,27,6,17,26}), 0) == 1;
    }

    public boolean isMobileOnly() {
        // True only when the setting equals 2; the default of 0 gives false.
        return DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{21292,79,64,69,79,71,115,73,90,73,66,88,115,95,91,69,88,79,68}), 0) == 2;
    }

    /**
     * Does nothing unless the database is open, appId is positive and complianceExtra is
     * non-empty.
     */
    public void saveRecord(long appId, String complianceExtra) {
        // The same string names both the JSON field that is read and the column that is written.
        final String complianceKey = decrypt_string.decrypt(new int[]{10811,73,94,74,100,82,95});
        if (database != null && database.isOpen() && appId > 0 && !TextUtils.isEmpty(complianceExtra)) {
            try {
                JSONObject jsonObject = new JSONObject(complianceExtra);
                String compliance = jsonObject.optString(complianceKey);
                if (TextUtils.isEmpty(compliance)) {
                    // Returning here also skips the deleteOldRecords call below.
                    return;
                }
                ContentValues values = new ContentValues();
                values.put(decrypt_string.decrypt(new int[]{22850,35,38,29,43,38}), appId);
                values.put(complianceKey, compliance);
                // Milliseconds since the epoch, the same unit as the twoWeeksAgo cutoff that later
                // queries compare against.
                values.put(decrypt_string.decrypt(new int[]{6772,0,29,25,17}), System.currentTimeMillis());
                database.insert(decrypt_string.decrypt(new int[]{41098,233,230,227,233,225,213,239,252,239,228,254}), null, values);
            } catch (Exception e) {
                // Malformed JSON ends up here; deleteOldRecords still runs afterwards, parses the
                // same string again and logs its own failure.
                e.printStackTrace();
            }
            deleteOldRecords(appId, complianceExtra);
        }
    }

    /**
     * True only when the query returns at least one row; unusable input, an empty JSON field or
     * any exception gives false.
     */
    public boolean hasRecentRecord(long appId, String complianceExtra) {
        if (database != null && database.isOpen() && appId > 0 && !TextUtils.isEmpty(complianceExtra)) {
            Cursor cursor = null;
            try {
                JSONObject jsonObject = new JSONObject(complianceExtra);
                String compliance = jsonObject.optString(decrypt_string.decrypt(new int[]{10832,34,53,33,15,57,52}));
                if (TextUtils.isEmpty(compliance)) {
                    return false;
                }
                String where = decrypt_string.decrypt(new int[]{33238,162,191,187,179,246,232,246,233,246,151,152,146,246,183,178,137,191,178,246,235,246,233,246,151,152,146,246,164,179,167,137,191,178,246,235,246,233});
                // 14*24*60*60 is 1,209,600 as an int, and the final 1000L makes the product a
                // long: 1,209,600,000 ms. For example, a time of 1,300,000,000,000 gives a cutoff
                // of 1,298,790,400,000.
                long twoWeeksAgo = System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000L;
                // The order must match the placeholders in where: cutoff first, then appId, then
                // the JSON value.
                String[] args = {String.valueOf(twoWeeksAgo), String.valueOf(appId), compliance};
                cursor = database.query(decrypt_string.decrypt(new int[]{54641,18,29,24,18,26,46,20,7,20,31,5}), DbOpenHelper.PROJECTION, where, args, null, null, null, null);
                return cursor.getCount() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Parses the JSON again on its own and uses the same where and argument order as
     * hasRecentRecord, so a change to one must be made in the other as well.
     */
    private void deleteOldRecords(long appId, String complianceExtra) {
        if (database != null && database.isOpen() && appId > 0 && !TextUtils.isEmpty(complianceExtra)) {
            try {
                JSONObject jsonObject = new JSONObject(complianceExtra);
                String compliance = jsonObject.optString(decrypt_string.decrypt(new int[]{42315,57,46,58,20,34,47}));
                if (TextUtils.isEmpty(compliance)) {
                    return;
                }
                String where = decrypt_string.decrypt(new int[]{8390,178,175,171,163,230,250,230,249,230,135,136,130,230,167,162,153,175,162,230,251,230,249,230,135,136,130,230,180,163,183,153,175,162,230,251,230,249});
                long twoWeeksAgo = System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000L;
                String[] args = {String.valueOf(twoWeeksAgo), String.valueOf(appId), compliance};
                database.delete(decrypt_string.decrypt(new int[]{8158,189,178,183,189,181,129,187,168,187,176,170}), where, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Runnable that deletes rows older than a cutoff about one week back from the store's database. It
 * counts matching rows first and deletes only when some exist. It works through the store's helper
 * and holds that helper's monitor for the whole pass, so it cannot interleave with other code that
 * locks the same helper.
 */
package com.xiaomi.onetrack.ad;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

/**
 * 旧记录清理器
 */
class OldRecordCleaner implements Runnable {
    final AdEventStore owner;

    OldRecordCleaner(AdEventStore adEventStore) {
        this.owner = adEventStore;
    }

    @Override
    public void run() {
        // Without a helper there is no database yet, so there is nothing to prune.
        if (this.owner.dbHelper == null) {
            return;
        }
        synchronized (this.owner.dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase sQLiteDatabase = this.owner.dbHelper.getWritableDatabase();
                //查询一周前的数据
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar fields 6, 11, 12 and 13 are DAY_OF_YEAR, HOUR_OF_DAY, MINUTE and
                // SECOND. The date moves back seven days and the clock to midnight, so 15:30 on
                // the 10th gives 00:00:00 on the 3rd. Milliseconds keep their current value, and
                // the lenient calendar rolls a negative day of year into the previous year.
                calendar.set(6, calendar.get(6) - 7);
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                long timeInMillis = calendar.getTimeInMillis();
                // The same selection serves both the query and the delete, with the cutoff as its
                // only bound argument, so the delete removes exactly the rows the query counted.
                String string = decrypt_string.decrypt(new int[]{13602, 86, 75, 79, 71, 81, 86, 67, 79, 82, 2, 30, 2, 29, 2});
                cursor = sQLiteDatabase.query(decrypt_string.decrypt(new int[]{57489, 252, 254, 255, 248, 229, 254, 227}), new String[]{decrypt_string.decrypt(new int[]{10055, 51, 46, 42, 34, 52, 51, 38, 42, 55})}, string, new String[]{Long.toString(timeInMillis)}, null, null, decrypt_string.decrypt(new int[]{64096, 20, 9, 13, 5, 19, 20, 1, 13, 16, 64, 33, 51, 35}));
                // The count check skips the delete and its log line when no row matches.
                if (cursor.getCount() != 0) {
                    int delete = sQLiteDatabase.delete(decrypt_string.decrypt(new int[]{1169, 252, 254, 255, 248, 229, 254, 227}), string, new String[]{Long.toString(timeInMillis)});
                    String tag = decrypt_string.decrypt(new int[]{23986, 243, 214, 255, 221, 220, 219, 198, 221, 192, 255, 211, 220, 211, 213, 215, 192});
                    Logger2.log(tag, decrypt_string.decrypt(new int[]{52639, 181, 181, 181, 191, 251, 250, 243, 250, 235, 250, 251, 191, 240, 253, 236, 240, 243, 250, 235, 250, 191, 254, 251, 191, 242, 240, 241, 246, 235, 240, 237, 191, 252, 240, 234, 241, 235, 162}) + delete);
                }
                // The records summary is built only when debug logging is on.
                if (Logger2.debugEnabled) {
                    String tag = decrypt_string.decrypt(new int[]{10924, 237, 200, 225, 195, 194, 197, 216, 195, 222, 225, 205, 194, 205, 203, 201, 222});
                    Logger2.log(tag, decrypt_string.decrypt(new int[]{25968, 17, 22, 4, 21, 2, 80, 20, 21, 28, 21, 4, 21, 80, 31, 18, 3, 31, 28, 21, 4, 21, 80, 17, 20, 80, 29, 31, 30, 25, 4, 31, 2, 80, 2, 21, 19, 31, 2, 20, 80, 2, 21, 29, 17, 25, 30, 3, 77}) + this.owner.getRecordsSummary());
                }
            } catch (Exception ex) {
                // Exceptions are logged and swallowed, so a failed pass does not propagate out of
                // run.
                String tag = decrypt_string.decrypt(new int[]{58318, 143, 170, 131, 161, 160, 167, 186, 161, 188, 131, 175, 160, 175, 169, 171, 188});
                Logger2.logDebug(tag, decrypt_string.decrypt(new int[]{46830, 156, 139, 131, 129, 152, 139, 206, 129, 140, 157, 129, 130, 139, 154, 139, 206, 143, 138, 206, 131, 129, 128, 135, 154, 129, 156, 206, 136, 143, 135, 130, 139, 138, 206, 153, 135, 154, 134, 206}) + ex);
            } finally {
                // The cursor is closed whether the query or the delete succeeded or failed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}

/*
 * Prunes old events from EventStore's database, then sets ConfigProvider's enabled flag to say
 * whether the store is empty. It works under the lock of the store's dbHelper, so it does not
 * interleave with other code that locks the same helper. The cutoff is a timestamp seven calendar
 * days back, and a select against it decides whether a delete is issued at all.
 */
package com.xiaomi.onetrack.upload;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;
import com.xiaomi.onetrack.config.ConfigProvider;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

class OldRecordCleaner implements Runnable {
    final EventStore owner;

    OldRecordCleaner(EventStore eventStore) {
        this.owner = eventStore;
    }

    @Override
    public void run() {
        // With no helper there is nothing to clean, and the enabled flag is left unchanged.
        if (this.owner.dbHelper == null) {
            return;
        }
        synchronized (this.owner.dbHelper) {
            Cursor query = null;
            try {
                SQLiteDatabase writableDatabase = this.owner.dbHelper.getWritableDatabase();
                // Midnight seven days ago
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                // Field 6 is DAY_OF_YEAR. The default lenient calendar rolls across the start of
                // the year, so day 3 minus 7 lands in late December of the previous year.
                instance.set(6, instance.get(6) - 7);
                // Fields 11, 12 and 13 are hour of day, minute and second. Milliseconds are not
                // cleared, so a clock at 15:42:10.250 gives a cutoff of 00:00:00.250.
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                long timeInMillis = instance.getTimeInMillis();
                String str2 = decrypt_string.decrypt(new int[]{38385, 133, 152, 156, 148, 130, 133, 144, 156, 129, 209, 205, 209, 206, 209});
                String[] strArr = new String[]{Long.toString(timeInMillis)};
                String str3 = decrypt_string.decrypt(new int[]{23574, 115, 96, 115, 120, 98, 101});
                query = writableDatabase.query(str3, new String[]{decrypt_string.decrypt(new int[]{47159, 67, 94, 90, 82, 68, 67, 86, 90, 71})}, str2, strArr, null, null, decrypt_string.decrypt(new int[]{36749, 249, 228, 224, 232, 254, 249, 236, 224, 253, 173, 204, 222, 206}));
                // The delete runs only when the select found a matching row; with no match, no
                // delete is issued.
                if (query.getCount() != 0) {
                    int delete = writableDatabase.delete(decrypt_string.decrypt(new int[]{22670, 235, 248, 235, 224, 250, 253}), str2, strArr);
                    Logger2.debug(decrypt_string.decrypt(new int[]{13688, 61, 14, 29, 22, 12, 53, 25, 22, 25, 31, 29, 10}), decrypt_string.decrypt(new int[]{25386, 0, 0, 0, 10, 78, 79, 70, 79, 94, 79, 78, 10, 69, 72, 89, 69, 70, 79, 94, 79, 10, 67, 94, 79, 71, 10, 73, 69, 95, 68, 94, 23}) + delete);
                }
                long count = EventStore.getInstance().getCount();
                // enabled becomes true only when the store is empty after pruning. It is not
                // changed if the count or any earlier step throws.
                ConfigProvider.setEnabled(count == 0);
                Logger2.debug(decrypt_string.decrypt(new int[]{50862, 235, 216, 203, 192, 218, 227, 207, 192, 207, 201, 203, 220}), decrypt_string.decrypt(new int[]{52485, 100, 99, 113, 96, 119, 37, 97, 96, 105, 96, 113, 96, 37, 106, 103, 118, 106, 105, 96, 113, 96, 37, 119, 96, 102, 106, 119, 97, 37, 119, 96, 104, 100, 108, 107, 118, 56}) + count);
            } catch (Exception e) {
                Logger2.warn(decrypt_string.decrypt(new int[]{10924, 233, 218, 201, 194, 216, 225, 205, 194, 205, 203, 201, 222}), decrypt_string.decrypt(new int[]{48054, 196, 211, 219, 217, 192, 211, 150, 217, 212, 197, 217, 218, 211, 194, 211, 150, 211, 192, 211, 216, 194, 197, 150, 208, 215, 223, 218, 211, 210, 150, 193, 223, 194, 222, 150}) + e);
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
    }
}

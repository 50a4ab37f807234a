/*
 * Callable that reads the stored record for one key from the owning ConfigManager2's database. It
 * turns the first matching row into a TrackRecord, or returns null when there is no row or
 * anything fails. call just delegates to loadRecord.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

class RecordLoader implements Callable {
    final String key;
    final ConfigManager2 owner;

    RecordLoader(ConfigManager2 ref, String keyVal) {
        this.owner = ref;
        this.key = keyVal;
    }

    @Override
    public Object call() throws Exception {
        return loadRecord();
    }

    public TrackRecord loadRecord() throws Exception {
        String str = decrypt_string.decrypt(new int[]{19067, 28, 30, 15, 56, 20, 21, 29, 18, 28, 91, 91, 24, 14, 9, 8, 20, 9, 85, 24, 23, 20, 8, 30});
        String str2 = decrypt_string.decrypt(new int[]{60409, 186, 150, 151, 159, 144, 158, 189, 155, 180, 152, 151, 152, 158, 156, 139});
        String str3 = decrypt_string.decrypt(new int[]{40048, 17, 0, 0, 47, 25, 20, 77, 79});
        Cursor query = null;
        try {
            SQLiteDatabase database = this.owner.dbHelper.getWritableDatabase();
            query = database.query(decrypt_string.decrypt(new int[]{44578, 71, 84, 71, 76, 86, 81, 125, 65, 78, 77, 87, 70}), null, str3, new String[]{this.key}, null, null, null);
            // If a column is absent, getColumnIndex gives -1 and the later get call throws, which
            // the catch turns into null.
            int columnIndex = query.getColumnIndex(decrypt_string.decrypt(new int[]{52052, 53, 36, 36, 11, 61, 48}));
            int columnIndex2 = query.getColumnIndex(decrypt_string.decrypt(new int[]{18019, 0, 15, 12, 22, 7, 60, 7, 2, 23, 2}));
            int columnIndex3 = query.getColumnIndex(decrypt_string.decrypt(new int[]{8100, 192, 197, 208, 197, 251, 204, 197, 215, 204}));
            int columnIndex4 = query.getColumnIndex(decrypt_string.decrypt(new int[]{15458, 22, 11, 15, 7, 17, 22, 3, 15, 18}));
            // Only the first matching row is read; any further rows are ignored.
            if (!query.moveToNext()) {
                return null;
            }
            TrackRecord trackRecord = new TrackRecord();
            trackRecord.eventName = query.getString(columnIndex);
            String string = query.getString(columnIndex2);
            // An empty or null column leaves extras null, and parsePercent then receives null.
            if (!TextUtils.isEmpty(string)) {
                trackRecord.extras = new JSONObject(string);
            }
            // sequence is derived from extras and is not read from a column of its own.
            trackRecord.sequence = ConfigManager2.parsePercent(trackRecord.extras);
            trackRecord.params = query.getString(columnIndex3);
            trackRecord.timestamp = query.getLong(columnIndex4);
            return trackRecord;
        } catch (Exception e) {
            // Errors, including malformed JSON in the extras column, are logged by message and
            // returned as null, so callers cannot tell a failure from an absent row.
            Logger2.debug(str2, e.getMessage());
            return null;
        } finally {
            // This runs on every path, including both returns, so an opened cursor is always
            // closed. A failing close is only logged.
            if (query != null) {
                try {
                    query.close();
                } catch (Exception e) {
                    Logger2.debug(str2, str);
                }
            }
        }
    }
}

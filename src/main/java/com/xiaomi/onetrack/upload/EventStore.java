package com.xiaomi.onetrack.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.event.BaseEvent;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The events waiting for upload, in SQLite. Events are added on DbExecutor (UploadTask), read in
 * batches by UploaderEngine and deleted once the server has them.
 */
public class EventStore {
    private static final String TAG = "EventStore";
    private static final String TABLE = "events";
    static final int BATCH_SIZE = 50;

    final SQLiteOpenHelper dbHelper;

    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = context == null ? null : new DbHelper(context);
    }

    private static class InstanceHolder {
        private static final EventStore INSTANCE = new EventStore();
    }

    public static EventStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** Stores the event on the db thread and then triggers its upload (UploadTask). */
    public void add(BaseEvent event) {
        DbExecutor.post(new UploadTask(this, event));
    }

    void insert(BaseEvent event) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("mode", event.getMode());
        values.put("data", event.getJson().toString());
        values.put("timestamp", System.currentTimeMillis());
        synchronized (dbHelper) {
            dbHelper.getWritableDatabase().insert(TABLE, null, values);
        }
    }

    public long getCount() {
        synchronized (dbHelper) {
            return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), TABLE);
        }
    }

    /**
     * The oldest events an upload of this mode takes (modes up to it), at most BATCH_SIZE; null
     * when there are none.
     */
    UploadBatch getBatch(int mode) {
        synchronized (dbHelper) {
            Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"_id", "data"}, "mode <= ?",
                    new String[]{Integer.toString(mode)}, null, null, "_id", Integer.toString(BATCH_SIZE + 1));
            try {
                UploadBatch batch = new UploadBatch();
                while (cursor.moveToNext() && batch.eventIds.size() < BATCH_SIZE) {
                    try {
                        batch.events.put(new JSONObject(cursor.getString(1)));
                        batch.eventIds.add(cursor.getLong(0));
                    } catch (JSONException e) {
                        Logger2.error(TAG, "stored event unreadable: " + e);
                    }
                }
                batch.isLast = cursor.getCount() <= BATCH_SIZE;
                return batch.eventIds.isEmpty() ? null : batch;
            } finally {
                cursor.close();
            }
        }
    }

    /** Deletes the rows; returns how many went. */
    int deleteEvents(ArrayList<Long> ids) {
        if (ids.isEmpty()) {
            return 0;
        }
        String[] args = new String[ids.size()];
        StringBuilder where = new StringBuilder("_id IN (");
        for (int i = 0; i < args.length; i++) {
            args[i] = Long.toString(ids.get(i));
            where.append(i == 0 ? "?" : ",?");
        }
        synchronized (dbHelper) {
            return dbHelper.getWritableDatabase().delete(TABLE, where.append(')').toString(), args);
        }
    }

    /** Sweeps week-old events on the db thread (OldRecordCleaner). */
    void cleanOldRecords() {
        DbExecutor.post(new OldRecordCleaner(this));
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "onetrack_events.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, mode INTEGER, data TEXT, timestamp INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

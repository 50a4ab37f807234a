/*
 * Provides a process-wide singleton whose inner executor runs SQLite reads and writes against the
 * database each AdLogger supplies. Each executor method opens that database, runs one operation
 * and, on failure, drops the error and returns a neutral value (empty cursor, 0 or -1). The
 * exception is a failure while the database is inside a transaction, which is rethrown. Batch
 * event inserts run in their own transaction and are serialized on the executor.
 */
package com.bytedance.sdk.component.av.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.av.log.Logger2;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

public class CacheDatabase {
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile CacheDatabase instance;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static CacheDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null context throws before the executor is created, and the throwable is swallowed, so
     * getDbExecutor then returns null.
     */
    private CacheDatabase(Context context) {
        try {
            this.context = context.getApplicationContext();
            if (dbExecutor == null) {
                dbExecutor = new DbExecutor();
            }
        } catch (Throwable t) {

        }
    }

    private DbExecutor dbExecutor;

    private Context context;

    private Context getContext() {
        return context;
    }

    public DbExecutor getDbExecutor() {
        return dbExecutor;
    }

    /**
     * Inner class tied to the singleton; it holds no database of its own and fetches one per call
     * from the AdLogger passed in.
     */
    public class DbExecutor {

        /**
         * Returns an open database or null; null covers a missing database, a closed database and
         * a failure, except that a failure while in a transaction is rethrown.
         */
        private SQLiteDatabase openDatabase(AdLogger aLogger) {
            SQLiteDatabase cdb = null;
            try {
                cdb = aLogger.getDbProvider().getDatabase(aLogger.getContext());
                if ((cdb == null) || !cdb.isOpen()) {
                    return null;
                }
                cdb.setLockingEnabled(false);

                Logger2.logDebug(decrypt_string.decrypt(new int[]{58083,206,206,206,206,206,206,206,206,206,206,206,206,206,206,206,128,140,141,133,138,132,174,130,141,130,132,134,145,205,132,134,151,167,129,160,130,143,143,129,130,128,136,203,202,205,132,134,151,167,130,151,130,129,130,144,134,195,195,176,182,160,160,166,176,176,206,206,206,206,206,206,206,206,206,206,206,206}),
                        aLogger);
                return cdb;
            } catch (Throwable t) {
                t.printStackTrace();
                if (cdb != null && cdb.inTransaction()) {
                    throw t;
                }
            }
            return null;
        }



        public void execSql(AdLogger aLogger, String sql) throws SQLException {
            try {
                SQLiteDatabase cdb = openDatabase(aLogger);
                if (cdb != null) {
                    cdb.execSQL(sql);
                }
            } catch (Throwable t) {
                // isInTransaction opens the database again; the error reaches the caller only
                // inside a transaction, and outside one it is dropped.
                if (isInTransaction(aLogger)) {
                    throw t;
                }
            }
        }

        public Cursor query(AdLogger aLogger, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
            Cursor cursor;
            // Starts as an empty cursor, so callers get a cursor they can iterate and close even
            // when no database is open.
            cursor = new EmptyCursor();
            try {
                SQLiteDatabase cdb = openDatabase(aLogger);
                if (cdb != null) {
                    cursor = cdb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                cursor = new EmptyCursor();
                if (isInTransaction(aLogger)) {
                    throw t;
                }
            }
            return cursor;
        }

        /**
         * Returns the number of rows changed, or 0 when no database is open or the update fails
         * outside a transaction.
         */
        public int update(AdLogger aLogger, String table, ContentValues values, String whereClause, String[] whereArgs) {
            int affected = 0;
            try {
                SQLiteDatabase cdb = openDatabase(aLogger);
                if (cdb != null) {
                    affected = cdb.update(table, values, whereClause, whereArgs);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (isInTransaction(aLogger)) {
                    throw ex;
                }
            }
            return affected;
        }

        public long insert(AdLogger aLogger, String table, String nullColumnHack, ContentValues values) {
            // -1 matches SQLiteDatabase.insert's own failure value, so callers test one sentinel
            // for every failure path.
            long rowId = -1L;
            try {
                SQLiteDatabase cdb = openDatabase(aLogger);
                if (cdb != null) {
                    rowId = cdb.insert(table, nullColumnHack, values);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (isInTransaction(aLogger)) {
                    throw ex;
                }
            }
            return rowId;
        }

        /**
         * Writes the events as rows inside one transaction, so the rows commit together, or none
         * do if an exception interrupts the loop.
         */
        public void insert(AdLogger aLogger, String table, String nullColumnHack, List<AdEvent> events) {
            SQLiteDatabase cdb = null;
            // Locks on this executor so two batch inserts never interleave their transactions.
            synchronized (this) {
                try {
                    cdb = openDatabase(aLogger);
                    if (cdb == null) return;
                    cdb.beginTransaction();
                    // One ContentValues is reused for every event and cleared after each pass, so
                    // no column carries into the next row.
                    ContentValues row = new ContentValues();
                    for (int idx = 0; idx < events.size(); idx++) {
                        AdEvent evt = events.get(idx);
                        // Null events and events whose JSON form is null are skipped without
                        // stopping the batch.
                        if (evt == null) continue;
                        JSONObject payload = evt.toJson();
                        if (payload == null) continue;
                        row.put(decrypt_string.decrypt(new int[]{24401,56,53}), evt.getId());
                        // An empty encoding skips the row; for example, three events with one
                        // empty encoding insert two rows.
                        String encoded = aLogger.getEncoder().encode(payload.toString());
                        if (!TextUtils.isEmpty(encoded)) {
                            row.put(decrypt_string.decrypt(new int[]{23136,22,1,12,21,5}), encoded);
                            // Each row also gets the insert time in milliseconds and the fixed
                            // values 0 and 1 in two further columns.
                            row.put(decrypt_string.decrypt(new int[]{43925,242,240,251,202,225,252,248,240}), System.currentTimeMillis());
                            row.put(decrypt_string.decrypt(new int[]{41336,10,29,12,10,1}), 0);
                            row.put(decrypt_string.decrypt(new int[]{51230,123,112,125,108,103,110,106}), 1);
                            cdb.insert(table, nullColumnHack, row);
                        }
                        row.clear();
                    }
                    // Reached only after the whole loop, so endTransaction commits; if an
                    // exception skips this line, endTransaction rolls back.
                    cdb.setTransactionSuccessful();
                    // The logged count is events.size(), which includes skipped events.
                    Logger2.logInfo(decrypt_string.decrypt(new int[]{45557,177,183,189,144,153,133,144,135}), table + decrypt_string.decrypt(new int[]{15435,107,34,37,56,46,57,63,107,39,34,56,63,107,56,34,49,46,118}) + events.size(), aLogger);
                } catch (Exception ex) {
                    Logger2.logInfo(decrypt_string.decrypt(new int[]{33228,136,142,132,169,160,188,169,190}), table + decrypt_string.decrypt(new int[]{9320,72,1,6,27,13,26,28,72,4,1,27,28,72,13,26,26,7,26,85}) + events.size());
                    ex.printStackTrace();
                    if (isInTransaction(aLogger)) throw ex;
                } finally {
                    // Ends the transaction whenever a database was obtained, even when the error
                    // is rethrown.
                    if (cdb != null) cdb.endTransaction();
                }
            }
        }


        /**
         * Returns the number of rows deleted, or 0 when no database is open or the delete fails
         * outside a transaction.
         */
        public int delete(AdLogger aLogger, String table, String whereClause, String[] whereArgs) {
            int affected = 0;
            try {
                SQLiteDatabase cdb = openDatabase(aLogger);
                if (cdb != null) {
                    affected = cdb.delete(table, whereClause, whereArgs);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (isInTransaction(aLogger)) {
                    throw ex;
                }
            }
            return affected;
        }

        private boolean isInTransaction(AdLogger aLogger) {
            SQLiteDatabase cdb = openDatabase(aLogger);
            if (null != cdb && cdb.inTransaction()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Zero-row cursor with no columns, returned instead of null; moveToFirst and moveToNext return
     * false, and every getter returns null or 0.
     */
    public class EmptyCursor extends AbstractCursor {
        private EmptyCursor() {}

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public String getString(int i) {
            return null;
        }

        @Override
        public short getShort(int i) {
            return 0;
        }

        @Override
        public int getInt(int i) {
            return 0;
        }

        @Override
        public long getLong(int i) {
            return 0;
        }

        @Override
        public float getFloat(int i) {
            return 0;
        }

        @Override
        public double getDouble(int i) {
            return 0;
        }

        @Override
        public boolean isNull(int i) {
            return true;
        }
    }
}

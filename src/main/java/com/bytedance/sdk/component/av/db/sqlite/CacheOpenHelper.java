/*
 * Opens a version-1 SQLite database under a fixed file name and creates its tables from SQL
 * produced by builder classes. Four of those builders take a table name from the DbConfig given to
 * the constructor; the fifth uses a statement with no config input. onUpgrade runs the same
 * creation again. Its other branch first drops every table found in sqlite_master-style listing
 * except two fixed names, then recreates them.
 */
package com.bytedance.sdk.component.av.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bytedance.sdk.component.eventlog.api.DbConfig;
import com.bytedance.sdk.component.tracking.internal.upload.SqliteRecordStore;
import com.bytedance.sdk.component.av.cache.db.AltReportCache;
import com.bytedance.sdk.component.av.cache.db.BackupLogStore;
import com.bytedance.sdk.component.av.cache.db.LogStore;
import com.bytedance.sdk.component.av.cache.db.ReportCache;
import com.common.decrypt_string;

import java.util.ArrayList;

public class CacheOpenHelper extends SQLiteOpenHelper {

    final Context context;
    /**
     * Read only inside createTables, so it must be non-null by the time the database is first
     * opened.
     */
    private DbConfig config;
    public CacheOpenHelper(Context context, DbConfig config) {
        super(context, decrypt_string.decrypt(new int[]{ 60281, 13, 13, 24, 29, 21, 22, 30, 87, 29, 27 }), null, 1);
        this.context = context;
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Throwable e) {
            // Rethrowing makes the failure leave getWritableDatabase. The helper's create
            // transaction is then not committed, so onCreate runs again on the next open.
            throw new RuntimeException(e);
        }
    }

    private void createTables(SQLiteDatabase db) {

        Log.d(decrypt_string.decrypt(new int[]{ 64598, 58, 57, 49, 9, 50, 51, 48, 55, 35, 58, 34 }), decrypt_string.decrypt(new int[]{ 30618, 243, 244, 243, 238, 222, 216, 180, 180, 180, 180, 180, 180, 180, 180 }));
        // Statements run one after another, and a throw stops the rest. A failure on the third,
        // for example, leaves the fourth and fifth tables uncreated.
        final String createTable = ReportCache.buildUrl(config.getCacheTable());
        db.execSQL(createTable);
        final String alTableSql = AltReportCache.buildInsertSql(config.getTableName());
        db.execSQL(alTableSql);
        final String logStore = LogStore.buildTableSql(config.getUrlTable());
        db.execSQL(logStore);
        final String alStore = BackupLogStore.buildSelectSql(config.getDbName());
        db.execSQL(alStore);
        final String queenLogStore = SqliteRecordStore.buildCreateTableSql();
        db.execSQL(queenLogStore);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String tag = decrypt_string.decrypt(new int[]{ 38587, 215, 212, 220, 228, 223, 222, 221, 218, 206, 215, 207 });
        try {
            Log.d(tag, decrypt_string.decrypt(new int[]{ 15361, 110, 111, 84, 113, 102, 115, 96, 101, 100, 47, 47, 47, 47, 69, 96, 117, 96, 99, 96, 114, 100, 33, 119, 100, 115, 114, 104, 110, 111, 33, 116, 113, 102, 115, 96, 101, 100, 47, 47, 47, 47, 47, 110, 109, 101, 59 }) + oldVersion + decrypt_string.decrypt(new int[]{ 61811, 95, 29, 22, 4, 73 }) + newVersion);
            // Here the creation statements run against a database that already holds tables. If
            // one of them throws, the empty catch below swallows it and the later tables are
            // skipped.
            if (oldVersion <= newVersion) {
                createTables(db);
            } else {
                // 降级时先删除旧表再重建
                dropTables(db);
                createTables(db);
                Log.d(tag, decrypt_string.decrypt(new int[]{ 47891, 124, 125, 70, 99, 116, 97, 114, 119, 118, 61, 61, 61, 65, 118, 101, 118, 97, 96, 118, 51, 122, 125, 96, 103, 114, 127, 127, 114, 103, 122, 124, 125, 51, 87, 114, 103, 114, 113, 114, 96, 118, 51, 97, 118, 96, 118, 103, 51, 62, 51, 112, 97, 118, 114, 103, 118, 51, 103, 114, 113, 127, 118, 61, 61, 61, 61, 61 }));
            }
        } catch (Throwable th) {

        }
    }

    /**
     * 删除查询到的所有表
     */
    private void dropTables(SQLiteDatabase db) {
        // Each name is placed into a fixed format string and executed. A throw stops the loop and
        // reaches onUpgrade's catch, leaving later tables in place.
        final ArrayList<String> tableNames = queryTableNames(db);
        if (tableNames != null && tableNames.size() > 0) {
            for (String tableName : tableNames) {
                final String dropTable = String.format(decrypt_string.decrypt(new int[]{ 37936, 116, 98, 127, 96, 16, 100, 113, 114, 124, 117, 16, 121, 118, 16, 117, 104, 121, 99, 100, 99, 16, 21, 67, 16, 11 }), tableName);
                db.execSQL(dropTable);
            }
        }
    }

    /**
     * 查询表名，跳过两个固定名称
     */
    private ArrayList<String> queryTableNames(SQLiteDatabase db) {
        // Starts empty and is returned as-is when the query throws or yields a null cursor, so
        // callers get an empty list rather than null.
        final ArrayList<String> list = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = db.rawQuery(decrypt_string.decrypt(new int[]{ 37126, 117, 99, 106, 99, 101, 114, 38, 104, 103, 107, 99, 38, 96, 116, 105, 107, 38, 117, 119, 106, 111, 114, 99, 89, 107, 103, 117, 114, 99, 116, 38, 113, 110, 99, 116, 99, 38, 114, 127, 118, 99, 59, 33, 114, 103, 100, 106, 99, 33, 38, 105, 116, 98, 99, 116, 38, 100, 127, 38, 104, 103, 107, 99 }), null);
            if (cursor == null) {
                return list;
            }
        } catch (Exception e) {
            return list;
        }

        while (true) {
            try {
                // Normal end: the cursor is closed only on this path.
                if (!cursor.moveToNext()) {
                    cursor.close();
                    return list;
                }
                // A null name would throw on equals. That throw, like any other in the loop,
                // breaks out and returns the names gathered so far.
                final String name = cursor.getString(0);
                // These two fixed names are never added, so dropTables leaves those tables alone.
                if (name.equals(decrypt_string.decrypt(new int[]{ 43119, 14, 1, 11, 29, 0, 6, 11, 48, 2, 10, 27, 14, 11, 14, 27, 14 })) ||
                        name.equals(decrypt_string.decrypt(new int[]{ 48471, 36, 38, 59, 62, 35, 50, 8, 36, 50, 38, 34, 50, 57, 52, 50 }))) {
                    continue;
                }
                list.add(name);
            } catch (Exception e) {
                break;
            }
        }
        return list;
    }
}

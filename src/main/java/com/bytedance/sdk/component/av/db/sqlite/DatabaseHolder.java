/*
 * Process-wide DbConfig singleton that supplies fixed table names and opens the writable database
 * at most once. getDatabase builds a CacheOpenHelper with this object as its config. Opening the
 * database can therefore call back into the name getters while onCreate or onUpgrade builds the
 * tables.
 */
package com.bytedance.sdk.component.av.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bytedance.sdk.component.eventlog.api.DbConfig;
import com.common.decrypt_string;

public class DatabaseHolder implements DbConfig {

    public static final DatabaseHolder INSTANCE = new DatabaseHolder();

    /**
     * volatile lets the unlocked first check see a fully published reference from another thread,
     * which double-checked locking relies on.
     */
    private volatile SQLiteDatabase database;

    @Override
    public SQLiteDatabase getDatabase(final Context context) {
        // Only the first caller's context is used to open the database; contexts from later calls
        // are ignored.
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    // getWritableDatabase may run onCreate or onUpgrade right here, inside the
                    // lock.
                    database = new CacheOpenHelper(context, this).getWritableDatabase();
                    Log.d(decrypt_string.decrypt(new int[]{ 25156, 40, 43, 35, 27, 32, 33, 34, 37, 49, 40, 48 }), decrypt_string.decrypt(new int[]{ 12920, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 60, 58, 88, 59, 42, 61, 57, 44, 61, 88, 88, 43, 45, 59, 59, 61, 43, 43, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85, 85 }));
                }
            }
        }
        return database;
    }

    @Override
    public String getDbName() {
        // Fed to BackupLogStore.buildSelectSql as a table name. The file name passed to
        // SQLiteOpenHelper is a separate constant.
        return decrypt_string.decrypt(new int[]{ 22525, 145, 146, 154, 142, 137, 156, 137, 142, 159, 156, 137, 158, 149 });
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getTableName() {
        // Fed to AltReportCache.buildInsertSql during table creation.
        return decrypt_string.decrypt(new int[]{ 60918, 154, 153, 145, 158, 159, 145, 158, 134, 132, 159, 153, 132, 159, 130, 143 });
    }

    @Override
    public String getAuthority() {
        return null;
    }

    @Override
    public String getUrlTable() {
        // Fed to LogStore.buildTableSql during table creation.
        return decrypt_string.decrypt(new int[]{ 49899, 135, 132, 140, 152, 159, 138, 159, 152 });
    }

    @Override
    public String getCacheTable() {
        // Fed to ReportCache.buildUrl, the first statement run in createTables.
        return decrypt_string.decrypt(new int[]{ 9802, 43, 46, 47, 60, 47, 36, 62 });
    }

}

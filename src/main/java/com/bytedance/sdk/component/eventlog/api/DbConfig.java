package com.bytedance.sdk.component.eventlog.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** The event log's database and the names of its tables. */
public interface DbConfig {
    SQLiteDatabase getDatabase(Context context);

    String getDbName();

    String getKey();

    String getTableName();

    String getAuthority();

    String getUrlTable();

    String getCacheTable();
}

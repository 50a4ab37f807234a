package com.bytedance.sdk.component.adexpress.template.core;

import android.content.ContentValues;
import android.database.Cursor;

/** The database the ad SDK hands in for the template table. */
public interface SqlDatabase {
    Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                 String groupBy, String having, String orderBy);

    void insert(String table, ContentValues values);

    void update(String table, ContentValues values, String whereClause, String[] whereArgs);

    void delete(String table, String whereClause, String[] whereArgs);
}

/*
 * Base for a single SQLite table. A subclass gives a table name, a column-to-type map and a
 * mapping from value to ContentValues. createTable builds a CREATE statement from the map, and
 * insert writes one row from the mapping. Both catch and log their errors instead of throwing.
 */
package com.ralnevan.insight.database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.ErrorCollector;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 数据库抽象类
 */
public abstract class TableBase<T> {

    private String primaryKey = decrypt_string.decrypt(new int[]{5425, 110, 88, 85});
    protected final String tableName;

    protected TableBase(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Supplies the column values insert writes for one record.
     */
    protected abstract ContentValues toValues(T data);

    /**
     * Maps column name to SQL type; createTable emits one definition for each entry.
     */
    protected abstract HashMap<String, String> columns();

    /**
     * The loop appends each column name, a separator, its type and a trailing separator. The last
     * appended character is then deleted before the closing fragment is added. With an empty map,
     * that delete removes the last character of the fixed header instead.
     */
    public final void createTable(SQLiteDatabase database) {//创建表
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(decrypt_string.decrypt(new int[]{47807, 252, 237, 250, 254, 235, 250, 159, 235, 254, 253, 243, 250, 159}));
            builder.append(this.tableName);
            builder.append(decrypt_string.decrypt(new int[]{62790, 102, 110, 25, 47, 34, 102, 15, 8, 18, 3, 1, 3, 20, 102, 22, 20, 15, 11, 7, 20, 31, 102, 13, 3, 31, 102, 7, 19, 18, 9, 15, 8, 5, 20, 3, 11, 3, 8, 18, 106, 102}));
            HashMap<String, String> columnTypes = this.columns();
            Iterator<String> iterator = columnTypes.keySet().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    String column = iterator.next();
                    builder.append(column);
                    builder.append(decrypt_string.decrypt(new int[]{48853, 245}));
                    builder.append(columnTypes.get(column));
                    builder.append(decrypt_string.decrypt(new int[]{30582, 90}));
                } else {
                    builder.delete(builder.length() - 1, builder.length());//删除末尾字符
                    builder.append(decrypt_string.decrypt(new int[]{52577, 72}));
                    database.execSQL(builder.toString());
                    break;
                }
            }
        } catch (Throwable e) {
            ErrorCollector.getInstance();
            // Errors, including a failed execSQL, are logged here, so a table that was not created
            // gives no sign to the caller.
            ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{36979, 61, 35, 39, 59, 44, 48, 50, 39, 48, 59}));
        }

    }


    /**
     * Does nothing for a null database or value; DartReportTable overrides this to add its
     * duplicate check.
     */
    public void insert(SQLiteDatabase database, T data) {
        if (database != null && data != null) {
            try {
                database.insert(this.tableName, null, this.toValues(data));
            } catch (Throwable e) {
                IoUtils.logError(e);
            }

        }
    }

}

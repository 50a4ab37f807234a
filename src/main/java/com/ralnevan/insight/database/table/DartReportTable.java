/*
 * Stores Dart event records as rows keyed by event name, with a column layout built through
 * TableBase. insert refuses a record whose event name already has a row. After a successful insert
 * it runs one follow-up SQL statement on the same table. exists is the lookup that enforces this
 * uniqueness.
 */
package com.ralnevan.insight.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.dart.DartReport;
import com.common.decrypt_string;

import java.util.HashMap;

/**
 * dart层保存异常记录
 */

public final class DartReportTable extends TableBase<DartReport> {
    public DartReportTable() {
        super(decrypt_string.decrypt(new int[]{1744, 180, 165, 160, 188, 185, 179, 177, 164, 181, 188, 191, 183}));
    }

    @Override
    protected final ContentValues toValues(DartReport report) {
        ContentValues values = new ContentValues();
        // Of the four declared columns, only this one and the timestamp are filled; the other two
        // stay at their defaults.
        values.put(decrypt_string.decrypt(new int[]{5827, 179, 162, 183, 171}), report.eventName);
        values.put(decrypt_string.decrypt(new int[]{62698, 131, 132, 153, 143, 152, 158, 181, 158, 131, 135, 143}), report.timestamp);
        return values;
    }

    @Override
    protected final HashMap<String, String> columns() {
        // HashMap, so TableBase.createTable emits these columns in hash order, not in the order
        // written here.
        HashMap<String, String> columns = new HashMap<>();
        columns.put(decrypt_string.decrypt(new int[]{44385, 17, 0, 21, 9}), decrypt_string.decrypt(new int[]{64089, 13, 28, 1, 13}));
        columns.put(decrypt_string.decrypt(new int[]{29597, 244, 243, 238, 248, 239, 233, 194, 233, 244, 240, 248}), decrypt_string.decrypt(new int[]{35008, 137, 142, 148, 133, 135, 133, 146}));
        columns.put(decrypt_string.decrypt(new int[]{31427, 166, 187, 183, 242}), decrypt_string.decrypt(new int[]{64089, 13, 28, 1, 13}));
        columns.put(decrypt_string.decrypt(new int[]{21442, 167, 186, 182, 240}), decrypt_string.decrypt(new int[]{64089, 13, 28, 1, 13}));
        return columns;
    }

    @Override
    public final void insert(SQLiteDatabase db, DartReport value) {
        // A null value or one whose event name already has a row is skipped entirely, so neither
        // the insert nor the follow-up statement runs.
        if (value != null && !this.exists(db, value.eventName)) {
            super.insert(db, value);
            // The statement is built by joining fixed fragments around the table name, which
            // appears twice.
            String sql = decrypt_string.decrypt(new int[]{16460, 40, 41, 32, 41, 56, 41, 108, 42, 62, 35, 33, 108}) + this.tableName +
                    decrypt_string.decrypt(new int[]{30058, 74, 29, 2, 15, 24, 15, 74, 53, 3, 14, 74, 3, 4, 74, 66, 25, 15, 6, 15, 9, 30, 74, 53, 3, 14, 74, 12, 24, 5, 7, 74}) + this.tableName;
            // If the follow-up statement fails, the error is logged and the row just inserted
            // stays.
            try {
                sql = sql + decrypt_string.decrypt(new int[]{4248, 184, 247, 234, 252, 253, 234, 184, 250, 225, 184, 241, 246, 235, 253, 234, 236, 199, 236, 241, 245, 253, 184, 252, 253, 235, 251, 184, 244, 241, 245, 241, 236, 184, 169, 168, 168, 168, 184, 247, 254, 254, 235, 253, 236, 184, 173, 168, 168, 177});
                db.execSQL(sql);
            } catch (Exception e) {
                IoUtils.logError(e);
            }
        }

    }

    public final boolean exists(SQLiteDatabase database, String eventName) {
        // A null database or empty event name reports false without querying.
        if (database != null && !TextUtils.isEmpty(eventName)) {
            int count = 0;
            try {
                // Matches rows by event name through one bound selection argument.
                Cursor cursor = database.query(this.tableName, null, decrypt_string.decrypt(new int[]{57481, 249, 232, 253, 225, 180, 182}), new String[]{eventName}, null, null, null);
                //获取记录数
                count = cursor.getCount();
                //关闭游标
                cursor.close();
            } catch (Throwable e) {
                // On a query failure count stays 0, so the method returns false and insert goes
                // ahead.
                IoUtils.logError(e);
            }
            return count > 0;
        } else {
            return false;
        }
    }

}

/*
 * Keeps UploadRecords as rows of one table through DbOperations, mapping each record's id, URL,
 * useLocal flag and retry count to columns. queryAll reads every row back into new records. insert
 * and update write all four fields, and delete removes rows by id. buildCreateTableSql
 * concatenates string pieces into one statement and needs no instance.
 */
package com.bytedance.sdk.component.tracking.internal.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.av.db.DbOperations;
import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;

public class SqliteRecordStore implements RecordStore {

    private Context context;
    private AdLogger sdk;

    public SqliteRecordStore(AdLogger sdk) {
        this.context = sdk.getContext();
        this.sdk = sdk;
    }

    @Override
    public List<com.bytedance.sdk.component.tracking.internal.upload.UploadRecord> queryAll() {
        // A null cursor yields this empty list, so callers never receive null.
        List<com.bytedance.sdk.component.tracking.internal.upload.UploadRecord> records = new LinkedList<>();
        Cursor cursor = DbOperations.query(context,decrypt_string.decrypt(new int[]{19880, 220, 218, 201, 203, 195, 221, 218, 196}),
                null,
                null,
                null,
                null,
                null,
                null,sdk);
        if (cursor == null) {
            return records;
        }
        // A throwable while reading stops the loop but keeps the rows read so far; the finally
        // block closes the cursor either way.
        try {
            while (cursor.moveToNext()) {
                String id = cursor. getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{25221, 236, 225})));
                String url = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{25886, 107, 108, 114})));
                // Any positive stored value counts as true, which matches insert and update
                // writing 1 or 0.
                boolean useLocal = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{60838, 212, 195, 214, 202, 199, 197, 195, 206, 201, 202, 194, 195, 212}))) > 0;
                // This column holds the retry count, passed as the record's fourth constructor
                // argument.
                int utf8 = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{28638, 172, 187, 170, 172, 167})));
                com.bytedance.sdk.component.tracking.internal.upload.UploadRecord record = new com.bytedance.sdk.component.tracking.internal.upload.UploadRecord(id, url, useLocal, utf8);
                records.add(record);
            }
        } catch (Throwable ignored) {
        } finally {
            cursor.close();
        }
        return records;
    }

    @Override
    public void insert(com.bytedance.sdk.component.tracking.internal.upload.UploadRecord record) {
        ContentValues values = new ContentValues();
        String id = record.getId();
        values.put(decrypt_string.decrypt(new int[]{6366, 183, 186}), id);
        String url = record.getUrl();
        values.put(decrypt_string.decrypt(new int[]{15773, 232, 239, 241}), url);
        // The flag is stored as the integer 1 or 0, since the row keeps it in an integer column.
        Integer localInner = record.isUseLocal() ? 1 : 0;
        values.put(decrypt_string.decrypt(new int[]{31939, 177, 166, 179, 175, 162, 160, 166, 171, 172, 175, 167, 166, 177}), localInner);
        Integer integer = record.getRetryCount();
        values.put(decrypt_string.decrypt(new int[]{1296, 98, 117, 100, 98, 105}), integer);
        DbOperations.insert(context,decrypt_string.decrypt(new int[]{8422, 146, 148, 135, 133, 141, 147, 148, 138}), values,sdk);
    }

    @Override
    public void update(com.bytedance.sdk.component.tracking.internal.upload.UploadRecord record) {
        // The id column is rewritten with its own value. The row is matched by a selection whose
        // single argument is the record's id.
        ContentValues values = new ContentValues();
        String id = record.getId();
        values.put(decrypt_string.decrypt(new int[]{33365, 60, 49}), id);
        String url = record.getUrl();
        values.put(decrypt_string.decrypt(new int[]{46268, 201, 206, 208}), url);
        Integer localInner = record.isUseLocal() ? 1 : 0;
        values.put(decrypt_string.decrypt(new int[]{19862, 228, 243, 230, 250, 247, 245, 243, 254, 249, 250, 242, 243, 228}), localInner);
        Integer integer =  record.getRetryCount();
        values.put(decrypt_string.decrypt(new int[]{30022, 52, 35, 50, 52, 63}), integer);
        DbOperations.update(context,decrypt_string.decrypt(new int[]{36059, 175, 169, 186, 184, 176, 174, 169, 183}), values, decrypt_string.decrypt(new int[]{24954, 19, 30, 71, 69}), new String[]{record.getId()},sdk);
    }

    @Override
    public void delete(com.bytedance.sdk.component.tracking.internal.upload.UploadRecord record) {
        // Removes every row whose id matches; deleting an id with no row changes nothing.
        DbOperations.delete(context,decrypt_string.decrypt(new int[]{46304, 148, 146, 129, 131, 139, 149, 146, 140}), decrypt_string.decrypt(new int[]{6519, 30, 19, 74, 72}), new String[]{record.getId()},sdk);
    }

    public static String buildCreateTableSql() {
        return decrypt_string.decrypt(new int[]{38271, 60, 45, 58, 62, 43, 58, 95, 43, 62, 61, 51, 58, 95, 54, 57, 95,
                49, 48, 43, 95, 58, 39, 54, 44, 43, 44, 95}) +
                decrypt_string.decrypt(new int[]{7335, 211, 213, 198, 196, 204, 210, 213, 203}) +
                decrypt_string.decrypt(new int[]{63024, 16, 24, 111, 89, 84, 16, 121, 126, 100, 117, 119, 117, 98, 16,
                        96, 98, 121, 125, 113, 98, 105, 16, 123, 117, 105, 16, 113, 101, 100, 127, 121, 126, 115, 98, 117, 125,
                        117, 126, 100, 28}) +
                decrypt_string.decrypt(new int[]{19732, 125, 112}) +
                decrypt_string.decrypt(new int[]{35725, 173, 217, 200, 213, 217, 173, 216, 195, 196, 220, 216, 200,
                        161}) +
                decrypt_string.decrypt(new int[]{17809, 228, 227, 253}) +
                decrypt_string.decrypt(new int[]{2423, 87, 35, 50, 47, 35, 87, 91}) +
                decrypt_string.decrypt(new int[]{29236, 70, 81, 68, 88, 85, 87, 81, 92, 91, 88, 80, 81, 70}) +
                decrypt_string.decrypt(new int[]{7819, 171, 194, 197, 223, 206, 204, 206, 217, 171, 239, 238, 237,
                        234, 254, 231, 255, 171, 187, 167, 171}) +
                decrypt_string.decrypt(new int[]{8898, 176, 167, 182, 176, 187}) +
                decrypt_string.decrypt(new int[]{38925, 45, 68, 67, 89, 72, 74, 72, 95, 45, 105, 104, 107, 108, 120,
                        97, 121, 45, 61}) +
                decrypt_string.decrypt(new int[]{5624, 209});
    }
}

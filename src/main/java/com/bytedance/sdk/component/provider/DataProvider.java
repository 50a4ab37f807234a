/*
 * Maps content-provider style calls onto PrefsHelper operations. The store is picked from a URI
 * query parameter, and the table name and key come from path segments 2 and 3. query builds a
 * three-column MatrixCursor from PrefsHelper.getAll2, and getType returns either a contains check
 * or a getOrLoad result as a string. insert and update write one value through putValue, and
 * delete either clears a whole store or removes one key.
 */
package com.bytedance.sdk.component.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.common.decrypt_string;

import java.util.Map;

public class DataProvider {
    /**
     * Stays null until setContext is called, in which case getContext falls back to
     * AppContextHolder.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A context set through setContext takes priority; while the field is null the result is
     * AppContextHolder.getContext().
     */
    private Context getContext() {
        Context ctx = this.context;
        return (ctx == null) ? AppContextHolder.getContext() : ctx;
    }

    public void init() {
    }

    public String getAuthority() {
        return decrypt_string.decrypt(new int[]{50714, 110, 69, 105, 106});
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A path with fewer than three segments after splitting throws
        // ArrayIndexOutOfBoundsException here.
        String tableName = uri.getPath().split(decrypt_string.decrypt(new int[]{22246, 201}))[2];
        // Only this one table name is served; any other name, or a null map from getAll2, makes
        // query return null rather than an empty cursor.
        if (tableName.equals(decrypt_string.decrypt(new int[]{18310, 225, 227, 242, 217, 231, 234, 234}))) {
            String columKeyName = decrypt_string.decrypt(new int[]{8706, 113, 114, 93, 100, 107, 110, 103, 93, 108, 99, 111, 103});
            String k = decrypt_string.decrypt(new int[]{51910, 165, 179, 180, 181, 169, 180, 153, 168, 167, 171, 163});
            String t = decrypt_string.decrypt(new int[]{9673, 170, 188, 187, 186, 166, 187, 150, 189, 176, 185, 172});
            String v = decrypt_string.decrypt(new int[]{29253, 38, 48, 55, 54, 42, 55, 26, 51, 36, 41, 48, 32});
            Map<String, ?> all2 = PrefsHelper.getAll2(getContext(), uri.getQueryParameter(columKeyName));
            if (all2 != null) {
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{k, t, v});
                // One row per key, in the iteration order of the returned map.
                for (Object valueObj : all2.keySet()) {
                    String key = (String) valueObj;
                    // Row layout: key, type name, value
                    Object[] obj = new Object[3];
                    obj[0] = key;
                    obj[2] = all2.get(key);
                    // The type column is filled only for Boolean, String, Integer, Long and Float;
                    // any other value type leaves obj[1] null while obj[2] still holds the value.
                    if (obj[2] instanceof Boolean) {
                        obj[1] = decrypt_string.decrypt(new int[]{27352, 186, 183, 183, 180, 189, 185, 182});
                    } else if (obj[2] instanceof String) {
                        obj[1] = decrypt_string.decrypt(new int[]{41838, 29, 26, 28, 7, 0, 9});
                    } else if (obj[2] instanceof Integer) {
                        obj[1] = decrypt_string.decrypt(new int[]{54481, 184, 191, 165});
                    } else if (obj[2] instanceof Long) {
                        obj[1] = decrypt_string.decrypt(new int[]{4537, 213, 214, 215, 222});
                    } else if (obj[2] instanceof Float) {
                        obj[1] = decrypt_string.decrypt(new int[]{35880, 78, 68, 71, 73, 92});
                    }
                    matrixCursor.addRow(obj);
                }
                return matrixCursor;
            }
        }
        return null;
    }

    public String getType(Uri uri) {
        // Segments 2 and 3 are both read here, so getType needs a key segment for every table
        // name.
        String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{37927, 8}));
        String tableName = split[2];
        String key = split[3];
        boolean equals = tableName.equals(decrypt_string.decrypt(new int[]{46775, 212, 216, 217, 195, 214, 222, 217}));
        String columKeyName = decrypt_string.decrypt(new int[]{25622, 101, 102, 73, 112, 127, 122, 115, 73, 120, 119, 123, 115});
        if (equals) {
            boolean v = PrefsHelper.contains(AppContextHolder.getContext(), uri.getQueryParameter(columKeyName), key);
            // Concatenation turns the boolean into text, so the caller gets the contains result
            // back as a string.
            return v + decrypt_string.decrypt(new int[]{60443});
        }
        // For any other table name, that name is passed to getOrLoad along with the key, and the
        // result is returned as a string.
        return decrypt_string.decrypt(new int[]{60443}) + PrefsHelper.getOrLoad(getContext(), uri.getQueryParameter(columKeyName), key, tableName);
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        if (contentValues == null) {
            return null;
        }
        String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{40962, 45}));
        String tableName = split[2];
        String key = split[3];
        // Only the ContentValues entry under this one name is written and other entries are
        // ignored; a missing entry makes insert a no-op, and every path returns null.
        Object obj = contentValues.get(decrypt_string.decrypt(new int[]{5705, 63, 40, 37, 60, 44}));
        if (obj != null) {
            String columKeyName = decrypt_string.decrypt(new int[]{12047, 124, 127, 80, 105, 102, 99, 106, 80, 97, 110, 98, 106});
            PrefsHelper.putValue(getContext(), uri.getQueryParameter(columKeyName), key, obj);
            return null;
        }
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{1457, 158}));
        String dataType = split[2];
        String columKeyName = decrypt_string.decrypt(new int[]{13233, 194, 193, 238, 215, 216, 221, 212, 238, 223, 208, 220, 212});
        // A matching dataType clears the whole store and returns before split[3] is read, so this
        // path may omit the key segment.
        if (dataType.equals(decrypt_string.decrypt(new int[]{53745, 146, 157, 148, 144, 159}))) {
            PrefsHelper.clearAll(getContext(), uri.getQueryParameter(columKeyName));
            return 0;
        }
        String key = split[3];
        // The contains check makes removing an absent key a no-op; every path returns 0 whether or
        // not anything was removed.
        if (PrefsHelper.contains(getContext(), uri.getQueryParameter(columKeyName), key)) {
            PrefsHelper.removeValue(getContext(), uri.getQueryParameter(columKeyName), key);
            return 0;
        }
        return 0;
    }

    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (contentValues == null) {
            return 0;
        }
        // Update is an overwrite through insert; selection and selectionArgs are ignored and 0 is
        // always returned.
        insert(uri, contentValues);
        return 0;
    }
}

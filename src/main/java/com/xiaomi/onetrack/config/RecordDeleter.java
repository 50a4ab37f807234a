/*
 * Runnable that deletes the database rows tied to one key, using the owning ConfigManager2's
 * helper.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;

class RecordDeleter implements Runnable {
    final String key;
    final ConfigManager2 owner;

    RecordDeleter(ConfigManager2 ref, String keyVal) {
        this.owner = ref;
        this.key = keyVal;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase database = this.owner.dbHelper.getWritableDatabase();
            String str = decrypt_string.decrypt(new int[]{41716, 149, 132, 132, 171, 157, 144, 201, 203});
            String str2 = decrypt_string.decrypt(new int[]{62100, 241, 226, 241, 250, 224, 231, 203, 247, 248, 251, 225, 240});
            // The key is passed as a selection argument rather than pasted into the where clause.
            String[] strArr = new String[]{this.key};
            database.delete(str2, str, strArr);
        } catch (Exception e) {
            // Any failure, including a failure to open the database, is printed and dropped, so
            // the caller never learns whether rows were removed.
            e.printStackTrace();
        }
    }
}

/*
 * Opens the SQLite database behind the video cache through SQLiteOpenHelper at schema version 3.
 * SQLiteOpenHelper calls onCreate for a database file with no schema, and onUpgrade when the
 * stored version is lower than 3. The upgrade runs extra statements for versions 1 and 2. Any
 * other old version runs one statement and then builds the schema again through onCreate.
 */
package com.bykv.vk.openvk.component.video.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;

public class CacheDbHelper extends SQLiteOpenHelper {
   public CacheDbHelper(Context context) {
      // The version argument 3 decides when onUpgrade fires. Raising it without adding a matching
      // branch below sends existing files into the final rebuild branch. A null cursor factory
      // means the default cursors are used.
      super(context, decrypt_string.decrypt(new int[]{38146, 118, 118, 93, 109, 114, 103, 108, 93, 113, 102, 105, 93, 116, 107, 102, 103, 109, 44, 102, 96}), (SQLiteDatabase.CursorFactory)null, 3);
   }

   @Override
   public void onCreate(SQLiteDatabase database) {
      // SQLiteOpenHelper calls this only when the database is first created. It also runs again
      // from the last branch of onUpgrade.
      database.execSQL(decrypt_string.decrypt(new int[]{60869, 134, 151, 128, 132, 145, 128, 229, 145, 132, 135, 137, 128, 229, 140, 131, 229, 139, 138, 145, 229, 128, 157, 140, 150, 145, 150, 229, 179, 172, 161, 160, 170, 154, 173, 177, 177, 181, 154, 173, 160, 164, 161, 160, 183, 154, 177, 237, 154, 172, 161, 229, 140, 139, 145, 128, 130, 128, 151, 229, 149, 151, 140, 136, 132, 151, 156, 229, 142, 128, 156, 229, 132, 144, 145, 138, 140, 139, 134, 151, 128, 136, 128, 139, 145, 233, 174, 160, 188, 229, 145, 128, 157, 145, 233, 168, 172, 168, 160, 229, 145, 128, 157, 145, 233, 166, 170, 171, 177, 160, 171, 177, 137, 160, 171, 162, 177, 173, 229, 140, 139, 145, 128, 130, 128, 151, 233, 163, 169, 164, 162, 229, 140, 139, 145, 128, 130, 128, 151, 233, 160, 189, 177, 183, 164, 229, 145, 128, 157, 145, 236}));
   }

   @Override
   public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      // Both the version-1 and version-2 paths run this statement, so it is decoded once before
      // the branch.
      String addColumnSql = decrypt_string.decrypt(new int[]{23802, 187, 182, 174, 191, 168, 218, 174, 187, 184, 182, 191, 218, 140, 147, 158, 159, 149, 165, 146, 142, 142, 138, 165, 146, 159, 155, 158, 159, 136, 165, 142, 218, 187, 190, 190, 218, 185, 181, 182, 175, 183, 180, 218, 159, 130, 142, 136, 155, 218, 174, 191, 162, 174, 218, 190, 191, 188, 187, 175, 182, 174, 218, 221, 221});
      // A version-1 file runs one extra statement before the shared one, and a version-2 file runs
      // only the shared one. For example, an upgrade from 1 to 3 executes two statements and an
      // upgrade from 2 to 3 executes one.
      if (oldVersion == 1) {
         database.execSQL(decrypt_string.decrypt(new int[]{21342, 31, 18, 10, 27, 12, 126, 10, 31, 28, 18, 27, 126, 40, 55, 58, 59, 49, 1, 54, 42, 42, 46, 1, 54, 59, 63, 58, 59, 44, 1, 42, 126, 31, 26, 26, 126, 29, 17, 18, 11, 19, 16, 126, 56, 50, 63, 57, 126, 23, 16, 10, 27, 25, 27, 12, 126, 26, 27, 24, 31, 11, 18, 10, 126, 110}));
         database.execSQL(addColumnSql);
      } else if (oldVersion == 2) {
         database.execSQL(addColumnSql);
      } else {
         // For any other old version, this statement runs first and onCreate then rebuilds the
         // schema on the same database.
         database.execSQL(decrypt_string.decrypt(new int[]{28205, 105, 127, 98, 125, 13, 121, 108, 111, 97, 104, 13, 100, 107, 13, 104, 117, 100, 126, 121, 126, 13, 91, 68, 73, 72, 66, 114, 69, 89, 89, 93, 114, 69, 72, 76, 73, 72, 95, 114, 89}));
         this.onCreate(database);
      }

   }
}

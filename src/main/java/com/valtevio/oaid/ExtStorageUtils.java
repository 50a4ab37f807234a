/*
 * Static helpers that keep short text in shared media storage through MediaStore. The create
 * methods insert a new entry and return its content Uri: one goes into the external images
 * collection, the other into a Files collection whose volume name comes from decrypt_string. The
 * query methods scan MediaStore rows and rebuild the Uri of each row whose path contains a
 * caller's key. writeByUri and readByUri then move a string through such a Uri with the
 * ContentResolver. loadPemFromAssetFile is separate and reads a bundled asset as text; no state is
 * shared, and each method takes the Context it needs.
 */
package com.valtevio.oaid;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExtStorageUtils {

    private static final String TAG = "Oaid_ExtStorageUtils";

    private static final String DCIM_CACHE_RELATIVE_PATH = "DCIM"+"/"+"YDTX"; //  相册DCIM 下的目录

    /**
     * Scans the rows of the external images collection that match the selection string. For each
     * row whose file path column contains fileKeyName, it collects the collection Uri plus a
     * separator plus the row id. It returns null when the cursor has no rows or when anything
     * inside the try throws. Otherwise it returns the list, which is empty when no path contains
     * the key; the cursor is closed on every exit.
     */
    public static List<String> queryUriInDCIM(Context context, String fileKeyName) {
        List<String> uriList = new ArrayList<>();

        // Separator placed between the path, meta and id fields of the per-row debug log.
        String minus = decrypt_string.decrypt(new int[]{21465, 249});
        String logTag = decrypt_string.decrypt(new int[]{20439, 152, 182, 190, 179, 136, 146, 175, 163, 132, 163, 184,
                165, 182, 176, 178, 130, 163, 190, 187, 164});

        Cursor cursor = null;
        try {
            // 使用MediaStore API
            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver cr = context.getContentResolver();
            String selection = decrypt_string.decrypt(new int[]{21021, 111, 120, 113, 124, 105, 116, 107, 120, 66,
                    109, 124, 105, 117, 61, 113, 116, 118, 120, 61, 58, 89, 94, 84, 80, 50, 68, 89, 73, 69,
                    50, 56, 58});
            // A null projection asks for all columns, so the three getColumnIndex lookups below
            // can find theirs; a column that is absent gives index -1.
            cursor = cr.query(collection, null, selection, null, null);
            String fileColumn = decrypt_string.decrypt(new int[]{62266, 101, 94, 83, 73, 74, 86, 91, 67, 101, 84,
                    91, 87, 95});
            int fileIndex = cursor.getColumnIndex(fileColumn);
            int metaIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{32897, 243, 228, 237, 224, 245,
                    232, 247, 228, 222, 241, 224, 245, 233}));
            int idIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{56226, 253, 203, 198}));
            // 没有任何记录时返回 null
            if (!cursor.moveToFirst()) {
                return null;
            }
            String fileLog = decrypt_string.decrypt(new int[]{51624, 217, 221, 205, 218, 209, 253, 218,
                    193, 225, 198, 236, 235, 225, 229, 146, 136});
            do {
                String filePath = cursor.getString(fileIndex);
                String meta = cursor.getString(metaIndex);
                String fileId =cursor.getString(idIndex);        // 文件对应的 id
                Log.d(logTag, fileLog+filePath+minus+meta+minus+fileId);

                if(filePath.contains(fileKeyName) ) { //通过key值，判断是否是当前应用创建的文件
                    // File.separator is "/" on Android, so row id 42 gives the collection Uri
                    // followed by "/42", the per-item Uri of that image.
                    String localImageUri = collection + File.separator + fileId;
                    Log.d(logTag, decrypt_string.decrypt(new int[]{6847, 206, 202, 218, 205, 198, 234,
                            205, 214, 246, 209, 251, 252, 246, 242, 159, 205, 218, 203, 133, 159}) + localImageUri);
                    uriList.add(localImageUri);
                }
            } while (cursor.moveToNext());
            return uriList;
        } catch (Exception e) {
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        // Reached only when the try threw, because both other exits return from inside it.
        return null;
    }

    /**
     * Inserts one row into the external images collection with three values, one of them
     * fileKeyName and the rest from decrypt_string, and returns the new item's Uri. It returns
     * null when insert throws or the provider yields no Uri.
     */
    public static Uri createInDCIM(Context context , String fileKeyName){
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{47863, 154, 158, 154, 146, 168, 131, 142, 135, 146}),
                decrypt_string.decrypt(new int[]{36509, 244, 240, 252, 250, 248, 178, 237, 243, 250}));
        values.put(decrypt_string.decrypt(new int[]{15796, 235, 208, 221, 199, 196, 216, 213, 205, 235, 218, 213, 217,
                209}), fileKeyName);
        values.put(decrypt_string.decrypt(new int[]{7837, 239, 248, 241, 252, 233, 244, 235, 248, 194, 237, 252, 233,
                245}), decrypt_string.decrypt(new int[]{57707, 47, 40, 34, 38, 68, 50, 47, 63, 51}));
        Uri q = null;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            // Exceptions from insert are swallowed and leave q null, so callers see a failure only
            // as a null return.
            q = cr.insert(uri, values);
        } catch (Exception e) {
        }
        Log.d(decrypt_string.decrypt(new int[]{44142, 33, 15, 7, 10, 49, 43, 22, 26, 61, 26, 1, 28, 15, 9, 11, 59, 26,
                7, 2, 29}), decrypt_string.decrypt(new int[]{14058, 137, 152, 143, 139, 158, 143, 190, 143, 146, 158,
                163, 132, 174, 169, 163, 167, 202, 159, 152, 131, 208, 202}) + q);
        return q;
    }

    /**
     * Same steps as createInDCIM, but the row goes into the Files collection of the volume named
     * by decrypt_string, with its own three values. The result is null on failure.
     */
    public static Uri createDeviceInDownload(Context context , String fileKeyName){

        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{17248, 13, 9, 13, 5, 63, 20, 25, 16, 5}),
                decrypt_string.decrypt(new int[]{33386, 30, 15, 18, 30, 69, 26, 6, 11, 3, 4}));
        values.put(decrypt_string.decrypt(new int[]{15642, 69, 126, 115, 105, 106, 118, 123, 99, 69, 116, 123, 119,
                127}), fileKeyName);
        values.put(decrypt_string.decrypt(new int[]{12439, 229, 242, 251, 246, 227, 254, 225, 242, 200, 231, 246, 227,
                255}), decrypt_string.decrypt(new int[]{48004, 192, 235, 243, 234, 232, 235, 229, 224, 171, 221, 192,
                208, 220}));
        Uri q = null;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{13890, 39, 58, 54, 39, 48, 44,
                35, 46}));
        try {
            q = cr.insert(uri, values);
        } catch (Exception e) {
        }
        Log.d(decrypt_string.decrypt(new int[]{17199, 96, 78, 70, 75, 112, 106, 87, 91, 124, 91, 64, 93, 78, 72, 74,
                122, 91, 70, 67, 92}), decrypt_string.decrypt(new int[]{36511, 252, 237, 250, 254, 235, 250, 214, 241,
                219, 240, 232, 241, 243, 240, 254, 251, 191, 234, 237, 246, 165, 191}) + q);
        return q;
    }

    /**
     * Visits every row by position and keeps the Uri of the last row whose path contains
     * fileKeyName followed by a suffix from decrypt_string. Later matches overwrite earlier ones,
     * and the result is null when nothing matches. Unlike queryUriInDCIM, nothing is caught here;
     * the finally block only closes the cursor.
     */
    public static Uri queryUriInDownload(Context context, String fileKeyName) {
        Uri uri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{51447, 146, 143, 131, 146,
                133, 153, 150, 155}));
        Cursor cursor = context.getContentResolver().query(uri, null,
                decrypt_string.decrypt(new int[]{38355, 161, 182, 191, 178, 167, 186, 165, 182, 140, 163, 178, 167,
                187, 243, 191, 186, 184, 182, 243, 244, 151, 188, 164, 189, 191, 188, 178, 183, 252, 246, 244}),
                null, null);

        Uri q =null;
        try {
            String fileIndex = decrypt_string.decrypt(new int[]{20385, 254, 197, 200, 210, 209, 205, 192, 216, 254,
                    207, 192, 204, 196});
            String metaIndex = decrypt_string.decrypt(new int[]{52396, 222, 201, 192, 205, 216, 197, 218, 201, 243,
                    220, 205, 216, 196});
            String idIndex = decrypt_string.decrypt(new int[]{22872, 7, 49, 60});
            int fileIndex1 = cursor.getColumnIndex(fileIndex);
            int metaIndex1 = cursor.getColumnIndex(metaIndex);
            int idIndex1 = cursor.getColumnIndex(idIndex);
            cursor.moveToFirst();

            //可以通过Cursor读取数据库的内容
            if( cursor.getCount() >0 ) {
                // Positions run from 0 to count-1, so with 3 rows moveToPosition reads rows 0, 1
                // and 2 in turn.
                for (int i=0; i< cursor.getCount();i++) {
                    cursor.moveToPosition(i);
                    String data = cursor.getString(fileIndex1);
                    // The meta value is read and discarded; only the path and the id decide the
                    // result.
                    cursor.getString(metaIndex1);
                    String id = cursor.getString(idIndex1);
                    if (data.contains(fileKeyName + decrypt_string.decrypt(new int[]{46262, 152, 194, 206, 194}))) {
                        // Rebuilds the collection Uri, a separator and the row id. When two rows
                        // match, the later one wins.
                        q = Uri.parse(uri + File.separator + id);
                    }
                }
            }
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return q;
    }

    /**
     * Writes content as bytes in the platform default charset to the stream the resolver opens. It
     * does nothing when uri is null or no stream comes back, and it prints an IOException instead
     * of rethrowing it.
     */
    public static void writeByUri(Context context, Uri uri, String content) {
        OutputStream out = null;
        try {
            if(uri!=null){ out = context.getContentResolver().openOutputStream(uri); }
            if(out!=null){
                out.write(content.getBytes());
                out.flush();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes the stream when write or flush threw before the close inside the try was
                // reached.
                if(out!=null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole content behind the Uri one char at a time into a StringBuffer, decoding with
     * the charset named by decrypt_string. When uri is null, no stream opens, or an IOException
     * occurs, it returns the preset result from decrypt_string instead.
     */
    public static String readByUri(
            Context context,Uri uri) {
        StringBuffer sb = new StringBuffer();
        InputStream in = null;
        String result = decrypt_string.decrypt(new int[]{59722});

        try {
            if(uri!=null) { in = context.getContentResolver().openInputStream(uri); }
            if (in != null) {
                String charsetName = decrypt_string.decrypt(new int[]{58929, 100, 101, 119, 28, 9});
                InputStreamReader reader = new InputStreamReader(in, charsetName);

                int ch;
                // read returns -1 only at the end of the stream, so the test > -1 accepts every
                // char code from 0 to 65535.
                while((ch=reader.read()) > -1) {
                    //   逐个读取字符
                    sb.append((char) ch);
                }

                reader.close();
                in.close();

                result = sb.toString();
                return result;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the named asset line by line and appends '\n' after each line, so lines A and B give
     * "A\nB\n" whether or not the file ended with a newline. On an IOException it logs the error
     * and returns whatever was read so far, possibly an empty string.
     */
    public static String loadPemFromAssetFile(Context con, String pemFileName) {

        String errorPrefix = decrypt_string.decrypt(new int[]{35791, 163, 160, 174, 171, 159, 170, 162, 137, 189, 160,
                162, 142, 188, 188, 170, 187, 137, 166, 163, 170, 239, 169, 174, 166, 163, 170, 171, 227, 134, 128, 138,
                183, 172, 170, 191, 187, 166, 160, 161, 245});
        String logTag = decrypt_string.decrypt(new int[]{55677, 50, 28, 20, 25, 34, 56, 5, 9, 46, 9, 18, 15, 28, 26,
                24, 40, 9, 20, 17, 14});
        AssetManager assetManager = con.getApplicationContext().getAssets();
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            br = new BufferedReader(new InputStreamReader(assetManager.open(pemFileName)));
            while((line = br.readLine()) != null){
                sb.append(line).append('\n');
            }
            br.close();
        } catch (IOException e) {
            Log.e(logTag, errorPrefix + e.getMessage());
        }
        finally {
            try {
                if(br!=null) br.close();
            }
            catch (IOException e) {
                Log.e(logTag, errorPrefix + e.getMessage());
            }
        }
        return sb.toString();
    }

}

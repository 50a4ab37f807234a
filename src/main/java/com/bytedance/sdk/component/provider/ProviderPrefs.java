/*
 * Forwards typed preference reads and writes to a content provider through the app's
 * ContentResolver. Each call builds a URI from a shared prefix, a decoded segment for the value
 * kind, the caller's api, and a key path made from the prefs name. Writes pass one decoded column
 * to update. Reads take the value back as the string that getType returns, and getAll walks the
 * rows of query. Writes serialize on the class lock and reads do not; failures inside the resolver
 * calls are swallowed and give the default, null, or no action.
 */
package com.bytedance.sdk.component.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProviderPrefs {

    /**
     * Every public call checks this first, so until AppContextHolder holds a context, reads return
     * their defaults and writes do nothing.
     */
    public static boolean isAvailable() {
        return AppContextHolder.getContext() != null;
    }

    /**
     * Returns null instead of throwing when there is no context or getContentResolver fails; every
     * caller treats null as "do nothing and return the default".
     */
    private static ContentResolver getResolver(){
        try {
            if (isAvailable()){
                return AppContextHolder.getContext().getContentResolver();
            }
        } catch (Throwable ignore) {
        }
        return null;
    }


    public static Context getContext(){
        return AppContextHolder.getContext();
    }

    /**
     * The prefix is rebuilt on each call from AppInfo.contentUri and three decoded pieces, with
     * nothing cached, so a changed contentUri is used on the next call.
     */
    private static String getUriPrefix() {
        return AppInfo.contentUri + decrypt_string.decrypt(new int[]{10640, 191}) + decrypt_string.decrypt(new int[]{48213, 33, 10, 38, 37}) + decrypt_string.decrypt(new int[]{10640, 191});
    }

    /**
     * A null or empty key gives a fixed decoded path instead of being appended. Any other key is
     * appended after a decoded fixed segment as given, without escaping, before the whole string
     * reaches Uri.parse.
     */
    private static String buildKeyPath(String key) {
        if (TextUtils.isEmpty(key)) {
            return decrypt_string.decrypt(new int[]{46500});
        }
        return decrypt_string.decrypt(new int[]{28205, 18, 94, 93, 114, 75, 68, 65, 72, 114, 67, 76, 64, 72, 16}) + key;
    }

    /**
     * The pieces are joined in this order: prefix, the first argument, a decoded separator, api,
     * then the key path. Callers pass a decoded per-kind segment as the first argument and their
     * own prefsName as the key.
     */
    private static String buildUri(String prefsName, String api, String key) {
        return getUriPrefix() + prefsName + decrypt_string.decrypt(new int[]{59123, 220}) + api + buildKeyPath(key);
    }

    public static void putBoolean(String prefsName, String api, Boolean value) {
        // The class lock makes concurrent writes from this process reach the resolver one at a
        // time. It does not order them against getters, which take no lock, or against other
        // processes.
        synchronized (ProviderPrefs.class) {
            if (isAvailable()) {
                try {
                    ContentResolver contentResolver = getResolver();
                    if (contentResolver == null) {
                        return;
                    }
                    // Note the argument order: the per-kind segment fills buildUri's first slot,
                    // and the caller's prefsName becomes the key path.
                    Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{23027, 145, 156, 156, 159, 150, 146, 157}), api, prefsName));
                    ContentValues values = new ContentValues();
                    // The value goes under a single decoded column name, which the provider's
                    // update reads. A null Boolean is stored as a null entry in ContentValues.
                    values.put(decrypt_string.decrypt(new int[]{44261, 147, 132, 137, 144, 128}), value);
                    // The selection arguments are null and the row count that update returns is
                    // ignored, so a write that the provider rejects looks the same as one that
                    // succeeded.
                    contentResolver.update(uri, values, null, null);
                } catch (Throwable ignore) {

                }
            }
        }
    }

    public static void putString(String prefsName, String api, String value) {
        synchronized (ProviderPrefs.class) {
            if (isAvailable()) {
                try {
                    ContentResolver contentResolver = getResolver();
                    if (contentResolver == null) {
                        return;
                    }
                    // Uses the same URI layout as putBoolean, with its own decoded kind segment,
                    // so the provider can tell which typed setter to apply.
                    Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{51247, 92, 91, 93, 70, 65, 72}), api, prefsName));
                    ContentValues values = new ContentValues();
                    values.put(decrypt_string.decrypt(new int[]{34759, 177, 166, 171, 178, 162}), value);
                    contentResolver.update(uri, values, null, null);
                } catch (Throwable ignore) {

                }
            }
        }
    }

    public static void putInteger(String prefsName, String api, Integer value) {
        synchronized (ProviderPrefs.class) {
            if (isAvailable()) {
                try {
                    ContentResolver contentResolver = getResolver();
                    if (contentResolver == null) {
                        return;
                    }
                    // Same flow as the other setters. Only the decoded kind segment and the boxed
                    // Integer placed in ContentValues differ.
                    Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{61069, 228, 227, 249}), api, prefsName));
                    ContentValues values = new ContentValues();
                    values.put(decrypt_string.decrypt(new int[]{8617, 223, 200, 197, 220, 204}), value);
                    contentResolver.update(uri, values, null, null);
                } catch (Throwable ignore) {

                }
            }
        }
    }

    public static void putLong(String prefsName, String api, Long value) {
        synchronized (ProviderPrefs.class) {
            if (isAvailable()) {
                try {
                    ContentResolver contentResolver = getResolver();
                    if (contentResolver == null) {
                        return;
                    }
                    // Same flow as the other setters, with a Long value.
                    Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{43799, 123, 120, 121, 112}), api, prefsName));
                    ContentValues values = new ContentValues();
                    values.put(decrypt_string.decrypt(new int[]{44924, 10, 29, 16, 9, 25}), value);
                    contentResolver.update(uri, values, null, null);
                } catch (Throwable ignore) {

                }
            }
        }
    }

    public static void putFloat(String prefsName, String api, Float value) {
        synchronized (ProviderPrefs.class) {
            if (isAvailable()) {
                try {
                    ContentResolver contentResolver = getResolver();
                    if (contentResolver == null) {
                        return;
                    }
                    // Same flow as the other setters, with a Float value.
                    Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{3392, 38, 44, 47, 33, 52}), api, prefsName));
                    ContentValues values = new ContentValues();
                    values.put(decrypt_string.decrypt(new int[]{4364, 122, 109, 96, 121, 105}), value);
                    contentResolver.update(uri, values, null, null);
                } catch (Throwable ignore) {

                }
            }
        }
    }

    public static void putStringSet(String prefsName, String api, Set<String> value) {
        synchronized (ProviderPrefs.class) {
            if (isAvailable()) {
                try {
                    ContentResolver contentResolver = getResolver();
                    if (contentResolver == null) {
                        return;
                    }
                    Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{57488, 227, 228, 226, 249, 254, 247, 207, 227, 245, 228}), api, prefsName));
                    ContentValues values = new ContentValues();
                    // Each element has one decoded substring replaced by a decoded placeholder, so
                    // the elements can be joined into one string. A null set throws in the loop,
                    // the catch swallows it, and nothing is written.
                    Set<String> set = new HashSet<>();
                    for (String vl : value) {
                        set.add(vl.replace(decrypt_string.decrypt(new int[]{29092, 136}), decrypt_string.decrypt(new int[]{7356, 227, 227, 255, 243, 241, 241, 253, 227, 227})));
                    }
                    // AbstractCollection.toString gives "[a, b]", joining elements with ", "
                    // between brackets in HashSet iteration order. The provider receives this
                    // single string, and getStringSet and getAll parse it back.
                    values.put(decrypt_string.decrypt(new int[]{50489, 79, 88, 85, 76, 92}), set.toString());
                    contentResolver.update(uri, values, null, null);
                } catch (Throwable ignore) {

                }
            }
        }
    }

    public static String getString(String prefsName, String api, String defValue) {
        if (!isAvailable()) {
            return defValue;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return defValue;
            }
            // Reads use getType as the value channel: the provider is expected to return the
            // stored value as text for this kind-specific URI.
            Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{10118, 245, 242, 244, 239, 232, 225}), api, prefsName));
            String value = contentResolver.getType(uri);
            if (value == null) {
                return defValue;
            }
            // A decoded sentinel string and the empty string both count as absent, so the caller's
            // default is returned for either.
            if (!value.equals(decrypt_string.decrypt(new int[]{40025, 55, 44, 53, 53})) && !TextUtils.isEmpty(value)) {
                return value;
            }
            return defValue;
        } catch (Throwable ignore) {

        }
        return defValue;
    }

    public static int getInt(String prefsName, String api, int defValue) {
        if (!isAvailable()) {
            return defValue;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return defValue;
            }
            Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{29133, 164, 163, 185}), api, prefsName));
            String value = contentResolver.getType(uri);
            if (value == null) {
                return defValue;
            }
            if (!value.equals(decrypt_string.decrypt(new int[]{9434, 180, 175, 182, 182})) && !TextUtils.isEmpty(value)) {
                // A value that is not a decimal int, such as "4.2", makes parseInt throw
                // NumberFormatException; the catch below turns it into defValue. "42" returns 42.
                return Integer.parseInt(value);
            }
            return defValue;
        } catch (Throwable ignore) {

        }
        return defValue;
    }

    public static float getFloat(String prefsName, String api, float defValue) {
        if (!isAvailable()) {
            return defValue;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return defValue;
            }
            Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{57666, 36, 46, 45, 35, 54}), api, prefsName));
            String value = contentResolver.getType(uri);
            if (value == null) {
                return defValue;
            }
            if (!value.equals(decrypt_string.decrypt(new int[]{41038, 32, 59, 34, 34})) && !TextUtils.isEmpty(value)) {
                // Float.parseFloat accepts forms such as "1.5" or "2"; anything unparseable is
                // caught and defValue is returned.
                return Float.parseFloat(value);
            }
            return defValue;
        } catch (Throwable ignore) {

        }
        return defValue;
    }

    public static boolean getBoolean(String prefsName, String api, boolean defValue) {
        if (!isAvailable()) {
            return defValue;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return defValue;
            }
            Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{57490, 240, 253, 253, 254, 247, 243, 252}), api, prefsName));
            String value = contentResolver.getType(uri);
            if (value == null) {
                return defValue;
            }
            if (!value.equals(decrypt_string.decrypt(new int[]{35984, 254, 229, 252, 252})) && !TextUtils.isEmpty(value)) {
                // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
                // non-sentinel text, such as "yes", gives false rather than defValue.
                return Boolean.parseBoolean(value);
            }
            return defValue;
        } catch (Throwable ignore) {

        }
        return defValue;
    }

    public static long getLong(String prefsName, String api, long defValue) {
        if (!isAvailable()) {
            return defValue;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return defValue;
            }
            Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{14585, 149, 150, 151, 158}), api, prefsName));
            String value = contentResolver.getType(uri);
            if (value == null) {
                return defValue;
            }
            if (!value.equals(decrypt_string.decrypt(new int[]{27790, 224, 251, 226, 226})) && !TextUtils.isEmpty(value)) {
                // Long.parseLong covers values outside int range that getInt would reject. For
                // example "5000000000" parses here, and so does a value written with putInteger.
                return Long.parseLong(value);
            }
            return defValue;
        } catch (Throwable ignore) {

        }
        return defValue;
    }

    public static Set<String> getStringSet(String preFile, String api, Set<String> defaultReturnValue) {
        // This decoded string is the split separator for the set's serialized form. Split treats
        // it as a regular expression.
        String prefix = decrypt_string.decrypt(new int[]{59527, 171, 167});
        if (!isAvailable()) {
            return defaultReturnValue;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return defaultReturnValue;
            }
            Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{61932, 159, 152, 158, 133, 130, 139, 179, 159, 137, 152}), api, preFile));
            String value = contentResolver.getType(uri);
            if (value == null) {
                return defaultReturnValue;
            }
            if (value.equals(decrypt_string.decrypt(new int[]{62177, 143, 148, 141, 141}))) {
                return defaultReturnValue;
            }
            if (TextUtils.isEmpty(value)) {
                return defaultReturnValue;
            }
            // Text that does not match this decoded pattern is not parsed as a set, and the
            // default comes back unchanged.
            if (!value.matches(decrypt_string.decrypt(new int[]{11386, 38, 33, 84, 80, 38, 39}))) {
                return defaultReturnValue;
            }
            // Drops the first and last characters, then splits the rest. If only those two
            // characters are present, split returns one empty element, so the set holds a single
            // empty string. The decoded placeholder is then turned back into the separator inside
            // each element.
            String[] strings = value.substring(1, value.length() - 1).split(prefix);
            Set<String> set = new HashSet<>();
            for (String str : strings) {
                set.add(str.replace(decrypt_string.decrypt(new int[]{8666, 133, 133, 153, 149, 151, 151, 155, 133, 133}), prefix));
            }
            return set;
        } catch (Throwable ignore) {

        }
        return defaultReturnValue;
    }

    public static void delete(String preFile, String api) {
        if (!isAvailable()) {
            return;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return;
            }
            // Removes one key. The layout matches buildUri: a decoded kind segment, then api, then
            // preFile as the key path.
            Uri uri = Uri.parse(buildUri(decrypt_string.decrypt(new int[]{10003, 127, 124, 125, 116}), api, preFile));
            contentResolver.delete(uri, null, null);
        } catch (Throwable ignore) {

        }
    }

    public static void deleteAll(String preFile) {
        if (!isAvailable()) {
            return;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return;
            }
            // Unlike buildUri, this puts no separator or api segment between the prefix and the
            // decoded segment. The key path comes from preFile, so an empty preFile uses the fixed
            // decoded path.
            Uri uri = Uri.parse(getUriPrefix() + decrypt_string.decrypt(new int[]{38888, 139, 132, 141, 137, 134}) + buildKeyPath(preFile));
            contentResolver.delete(uri, null, null);
        } catch (Throwable ignore) {

        }
    }

    public static Map<String, ?> getAll(String preFile) {
        // Decoded locally, these play the same roles as getStringSet's separator and placeholder
        // when a stored string is turned back into a Set.
        String SPLIT = decrypt_string.decrypt(new int[]{58219, 71, 75});
        String FOR_REPALACE = decrypt_string.decrypt(new int[]{2220, 243, 243, 239, 227, 225, 225, 237, 243, 243});
        if (!isAvailable()) {
            // Returns null, not an empty map, when unavailable, when there is no resolver, or on
            // any failure. A null cursor or one with no rows gives an empty map.
            return null;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver == null) {
                return null;
            }
            Uri uri = Uri.parse(getUriPrefix() + decrypt_string.decrypt(new int[]{26750, 25, 27, 10, 33, 31, 18, 18}) + buildKeyPath(preFile));
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            HashMap<String, Object> hashMap = new HashMap<>();
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // The three column indices are looked up once, on the first row, and
                        // reused for every later row.
                        int keyIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{20172, 175, 185, 190, 191, 163, 190, 147, 162, 173, 161, 169}));
                        int typeIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{51416, 187, 173, 170, 171, 183, 170, 135, 172, 161, 168, 189}));
                        int valueIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{45883, 88, 78, 73, 72, 84, 73, 100, 77, 90, 87, 78, 94}));
                        do {
                            String key = cursor.getString(keyIndex);
                            String type = cursor.getString(typeIndex);
                            Object value = null;
                            // Type names are compared ignoring case. A row whose type cell is null
                            // makes equalsIgnoreCase throw, and the outer catch then turns the
                            // whole result into null.
                            if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{27211, 56, 63, 57, 34, 37, 44}))) {
                                value = cursor.getString(valueIndex);
                                // Only a string that contains the placeholder and matches the
                                // decoded pattern becomes a Set; any other string stays a String.
                                // A stored set with no escaped element therefore keeps its
                                // serialized string form here.
                                if (((String) value).contains(FOR_REPALACE)) {
                                    String str = (String) value;
                                    if (str.matches(decrypt_string.decrypt(new int[]{25433, 5, 2, 119, 115, 5, 4}))) {
                                        String[] strings = str.substring(1, str.length() - 1).split(SPLIT);
                                        Set<String> set = new HashSet<>();
                                        for (String str2 : strings) {
                                            set.add(str2.replace(FOR_REPALACE, SPLIT));
                                        }
                                        value = set;
                                    }
                                }
                            } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{46552, 186, 183, 183, 180, 189, 185, 182}))) {
                                value = cursor.getString(valueIndex);
                            } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{9375, 246, 241, 235}))) {
                                value = cursor.getInt(valueIndex);
                            } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{4447, 51, 48, 49, 56}))) {
                                value = cursor.getLong(valueIndex);
                            } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{55318, 112, 122, 121, 119, 98}))) {
                                value = cursor.getFloat(valueIndex);
                            } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{39579, 232, 239, 233, 242, 245, 252, 196, 232, 254, 239}))) {
                                // Rows of this kind keep their serialized string form and are not
                                // split into a Set.
                                value = cursor.getString(valueIndex);
                            }
                            // A type that matches no branch still stores the key, mapped to null.
                            // If two rows share a key, the later row overwrites the earlier one.
                            hashMap.put(key, value);
                        } while (cursor.moveToNext());
                    }
                } finally {
                    // The finally block closes the cursor even when reading a row throws, and it
                    // runs before the outer catch returns null.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
            return hashMap;
        } catch (Throwable ignore) {

        }
        return null;
    }
}

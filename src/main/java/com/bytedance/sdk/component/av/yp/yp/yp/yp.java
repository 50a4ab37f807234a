/*
 * Carries ad logging commands between callers and a handler through ContentResolver.getType, using
 * a URI as the message. The static sender methods build a URI from the shared base returned by ut,
 * an action segment and optional query parameters, then pass it to a ContentResolver cached in
 * p_4. Each sender stops early when the resolver is null, and it catches Throwables from building
 * and sending. The instance getType picks one of five actions from the URI path and runs it
 * against the session's logger, store and CacheOperator, returning null in every case. The
 * remaining instance methods have ContentProvider's signatures but do nothing.
 */
package com.bytedance.sdk.component.av.yp.yp.yp;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.adlog.api.CacheStore;
import com.bytedance.sdk.component.av.log.Logger2;
import android.content.ContentResolver;
import com.bytedance.sdk.component.av.db.AppIdentity;
import com.bytedance.sdk.component.av.db.Base64Codec;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.eventlog.impl.event.model.MessageInfo;
import com.bytedance.sdk.component.tracking.internal.upload.CacheOperator;
import com.bytedance.sdk.component.eventlog.core.CacheFactory;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class yp {
    /**
     * Session key passed to CacheFactory.getSession by both lazy getters below.
     */
    private String yp;
    private AdLogger e_3;
    private CacheStore ut_3;
    /**
     * Resolver shared by all instances and senders. It is set on the first successful lookup and
     * reused afterwards, so later calls ignore the context of the logger they are given.
     */
    public static ContentResolver p_4;

    /**
     * Fetches the logger from the session once and keeps it in e_3. getType calls this several
     * times, which costs only a null check after the first call.
     */
    private AdLogger p() {
        if (e_3 == null) {
            e_3 = CacheFactory.getSession(yp).getLogger();
        }
        return e_3;
    }

    /**
     * Same lazy pattern for the session's store, cached in ut_3. getType stops with null when this
     * yields null.
     */
    private CacheStore yp() {
        if (ut_3 == null) {
            ut_3 = CacheFactory.getSession(yp).getStore();
        }
        return ut_3;
    }

    /**
     * Returns the cached resolver, filling it from the logger's context on first use. Any
     * exception while doing so, including one from a null logger, is dropped and the current p_4
     * is returned, possibly null, which is why every caller checks the result for null.
     */
    public static ContentResolver p(AdLogger cache) {
        String tre = decrypt_string.decrypt(new int[]{61882, 221, 223, 206, 232, 223, 201, 213, 214, 204, 223, 200});
        try {
            Logger2.logDebug(tre, cache);
            if (p_4 == null) {
                p_4 = cache.getContext().getContentResolver();
            }
        } catch (Exception ignored) {

        }
        return p_4;
    }

    /**
     * Sends a parameterless command: only the action segment is appended to the base URI. The
     * resolver call is made for its side effect and its result is unused. Errors at any stage are
     * swallowed by the nested catches.
     */
    public static void yp(AdLogger cache) {
        Logger2.logDebug(decrypt_string.decrypt(new int[]{7069, 216, 235, 248, 243, 233, 205, 239, 242, 235, 244, 249, 248, 239, 212, 240, 237, 241, 190, 238, 233, 252, 239, 233}), cache);
        if (cache == null) {
            return;
        }
        try {
            ContentResolver manager = p(cache);
            if (manager == null) {
                return;
            }
            String baseUri = ut(cache);
            Uri uri;
            String update;
            try {
                uri = Uri.parse(baseUri + decrypt_string.decrypt(new int[]{57614, 111, 106, 66, 97, 105, 93, 122, 111, 124, 122}));
                update = decrypt_string.decrypt(new int[]{59285, 208, 227, 240, 251, 225, 197, 231, 250, 227, 252, 241, 240, 231, 220, 248, 229, 249, 182, 242, 240, 225, 225, 236, 229, 240});
                try {
                    Logger2.logDebug(update, cache);
                    manager.getType(uri);
                } catch (Throwable ignored) {

                }
            } catch (Throwable ignored) {

            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Like the method above, but without debug logging and with a different action segment. The
     * request carries no query parameters.
     */
    public static void e(AdLogger cache) {
        if (cache == null) {
            return;
        }
        try {
            ContentResolver manager = p(cache);
            if (manager == null) {
                return;
            }
            String baseUri = ut(cache);
            Uri uri;
            try {
                uri = Uri.parse(baseUri + decrypt_string.decrypt(new int[]{49602, 163, 166, 142, 173, 165, 145, 182, 173, 178}));
                manager.getType(uri);
            } catch (Throwable ignored) {

            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Serializes the event to JSON and sends it as a single query value. Unlike the other senders,
     * a failure here is reported through logError with the throwable's text instead of being
     * dropped silently.
     */
    public static void p(AdEvent ev, AdLogger cache) {
        if (ev != null && cache != null) {
            String tre = decrypt_string.decrypt(new int[]{36959, 59, 54, 44, 47, 62, 43, 60, 55, 127, 58, 41, 58, 49, 43, 127, 56, 58, 43, 13, 58, 44, 48, 51, 41, 58, 45, 127, 61, 58, 57, 48, 45, 58});
            try {
                Logger2.logDebug(tre, cache);
                ContentResolver manager = p(cache);
                String errorResponse = decrypt_string.decrypt(new int[]{22540, 104, 101, 127, 124, 109, 120, 111, 100, 44, 105, 122, 105, 98, 120, 44, 107, 105, 120, 94, 105, 127, 99, 96, 122, 105, 126, 44, 105, 98, 104});
                Logger2.logDebug(errorResponse, cache);
                if (manager == null) {
                    return;
                }
                String data = Base64Codec.encode(ev.toJsonString());
                String baseUri = ut(cache);
                // The event goes through encode before it is appended as a query value, and case 3 of
                // getType reads it back through decode.
                Uri uri = Uri.parse(baseUri + decrypt_string.decrypt(new int[]{6105, 184, 189, 149, 182, 190, 157, 176, 170, 169, 184, 173, 186, 177}) + decrypt_string.decrypt(new int[]{12871, 120, 34, 49, 34, 41, 51, 122}) + data);
                String post = decrypt_string.decrypt(new int[]{4803, 167, 170, 176, 179, 162, 183, 160, 171, 227, 166, 181, 166, 173, 183, 227, 164, 166, 183, 151, 186, 179, 166, 249});
                Logger2.logDebug(post, cache);
                manager.getType(uri);
                String finish = decrypt_string.decrypt(new int[]{51046, 2, 15, 21, 22, 7, 18, 5, 14, 70, 3, 16, 3, 8, 18, 70, 1, 3, 18, 50, 31, 22, 3, 70, 3, 8, 2, 70});
                Logger2.logDebug(finish, cache);
            } catch (Throwable th) {
                Logger2.logError(decrypt_string.decrypt(new int[]{52736, 100, 105, 115, 112, 97, 116, 99, 104, 32, 101, 118, 101, 110, 116, 32, 84, 104, 114, 111, 119, 97, 98, 108, 101, 58}) + th.toString(), cache);
            }
        }
    }

    /**
     * Does nothing for a null or empty list or a null logger. The key and flag travel as plain
     * query values. String.valueOf turns a null key into the text null, and getType's case 4 reads
     * the flag back with Boolean.valueOf.
     */
    public static void p(String key, List<String> value, boolean update, AdLogger cache) {
        if (value != null && !value.isEmpty() && cache != null) {
            try {
                // Each item goes through encode and is followed by the separator, the last one
                // included, and the joined text goes through encode again. Case 4 of getType reads it
                // back with decode on the whole, splits it, then applies decode to each piece.
                StringBuilder sb = new StringBuilder();
                for (String c : value) {
                    sb.append(Base64Codec.encode(c)).append(decrypt_string.decrypt(new int[]{64527, 35}));
                }
                String encode = Base64Codec.encode(sb.toString());
                String str = decrypt_string.decrypt(new int[]{768, 63, 100, 105, 100, 61}) + String.valueOf(key) + decrypt_string.decrypt(new int[]{1629, 123, 41, 47, 60, 62, 54, 96}) + String.valueOf(encode) + decrypt_string.decrypt(new int[]{48679, 1, 85, 66, 87, 75, 70, 68, 66, 26}) + String.valueOf(update);
                ContentResolver manager = p(cache);
                if (manager == null) {
                    return;
                }
                manager.getType(Uri.parse(ut(cache) + decrypt_string.decrypt(new int[]{7790, 26, 28, 15, 13, 5, 47, 10, 59, 28, 2}) + str));
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Sends one non-empty target string as a query value. An empty or null target or a null logger
     * sends nothing.
     */
    public static void p(String target, AdLogger cache) {
        if (!TextUtils.isEmpty(target) && cache != null) {
            try {
                ContentResolver manager = p(cache);
                if (manager == null) {
                    return;
                }
                manager.getType(Uri.parse(ut(cache) + decrypt_string.decrypt(new int[]{9238, 98, 100, 119, 117, 125, 87, 114, 80, 119, 127, 122, 115, 114}) + decrypt_string.decrypt(new int[]{6931, 44, 119, 122, 119, 46}) + String.valueOf(target)));
            } catch (Throwable ignored) {
            }
        }
    }

    // Base URI shared by every dispatched action.
    private static String ut(AdLogger cache) {
        // Built from the logger's log tag, a separator, a fixed segment and a trailing separator,
        // so callers append their action segment directly after it.
        return ((AppIdentity.getLogTag(cache) + decrypt_string.decrypt(new int[]{58647, 56})) + decrypt_string.decrypt(new int[]{46810, 187, 190, 133, 182, 181, 189, 133, 191, 172, 191, 180, 174})) + decrypt_string.decrypt(new int[]{58647, 56});
    }

    // Runs the action named by the third segment of the URI path.
    public String getType(Uri uri) {
        // The logger is fetched first so the entry log line is written even when the store turns
        // out to be missing.
        AdLogger cache = p();
        Logger2.logDebug(decrypt_string.decrypt(new int[]{47520, 239, 214, 197, 210, 243, 197, 193, 211, 131, 199, 197, 212, 244, 217, 208, 197, 136, 137}), cache);
        CacheStore store = yp();
        if (store == null) {
            return null;
        }
        // The action is the third piece of the split path. A path with fewer pieces makes the
        // index access throw, and nothing in this method catches that.
        String[] parts = uri.getPath().split(decrypt_string.decrypt(new int[]{21129, 166}));
        String action = parts[2];
        int index = -1;
        // Matching first on hashCode and then with equals maps the action to an index from 0 to 4.
        // A hash match whose text differs, or any unknown action, leaves index at -1 and falls
        // through to default, so no action runs.
        switch (action.hashCode()) {
            case -482705237:
                if (action.equals(decrypt_string.decrypt(new int[]{5021, 233, 239, 252, 254, 246, 220, 249, 219, 252, 244, 241, 248, 249}))) {
                    index = 0;
                }
                break;
            case -171493183:
                if (action.equals(decrypt_string.decrypt(new int[]{13903, 46, 43, 3, 32, 40, 28, 59, 46, 61, 59}))) {
                    index = 1;
                }
                break;
            case 964299715:
                if (action.equals(decrypt_string.decrypt(new int[]{60763, 58, 63, 23, 52, 60, 8, 47, 52, 43}))) {
                    index = 2;
                }
                break;
            case 1025736635:
                if (action.equals(decrypt_string.decrypt(new int[]{22760, 137, 140, 164, 135, 143, 172, 129, 155, 152, 137, 156, 139, 128}))) {
                    index = 3;
                }
                break;
            case 1131732929:
                if (action.equals(decrypt_string.decrypt(new int[]{60932, 112, 118, 101, 103, 111, 69, 96, 81, 118, 104}))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        // The parameter named in key2 is read as the key by case 0 and as the upload target by
        // case 4.
        String key2 = decrypt_string.decrypt(new int[]{34648, 60, 49, 60});
        String tre = decrypt_string.decrypt(new int[]{13750, 243, 192, 211, 216, 194, 230, 196, 217, 192, 223, 210, 211, 196, 255, 219, 198, 218});
        switch (index) {
            case 0: {
                // getQueryParameter yields null when the parameter is absent, and that null is
                // passed on unchanged as the key.
                String key = uri.getQueryParameter(key2);
                CacheOperator.getOperator(p()).uploadPending(key);
                break;
            }
            case 1:
                cache = p();
                Logger2.logDebug(decrypt_string.decrypt(new int[]{52534, 115, 64, 83, 88, 66, 102, 68, 89, 64, 95, 82, 83, 68, 127, 91, 70, 90, 11, 11, 11, 11, 87, 82, 22, 83, 64, 83, 88, 66, 22, 80, 67, 88, 85, 66, 95, 89, 88, 22, 65, 95, 90, 90, 22, 84, 83, 22, 69, 66, 87, 68, 66, 11, 11, 11, 11}), cache);
                // Empties the store of the same session whose logger was fetched above.
                store.clear();
                break;
            case 2:
                cache = p();
                Logger2.logDebug(tre, decrypt_string.decrypt(new int[]{5903, 50, 50, 50, 50, 110, 107, 47, 106, 121, 106, 97, 123, 47, 105, 122, 97, 108, 123, 102, 96, 97, 47, 120, 102, 99, 99, 47, 109, 106, 47, 124, 123, 96, 127, 50, 50, 50, 50}), cache);
                store.reset();
                break;
            case 3: {
                cache = p();
                Logger2.logDebug(tre, decrypt_string.decrypt(new int[]{34333, 121, 116, 110, 109, 124, 105, 126, 117, 61, 91, 72, 83, 66, 92, 89, 66, 88, 75, 88, 83, 73, 66, 89, 84, 78, 77, 92, 73, 94, 85}), cache);
                String data = uri.getQueryParameter(decrypt_string.decrypt(new int[]{15137, 68, 87, 68, 79, 85}));
                // An empty or absent data value skips parsing. An event that MessageInfo.parse
                // returns as null is not forwarded.
                if (!TextUtils.isEmpty(data)) {
                    AdEvent event = MessageInfo.parse(Base64Codec.decode(data));
                    if (event != null) {
                        yp().notifyEvent(event);
                    }
                }
                break;
            }
            case 4: {
                cache = p();
                Logger2.logDebug(tre, decrypt_string.decrypt(new int[]{58954, 46, 35, 57, 58, 43, 62, 41, 34, 106, 12, 31, 4, 21, 30, 24, 11, 9, 1, 21, 31, 24, 6}), cache);
                try {
                    String data = uri.getQueryParameter(key2);
                    // Boolean.valueOf gives true only for the text true, ignoring case, so an
                    // absent flag reads as false.
                    boolean booleanValue = Boolean.valueOf(uri.getQueryParameter(decrypt_string.decrypt(new int[]{48638, 140, 155, 142, 146, 159, 157, 155}))).booleanValue();
                    String decode = Base64Codec.decode(uri.getQueryParameter(decrypt_string.decrypt(new int[]{41297, 37, 35, 48, 50, 58})));
                    // Splitting drops trailing empty pieces, so the separator after the last item
                    // adds no extra entry. For example, items a and b arrive as encode(a),
                    // separator, encode(b), separator, which splits into exactly two pieces.
                    String[] collection = decode.split(decrypt_string.decrypt(new int[]{51280, 124}));
                    if (collection.length > 0) {
                        List<String> obj = new ArrayList<>();
                        int length = collection.length;
                        for (int i = 0; i < length; i++) {
                            String decode2 = Base64Codec.decode(collection[i]);
                            // Pieces that decode to empty text are left out of the list that is
                            // uploaded.
                            if (!TextUtils.isEmpty(decode2)) {
                                obj.add(decode2);
                            }
                        }
                        // An exception anywhere in this case is caught below, so a malformed
                        // request uploads nothing and still ends with a null result.
                        CacheOperator.getOperator(p()).upload(data, obj, booleanValue, null);
                    }
                } catch (Throwable ignored) {
                }
                break;
            }
            default:
                break;
        }
        // Every path through the method ends here with null, including an unknown action.
        return null;
    }

    /**
     * Has ContentProvider's insert signature but stores nothing and returns null.
     */
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Changes nothing and reports zero rows updated.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Removes nothing and reports zero rows deleted.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Returns no cursor for any query.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}

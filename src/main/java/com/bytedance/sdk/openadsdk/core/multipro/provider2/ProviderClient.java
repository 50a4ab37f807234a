package com.bytedance.sdk.openadsdk.core.multipro.provider2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

public class ProviderClient {
    private static ContentResolver getResolver(Context ctx) {
        try {
            Context context = (ctx != null) ? ctx : SdkContext.getContext();
            return context.getContentResolver();
        } catch (Throwable e) {
            return null;
        }
    }

    private static String getBaseUri() {
		String p = decrypt_string.decrypt(new int[]{4174, 97});
        return MultiProcessConstants.URI_PREFIX + p + decrypt_string.decrypt(new int[]{64912, 228, 207, 244, 242}) + p + decrypt_string.decrypt(new int[]{23484, 200, 200, 211, 204, 217, 210, 207, 216, 215, 146, 216, 222}) + p;
    }

    public static void insert(Context ctx, String table, ContentValues v) {
        if (v == null || TextUtils.isEmpty(table)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(ctx);
            if (resolver != null) {
                resolver.insert(Uri.parse(getBaseUri() + table), v);
            }
        } catch (Throwable ignored) {}
    }

    public static int delete(Context ctx, String table, String whereClause, String[] whereArgs) {
        if (TextUtils.isEmpty(table)) {
            return 0;
        }
        try {
            ContentResolver resolver = getResolver(ctx);
            if (resolver != null) {
                return resolver.delete(Uri.parse(getBaseUri() + table), whereClause, whereArgs);
            }
        } catch (Throwable ignored) {}
        return 0;
    }

    public static int update(Context ctx, String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (values == null || TextUtils.isEmpty(table)) {
            return 0;
        }
        try {
            ContentResolver resolver = getResolver(ctx);
            if (resolver != null) {
                return resolver.update(Uri.parse(getBaseUri() + table), values, whereClause, whereArgs);
            }
        } catch (Throwable ignored) {}
        return 0;
    }

    public static Cursor query(Context ctx, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (TextUtils.isEmpty(table)) {
            return null;
        }
        try {
            ContentResolver resolver = getResolver(ctx);
            if (resolver != null) {
                return resolver.query(Uri.parse(getBaseUri() + table), columns, selection, selectionArgs, orderBy);
            }
        } catch (Throwable ignored) {}
        return null;
    }

    // Sends a command to the provider process through getType
    public static void pingProvider(Context context, String flag) {
        if (TextUtils.isEmpty(flag)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver != null) {
                resolver.getType(Uri.parse(getBaseUri() + decrypt_string.decrypt(new int[]{60020, 1, 26, 31, 26, 27, 3, 26}) + decrypt_string.decrypt(new int[]{22285, 34}) + decrypt_string.decrypt(new int[]{13830, 99, 126, 99, 101, 85, 87, 74}) + decrypt_string.decrypt(new int[]{44043, 52, 120, 122, 103, 54}) + Uri.encode(flag)));
            }
        } catch (Throwable ignored) {}
    }
}

package com.bytedance.sdk.openadsdk.core.multipro.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.AdDataManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

public class MultiProcessProvider implements ITTProvider {

	private Context context;

    @Override
    public void injectContext(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void init() {

    }

    @Override
    public String getTableName() {
        return decrypt_string.decrypt(new int[]{38325, 193, 234, 209, 215});
    }

    private boolean isInvalidUri(Uri uri) {
        boolean invalidUri = uri == null || TextUtils.isEmpty(uri.getPath());
        if (invalidUri) {
            Logger2.log(decrypt_string.decrypt(new int[]{23145, 45, 43, 36, 28, 5, 29, 0, 57, 27, 6, 31, 0, 13, 12, 27, 32, 4, 25, 5}), decrypt_string.decrypt(new int[]{43094, 107, 107, 53, 62, 51, 53, 61, 118, 35, 36, 63, 118, 63, 37, 118, 56, 35, 58, 58, 107, 107}));
        }
        return invalidUri;
    }

    private Context getContext() {
		return (this.context == null) ? SdkContext.getContext() : this.context;
	}

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    	
    	if (isInvalidUri(uri)) {
    		return null;
    	}
    	
    	Cursor cursor = null;
		
		String[] uriSegments = uri.getPath().split(decrypt_string.decrypt(new int[]{15249, 190}));
		
		if (uriSegments == null || uriSegments.length < 4) {
			return cursor;
		}
		
		String protocol = uriSegments[2];
		String tableName = uriSegments[3];
		
		if (decrypt_string.decrypt(new int[]{19065, 13, 13, 22, 9, 28, 23, 10, 29, 18, 87, 29, 27}).equals(protocol)) {
			cursor = AdDataManager.getInstance(getContext()).getDatabase().query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
		}
		
		return cursor;
    }

    // getType doubles as a command channel: the last path segment selects the database action
    @Override
    public String getType(Uri uri) {
    	
    	if (isInvalidUri(uri)) {
    		return null;
    	}
    	
    	String[] uriSegments = uri.getPath().split(decrypt_string.decrypt(new int[]{30135, 152}));
		
		if (uriSegments == null || uriSegments.length < 5) {
			return null;
		}
		
		String protocol = uriSegments[2];
		String tableName = uriSegments[3];
		String method = uriSegments[4];
		
		if (decrypt_string.decrypt(new int[]{48791, 227, 227, 248, 231, 242, 249, 228, 243, 252, 185, 243, 245}).equals(protocol)) {
			if (decrypt_string.decrypt(new int[]{4205, 8, 21, 8, 14, 62, 60, 33}).equals(method)) {
				String queryValue = uri.getQueryParameter(decrypt_string.decrypt(new int[]{63692, 191, 189, 160}));
				if (!TextUtils.isEmpty(queryValue)) {
					queryValue = Uri.decode(queryValue);
					AdDataManager.getInstance(getContext()).getDatabase().execute(queryValue);
				}
			} else if (decrypt_string.decrypt(new int[]{9043, 39, 33, 50, 61, 32, 50, 48, 39, 58, 60, 61, 17, 54, 52, 58, 61}).equals(method)) {
				AdDataManager.getInstance(getContext()).getDatabase().prepare();
			} else if (decrypt_string.decrypt(new int[]{41485, 121, 127, 108, 99, 126, 108, 110, 121, 100, 98, 99, 94, 104, 121, 94, 120, 110, 110, 104, 126, 126}).equals(method)) {
				AdDataManager.getInstance(getContext()).getDatabase().apply();
			} else if (decrypt_string.decrypt(new int[]{27856, 164, 162, 177, 190, 163, 177, 179, 164, 185, 191, 190, 149, 190, 180}).equals(method)) {
				AdDataManager.getInstance(getContext()).getDatabase().release();
			}
		}
		
    	return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
    	
    	if (isInvalidUri(uri)) {
    		return null;
    	}
    	
    	String[] uriSegments = uri.getPath().split(decrypt_string.decrypt(new int[]{2983, 136}));
		
		if (uriSegments == null || uriSegments.length < 4) {
			return null;
		}
		
		String protocol = uriSegments[2];
		String tableName = uriSegments[3];
		
		if (decrypt_string.decrypt(new int[]{57387, 95, 95, 68, 91, 78, 69, 88, 79, 64, 5, 79, 73}).equals(protocol)) {
			AdDataManager.getInstance(getContext()).getDatabase().insert(tableName, null, values);
		}
		
    	return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
    	
    	if (isInvalidUri(uri)) {
    		return 0;
    	}
    	
    	int affectRowNum = 0;
		
		String[] uriSegments = uri.getPath().split(decrypt_string.decrypt(new int[]{42792, 7}));
		
		if (uriSegments == null || uriSegments.length < 4) {
			return 0;
		}
		
		String protocol = uriSegments[2];
		String tableName = uriSegments[3];
		
		if (decrypt_string.decrypt(new int[]{2675, 7, 7, 28, 3, 22, 29, 0, 23, 24, 93, 23, 17}).equals(protocol)) {
			affectRowNum = AdDataManager.getInstance(getContext()).getDatabase().delete(tableName, selection, selectionArgs);
		}
		
		return affectRowNum;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    	
    	if (isInvalidUri(uri)) {
    		return 0;
    	}
    	
    	int affectRowNum = 0;
		
		String[] uriSegments = uri.getPath().split(decrypt_string.decrypt(new int[]{40367, 128}));
		
		if (uriSegments == null || uriSegments.length < 4) {
			return 0;
		}
		
		String protocol = uriSegments[2];
		String tableName = uriSegments[3];
		
		if (decrypt_string.decrypt(new int[]{243, 135, 135, 156, 131, 150, 157, 128, 151, 152, 221, 151, 145}).equals(protocol)) {
			affectRowNum = AdDataManager.getInstance(getContext()).getDatabase().update(tableName, values, selection, selectionArgs);
		}
		
		return affectRowNum;
    }
}

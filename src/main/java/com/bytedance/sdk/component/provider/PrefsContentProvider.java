package com.bytedance.sdk.component.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.storage.AppContextHolder;

/**
 * The ContentProvider that answers ProviderPrefs' URIs (declared in the manifest): each call is
 * handed to DataProvider, which reads and writes the SharedPreferences through PrefsHelper. Its
 * creation also gives the component base its application context.
 */
public class PrefsContentProvider extends ContentProvider {
    private final DataProvider dataProvider = new DataProvider();

    @Override
    public boolean onCreate() {
        AppContextHolder.setContext(getContext());
        dataProvider.setContext(getContext());
        dataProvider.init();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return dataProvider.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return dataProvider.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return dataProvider.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return dataProvider.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dataProvider.update(uri, values, selection, selectionArgs);
    }
}

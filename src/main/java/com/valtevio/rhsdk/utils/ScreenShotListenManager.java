package com.valtevio.rhsdk.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.valtevio.rhsdk.YDLogger;

/**
 * Watches the shared images for new screenshots while started: each new image whose path names a
 * screenshot is reported with its path (onShot); a change whose image can't be read is reported
 * as an event alone (onShotEvent).
 */
public class ScreenShotListenManager {
    private static final String SCREENSHOT_WORD = "screenshot";
    private static ScreenShotListenManager instance;
    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;
    private String lastPath;

    public interface OnScreenShotListener {
        void onShot(String imagePath);

        void onShotEvent();
    }

    private ScreenShotListenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenShotListenManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenShotListenManager(context);
        }
        return instance;
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen(Context context) {
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                onImagesChanged(uri);
            }
        };
        this.context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    private void onImagesChanged(Uri uri) {
        if (listener == null) {
            return;
        }
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            YDLogger.getInstance().e("screenshot not read: " + e.getMessage());
        }
        if (path == null) {
            listener.onShotEvent();
        } else if (path.toLowerCase().contains(SCREENSHOT_WORD) && !path.equals(lastPath)) {
            lastPath = path;
            listener.onShot(path);
        }
    }
}

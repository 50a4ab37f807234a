package com.ss.android.socialbase.appdownloader.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;

import java.io.InputStream;
import java.net.URL;

/** The icons of download notifications, fetched once from each download's icon url. */
public class NotificationIconCache {

    private static final NotificationIconCache INSTANCE = new NotificationIconCache();
    private final SparseArray<Bitmap> icons = new SparseArray<>();
    private final SparseArray<String> loading = new SparseArray<>();

    public static NotificationIconCache getInstance() {
        return INSTANCE;
    }

    /** The icon of a download, or null while it is not loaded (loading then starts). */
    public Bitmap getIcon(final int downloadId) {
        synchronized (icons) {
            Bitmap bitmap = icons.get(downloadId);
            if (bitmap != null) {
                return bitmap;
            }
        }
        loadIcon(downloadId, DownloadNotificationManager.getInstance().getIconUrl(downloadId));
        return null;
    }

    /** Starts loading the icon of a download from its URL, unless that load already runs. */
    public void loadIcon(final int downloadId, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        synchronized (icons) {
            if (url.equals(loading.get(downloadId))) {
                return;
            }
            loading.put(downloadId, url);
        }
        DownloadManager.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        synchronized (icons) {
                            icons.put(downloadId, bitmap);
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }
}

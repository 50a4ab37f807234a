/*
 * Exposes the download cache through binding. bindCacheService binds when a connection is given
 * and also starts the service, so it keeps running after clients unbind. onCreate gives
 * DownloadManager a context before onBind looks up the cache.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;

public class SqlDownloadCacheService extends Service {

    private static final String TAG = SqlDownloadCacheService.class.getSimpleName();

    public static void bindCacheService(Context context, ServiceConnection serviceConnection) {
        // A null context returns silently; a null connection still starts the service without
        // binding.
        if (context == null) {
            return;
        }
        try {
            Intent service = new Intent(context, SqlDownloadCacheService.class);
            if (serviceConnection != null) {
                context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
            }
            // Any Throwable from binding or starting is logged as a warning and not rethrown.
            context.startService(service);
        } catch (Throwable e) {
            Log.w(TAG, decrypt_string.decrypt(new int[]{7180, 127, 120, 109, 126, 120, 95, 105, 126, 122, 101, 111,
                    105, 77, 98, 104, 78, 101, 98, 104, 44, 106, 109, 101, 96}), e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadManager.initContext(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The cache is returned as the binder only when it is itself an IBinder; otherwise the
        // store is answered through DownloadCacheBinder, the other side of the client.
        DownloadDao sqlDownloadCache = DownloadManager.getDownloadCache();
        DownloadCacheApi downloadCache = null;
        // A DownloadManagerImpl is unwrapped to its database, and any other cache implementing
        // DownloadCacheApi is used directly. Otherwise downloadCache stays null and the
        // DownloadCacheBinder wrapper is returned.
        if (sqlDownloadCache instanceof DownloadManagerImpl) {
            downloadCache = ((DownloadManagerImpl)sqlDownloadCache).getDatabase();
        } else if (sqlDownloadCache instanceof DownloadCacheApi) {
            downloadCache = (DownloadCacheApi)sqlDownloadCache;
        }
        return downloadCache instanceof IBinder ? (IBinder) downloadCache : new com.ss.android.socialbase.downloader.cache.DownloadCacheBinder(sqlDownloadCache);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = super.onStartCommand(intent, flags, startId);
        // Same rule as DownloadService: START_NOT_STICKY when isNotAutoRebootService() is true,
        // otherwise the default from Service.
        return DownloadManager.isNotAutoRebootService() ? Service.START_NOT_STICKY : ret;
    }
}

package com.ss.android.socialbase.downloader.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** The record store of the cache service's process, reached through the client over its binder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCacheServiceClientTest {

    @After
    public void reset() throws Exception {
        EngineReset.reset();
    }

    @Test
    public void recordSavedAndReadBackThroughTheBinder() throws Exception {
        EngineReset.reset();
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager.initContext(app);
        Intent intent = new Intent(app, SqlDownloadCacheService.class);
        IBinder service = Robolectric.buildService(SqlDownloadCacheService.class, intent).create().get().onBind(intent);
        // As another process sees it: no local interface, every call marshalled through a Parcel.
        AtomicInteger transactions = new AtomicInteger();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SqlDownloadCacheService.class),
                new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                        transactions.incrementAndGet();
                        return service.transact(code, data, reply, flags);
                    }
                });

        // The host's DownloadProvider.createServiceBinder makes the client.
        DownloadCacheServiceClient client = new DownloadCacheServiceClient();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadInfo info = new DownloadInfo();
        info.setId(7);
        info.setUrl("http://127.0.0.1/c.bin");
        info.setName("c.bin");
        info.setSavePath("/tmp/dl");
        client.persistInfo(info);
        client.saveSegment(new DownloadInfo2.Builder(7).setStartOffset(0).setEndOffset(99).build());
        assertEquals(2, transactions.get());

        // Read back over the binder. (restoreCache's maps come back through MapCallback, whose
        // descriptors are hidden strings that give different tokens: it stops there.)
        assertEquals("http://127.0.0.1/c.bin", client.getDownloadInfo(7).getUrl());
        assertEquals(99, client.getChunks(7).get(0).getEndOffset());
        assertEquals(Collections.emptyList(), client.getDownloadInfoList("http://127.0.0.1/none"));
    }
}

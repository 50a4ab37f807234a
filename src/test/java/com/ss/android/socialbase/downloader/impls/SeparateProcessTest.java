package com.ss.android.socialbase.downloader.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.sun.net.httpserver.HttpServer;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadCallback;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadManager2;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.DownloadTaskSerializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The separate-process route: calls cross the service's binder as from another process. */
@RunWith(RobolectricTestRunner.class)
public class SeparateProcessTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final AtomicInteger transactions = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        EngineReset.reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/f.bin", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, 1024);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[1024]);
            }
        });
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        EngineReset.reset();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadAndControlThroughTheServiceBinder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host: the service's binder as another process sees it (no local interface, every
        // call marshalled through a Parcel).
        final IBinder[] service = new IBinder[1];
        Binder fromOtherProcess = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                transactions.incrementAndGet();
                return service[0].transact(code, data, reply, flags);
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, IndependentProcessDownloadService.class), fromOtherProcess);

        Intent intent = new Intent(app, IndependentProcessDownloadService.class);
        service[0] = Robolectric.buildService(IndependentProcessDownloadService.class, intent).create().get().onBind(intent);

        Downloader.initOrCover(new DownloaderBuilder(app).downloadInMultiProcess(true), true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(IndependentProcessDownloadService.class.getName(), started.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin";
        String dir = new File(app.getCacheDir(), "ip").getAbsolutePath();
        // A task for the separate process crosses as its own binder, whose descriptor is a hidden
        // string: the service refuses it there.
        int callsBefore = transactions.get();
        assertThrows(SecurityException.class, () -> Downloader.with(app).url(url).name("g.bin").savePath(dir)
                .needIndependentProcess(true).download());
        assertTrue(transactions.get() > callsBefore);

        // A download run here is then queried and restarted through the proxy and the service.
        // The service's process, one with this here, runs without multi-process mode (else its
        // records would be sent back to itself).
        java.lang.reflect.Field multi = com.ss.android.socialbase.downloader.downloader.DownloadManager.class
                .getDeclaredField("downloadInMultiProcess");
        multi.setAccessible(true);
        multi.set(null, false);
        final List<String> events = new CopyOnWriteArrayList<>();
        int id = Downloader.with(app).url(url).name("f.bin").savePath(dir)
                .mainThreadListener(new AbsDownloadListener() {
                    @Override
                    public void onFailed(DownloadInfo info, BaseException e) {
                        events.add("failed:" + e.getErrorCode());
                    }
                }).download();
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> !events.isEmpty());
        DownloadManager2 remote = DownloadCenter.getInstance().getRemoteManager();
        assertTrue(remote instanceof ProcessDownloaderProxy);
        callsBefore = transactions.get();
        assertEquals(-1, remote.getStatus(id));
        assertEquals(url, remote.getDownloadInfo(id).getUrl());
        int first = requests.get();
        remote.restartTask(id);
        waitFor(() -> requests.get() > first && events.size() > 1);
        assertTrue(requests.get() > first);
        assertEquals(callsBefore + 3, transactions.get());
    }

    @Test
    public void mainThreadListenerHearsTheOtherProcessOnTheMainThread() throws Exception {
        final List<Boolean> onMain = new CopyOnWriteArrayList<>();
        IDownloadCallback callback = DownloadTaskSerializer.toAidlListener(new AbsDownloadListener() {
            @Override
            public void onProgress(DownloadInfo info) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        }, true);
        // The other process's call arrives on a binder thread.
        Thread binderThread = new Thread(() -> {
            try {
                callback.onProgress(new DownloadInfo());
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        });
        binderThread.start();
        binderThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true]", String.valueOf(onMain));
    }

    @Test
    public void cacheServiceIsStartedAndBound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Downloader.getInstance(app);
        final List<IBinder> bound = new CopyOnWriteArrayList<>();
        SqlDownloadCacheService.bindCacheService(app, new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound.add(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SqlDownloadCacheService.class.getName(), started.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bound.size());
        // The engine's store is not itself a binder, so the service answers it through its own.
        IBinder binder = Robolectric.buildService(SqlDownloadCacheService.class, started).create().get().onBind(started);
        assertTrue(binder instanceof Binder);
    }
}

package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.ss.android.download.api.config.DownloadDepend;
import com.ss.android.download.api.config.EventSender;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.ExtendedStatusListener;
import com.ss.android.download.api.model.DownloadModel2;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadTask;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.download.DownloadDialogFactory;
import com.ss.android.downloadlib.download.DownloadEventHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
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
import java.util.function.BooleanSupplier;

/** The ad download layer from its own start: the facade, the host's configuration and an ad download. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadLayerTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final List<DownloadModel2> events = new CopyOnWriteArrayList<>();
    private final List<Activity> asked = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        EngineReset.reset();
        resetLayer();
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game.apk", exchange -> {
            requests.incrementAndGet();
            byte[] body = new byte[2048];
            exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The layer's singletons belong to the process; each test starts as a new process would. */
    static void resetLayer() throws Exception {
        java.lang.reflect.Field facade = AdDownloadFacade.class.getDeclaredField("sInstance");
        facade.setAccessible(true);
        facade.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The facade starts the layer and takes the host's configuration. */
    private AdDownloadFacade startLayer() {
        AdDownloadFacade facade = AdDownloadFacade.getInstance(app);
        assertNotNull(facade);
        assertSame(facade, AdDownloadFacade.getInstance(app));
        facade.getDefaultDownloadHandler()
                .setEventSender(new EventSender() {
                    @Override
                    public void sendImmediately(DownloadModel2 event) {
                        events.add(event);
                    }

                    @Override
                    public void sendDelayed(DownloadModel2 event) {
                        events.add(event);
                    }
                })
                .setExtraInfo(() -> new JSONObject())
                .setDownloadDepend(new DownloadDepend() {
                    @Override
                    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
                        asked.add(activity);
                        callback.onGranted();
                    }

                    @Override
                    public void onRequestPermissionsResult(Activity activity, int code, String[] permissions, int[] results) {
                    }
                })
                .initDownloader(new DownloaderBuilder(app).httpService(new OkHttpDownloadService()));
        facade.getDefaultDownloadHandler().init();
        return facade;
    }

    @Test
    public void layerStartsOnTheEngineAndTakesTheHostConfiguration() {
        AdDownloadFacade facade = startLayer();
        assertSame(app, DownloadGlobals.getContext());
        assertNotNull(DownloadManager.getAppContext());
        assertTrue(AppDownloadManager.getInstance().getEventListener() instanceof DownloadDialogFactory);
        assertTrue(AppDownloadManager.getInstance().getDownloadHandler() instanceof DownloadEventHandler);
        assertSame(DownloadController2.getInstance(), AppDownloadManager.getInstance().getDownloadCallback());
        assertNotNull(DownloadManager.getNotificationClickCallback());
        assertNotNull(facade.getAdConfig());
    }

    @Test
    public void facadeFirstAskedOffTheMainThreadIsHandedBack() throws Exception {
        final AdDownloadFacade[] facade = new AdDownloadFacade[1];
        Thread worker = new Thread(() -> facade[0] = AdDownloadFacade.getInstance(app));
        worker.start();
        worker.join();
        assertNotNull(facade[0]);
        assertSame(facade[0], AdDownloadFacade.getInstance(app));
    }

    @Test
    public void boundButtonStartsAnAdDownloadAndHearsItsStatus() throws Exception {
        AdDownloadFacade facade = startLayer();
        final List<String> heard = new CopyOnWriteArrayList<>();
        DownloadStatusChangeListener listener = new DownloadStatusChangeListener() {
            public void onIdle() { heard.add("idle"); }
            public void onDownloadStart(DownloadModel m, DownloadController c) { heard.add("start"); }
            public void onDownloadActive(DownloadShortInfo s, int p) { heard.add("active"); }
            public void onDownloadPaused(DownloadShortInfo s, int p) { heard.add("paused"); }
            public void onDownloadFailed(DownloadShortInfo s) { heard.add("failed"); }
            public void onDownloadFinished(DownloadShortInfo s) { heard.add("finished"); }
            public void onInstalled(DownloadShortInfo s) { heard.add("installed"); }
        };
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(7L).setIsAd(true).setLogExtra("{}")
                .setPackageName("org.example.game").setAppName("Game").setDownloadUrl(url())
                .setFilePath(new File(app.getExternalCacheDir().getParent(), "ads").getPath()).build();
        facade.showDownloadDialog(app, listener.hashCode(), listener, model);
        waitFor(() -> heard.contains("idle"));
        assertTrue(String.valueOf(heard), heard.contains("idle"));

        facade.bindDownloadEventBasic(url(), 7L, 2, new AdDownloadEventConfig.Builder().setClickButtonTag("tag").build(),
                new AdDownloadController.Builder().setIsAddToDownloadManage(true).build());
        Intent service = null;
        for (int i = 0; i < 200 && service == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            service = shadowOf(app).getNextStartedService();
            Thread.sleep(25);
        }
        assertNotNull(String.valueOf(heard), service);
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        waitFor(() -> heard.contains("failed") || heard.contains("finished"));
        assertTrue(String.valueOf(heard), heard.contains("start"));
        assertTrue(requests.get() > 0);
        DownloadInfo info = facade.findDownloadInfo(url());
        assertNotNull(info);
        assertEquals(url(), info.getUrl());
        assertTrue(String.valueOf(events.size()), !events.isEmpty());

        // Pause goes to the engine's handler service; cancel removes the engine's record.
        facade.setDownloadEnabled(url(), false);
        boolean pauseSent = false;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            pauseSent |= DownloadHandlerService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(pauseSent);
        // Cancel through the facade removes the engine's record.
        facade.setDownloadEnabled(url(), true);
        waitFor(() -> Downloader.getInstance(app).getDownloadInfo(info.getId()) == null);
        assertEquals(null, Downloader.getInstance(app).getDownloadInfo(info.getId()));
    }

    @Test
    public void completionStatusReachesEachExtendedListenerOnce() throws Exception {
        AdDownloadFacade facade = startLayer();
        final AtomicInteger completions = new AtomicInteger();
        final List<String> heard = new CopyOnWriteArrayList<>();
        ExtendedStatusListener extended = new ExtendedStatusListener() {
            public void onExtendedStatus(DownloadInfo info) { completions.incrementAndGet(); }
            public void onIdle() { heard.add("idle"); }
            public void onDownloadStart(DownloadModel m, DownloadController c) { }
            public void onDownloadActive(DownloadShortInfo s, int p) { }
            public void onDownloadPaused(DownloadShortInfo s, int p) { }
            public void onDownloadFailed(DownloadShortInfo s) { }
            public void onDownloadFinished(DownloadShortInfo s) { }
            public void onInstalled(DownloadShortInfo s) { }
        };
        DownloadStatusChangeListener plain = new com.ss.android.download.api.config.EmptyDownloadStatusChangeListener();
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(8L).setIsAd(true).setLogExtra("{}")
                .setPackageName("org.example.game").setAppName("Game").setDownloadUrl(url()).build();
        facade.showDownloadDialog(app, 1, extended, model);
        facade.showDownloadDialog(app, 2, plain, model);
        waitFor(() -> heard.contains("idle"));
        AdDownloadTask task = DownloadTaskManager.getInstance().getDownloadTask(url());
        assertNotNull(task);
        // Status 11 counts as downloading; the completion listener hears it once, whatever the
        // number of listeners on the task.
        DownloadInfo info = new DownloadInfo();
        info.setStatus(11);
        task.handleMessage(Message.obtain(null, 3, info));
        assertEquals(1, completions.get());
    }
}

package com.ss.android.socialbase.downloader.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadRetryManagerTest {

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void networkFailureIsRetriedLater() throws Exception {
        EngineReset.reset();
        Field f = DownloadRetryManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // A bound socket that never listens: its port refuses connections, and while it is held no
        // other server on the machine can take it (a freed port could, and then answer nothing).
        Socket closed = new Socket();
        closed.setReuseAddress(false);
        closed.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        int port = closed.getLocalPort();
        Application app = RuntimeEnvironment.getApplication();
        final Downloader downloader = Downloader.getInstance(app);
        final String url = "http://127.0.0.1:" + port + "/a.apk";
        final int id = Downloader.with(app).url(url).name("a.apk")
                .savePath(new File(app.getCacheDir(), "r").getAbsolutePath())
                .mimeType(ManufacturerConstants.mimeType).download();
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> {
            DownloadInfo i = downloader.getDownloadInfo(id);
            return i != null && url.equals(i.getUrl()) && i.getStatus() == -1 && i.getFailedException() != null;
        });
        DownloadInfo info = downloader.getDownloadInfo(id);
        assertNotNull(info.getFailedException());
        assertEquals(1023, info.getFailedException().getErrorCode());

        // A network failure of an APK download is scheduled for a retry after the retry interval
        // (the retry itself asks the connectivity service, whose name is hidden).
        DownloadRetryManager manager = DownloadRetryManager.getInstance();
        manager.handleDownloadInfo(info);
        Field h = DownloadRetryManager.class.getDeclaredField("handler");
        h.setAccessible(true);
        android.os.Handler handler = (android.os.Handler) h.get(manager);
        assertTrue(handler.hasMessages(id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(handler.hasMessages(id));
        closed.close();
    }
}

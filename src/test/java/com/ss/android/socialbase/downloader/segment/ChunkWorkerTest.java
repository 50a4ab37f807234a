package com.ss.android.socialbase.downloader.segment;

import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.EngineReset;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.ResponseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/** Segment mode: one worker's connection fetching its byte range. */
@RunWith(RobolectricTestRunner.class)
public class ChunkWorkerTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        EngineReset.reset();
        // The connection drops after the first bytes of the promised body.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/f.bin", exchange -> {
            exchange.sendResponseHeaders(200, 100000);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[10]);
            out.flush();
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        EngineReset.reset();
    }

    @Test
    public void dropOfTheConnectionGivesTheBufferBack() throws Exception {
        Downloader.getInstance(RuntimeEnvironment.getApplication());
        final BufferPool pool = new BufferPool(64, 8192);
        final Segment segment = new Segment(0, 99999);
        ChunkTaskListener listener = new ChunkTaskListener() {
            private boolean given;

            public void onWorkerStart(ChunkWorker worker) { }

            public Segment nextSegmentFor(ChunkWorker worker, DownloadKey key) {
                Segment next = given ? null : segment;
                given = true;
                return next;
            }

            public void decrementSegmentRetry(ChunkWorker worker, Segment segment) { }

            public void onResponse(ChunkWorker worker, Segment segment, DownloadKey key, ResponseInfo response) { }

            public void onSegmentClaimed(ChunkWorker worker, Segment segment) { }

            public void onSegmentReleased(ChunkWorker worker, Segment segment) { }

            public ChunkStream createWriter(ChunkWorker worker, Segment segment) {
                return pool::release;
            }

            public void onChunkError(ChunkWorker worker, DownloadKey key, Segment segment, BaseException error, int retried, int maxRetry) { }

            public void onChunkFailed(ChunkWorker worker, DownloadKey key, Segment segment, BaseException error) { }

            public void onWorkerFinished(ChunkWorker worker) { }
        };
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin";
        new ChunkWorker(new DownloadInfo(), listener, pool, new DownloadKey(url, false), 0).run();

        // Every buffer of the pool can be taken again; a buffer kept by the failed read would leave
        // the last take waiting for good.
        Thread taker = new Thread(() -> {
            try {
                for (int i = 0; i < 64; i++) {
                    pool.take();
                }
            } catch (Exception ignored) {
            }
        });
        taker.start();
        taker.join(5000);
        boolean waiting = taker.isAlive();
        pool.shutdown();
        assertFalse(waiting);
    }
}

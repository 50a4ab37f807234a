package com.tencent.mm.opensdk.diffdev.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    private static HttpServer server;
    private static final List<String> requests = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/qr", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            requests.add(query);
            byte[] body = "{\"errcode\":0}".getBytes();
            exchange.sendResponseHeaders(query.startsWith("appid=down") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("opensdk.qrconnect.url", "http://127.0.0.1:" + server.getAddress().getPort()
                + "/qr?appid=%s&noncestr=%s&timestamp=%s&scope=%s&signature=%s");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    static final class Recorder implements OAuthListener {
        OAuthErrCode finished;
        String authCode;
        int qrcodes;

        public void onAuthGotQrcode(String path, byte[] img) {
            qrcodes++;
        }

        public void onQrcodeScanned() {
        }

        public void onAuthFinish(OAuthErrCode code, String authCode) {
            this.finished = code;
            this.authCode = authCode;
        }
    }

    private static Recorder run(String appId) throws InterruptedException {
        Recorder recorder = new Recorder();
        a client = new a();
        assertTrue(client.auth(appId, "scope", "nonce", "123", "sig", recorder));
        for (int i = 0; i < 500 && recorder.finished == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(client.d);
        return recorder;
    }

    /** The QR request reaches the server; the reply's text decoding is a hidden charset name, so the login ends as a normal error. */
    @Test
    public void authFetchesQrCodeAndReportsOutcome() throws Exception {
        Recorder recorder = run("app1");
        assertEquals("appid=app1&noncestr=nonce&timestamp=123&scope=scope&signature=sig", requests.get(requests.size() - 1));
        assertEquals(OAuthErrCode.WechatAuth_Err_NormalErr, recorder.finished);
        assertNull(recorder.authCode);
        assertEquals(0, recorder.qrcodes);
    }

    @Test
    public void serverErrorIsNetworkError() throws Exception {
        assertEquals(OAuthErrCode.WechatAuth_Err_NetworkErr, run("down").finished);
    }

    /** The poll address is a hidden string, so polling ends as a network error; no uuid is a normal error. */
    @Test
    public void pollEndsAtHiddenAddress() throws Exception {
        Recorder recorder = new Recorder();
        new f("uuid", recorder).execute();
        Recorder noUuid = new Recorder();
        new f("", noUuid).execute();
        for (int i = 0; i < 500 && (recorder.finished == null || noUuid.finished == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(OAuthErrCode.WechatAuth_Err_NetworkErr, recorder.finished);
        assertEquals(OAuthErrCode.WechatAuth_Err_NormalErr, noUuid.finished);
    }

    @Test
    public void argumentChecksAndStop() {
        a client = new a();
        assertFalse(client.auth("", "scope", "n", "t", "s", new Recorder()));
        assertFalse(client.auth("app", null, "n", "t", "s", new Recorder()));
        assertNull(client.handler);
        assertTrue(client.stopAuth());
        assertEquals(OAuthErrCode.WechatAuth_Err_NetworkErr, d.a.a(new byte[0]).m);
        assertEquals(OAuthErrCode.WechatAuth_Err_NetworkErr, f.a.b(null).m);
    }
}

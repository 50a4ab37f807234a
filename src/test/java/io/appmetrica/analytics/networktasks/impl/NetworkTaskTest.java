package io.appmetrica.analytics.networktasks.impl;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.appmetrica.analytics.network.internal.Response;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Network tasks: the keyed GET (a) against a loopback HTTPS server, and the URL
 * scheme rewrite (c).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTaskTest {
    private static final String KEY_HEADER = decrypt_string.decrypt(new int[]{51692, 165, 138, 193, 162, 131, 130, 137, 193, 161, 141, 152, 143, 132});
    private final List<String> keys = new ArrayList<>();
    private HttpsServer server;
    private HandshakeCertificates client;

    @Before
    public void startServer() throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        client = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(
                new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext()));
        server.createContext("/", exchange -> {
            keys.add(exchange.getRequestHeaders().getFirst(KEY_HEADER));
            byte[] body = exchange.getRequestMethod().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsTheKeyOnlyWhenThereIsOne() {
        String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/startup";
        Response response = a.a("api-key-1", url, client.sslSocketFactory());
        assertTrue(response.isCompleted());
        assertEquals(200, response.getCode());
        assertArrayEquals("GET".getBytes(StandardCharsets.UTF_8), response.getResponseData());
        a.a("", url, client.sslSocketFactory());
        assertEquals("api-key-1", keys.get(0));
        assertNull(keys.get(1));
    }

    @Test
    public void onlyTheNamedSchemeIsRewritten() {
        String from = decrypt_string.decrypt(new int[]{17075, 219, 199, 199, 195});
        String to = decrypt_string.decrypt(new int[]{6304, 200, 212, 212, 208, 211});
        assertEquals(to + "://host/path?q=1", new c(from + "://host/path?q=1").a);
        assertEquals("ftp://host/path", c.a("ftp://host/path"));
        assertEquals("", c.a(""));
        assertNull(c.a(null));
    }
}

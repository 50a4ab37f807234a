package com.efs.sdk.net.record.interceptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.common.decrypt_string;
import com.efs.sdk.net.record.NetRecord;
import com.efs.sdk.net.record.NetRecordFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class NetInterceptorTest {
    @Test
    public void requestAndResponseAreRecorded() throws Exception {
        String[][] headers = {{"A", "1"}, {"B", "2"}, {"A", "3"}};
        NetInterceptor interceptor = NetInterceptor.getInstance();
        interceptor.onRequest(new Interceptor2.Request2() {
            public String id() { return "r1"; }
            public String contentType() { return "text/plain"; }
            public String method() { return "PUT"; }
            public int headerCount() { return headers.length; }
            public String headerName(int i) { return headers[i][0]; }
            public String headerValue(int i) { return headers[i][1]; }
            public byte[] body() { return new byte[5]; }
        });
        interceptor.onResponse(new Interceptor2.Response2() {
            public String id() { return "r1"; }
            public int statusCode() { return 201; }
            public int headerCount() { return 1; }
            public String headerName(int i) { return "C"; }
            public String headerValue(int i) { return "4"; }
        });
        String textType = decrypt_string.decrypt(new int[]{39981, 89, 72, 85, 89});
        InputStream copy = interceptor.interceptResponse("r1", textType, null, new ByteArrayInputStream("ab".getBytes()));
        assertArrayEquals("ab".getBytes(), copy.readAllBytes());

        NetRecord record = NetRecordFactory.getInstance().getRecord("r1");
        assertEquals("PUT", record.method);
        assertEquals("text/plain", record.contentType);
        assertEquals("3", record.requestHeaders.get("A"));
        assertEquals(5, record.requestSize);
        assertNull("bodies are off by default", record.requestBody);
        assertEquals(201, record.statusCode);
        assertEquals("4", record.responseHeaders.get("C"));
        assertEquals("text is sized with a newline per line", 3, record.responseSize);

        InputStream image = new ByteArrayInputStream(new byte[3]);
        assertSame(image, ResponseReader.interceptResponse("r2", "image/png", null, image));
        assertEquals(0, NetRecordFactory.getInstance().getRecord("r2").responseSize);
    }
}

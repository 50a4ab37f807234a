package com.efs.sdk.base.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.efs.sdk.EfsTestEnv;
import com.efs.sdk.base.core.util.httpclient.HttpClientImpl;
import com.efs.sdk.base.core.util.httpclient.HttpRequestTask;
import com.efs.sdk.base.core.util.secure.EncodeUtil;
import com.efs.sdk.base.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class HttpSenderTest {
    private EfsTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new EfsTestEnv();
    }

    @After
    public void tearDown() {
        env.server.stop(0);
    }

    private static RequestParams params() {
        RequestParams params = RequestParams.fromGlobalEnv();
        params.requestId = "type";
        params.timestamp = 4;
        return params;
    }

    @Test
    public void postedBytesAreSignedAndCalibrateServerTime() {
        env.serverSeconds = System.currentTimeMillis() / 1000L + 7200;
        HttpResponse response = HttpSender.getInstance().postBytes(env.url() + "/", params(), "body".getBytes(), true);
        assertTrue(response.succ);
        assertTrue(env.bodies.get(0).contains("body"));
        assertNotNull(env.headers.get(0).getFirst(decrypt_string.decrypt(new int[]{30732, 123, 124, 103, 33, 100, 105, 109, 104, 105, 126})));
        long calibrated = HttpSender.getServerTime();
        assertTrue(Math.abs(calibrated / 1000L - env.serverSeconds) < 60);

        env.serverSeconds = calibrated / 1000L + 600;
        HttpSender.getInstance().postBytes(env.url() + "/", params(), "body".getBytes(), true);
        assertEquals("a drift under 25 minutes keeps the clock", calibrated, HttpSender.getServerTime());

        env.bizCode = "bad";
        response = HttpSender.getInstance().postBytes(env.url() + "/", params(), "body".getBytes(), true);
        assertFalse("another business code fails an HTTP 200", response.succ);
        assertEquals("bad", response.getBizCode());
    }

    @Test
    public void queryIsSortedSignedAndNonced() throws Exception {
        String separator = decrypt_string.decrypt(new int[]{58103, 209});
        String signature = decrypt_string.decrypt(new int[]{58173, 78, 84, 90, 83, 0});
        RequestParams params = params();
        params.hostType = 1;
        params.nonce = "n_1";
        String query = URLDecoder.decode(params.buildQuery(), "UTF-8");
        int at = query.lastIndexOf(signature);
        assertEquals(EncodeUtil.md5(query.substring(0, at).replace(separator, "") + "s3cret"),
                query.substring(at + signature.length()));
        assertTrue(query.contains("n_1"));

        params.hostType = 0;
        params.nonce = "n_1";
        assertFalse(URLDecoder.decode(params.buildQuery(), "UTF-8").contains("n_1"));
    }

    @Test
    public void clientGetsAndReportsFailures() {
        HttpResponse response = HttpClientImpl.getInstance().get(env.url() + "/", null);
        assertTrue(response.data.contains(env.bizCode));
        assertEquals(200, response.getHttpCode());

        env.server.stop(0);
        response = HttpClientImpl.getInstance().get(env.url() + "/", null);
        assertFalse(response.succ);
        assertEquals(env.url() + "/", response.getReqUrl());

        HttpRequestTask task = new HttpRequestTask();
        task.method = "PATCH";
        assertNull("only the two known methods run", task.execute());
    }

    @Test
    public void postOfMissingFileSendsNothing() {
        HttpClientImpl.getInstance().post(env.url() + "/", null, new File("missing.log"));
        assertTrue(env.bodies.isEmpty());
    }
}

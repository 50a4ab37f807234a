package com.bytedance.sdk.openadsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    private static final String MODE = decrypt_string.decrypt(new int[]{17626, 185, 163, 170, 178, 191, 168});
    private static final String DATA = decrypt_string.decrypt(new int[]{54370, 15, 7, 17, 17, 3, 5, 7});
    /** One of the markers that tell a JSON text body from an encrypted one. */
    private static final String MARKER = decrypt_string.decrypt(new int[]{64643, 238, 230, 240, 240, 226, 228, 230});

    private static NetResponse response(String body) {
        return new NetResponse(true, 200, "OK", Collections.<String, String>emptyMap(), body, 0, 0);
    }

    /** Job: a plain settings text becomes the holder's config, tagged; a null one is swallowed. */
    @Test
    public void parseResponseKeepsPlainConfig() throws Exception {
        JSONObject json = ResponseParser.getInstance().parseResponse("{\"a\":1}").toJson();
        JSONObject config = json.getJSONObject("config");
        assertEquals(1, config.getInt("a"));
        assertEquals(3, config.length());
        assertFalse(ResponseParser.getInstance().parseResponse(null).toJson().has("config"));
    }

    /** Job: a marked JSON body in mode 3 is decoded; other bodies need the absent security library. */
    @Test
    public void parseResponseModelDecodesTheBody() throws Exception {
        JSONObject body = new JSONObject().put(MODE, 3).put(DATA, CodecUtils.encode("{\"n\":5}")).put("m", MARKER);
        Pair<Boolean, JSONObject> pair = ResponseParser.parseResponseModel(response(body.toString()), "t", true);
        assertTrue(pair.first);
        assertEquals(5, pair.second.getInt("n"));
        assertEquals(2, pair.second.length()); // the preserved field is carried over

        // no mode: the data is taken as it is; not JSON, so the outer object comes back
        JSONObject noMode = new JSONObject().put(DATA, "plain").put("m", MARKER);
        assertEquals("plain", ResponseParser.parseResponseModel(response(noMode.toString()), "t", false).second.getString(DATA));

        Pair<Boolean, JSONObject> binary = ResponseParser.parseResponseModel(response("{\"n\":5}"), "t", true);
        assertFalse(binary.first);
        assertNull(binary.second);
    }
}

package com.bytedance.sdk.openadsdk.core.live.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveStatusParserTest {

    @Test
    public void liveAdJsonNeedsTheSectionObject() throws Exception {
        String section = decrypt_string.decrypt(new int[]{14440, 13, 6, 28, 13, 26, 55, 26, 13, 25, 29, 13, 27, 28});
        assertTrue(LiveStatusParser.isLiveAdJson(new JSONObject().put(section, new JSONObject()).toString()));
        assertFalse(LiveStatusParser.isLiveAdJson(new JSONObject().put(section, "text").toString()));
        assertFalse(LiveStatusParser.isLiveAdJson(""));
        assertFalse(LiveStatusParser.isLiveAdJson("{broken"));
    }

    @Test
    public void intFromMapFallsBackToZero() {
        String key = decrypt_string.decrypt(new int[]{25352, 100, 97, 126, 109, 87, 123, 105, 105, 123, 87, 120, 105, 122,
                105, 101, 87, 97, 102, 124, 109, 122, 105, 107, 124, 97, 103, 102, 87, 124, 113, 120, 109});
        Map<String, Object> map = new HashMap<>();
        map.put(key, 3);
        assertEquals(3, LiveStatusParser.getIntFromMap(map));
        map.put(key, "3");
        assertEquals(0, LiveStatusParser.getIntFromMap(map));
        map.clear();
        assertEquals(0, LiveStatusParser.getIntFromMap(map));
        assertEquals(0, LiveStatusParser.getIntFromMap(null));
    }
}

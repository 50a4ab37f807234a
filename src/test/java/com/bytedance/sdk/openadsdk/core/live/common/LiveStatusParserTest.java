package com.bytedance.sdk.openadsdk.core.live.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveStatusParserTest {

    @Test
    public void liveAdJsonNeedsTheSectionObject() throws Exception {
        String section = decrypt_string.decrypt(new int[]{14440, 13, 6, 28, 13, 26, 55, 26, 13, 25, 29, 13, 27, 28});
        // the section alone holds no qualifying item: not a live ad
        assertFalse(LiveStatusParser.isLiveAdJson(new JSONObject().put(section, new JSONObject()).toString()));
        assertFalse(LiveStatusParser.isLiveAdJson(new JSONObject().put(section, "text").toString()));
        assertFalse(LiveStatusParser.isLiveAdJson(""));
        assertFalse(LiveStatusParser.isLiveAdJson("{broken"));
    }

    @Test
    public void liveAdJsonIsTrueForAQualifyingItem() throws Exception {
        // the section's name as isLiveAdJson and as the item check spell it (two tokens here)
        String section = decrypt_string.decrypt(new int[]{14440, 13, 6, 28, 13, 26, 55, 26, 13, 25, 29, 13, 27, 28});
        String itemSection = decrypt_string.decrypt(new int[]{8019, 54, 61, 39, 54, 33, 12, 33, 54, 34, 38, 54, 32, 39});
        JSONObject item = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{11797, 124, 123, 97, 112, 103, 116, 118, 97, 124, 122, 123, 74, 97, 108, 101, 112}), 1)
                .put(decrypt_string.decrypt(new int[]{13231, 219, 206, 220, 196, 240, 219, 198, 194, 202}), 5)
                .put(decrypt_string.decrypt(new int[]{46221, 251, 236, 225, 248, 232}), 30L);
        JSONObject state = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{22575, 78, 76, 91, 70, 89, 70, 91, 86, 112, 91, 86, 95, 74}), 1)
                .put(decrypt_string.decrypt(new int[]{7975, 78, 73, 68, 85, 120, 68, 72, 82, 87, 72, 73}), new JSONArray().put(item));
        assertTrue(LiveStatusParser.isLiveAdJson(new JSONObject().put(section, state).put(itemSection, state).toString()));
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

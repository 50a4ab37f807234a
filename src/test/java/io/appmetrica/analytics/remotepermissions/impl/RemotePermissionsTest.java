package io.appmetrica.analytics.remotepermissions.impl;

import com.common.decrypt_string;

import io.appmetrica.analytics.protobuf.nano.MessageNano;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Remote permissions: the startup JSON parsed (d), stored as a protobuf and
 * read back (c, f), and the allowed set applied (e).
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePermissionsTest {
    private final d parser = new d();

    private JSONObject entry(String name, Object enabled) throws Exception {
        JSONObject entry = new JSONObject().put(parser.b, name);
        return enabled == null ? entry : entry.put(parser.d, enabled);
    }

    @Test
    public void allowedPermissionsSurviveStorageAndForbidTheRest() throws Exception {
        JSONArray list = new JSONArray()
                .put(entry("android.permission.CAMERA", true))
                .put(entry("android.permission.READ_CONTACTS", false))
                .put(entry("android.permission.RECORD_AUDIO", null))
                .put(entry("", true))
                .put("android.permission.INTERNET")
                .put(entry("android.permission.ACCESS_WIFI_STATE", true));
        a parsed = parser.a(new JSONObject().put(parser.a, new JSONObject().put(parser.c, list)));
        assertEquals(new HashSet<>(Arrays.asList("android.permission.CAMERA", "android.permission.ACCESS_WIFI_STATE")), parsed.a);

        c converter = new c();
        byte[] stored = MessageNano.toByteArray(converter.a(parsed));
        a restored = converter.a(MessageNano.mergeFrom(new f(), stored));
        assertEquals(parsed.a, restored.a);

        e strategy = new e();
        assertTrue(strategy.forbidUsePermission("android.permission.CAMERA"));
        strategy.a(restored.a);
        assertFalse(strategy.forbidUsePermission("android.permission.CAMERA"));
        assertTrue(strategy.forbidUsePermission("android.permission.READ_CONTACTS"));
    }

    @Test
    public void missingOrBrokenInputGivesAnEmptySetOrNull() throws Exception {
        assertEquals(Collections.emptySet(), parser.a(new JSONObject()).a);
        assertEquals(Collections.emptySet(), parser.a(new JSONObject().put(parser.a, new JSONObject())).a);
        assertNull(parser.b(null));
        assertEquals(Collections.emptySet(), new c().a(new f()).a);
        assertEquals(0, new c().a(new a(Collections.emptySet())).a.length);
    }
}

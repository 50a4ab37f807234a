package com.tencent.mm.opensdk.channel.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.common.decrypt_string;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sendsBroadcastWithExtrasAndChecksum() {
        a.a_2 req = new a.a_2();
        req.action = "other.app.MESSAGE";
        req.a = "other.app";
        req.content = "hello";
        req.b = 7L;
        req.bundle = new Bundle();
        req.bundle.putString("k", "v");
        assertTrue(a.a(app, req));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent intent = sent.get(0);
        assertEquals("other.app.MESSAGE", intent.getAction());
        assertEquals("v", intent.getStringExtra("k"));
        assertEquals("hello", intent.getStringExtra(decrypt_string.decrypt(new int[]{116, 43, 25, 25, 17, 7, 7, 21, 19, 17, 43, 23, 27, 26, 0, 17, 26, 0})));
        byte[] check = intent.getByteArrayExtra(decrypt_string.decrypt(new int[]{31289, 102, 84, 84, 92, 74, 74, 88, 94, 92, 102, 90, 81, 92, 90, 82, 74, 76, 84}));
        assertArrayEquals(b.a("hello", 621086720, app.getPackageName()), check);
        assertEquals(32, check.length);
    }

    @Test
    public void refusesWithoutContextOrAction() {
        a.a_2 req = new a.a_2();
        assertFalse(a.a(null, req));
        req.action = "";
        assertFalse(a.a(app, req));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void checksumCoversCharactersOneToEight() {
        assertFalse(java.util.Arrays.equals(b.a("ab", 1, "pkg.name"), b.a("ac", 1, "pkg.name")));
        assertArrayEquals(b.a("a", 1, "pkg.name"), b.a("b", 1, "pkg.name"));
        assertArrayEquals(b.a(null, 123456789, "p"), b.a("", 123456789, "p"));
    }
}

package com.bytedance.adsdk.codec.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.fo;
import com.xiaomi.ad.mediation.sdk.fr;
import com.xiaomi.ad.mediation.sdk.fs;
import com.xiaomi.ad.mediation.sdk.gc;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class TagReaderTest {
    private static byte[] chunk(int type, int bodySize, int after) {
        return ByteBuffer.allocate(12 + bodySize).putInt(bodySize).putInt(type).put(new byte[bodySize]).putInt(after).array();
    }

    @Test
    public void tagsAfterTheHeaderMarkersAreReadByType() throws Exception {
        // The header markers are hidden; the stream carries their tokens.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(decrypt_string.decrypt(new int[]{36781, 36, 253, 227, 234}).getBytes(StandardCharsets.ISO_8859_1));
        out.write(decrypt_string.decrypt(new int[]{30271, 50, 53, 37, 53}).getBytes(StandardCharsets.ISO_8859_1));
        int headerEnd = out.size();
        out.write(chunk(fs.a, 13, 77));
        out.write(chunk(0x74455874, 3, 5));
        out.write(chunk(fr.a, 0, 9));
        List<fo> tags = TagReader.readTags(new gc(out.toByteArray()));
        assertEquals(3, tags.size());
        assertTrue(tags.get(0) instanceof fs);
        assertEquals(headerEnd, tags.get(0).f);
        assertEquals(13, tags.get(0).c);
        assertEquals(77, tags.get(0).e);
        // An unknown type is kept as a plain tag.
        assertEquals(fo.class, tags.get(1).getClass());
        assertTrue(tags.get(2) instanceof fr);
        try {
            TagReader.readTags(new gc(new byte[40]));
            fail("no header markers");
        } catch (TagReader.FormatException expected) {
        }
    }
}

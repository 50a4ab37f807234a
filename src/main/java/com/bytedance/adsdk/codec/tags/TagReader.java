package com.bytedance.adsdk.codec.tags;

import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.fn;
import com.xiaomi.ad.mediation.sdk.fo;
import com.xiaomi.ad.mediation.sdk.fq;
import com.xiaomi.ad.mediation.sdk.fr;
import com.xiaomi.ad.mediation.sdk.fs;
import com.xiaomi.ad.mediation.sdk.fu;
import com.xiaomi.ad.mediation.sdk.fx;
import com.xiaomi.ad.mediation.sdk.gc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Coded to read tags out.
 *
 */
public class TagReader {

    /**
     * Reads tags out of a stream.
     * @return List of tags
     */
    public static List<fo> readTags(gc in) throws IOException {

        // Both header markers must match before any tag is read.

        if (!in.a(decrypt_string.decrypt(new int[]{36781, 36, 253, 227, 234})) || !in.a(decrypt_string.decrypt(new int[]{30271, 50, 53, 37, 53})))
            throw new FormatException();

        // If nothing is left after the markers, the list comes back empty.
        List<fo> tags = new ArrayList<>();
        while (in.d() > 0) tags.add(readTag(in));
        return tags;
    }


    /** Read one tag from a stream. */
    private static fo readTag(gc in) throws IOException {

        // The three header values are read in this order, and the type then picks which subclass
        // is built.
        int pos  = in.c();
        int size = in.h();
        int type = in.j();

        // An unknown type falls back to a plain fo, so unrecognized tags are still read rather
        // than rejected.
        fo tag;
        if (type == fs.a) tag = new fs();
        else if (type == fu.a) tag = new fu();
        else if (type == fn.a) tag = new fn();
        else if (type == fq.a) tag = new fq();
        else if (type == fx.a) tag = new fx();
        else if (type == fr.a) tag = new fr();
        else tag = new fo();

        tag.f = pos;
        tag.d = type;
        tag.c = size;

        // Position, type and size are set before b(in) runs.
        tag.b(in);

        // One more h() value follows the body and is kept in e.
        tag.e = in.h();

        return tag;
    }


    // ======================================================
    //  >> INTERNAL STUFF <<
    // ======================================================

    /**
     * Thrown when the stream does not start with the expected header markers.
     */
    public static class FormatException extends IOException {
        FormatException() { super(decrypt_string.decrypt(new int[]{59966, 127, 110, 112, 121, 30, 120, 81, 76, 83, 95, 74, 30, 91, 76, 76, 81, 76 })); }
    }

}

package com.xiaomi.ad.mediation.sdk;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the mediation SDK's chunked-image reader (outside code, not in this source): reads
 * big-endian values and four-character codes from a byte array.
 */
public class gc {
    private final byte[] data;
    private int pos;

    public gc(byte[] data) {
        this.data = data;
    }

    private void need(int n) throws IOException {
        if (pos + n > data.length) throw new IOException("end of data");
    }

    /** Reads as many bytes as the marker has and tells whether they are the marker. */
    public boolean a(String marker) throws IOException {
        byte[] m = marker.getBytes(StandardCharsets.ISO_8859_1);
        need(m.length);
        boolean same = true;
        for (byte b : m) same &= data[pos++] == b;
        return same;
    }

    /** Bytes left. */
    public int d() {
        return data.length - pos;
    }

    /** Current position. */
    public int c() {
        return pos;
    }

    /** A 4-byte big-endian value. */
    public int h() throws IOException {
        need(4);
        int v = ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
        pos += 4;
        return v;
    }

    /** A four-character code as an int. */
    public int j() throws IOException {
        return h();
    }

    /** Skips n bytes. */
    public void skip(int n) throws IOException {
        need(n);
        pos += n;
    }

    static int code(String fourcc) {
        byte[] b = fourcc.getBytes(StandardCharsets.ISO_8859_1);
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }
}

package com.bytedance.sdk.component.utils;

/** Names an image's format from the first bytes of its data. */
public class ImageTypeUtils {
    private static final int HEADER_LENGTH = 12;

    /** How many leading bytes getImageType needs. */
    public static int getHeaderLength() {
        return HEADER_LENGTH;
    }

    /** The format's name, or null when the header matches none. */
    public static String getImageType(byte[] header) {
        if (header == null || header.length < HEADER_LENGTH) {
            return null;
        }
        if (startsWith(header, 0, 'G', 'I', 'F', '8')) return "gif";
        if (startsWith(header, 0, 0x89, 'P', 'N', 'G')) return "png";
        if (startsWith(header, 0, 0xff, 0xd8, 0xff)) return "jpeg";
        if (startsWith(header, 0, 'B', 'M')) return "bmp";
        if (startsWith(header, 0, 'R', 'I', 'F', 'F') && startsWith(header, 8, 'W', 'E', 'B', 'P')) return "webp";
        return null;
    }

    private static boolean startsWith(byte[] b, int at, int... sig) {
        for (int i = 0; i < sig.length; i++) {
            if ((b[at + i] & 0xff) != sig[i]) return false;
        }
        return true;
    }
}

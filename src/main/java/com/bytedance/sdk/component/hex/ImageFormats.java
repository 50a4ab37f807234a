package com.bytedance.sdk.component.hex;

/** Tells image formats apart by their first bytes. */
public class ImageFormats {
    private static boolean startsWith(byte[] b, int... sig) {
        if (b == null || b.length < sig.length) return false;
        for (int i = 0; i < sig.length; i++) {
            if ((b[i] & 0xff) != sig[i]) return false;
        }
        return true;
    }

    public static boolean isGif(byte[] b) {
        return startsWith(b, 'G', 'I', 'F', '8');
    }

    /** JPEG, PNG, WebP or BMP: formats decoded to a Bitmap. */
    public static boolean isBitmap(byte[] b) {
        return startsWith(b, 0xff, 0xd8, 0xff) || startsWith(b, 0x89, 'P', 'N', 'G') || startsWith(b, 'B', 'M')
                || (startsWith(b, 'R', 'I', 'F', 'F') && b.length >= 12 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P');
    }
}

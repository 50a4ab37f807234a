/*
 * Turns a byte array into text by looking up two entries of a 16-entry table per byte, high nibble
 * first and then low nibble.
 */
package com.qq.ads.comm.managers.plugin;

import com.common.decrypt_string;

public class HexUtils {

    /**
     * Indexed by nibble value 0 to 15; every output character comes from this table.
     */
    private static final String[] HEX_PAIRS = new String[] { decrypt_string.decrypt(new int[] { 48857, 233 }), decrypt_string.decrypt(new int[] { 52721, 192 }), decrypt_string.decrypt(new int[] { 55596, 30 }), decrypt_string.decrypt(new int[] { 24131, 112 }), decrypt_string.decrypt(new int[] { 61107, 135 }), decrypt_string.decrypt(new int[] { 27713, 116 }), decrypt_string.decrypt(new int[] { 11822, 24 }), decrypt_string.decrypt(new int[] { 42583, 96 }), decrypt_string.decrypt(new int[] { 12942, 182 }),
            decrypt_string.decrypt(new int[] { 11262, 199 }), decrypt_string.decrypt(new int[] { 298, 75 }), decrypt_string.decrypt(new int[] { 8963, 97 }), decrypt_string.decrypt(new int[] { 57975, 20 }), decrypt_string.decrypt(new int[] { 42676, 208 }), decrypt_string.decrypt(new int[] { 50004, 49 }), decrypt_string.decrypt(new int[] { 35570, 148 }) };

    /**
     * An empty array yields an empty string, and a null array throws NullPointerException.
     */
    public static String toHexString(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, -1
            // becomes 255 and uses entries 15 and 15, while 58 uses entries 3 and 10.
            int i2 = bArr[i];
            if (i2 < 0) {
                i2 += 256;
            }
            stringBuffer.append(HEX_PAIRS[i2 / 16] + HEX_PAIRS[i2 % 16]);
        }
        return stringBuffer.toString();
    }
}

/*
 * Stand-in for the program's string decoder, which is not part of this source. It never yields the
 * hidden text: it returns a token, "x" followed by the 16 lowercase hex digits of a 64-bit FNV-1a
 * hash over the array's numbers (each int's 4 bytes, low byte first). The same array always gives
 * the same token, and a token is a valid resource, asset, preference and JSON name.
 */
package com.common;

public final class decrypt_string {
    private decrypt_string() {
    }

    public static String decrypt(int[] data) {
        long hash = 0xcbf29ce484222325L;
        for (int value : data) {
            for (int shift = 0; shift < 32; shift += 8) {
                hash ^= (value >>> shift) & 0xff;
                hash *= 0x100000001b3L;
            }
        }
        return "x" + String.format("%016x", hash);
    }
}

/*
 * Stand-in for the library's native bridge (its native library is not part of this source). The
 * bridge's code 16777217 decodes a hidden string: here it returns a token, like
 * com.common.decrypt_string, made from the string argument's characters, never the hidden text.
 * No other code has a native side here, so any other code returns null.
 */
package app.probe;

import com.common.decrypt_string;

public final class NativeCall {

    private NativeCall() {
    }

    public static Object invoke(int code, int slot, long mark, String event, Object record) {
        if (code != 16777217) {
            return null;
        }
        return decrypt_string.decrypt((event == null ? "" : event).chars().toArray());
    }
}

/*
 * Turns a Throwable and an optional error code into a flat Object array of alternating keys and
 * values for event reporting. Entries are first collected as pairs in a fixed order: the
 * exception's simple class name, its message, the stack trace when it is non-empty, and the error
 * code when one is given. They are then copied into the array.
 */
package com.welsavel.ignite.authenticator.utils.events;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.events.ErrorCode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public abstract class EventParams {
    public static Object[] toEventParams(final Throwable throwable, final ErrorCode longErrorCode) {
        ArrayList<Pair<String, String>> params = new ArrayList<>(3);
        params.add(
                new Pair<>(
                        decrypt_string.decrypt(new int[]{43531, 110, 115, 104, 110, 123, 127, 98, 100, 101, 84, 101, 106, 102, 110}),
                        throwable.getClass().getSimpleName()
                )
        );
        // getMessage may return null, and the pair then carries null as its value.
        params.add(
                new Pair<>(
                        decrypt_string.decrypt(new int[]{16436, 80, 81, 71, 87, 70, 93, 68, 64, 93, 91, 90}),
                        throwable.getMessage()
                )
        );

        // The stack trace is printed into an in-memory writer so it can be sent as a plain string.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        String callstack = writer.getBuffer().toString();
        // An empty trace adds no pair, so the result array shrinks by two slots.
        if (!TextUtils.isEmpty(callstack)) {
            params.add(
                    new Pair<>(
                            decrypt_string.decrypt(new int[]{19313, 2, 5, 16, 18, 26, 46, 5, 3, 16, 18, 20}),
                            callstack
                    )
            );
        }

        if (longErrorCode != null) {
            params.add(
                    new Pair<>(
                            decrypt_string.decrypt(new int[]{32515, 102, 113, 113, 108, 113, 92, 96, 108, 103, 102}),
                            longErrorCode.getValue()
                    )
            );
        }

        // Flattened as key, value, key, value, ...
        final Object[] result = new Object[params.size() * 2];

        // k and v step through the even and odd slots. With 4 pairs the array has 8 slots, and
        // pair index 2 lands in slots 4 and 5.
        for (int i = 0, k = 0, v = 1; i < params.size(); i++, k += 2, v += 2) {
            Pair<String, String> item = params.get(i);
            result[k] = item.first;
            result[v] = item.second;
        }
        return result;
    }
}

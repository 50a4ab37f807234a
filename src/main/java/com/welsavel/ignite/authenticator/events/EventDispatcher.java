/*
 * Events are sent through one shared dispatcher. reportError turns an exception into parameters
 * with EventParams and passes them to sendEvent. sendEvent does nothing until INSTANCE.sink is
 * assigned. Once it is, the event type goes through t.a: a null result is logged through IAlog and
 * dropped, and otherwise a w is built from it and given the parameters.
 */
package com.welsavel.ignite.authenticator.events;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.logger.AppLogger;
import com.welsavel.ignite.authenticator.utils.events.EventParams;
import com.fyb00er.inneractive.sdk.network.t;
import com.fyb00er.inneractive.sdk.network.w;
import com.fyb00er.inneractive.sdk.util.IAlog;

/**
 * The event dispatcher that manages the sending of events
 */
public final class EventDispatcher {

    public static final EventDispatcher INSTANCE = new EventDispatcher();

    /**
     * Acts only as a gate: while it is null, sendEvent logs and returns without sending anything.
     */
    public EventSink sink;

    public static void reportError(EventType type, Exception e) {
        sendEvent(type, EventParams.toEventParams(e, null));
    }

    public static void sendEvent(EventType type, Object... params) {
        AppLogger.debug(decrypt_string.decrypt(new int[]{23191, 178, 228, 183, 173, 183, 243, 254, 228, 231, 246, 227, 244, 255, 254, 249, 240, 183, 242, 225, 242, 249, 227}),
                decrypt_string.decrypt(new int[]{14086, 79, 97, 104, 111, 114, 99, 67, 112, 99, 104, 114, 66, 111, 117, 118, 103, 114, 101, 110, 99, 116}));
        // Read once into a local, so the null check and the rest of the method see the same value
        // even if the field is reassigned meanwhile.
        EventSink sink = INSTANCE.sink;
        if (sink != null) {
            t toSend = t.a(type);
            // A type with no mapping is logged and skipped rather than sent with a null value.
            if (toSend == null) {
                IAlog.f(decrypt_string.decrypt(new int[]{28250, 127, 41, 122, 96, 122, 21, 52, 63, 122, 30, 14, 122, 31, 40, 40, 53, 40, 96, 122, 127, 41, 122, 51, 41, 122, 55, 51, 41, 41, 51, 52, 61, 122, 51, 52, 122, 19, 27, 8, 63, 42, 53, 40, 46, 31, 40, 40, 53, 40, 122, 55, 59, 42}),
                        decrypt_string.decrypt(new int[]{28016, 57, 23, 30, 25, 4, 21, 53, 6, 21, 30, 4, 52, 25, 3, 0, 17, 4, 19, 24, 21, 2, 39, 2, 17, 0, 0, 21, 2}), type);
                return;
            }

            w event = new w(toSend);
            // The varargs parameters are attached first, and then the chained call is made with a
            // null string.
            event.a(params).a((String) null);
        }
    }
}

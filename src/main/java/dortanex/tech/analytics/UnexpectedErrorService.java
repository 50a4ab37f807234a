/*
 * Turns Throwables into analytics events through one EventsService held by a lazily created
 * singleton. initialize sets publisher and cabinet names on a fresh EventsService;
 * createUnexpectedEvent falls back to a bare EventsService when initialize was never called.
 */
package dortanex.tech.analytics;

import android.content.Context;

import com.common.decrypt_string;

import java.util.Arrays;

import dortanex.tech.unfiled.AnalyticPayload;

// служба для обработки неожиданных ошибок
// здесь вы можете увидеть причину ошибки, файл, строку и т.д.
public class UnexpectedErrorService {

    /**
     * Replaced on each initialize call, which also resets the step counter and request IDs that
     * events carry.
     */
    private EventsService eventsService;

    private static UnexpectedErrorService singleInstance;

    /**
     * Creates the single instance on first call; no Context is needed until initialize.
     */
    public static UnexpectedErrorService getInstance() {
        if (singleInstance == null) {
            singleInstance = new UnexpectedErrorService();
        }
        return singleInstance;
    }

    public void createUnexpectedEvent(Throwable e) {
        // The reason text joins message, localized message, full stack trace and cause between
        // encoded labels; null parts become the text null through string concatenation.
        String str =
                decrypt_string.decrypt(new int[]{0x9e9d , 0xd8 , 0xe5 , 0xfe , 0xf8 , 0xed , 0xe9 , 0xf4 , 0xf2 , 0xf3 , 0xe6 , 0xb1 , 0xbd , 0xf0 , 0xf8 , 0xee , 0xee , 0xfc , 0xfa , 0xf8 , 0xa0 , 0xba})
                        + e.getMessage()
                        + decrypt_string.decrypt(new int[]{0xca64 , 0x43 , 0x48 , 0x44 , 0x8 , 0xb , 0x7 , 0x5 , 0x8 , 0xd , 0x1e , 0x1 , 0x0 , 0x29 , 0x1 , 0x17 , 0x17 , 0x5 , 0x3 , 0x1 , 0x59 , 0x43})
                        + e.getLocalizedMessage()
                        + decrypt_string.decrypt(new int[]{0x4667 , 0x40 , 0x4b , 0x47 , 0x14 , 0x13 , 0x6 , 0x4 , 0xc , 0x33 , 0x15 , 0x6 , 0x4 , 0x2 , 0x5a})
                        + Arrays.toString(e.getStackTrace())
                        + decrypt_string.decrypt(new int[]{0xb86e , 0x42 , 0x4e , 0xd , 0xf , 0x1b , 0x1d , 0xb , 0xa , 0x53 , 0x49})
                        + e.getCause()
                        + decrypt_string.decrypt(new int[]{0x3660 , 0x47 , 0x1d});
        StackTraceElement[] trace = e.getStackTrace();

        // A no-arg EventsService sets no bundle ID, so this event is dropped unless a
        // Context-based EventsService was created earlier.
        if (eventsService == null) eventsService = new EventsService();
        // The status message is the first stack frame, or an encoded fallback when the trace is
        // empty.
        eventsService.makeEvent(
                decrypt_string.decrypt(new int[]{0x39e9 , 0x9c , 0x87 , 0x8c , 0x91 , 0x99 , 0x8c , 0x8a , 0x9d , 0x8c , 0x8d , 0xb6 , 0x8c , 0x9b , 0x9b , 0x86 , 0x9b}),
                new AnalyticPayload(decrypt_string.decrypt(new int[]{0x2307}),decrypt_string.decrypt(new int[]{0x2307})),
                str,
                trace.length > 0 ? String.valueOf(trace[0]) : decrypt_string.decrypt(new int[]{0x15ad , 0xd8 , 0xc3 , 0xc9 , 0xc8 , 0xcb , 0xc4 , 0xc3 , 0xc8 , 0xc9})
        );
    }


    /**
     * Context-free variant; its events still depend on the static bundle ID that only a
     * Context-based EventsService sets.
     */
    public void initialize(String publisherID, String cabinetName) {
        eventsService = new EventsService();
        eventsService.setPublisherID(publisherID);
        eventsService.setCabinetName(cabinetName);
    }
    /**
     * Opens shared storage and replays stored events when this is the first Context-based
     * EventsService.
     */
    public void initialize(Context context, String publisherID, String cabinetName) {
        eventsService = new EventsService(context);
        eventsService.setPublisherID(publisherID);
        eventsService.setCabinetName(cabinetName);
    }
}

package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;

/**
 * The ad type an event is named after: ad events carry their ad type's name
 * (SdkUtils2.getStatusName), and the device info of a report depends on that type.
 */
public class ExpressEventType {
    /** The highest ad type code that has a name of its own. */
    private static final int MAX_TYPE = 9;

    /**
     * The first ad type whose name is this event name (types sharing a name give the lower one);
     * 0 for any other event name or null.
     */
    public static int of(String eventName) {
        if (eventName == null) {
            return 0;
        }
        for (int type = 1; type <= MAX_TYPE; type++) {
            if (eventName.equals(SdkUtils2.getStatusName(type))) {
                return type;
            }
        }
        return 0;
    }
}

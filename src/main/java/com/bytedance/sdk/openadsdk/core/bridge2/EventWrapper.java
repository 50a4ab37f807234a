package com.bytedance.sdk.openadsdk.core.bridge2;

import com.bykv.vk.openvk.api.proto.Result;

/** A host result handed to a listener together with the number of the event it answers. */
public class EventWrapper {
    private final Result result;
    private final int eventId;

    public EventWrapper(Result result, int eventId) {
        this.result = result;
        this.eventId = eventId;
    }

    public Result getResult() {
        return result;
    }
}

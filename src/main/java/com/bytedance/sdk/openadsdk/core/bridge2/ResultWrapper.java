package com.bytedance.sdk.openadsdk.core.bridge2;

import com.bykv.vk.openvk.api.proto.Result;

/** A host's answer to a request event: whether it succeeded, and its code when it did not. */
public class ResultWrapper extends EventWrapper {
    public ResultWrapper(Result result, int eventId) {
        super(result, eventId);
    }

    public boolean isSuccess() {
        return getResult() != null && getResult().isSuccess();
    }

    /** The failed result's code; null when there is no failure to tell of. */
    public Integer getError() {
        return getResult() == null || getResult().isSuccess() ? null : getResult().code();
    }
}

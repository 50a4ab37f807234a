package com.bytedance.sdk.openadsdk.model.ad.data;

/** A loaded ad of the feedback kind, as the load listeners hand it on to the host. */
public interface AdFeedbackData {
}

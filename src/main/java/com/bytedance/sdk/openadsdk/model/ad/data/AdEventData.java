package com.bytedance.sdk.openadsdk.model.ad.data;

/** A loaded ad of the event kind, as the load listeners hand it on to the host. */
public interface AdEventData {
}

package com.bytedance.sdk.openadsdk.model.ad.data;

/** A loaded ad of the material kind, as the load listeners hand it on to the host. */
public interface AdMaterialData {
}

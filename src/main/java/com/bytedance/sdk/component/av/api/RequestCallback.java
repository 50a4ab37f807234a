package com.bytedance.sdk.component.av.api;

/** Handed to the host's RequestExecutor with each batch. */
public interface RequestCallback {
}

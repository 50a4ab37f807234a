package com.bytedance.sdk.openadsdk.bridge;

import java.lang.reflect.Method;

/** Calls methods registered under int keys on one target. */
public interface Invoker {
    void setTarget(Object obj);

    void registerMethod(int key, Method method);

    <T> T call(int key, Object... args);
}

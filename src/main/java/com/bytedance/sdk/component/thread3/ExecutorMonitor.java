package com.bytedance.sdk.component.thread3;

/** Told when a pool could not start a thread. */
public interface ExecutorMonitor {
    void onOutOfMemory(OutOfMemoryError error);
}

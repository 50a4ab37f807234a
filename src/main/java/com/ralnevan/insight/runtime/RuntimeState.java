package com.ralnevan.insight.runtime;

import com.ralnevan.insight.runtime.dispatch.ConfigHolder;

/** Whether the app is in active use: an activity of it is in the foreground. */
public final class RuntimeState {
    private static final RuntimeState INSTANCE = new RuntimeState();

    public static RuntimeState getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return ConfigHolder.getInstance().isForeground();
    }
}

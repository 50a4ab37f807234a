package com.bytedance.sdk.openadsdk.core.notify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the listeners of new remote settings that they were applied (nothing in this source listens yet). */
public class ConfigUpdateNotifier {
    private static final List<Runnable> LISTENERS = new CopyOnWriteArrayList<>();

    public static void notifyUpdated() {
        for (Runnable listener : LISTENERS) {
            listener.run();
        }
    }
}

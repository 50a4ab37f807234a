package com.bytedance.sdk.openadsdk.core.notify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells whoever registered that new remote settings were applied. */
public class ConfigUpdateNotifier {
    private static final List<Runnable> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addListener(Runnable listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void notifyUpdated() {
        for (Runnable listener : LISTENERS) {
            listener.run();
        }
    }
}

package com.bytedance.sdk.openadsdk.core.strategy;

import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.device.DeviceLevelManager;

/**
 * The device side of the SDK's strategy: after an ad was shown the device's level and score
 * checks run (each sends only when its switch is on and its last result is stale), and reports
 * carry the level they stored.
 */
public class DeviceStrategy {
    private static final DeviceStrategy INSTANCE = new DeviceStrategy();

    public static DeviceStrategy getInstance() {
        return INSTANCE;
    }

    /** Runs the device level and score checks off the calling thread (they use the network). */
    public void checkStrategy() {
        Constants.execute(new NamedRunnable(DeviceStrategy.class.getSimpleName()) {
            @Override
            public void run() {
                DeviceLevelManager.getInstance().checkAndReport();
            }
        });
    }

    /** The device level the last check stored; -1 while none is known. */
    public int getState() {
        return ConfigCache.getInstance().getDeviceKind();
    }
}

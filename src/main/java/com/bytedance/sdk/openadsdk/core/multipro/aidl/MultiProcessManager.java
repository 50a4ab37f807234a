package com.bytedance.sdk.openadsdk.core.multipro.aidl;

import android.content.Context;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.BundleEventStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.CallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.LogCallbackStub;

/**
 * The SDK's binder pool: one listener-manager binder per number. The SDK runs in one process
 * here, so the pool hands out the stubs of this process.
 */
public class MultiProcessManager {
    /** Reward listeners (register, dispatch of reward events). */
    public static final int BINDER_REWARD = 3;
    /** Callbacks that end with success or an error text. */
    public static final int BINDER_LOG = 4;
    /** Queries answered with a Bundle. */
    public static final int BINDER_BUNDLE = 5;
    private static volatile MultiProcessManager instance;

    public static MultiProcessManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiProcessManager.class) {
                if (instance == null) {
                    instance = new MultiProcessManager();
                }
            }
        }
        return instance;
    }

    /** The binder for this number, or null for a number the pool does not serve. */
    public IBinder getBinder(int code) {
        switch (code) {
            case BINDER_REWARD:
                return CallbackRegistry.getInstance();
            case BINDER_LOG:
                return LogCallbackStub.getInstance();
            case BINDER_BUNDLE:
                return BundleEventStub.getInstance();
            default:
                return null;
        }
    }

    /** The same binder as getBinder, under the name the reward and download callers use. */
    public IBinder getService(int code) {
        return getBinder(code);
    }
}

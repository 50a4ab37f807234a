/*
 * Answers keyed Bundle requests by asking the callback registered under the key. register stores
 * each listener in its own RemoteCallbackList, replacing any earlier one for that key. invoke
 * passes to handleBundle, which under the singleton's lock finds the list and, for one action,
 * calls query with an int read from the incoming bundle and returns the reply. Another action
 * removes the key from the map and kills its list after the broadcast. Errors are swallowed, so
 * callers get back an empty Bundle when nothing answered.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.BundleCallback;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用bundle事件通知处理的回调桩实现
 *
 */
public class BundleEventStub extends CallbackStub {

    private static volatile BundleEventStub instance;

    /**
     * One list per key, each holding the single listener from the latest register call for that
     * key.
     */
    private final static Map<String, RemoteCallbackList<BundleCallback>> listeners = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<BundleCallback>>());

    /**
     * 获取实例
     *
     * @return 唯一实例
     */
    public static BundleEventStub getInstance() {
        if (instance == null) {
            synchronized (BundleEventStub.class) {
                if (instance == null) {
                    instance = new BundleEventStub();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(String uniqueKey, BundleCallback listener) throws RemoteException {
        RemoteCallbackList<BundleCallback> callBackRemoteCallbackList = new RemoteCallbackList<>();
        callBackRemoteCallbackList.register(listener);
        listeners.put(uniqueKey, callBackRemoteCallbackList);
    }

    @Override
    public Bundle invoke(String uniqueKey, String action, Bundle bundle) throws RemoteException {
        return handleBundle(uniqueKey, action, bundle);
    }

    /**
     * 处理bundle，出错时返回已得到的结果
     */
    private Bundle handleBundle(String uniqueKey, String action, Bundle bundle) {
        synchronized (this) {
            // Starts as an empty Bundle so every early return and every swallowed error still
            // hands back a Bundle.
            Bundle reBundle = new Bundle();
            try {
                if (listeners == null) {
                    return reBundle;
                }
                RemoteCallbackList<BundleCallback> callbacks;
                // Removed instead of read, so this last broadcast still runs but later invocations
                // for the key return an empty Bundle.
                if (decrypt_string.decrypt(new int[]{10686, 204, 219, 221, 199, 221, 210, 219, 236, 219, 205}).equals(action)) {
                    callbacks = listeners.remove(uniqueKey);
                } else {
                    callbacks = listeners.get(uniqueKey);
                }
                if (callbacks == null) {
                    return reBundle;
                }
                final int size = callbacks.beginBroadcast();
                for (int i = 0; i < size; i++) {
                    try {
                        final BundleCallback callback = callbacks.getBroadcastItem(i);
                        if (callback == null) {
                            continue;
                        }
                        if (decrypt_string.decrypt(new int[]{38706, 85, 87, 70, 98, 94, 83, 75, 115, 85, 83, 91, 92, 113, 93, 92, 86, 91, 70, 91, 93, 92}).equals(action)) {
                            // Bundle.getInt returns 0 when the key is absent; each reply
                            // overwrites reBundle, so with one listener per list the result is
                            // that listener's answer.
                            reBundle = callback.query(bundle.getInt(decrypt_string.decrypt(new int[]{64060, 95, 93, 80, 80, 94, 93, 95, 87, 99, 89, 68, 72, 78, 93, 99, 87, 89, 69, 99, 82, 89, 68, 72, 99, 76, 80, 93, 69, 99, 93, 91, 93, 85, 82, 99, 95, 83, 73, 82, 72})));
                        }
                    } catch (Throwable e) {
                        // 单个回调出错时忽略，继续下一个
                    }
                }
                // Must follow beginBroadcast even when no callback matched, or the next broadcast
                // on this list fails.
                callbacks.finishBroadcast();
                if (decrypt_string.decrypt(new int[]{7557, 247, 224, 230, 252, 230, 233, 224, 215, 224, 246}).equals(action)) {
                    // Kills the list after its final broadcast so the callback it held is
                    // released.
                    callbacks.kill();
                }
            } catch (Throwable throwable) {
                // 出错时忽略
            }
            return reBundle;
        }
    }

}

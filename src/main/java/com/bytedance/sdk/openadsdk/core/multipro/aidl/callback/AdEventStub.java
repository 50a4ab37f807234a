/*
 * Keeps one remote event callback per key in a process-wide map and turns action strings into
 * calls on it. register wraps the listener in a fresh RemoteCallbackList and stores it under the
 * key, while dispatch passes the key and action to dispatchEvent. dispatchEvent looks up that
 * list, broadcasts the matching on… method to it, and for one particular action takes the entry
 * out of the map first and kills the list afterwards. register and dispatchEvent both lock the
 * singleton, so registrations and broadcasts never overlap.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdEventCallback;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 事件通知处理的回调桩实现
 *
 */
public class AdEventStub extends CallbackStub {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AdEventStub instance;

    /**
     * Static, so every caller of the singleton shares it; synchronizedMap guards single get, put
     * and remove calls.
     */
    private static Map<String, RemoteCallbackList<AdEventCallback>> listeners = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<AdEventCallback>>());

    /**
     * 获取实例
     *
     * @return 唯一实例
     */
    public static AdEventStub getInstance() {
        if (instance == null) {
            synchronized (AdEventStub.class) {
                // Checked again under the lock so two threads that both saw null still create only
                // one instance.
                if (instance == null) {
                    instance = new AdEventStub();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void register(String uniqueKey, AdEventCallback listener) throws RemoteException {
        // Each call builds a new list, so registering key "a" twice replaces the first list and
        // only the second listener hears later events for "a".
        RemoteCallbackList<AdEventCallback> adEventCallBackRemoteCallbackList = new RemoteCallbackList<>();
        adEventCallBackRemoteCallbackList.register(listener);
        listeners.put(uniqueKey, adEventCallBackRemoteCallbackList);
    }

    @Override
    public void dispatch(String uniqueKey, String action) throws RemoteException {
        dispatchEvent(uniqueKey, action);
    }

    /**
     * 将action分发给该key下注册的回调
     */
    private void dispatchEvent(String uniqueKey, String action) {
        synchronized (this) {
            try {
                if (listeners == null) {
                    return;
                }
                RemoteCallbackList<AdEventCallback> adEventCallbacks;
                // For this one action the entry is removed rather than read, so the final
                // broadcast still reaches the callback but no later dispatch for the key finds it.
                if (decrypt_string.decrypt(new int[]{12994, 176, 167, 161, 187, 161, 174, 167, 144, 167, 177}).equals(action)) {
                    adEventCallbacks = listeners.remove(uniqueKey);
                } else {
                    adEventCallbacks = listeners.get(uniqueKey);
                }
                if (adEventCallbacks == null) {
                    return;
                }
                // beginBroadcast must be matched by finishBroadcast and allows one broadcast at a
                // time per list; the surrounding lock keeps dispatches serial.
                final int size = adEventCallbacks.beginBroadcast();
                for (int i = 0; i < size; i++) {
                    try {
                        final AdEventCallback adEventCallback = adEventCallbacks.getBroadcastItem(i);
                        if (adEventCallback == null) {
                            continue;
                        }
                        // An action that matches none of these branches reaches the callback
                        // without calling anything.
                        if (decrypt_string.decrypt(new int[]{1312, 79, 78, 97, 68, 115, 72, 79, 87}).equals(action)) {
                            adEventCallback.onPrepared();
                        } else if (decrypt_string.decrypt(new int[]{41355, 228, 229, 202, 239, 200, 231, 228, 248, 238}).equals(action)) {
                            adEventCallback.onStarted();
                        } else if (decrypt_string.decrypt(new int[]{39996, 83, 82, 106, 85, 88, 89, 83, 127, 83, 81, 76, 80, 89, 72, 89}).equals(action)) {
                            adEventCallback.onResumed();
                        } else if (decrypt_string.decrypt(new int[]{33613, 34, 35, 30, 38, 36, 61, 61, 40, 41, 27, 36, 41, 40, 34}).equals(action)) {
                            adEventCallback.onPaused();
                        } else if (decrypt_string.decrypt(new int[]{52049, 62, 63, 16, 53, 7, 56, 53, 52, 62, 19, 48, 35, 18, 61, 56, 50, 58}).equals(action)) {
                            adEventCallback.onStopped();
                        } else if (decrypt_string.decrypt(new int[]{13354, 88, 79, 73, 83, 73, 70, 79, 120, 79, 89}).equals(action)) {
                            adEventCallback.onFinished();
                        }

                    } catch (Throwable e) {
                        // Caught per callback so a failing remote callback is logged with its
                        // action and the loop goes on to the rest.
                        Logger2.e(decrypt_string.decrypt(new int[]{38175, 82, 106, 115, 107, 118, 79, 109, 112, 124, 122, 108, 108}), decrypt_string.decrypt(new int[]{17570, 196, 215, 206, 206, 241, 193, 208, 199, 199, 204, 144, 130, 207, 199, 214, 202, 205, 198, 130}) + action + decrypt_string.decrypt(new int[]{31178, 234, 190, 162, 184, 165, 189, 185, 234, 143, 178, 169, 175, 186, 190, 163, 165, 164, 234, 240}), e);
                    }
                }
                adEventCallbacks.finishBroadcast();
                // kill unregisters every callback in a list the map no longer holds, ending that
                // key's lifecycle.
                if (decrypt_string.decrypt(new int[]{17281, 243, 228, 226, 248, 226, 237, 228, 211, 228, 242}).equals(action)) {
                    adEventCallbacks.kill();
                }
            } catch (Throwable e) {
                // Any other failure is logged and swallowed, so dispatch never throws to its
                // caller.
                Logger2.e(decrypt_string.decrypt(new int[]{57359, 66, 122, 99, 123, 102, 95, 125, 96, 108, 106, 124, 124}), decrypt_string.decrypt(new int[]{47951, 41, 58, 35, 35, 28, 44, 61, 42, 42, 33, 126, 111, 34, 42, 59, 39, 32, 43, 111}) + action + decrypt_string.decrypt(new int[]{19116, 140, 216, 196, 222, 195, 219, 223, 140, 233, 212, 207, 201, 220, 216, 197, 195, 194, 140, 150}), e);
            }
        }
    }
}

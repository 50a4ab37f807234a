/*
 * Keeps, per string key, an Android RemoteCallbackList of CallbackListener objects in a static
 * synchronized map, and forwards incoming events to the listeners stored under the matching key.
 * registerListener adds a listener to the key's list, creating the list when the key is absent.
 * unregisterListener removes the key's whole list and tears it down through killCallbacks.
 * dispatchEvent hands off to onEvent, which under the instance lock does one of two things: for
 * one particular method name it removes and tears down the key's list, and otherwise it broadcasts
 * to each listener and picks the callback by comparing method with a fixed set of names. The
 * registry is reached through a lazily created singleton.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.CallbackListener;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AdRewardStub;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc 按key保存跨进程回调列表，并按事件类型分发给对应的监听
 */
public class CallbackRegistry extends CallbackStub {

    //广告监听map
    private static Map<String, RemoteCallbackList<CallbackListener>> listenerMap = Collections.synchronizedMap(
            new HashMap<String, RemoteCallbackList<CallbackListener>>());
    //单例
    private volatile static CallbackRegistry instance = null;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test under the class lock keeps two threads that both saw null from each creating an
     * instance. The volatile field makes the fully constructed object visible to other threads.
     */
    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * All listeners registered with the same key share one list. For example, two registrations
     * with key "a" leave one list of two listeners, and the map size stays 1.
     * RemoteCallbackList.register returns false, without throwing, for a listener that is already
     * in the list.
     */
    @Override
    public void registerListener(String key, CallbackListener listener) throws RemoteException {
        //注册对应key的监听
        RemoteCallbackList<CallbackListener> remote = listenerMap.get(key);
        if (remote == null) {
            remote = new RemoteCallbackList<>();
        }

        remote.register(listener);
        // Putting an existing list back changes nothing; for a newly created list this put is what
        // makes it visible to onEvent.
        listenerMap.put(key, remote);
        // Tag and message strings are decrypted at run time; the two log lines report the key and
        // the number of keys now held.
        String tag = decrypt_string.decrypt(new int[]{17770, 46, 39, 38, 3, 8, 39, 11, 4, 11, 13, 15, 24});
        Logger2.debug(tag, decrypt_string.decrypt(new int[]{51350, 247, 255, 242, 250, 182, 228, 243, 241, 255, 229,
                226, 243, 228, 194, 194, 215, 230, 230, 210, 249, 225, 248, 250, 249, 247, 242, 218, 255, 229, 226, 243,
                248, 243, 228, 186, 182, 251, 247, 226, 243, 228, 255, 247, 250, 219, 242, 163, 172}) + key);
        Logger2.debug(tag, decrypt_string.decrypt(new int[]{14852, 101, 109, 96, 104, 36, 118, 97, 99, 109, 119, 112,
                97, 118, 80, 80, 69, 116, 116, 64, 107, 115, 106, 104, 107, 101, 96, 72, 109, 119, 112, 97, 106, 97,
                118, 40, 36, 105, 72, 109, 119, 112, 97, 106, 97, 118, 73, 101, 116, 36, 119, 109, 126, 97, 62})
                + listenerMap.size());
    }

    /**
     * Removes the entire list stored under key, so every listener registered with that key stops
     * receiving events, and then tears that list down.
     */
    @Override
    public void unregisterListener(String key, CallbackListener listener) throws RemoteException {
        String tag = decrypt_string.decrypt(new int[]{38611, 151, 158, 159, 186, 177, 158, 178, 189, 178, 180, 182, 161});
        if (listenerMap == null) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{35623, 70, 78, 67, 75, 7, 82, 73, 85, 66, 64, 78, 84,
                    83, 66, 85, 115, 115, 102, 87, 87, 99, 72, 80, 73, 75, 72, 70, 67, 107, 78, 84, 83, 66, 73, 66, 85,
                    7, 74, 107, 78, 84, 83, 66, 73, 66, 85, 106, 70, 87, 7, 26, 7, 73, 82, 75, 75, 11, 7, 74, 70, 83,
                    66, 85, 78, 70, 75, 106, 67, 18, 29}) + key);
            return;
        }
        //移除指定key的监听
        RemoteCallbackList<CallbackListener> remove = listenerMap.remove(key);
        // An unknown or already removed key only logs and returns, so calling this twice for one
        // key does nothing the second time.
        if (remove == null) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{56357, 68, 76, 65, 73, 5, 80, 75, 87, 64, 66, 76, 86,
                    81, 64, 87, 113, 113, 100, 85, 85, 97, 74, 82, 75, 73, 74, 68, 65, 105, 76, 86, 81, 64, 75, 64, 87,
                    5, 70, 71, 86, 5, 24, 5, 75, 80, 73, 73, 9, 5, 72, 68, 81, 64, 87, 76, 68, 73, 104, 65, 16, 31}) + key);
            return;
        }
        //通知并注销该key下的全部回调
        killCallbacks(remove);
        // Logged after the list is killed, reporting the key and then the number of keys left.
        Logger2.debug(tag, decrypt_string.decrypt(new int[]{47866, 155, 147, 158, 150, 218, 143, 148, 136, 159, 157,
                147, 137, 142, 159, 136, 174, 174, 187, 138, 138, 190, 149, 141, 148, 150, 149, 155, 158, 182, 147, 137,
                142, 159, 148, 159, 136, 214, 218, 151, 155, 142, 159, 136, 147, 155, 150, 183, 158, 207, 192}) + key);
        Logger2.debug(tag, decrypt_string.decrypt(new int[]{50706, 115, 123, 118, 126, 50, 103, 124, 96, 119, 117,
                123, 97, 102, 119, 96, 70, 70, 83, 98, 98, 86, 125, 101, 124, 126, 125, 115, 118, 94, 123, 97, 102, 119,
                124, 119, 96, 62, 50, 127, 94, 123, 97, 102, 119, 124, 119, 96, 95, 115, 98, 50, 97, 123, 104, 119, 40})
                + listenerMap.size());
    }

    /**
     * Binder entry point; all handling lives in onEvent so that its lock and error handling apply
     * to every call.
     */
    @Override
    public void dispatchEvent(String key, String method, long current, long total, String id, String name) throws RemoteException {
        //按事件类型回调对应key下的监听
        onEvent(key, method, current, total, id, name);
    }

    /**
     * Runs under the instance lock, so concurrent onEvent calls never overlap beginBroadcast and
     * finishBroadcast on one list, which RemoteCallbackList rejects with an exception. One method
     * name acts as a teardown: it removes key from the map and kills its list, so later events for
     * that key find nothing to call. For any other name, each listener gets the one callback whose
     * name matches method, and an unmatched name calls nothing. current and total reach only the
     * start, progress and end callbacks; the error callback gets current without total, and the
     * result callback gets neither.
     */
    private void onEvent(String key, String method, long current, long total, String id, String name) {
        synchronized (this) {
            try {
                if (listenerMap == null) {
                    return;
                }
                //该事件移除并注销key下的全部监听
                if (decrypt_string.decrypt(new int[]{27306, 216, 207, 201, 211, 201, 198, 207, 248, 207, 217}).equals(method)) {
                    // For an absent key, remove returns null and killCallbacks ignores null, so in
                    // that case this branch only logs.
                    killCallbacks(listenerMap.remove(key));
                    Logger2.debug(decrypt_string.decrypt(new int[]{58946, 6, 15, 14, 43, 32, 15, 35, 44, 35, 37, 39,
                            48}), decrypt_string.decrypt(new int[]{26756, 229, 237, 224, 232, 164, 225, 252, 225, 231,
                            241, 240, 225, 201, 241, 232, 240, 237, 212, 246, 235, 231, 225, 247, 247, 197, 244, 244,
                            192, 235, 243, 234, 232, 235, 229, 224, 199, 229, 232, 232, 198, 229, 231, 239, 164, 246,
                            225, 231, 253, 231, 232, 225, 164, 246, 225, 247, 168, 164, 233, 229, 240, 225, 246, 237,
                            229, 232, 201, 224, 177, 190}) + key);
                    Logger2.debug(decrypt_string.decrypt(new int[]{15089, 181, 188, 189, 152, 147, 188, 144, 159, 144,
                            150, 148, 131}), decrypt_string.decrypt(new int[]{23169, 224, 232, 229, 237, 161, 228, 249,
                            228, 226, 244, 245, 228, 204, 244, 237, 245, 232, 209, 243, 238, 226, 228, 242, 242, 192,
                            241, 241, 197, 238, 246, 239, 237, 238, 224, 229, 194, 224, 237, 237, 195, 224, 226, 234,
                            161, 243, 228, 226, 248, 226, 237, 228, 161, 243, 228, 242, 173, 161, 236, 205, 232, 242,
                            245, 228, 239, 228, 243, 204, 224, 241, 161, 242, 232, 251, 228, 228, 187}) + listenerMap.size());
                    // Returning skips the broadcast below, since the list for key has just been
                    // removed.
                    return;
                }
                RemoteCallbackList<CallbackListener> mCallbacks = listenerMap.get(key);
                if (mCallbacks != null) {
                    // beginBroadcast takes a snapshot and returns its size; getBroadcastItem is
                    // valid only for indexes 0 to I-1, and finishBroadcast must follow before the
                    // next broadcast.
                    final int I = mCallbacks.beginBroadcast();
                    for (int K = 0; K < I; K++) {
                        // Per-item catch: a listener whose process has died or whose callback
                        // throws is logged, and the loop goes on to the next index so
                        // finishBroadcast is still reached.
                        try {
                            final CallbackListener item = mCallbacks.getBroadcastItem(K);
                            if (item != null) {
                                if (decrypt_string.decrypt(new int[]{17417, 102, 103, 64, 109, 101, 108}).equals(method)) {
                                    item.onRewardVerified();
                                } else if (decrypt_string.decrypt(new int[]{26253, 226, 227, 201, 226, 250, 227, 225,
                                        226, 236, 233, 204, 238, 249, 228, 251, 232}).equals(method)) {
                                    item.onRewardStart(current, total, id, name);
                                } else if (decrypt_string.decrypt(new int[]{20771, 76, 77, 103, 76, 84, 77, 79, 76, 66,
                                        71, 115, 66, 86, 80, 70, 71}).equals(method)) {
                                    item.onRewardProgress(current, total, id, name);
                                } else if (decrypt_string.decrypt(new int[]{64519, 104, 105, 67, 104, 112, 105, 107,
                                        104, 102, 99, 65, 102, 110, 107, 98, 99}).equals(method)) {
                                    item.onRewardEnd(current, total, id, name);
                                } else if (decrypt_string.decrypt(new int[]{63523, 76, 77, 103, 76, 84, 77, 79, 76, 66,
                                        71, 101, 74, 77, 74, 80, 75, 70, 71}).equals(method)) {
                                    item.onRewardError(current, id, name);
                                } else if (decrypt_string.decrypt(new int[]{27057, 222, 223, 248, 223, 194, 197, 208,
                                        221, 221, 212, 213}).equals(method)) {
                                    item.onRewardResult(id, name);
                                }
                            }
                        } catch (Throwable e) {
                            Logger2.error(decrypt_string.decrypt(new int[]{8711, 74, 114, 107, 115, 110, 87, 117, 104,
                                    100, 98, 116, 116}), decrypt_string.decrypt(new int[]{65405, 60, 13, 13, 57, 18, 10,
                                    19, 17, 18, 28, 25, 49, 20, 14, 9, 24, 19, 24, 15, 48, 28, 19, 28, 26, 24, 15, 52,
                                    16, 13, 17, 93, 48, 8, 17, 9, 20, 45, 15, 18, 30, 24, 14, 14, 76, 71, 93}) + method
                                    + decrypt_string.decrypt(new int[]{2754, 226, 182, 170, 176, 173, 181, 177, 226,
                                    135, 186, 161, 167, 178, 182, 171, 173, 172, 226, 248}), e);
                        }
                    }
                    // Ends the broadcast; if it were skipped, the next beginBroadcast on this list
                    // would throw.
                    mCallbacks.finishBroadcast();
                }
            } catch (Throwable e) {
                // The outer catch covers failures outside the per-item handling, such as
                // beginBroadcast itself, and keeps the exception from reaching the Binder caller.
                Logger2.error(decrypt_string.decrypt(new int[]{39968, 109, 85, 76, 84, 73, 112, 82, 79, 67, 69, 83,
                        83}), decrypt_string.decrypt(new int[]{25058, 163, 146, 146, 166, 141, 149, 140, 142, 141, 131,
                        134, 174, 139, 145, 150, 135, 140, 135, 144, 175, 131, 140, 131, 133, 135, 144, 171, 143, 146,
                        142, 194, 175, 151, 142, 150, 139, 178, 144, 141, 129, 135, 145, 145, 208, 216, 194}) + method
                        + decrypt_string.decrypt(new int[]{2136, 120, 44, 48, 42, 55, 47, 43, 120, 29, 32, 59, 61, 40,
                        44, 49, 55, 54, 120, 98}), e);
            }
        }
    }

    /**
     * 通知列表中的每个监听清除自身回调，然后关闭该回调列表
     *
     * @param remote 回调IPC对象
     */
    private void killCallbacks(RemoteCallbackList<CallbackListener> remote) {
        // remote is null when the caller's map lookup or removal found no entry; nothing is done
        // then.
        if (remote != null) {
            try {
                final int I = remote.beginBroadcast();
                for (int K = 0; K < I; K++) {
                    try {
                        // Each item is cast to AdRewardStub to call clearListener. An item of
                        // another type throws ClassCastException, which the catch below logs
                        // before the loop moves on.
                        final CallbackListener item = remote.getBroadcastItem(K);
                        if (item != null) {
                            ((AdRewardStub) item).clearListener();
                        }

                    } catch (Throwable e) {
                        Logger2.error(decrypt_string.decrypt(new int[]{33800, 69, 125, 100, 124, 97, 88, 122, 103, 107,
                                109, 123, 123}), decrypt_string.decrypt(new int[]{24220, 238, 249, 255, 229, 255, 240,
                                249, 206, 249, 239, 173, 188, 232, 244, 238, 243, 235, 188, 217, 228, 255, 249, 236,
                                232, 245, 243, 242, 188, 166, 188}), e);
                    }
                }
                // finishBroadcast must come before kill. kill unregisters every callback and makes
                // later register calls on this list fail, which is why callers remove the map
                // entry instead of reusing the list.
                remote.finishBroadcast();
                remote.kill();
            } catch (Throwable e) {
                // Catches failures of the broadcast or of kill, so teardown problems are logged
                // rather than thrown to unregisterListener or onEvent.
                Logger2.error(decrypt_string.decrypt(new int[]{33800, 69, 125, 100, 124, 97, 88, 122, 103, 107, 109,
                        123, 123}), decrypt_string.decrypt(new int[]{7280, 2, 21, 19, 9, 19, 28, 21, 34, 21, 3, 66, 80,
                        4, 24, 2, 31, 7, 80, 53, 8, 19, 21, 0, 4, 25, 31, 30, 80, 74, 80}), e);
            }
        }
    }

}

/*
 * Delivers a single success or error result to the log listener registered under a key. register
 * ignores a null listener and otherwise stores the listener in a new RemoteCallbackList under the
 * key. removeAndNotify logs the call, takes the key's list out of the map, calls onSuccess when
 * error is null or onError with the text otherwise, and then kills the list. Since the entry is
 * removed before notifying, each registration is told at most once.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.LogCallback;
import com.common.decrypt_string;

import java.util.HashMap;

/**
 * 日志处理的回调桩实现
 *
 */
public class LogCallbackStub extends CallbackStub {

    private static volatile LogCallbackStub instance;

    private static HashMap<String, RemoteCallbackList<LogCallback>> listeners = new HashMap<>();

    /**
     * 获取实例
     *
     * @return 唯一实例
     */
    public static LogCallbackStub getInstance() {
        if (instance == null) {
            synchronized (LogCallbackStub.class) {
                if (instance == null) {
                    instance = new LogCallbackStub();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(String uniqueKey, LogCallback listener) throws RemoteException {
        // A null listener returns early, leaving any list already stored for the key untouched.
        if (listener == null) {
            return;
        }
        Logger2.log(decrypt_string.decrypt(new int[]{47018, 231, 223, 198, 222, 195, 250, 216, 197, 201, 207, 217, 217}), decrypt_string.decrypt(new int[]{9303, 20, 56, 58, 58, 56, 57, 7, 50, 37, 58, 62, 36, 36, 62, 56, 57, 27, 62, 36, 35, 50, 57, 50, 37, 26, 54, 57, 54, 48, 50, 37, 30, 58, 39, 59, 119, 37, 50, 48, 62, 36, 35, 50, 37, 7, 50, 37, 58, 62, 36, 36, 62, 56, 57, 27, 62, 36, 35, 50, 57, 50, 37}));
        RemoteCallbackList<LogCallback> callbacks = new RemoteCallbackList<>();
        callbacks.register(listener);
        // Replaces an earlier list for the same key, so only the newest listener is notified.
        listeners.put(uniqueKey, callbacks);
    }

    @Override
    public void removeAndNotify(String uniqueKey, String error) throws RemoteException {
        String TAG = decrypt_string.decrypt(new int[]{12118, 27, 35, 58, 34, 63, 6, 36, 57, 53, 51, 37, 37});
        Logger2.log(TAG, decrypt_string.decrypt(new int[]{27592, 248, 248, 248, 248, 248, 232, 139, 167, 165, 165, 167, 166, 152, 173, 186, 165, 161, 187, 187, 161, 167, 166, 132, 161, 187, 188, 173, 166, 173, 186, 133, 169, 166, 169, 175, 173, 186, 129, 165, 184, 164, 232, 170, 186, 167, 169, 172, 171, 169, 187, 188, 140, 161, 169, 164, 167, 175, 132, 161, 187, 188, 173, 166, 173, 186, 242, 232, 248, 248, 248, 248, 248}) + String.valueOf(uniqueKey) + decrypt_string.decrypt(new int[]{23763, 255, 243}) + error);
        RemoteCallbackList<LogCallback> callbacks;
        // Removing before the broadcast means a second call for the same key finds nothing and
        // returns.
        callbacks = listeners.remove(uniqueKey);
        if (callbacks == null) {
            return;
        }
        // The count from beginBroadcast bounds the loop; finishBroadcast below must close it.
        final int size = callbacks.beginBroadcast();
        for (int i = 0; i < size; i++) {
            LogCallback callback = callbacks.getBroadcastItem(i);
            if (callback == null) {
                continue;
            }
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{20000, 99, 79, 77, 77, 79, 78, 112, 69, 82, 77, 73, 83, 83, 73, 79, 78, 108, 73, 83, 84, 69, 78, 69, 82, 109, 65, 78, 65, 71, 69, 82, 105, 77, 80, 76, 0, 66, 82, 79, 65, 68, 67, 65, 83, 84, 100, 73, 65, 76, 79, 71, 108, 73, 83, 84, 69, 78, 69, 82, 26, 0}) + uniqueKey + decrypt_string.decrypt(new int[]{23763, 255, 243}) + error);
            // Only null counts as success; any non-null text, even empty, is passed to onError.
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(error);
            }
        }
        // The list is already out of the map, so finishing and then killing it releases the
        // notified callback.
        callbacks.finishBroadcast();
        //发通知后 移除处理过的listener
        callbacks.kill();
    }
}

/*
 * Base invoker that maps integer keys to reflected methods and calls them on one target object.
 * registerMethod and setTarget must both have run before call can work; until then, or for an
 * unknown key, call logs and returns null instead of throwing.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.util.SparseArray;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public abstract class MethodBridge implements Invoker {
    private Object target;
    private SparseArray<Method> methods = new SparseArray<>();

    public abstract String getName();

    @Override
    public void setTarget(Object obj) {
        this.target = obj;
    }

    @Override
    public void registerMethod(int key, Method method) {
        this.methods.put(key, method);
    }

    @Override
    public <T> T call(int key, Object... args) {
        // SparseArray returns null for a key that was never registered, which takes the logging
        // path below.
        Method method = this.methods.get(key);
        String TAG = decrypt_string.decrypt(new int[]{9707, 136, 138, 135, 135, 203, 134, 142, 159, 131, 132, 143, 203});
        if (!(method == null || this.target == null)) {
            try {
                // a Class target means the registered method is static
                if (this.target instanceof Class) {
                    return (T) method.invoke(null, args);
                }
                // args become the method's parameter list, so their count and types must match the
                // registered method or invoke throws and null is returned.
                return (T) method.invoke(this.target, args);
            } catch (Throwable th) {
                Logger2.log(getName(), TAG + key + decrypt_string.decrypt(new int[]{32632, 88, 30, 25, 17, 20, 29, 28, 66, 88}) + th.getMessage());
                return null;
            }
        }
        Logger2.log(getName(), TAG + key + decrypt_string.decrypt(new int[]{46935, 119, 49, 54, 62, 59, 50, 51, 119, 49, 56, 37, 119, 57, 34, 59, 59, 119}));
        return null;
    }
}

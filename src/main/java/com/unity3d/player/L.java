/*
 * Invocation handler that forwards proxy calls to native code through ReflectionHelper, keyed by
 * the proxy id d. Each call is bracketed by beginProxyCall and endProxyCall. A native N result
 * either triggers a fallback to the interface's own method body or has its failure handle logged.
 * On finalization, the O task built from the same handle and id is queued on the player's GL
 * thread.
 */
package com.unity3d.player;

import com.common.decrypt_string;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class L implements InvocationHandler
{
    final long d;
    private Runnable a;
    private UnityPlayer b;
    private long c;

    L(UnityPlayer player, long proxyId)
    {
        this.d = proxyId;
        // ReflectionHelper.b is captured once, so the O task and every later beginProxyCall use
        // the handle that was current when this handler was made.
        long handle = ReflectionHelper.b;
        this.a =  new O(handle, this.d);
        this.b = player;
        this.c = handle;
    }

    // Calls the interface's own implementation of the method on the proxy and frees the native handle afterwards
    private static Object a(Object proxy, Method method, Object[] args, N result) throws Throwable {
        try {
            // A method with no parameters arrives with null args; invokeWithArguments needs an
            // array, so an empty one is used.
            Object[] arguments = args == null ? new Object[0] : args;
            Class<?> declaringClass = method.getDeclaringClass();
            // unreflectSpecial needs private access to the declaring interface, which is why the
            // Lookup constructor is opened. Mode 2 matches Lookup.PRIVATE, and binding to the
            // proxy runs the method body with the proxy as this, without dispatching back into
            // invoke.
            Constructor<MethodHandles.Lookup> lookupConstructor = MethodHandles.Lookup.class
                    .getDeclaredConstructor(Class.class, int.class);
            lookupConstructor.setAccessible(true);
            return lookupConstructor.newInstance(declaringClass, 2).in(declaringClass)
                    .unreflectSpecial(method, declaringClass).bindTo(proxy).invokeWithArguments(arguments);
        } catch (NoClassDefFoundError e) {
            String message = decrypt_string.decrypt(new int[]{61270, 28, 55, 32, 55, 118, 63, 56, 34, 51, 36, 48, 55, 53,
                    51, 118, 50, 51, 48, 55, 35, 58, 34, 118, 59, 51, 34, 62, 57, 50, 37, 118, 55, 36, 51, 118, 57,
                    56, 58, 47, 118, 37, 35, 38, 38, 57, 36, 34, 51, 50, 118, 37, 63, 56, 53, 51, 118, 23, 56, 50,
                    36, 57, 63, 50, 118, 25, 36, 51, 57});
            UnityLog.Log(6, String.format(message));
            ReflectionHelper.nativeProxyLogJNIInvokeException(result.a);
            result.a = 0L;
            return null;
        } finally {
            // Runs after success or after any other throwable, so a nonzero handle is freed once
            // here.
            long handle = result.a;
            if (handle != 0L) {
                ReflectionHelper.nativeProxyJNIFreeGCHandle(handle);
            }
        }
    }

    protected void finalize() throws Throwable {
        // Cleanup is handed to the player's GL thread rather than done on the finalizer thread.
        this.b.queueGLThreadEvent(this.a);
        super.finalize();
    }

    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // When the native side refuses the call, nothing is dispatched and null is returned.
        if(!ReflectionHelper.beginProxyCall(this.c)) {
            UnityLog.Log(6, decrypt_string.decrypt(new int[]{11498, 185, 137, 152, 131, 154, 158, 131, 132, 141, 202, 154, 152,
                    133, 146, 147, 202, 133, 136, 128, 143, 137, 158, 202, 157, 139, 153, 202, 142, 143, 153, 158, 152,
                    133, 147, 143, 142, 198, 202, 136, 143, 137, 139, 159, 153, 143, 202, 191, 132, 131, 158, 147, 202,
                    154, 134, 139, 147, 143, 152, 202, 157, 139, 153, 202, 159, 132, 134, 133, 139, 142, 143, 142, 196}));
            return null;
        } else {
            Object value = null;

            Object nativeResult;
            try {
                // Native dispatch sees the proxy id, the method name and the raw args, which may
                // be null.
                nativeResult = ReflectionHelper.nativeProxyInvoke(this.d, method.getName(), args);
                boolean isResult = nativeResult instanceof N;
                value = nativeResult;
                if(isResult) {
                    // An N result carries a native handle in a and a flag in b that asks for the
                    // fallback; 1024 below is Modifier.ABSTRACT.
                    N result = (N)nativeResult;
                    // only non-abstract methods have an implementation to fall back to
                    if(result.b && (method.getModifiers() & 1024) == 0) {
                        value = a(proxy, method, args, result);
                        return value;
                    }

                    // Reached when there is no usable fallback; the recorded failure is logged and
                    // the caller gets null.
                    ReflectionHelper.nativeProxyLogJNIInvokeException(result.a);
                    value = null;
                }
            } finally {
                // Pairs with the successful beginProxyCall even when the fallback returns early or
                // throws.
                ReflectionHelper.endProxyCall();
            }

            return value;
        }
    }
}

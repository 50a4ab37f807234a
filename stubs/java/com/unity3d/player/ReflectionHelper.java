/*
 * Stand-in for the game engine's native bridge of Java proxies (com.unity3d.player.ReflectionHelper),
 * which is not part of this source. With no engine running there is no scripting handle (b is 0),
 * so no proxy call may begin, and no native handle is ever handed out.
 */
package com.unity3d.player;

import android.util.Log;

final class ReflectionHelper {
    /** Handle of the engine's scripting domain; 0 while no engine runs. */
    static long b;

    private ReflectionHelper() {
    }

    static boolean beginProxyCall(long handle) {
        return handle != 0L && handle == b;
    }

    static void endProxyCall() {
    }

    static Object nativeProxyInvoke(long proxyId, String method, Object[] args) {
        throw new IllegalStateException("no engine to run " + method + " of proxy " + proxyId);
    }

    static void nativeProxyLogJNIInvokeException(long handle) {
        Log.e("Unity", "proxy call failed, handle " + handle);
    }

    static void nativeProxyJNIFreeGCHandle(long handle) {
        Log.i("Unity", "freed handle " + handle);
    }

    static void nativeProxyJNIFreeProxy(long handle, long proxyId) {
        Log.i("Unity", "freed proxy " + proxyId + " of " + handle);
    }
}

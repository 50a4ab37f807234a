/*
 * Stand-in for the engine's task that frees a Java proxy on the native side (com.unity3d.player.O,
 * not in this source).
 */
package com.unity3d.player;

final class O implements Runnable {
    private final long handle;
    private final long proxyId;

    O(long handle, long proxyId) {
        this.handle = handle;
        this.proxyId = proxyId;
    }

    @Override
    public void run() {
        ReflectionHelper.nativeProxyJNIFreeProxy(handle, proxyId);
    }
}

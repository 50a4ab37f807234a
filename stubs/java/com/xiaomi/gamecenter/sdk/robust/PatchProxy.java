/*
 * Stand-in for the app-store SDK's internal PatchProxy (not in this source): the hot-patch dispatch. No patch loader is here, so every call runs its own body.
 */
package com.xiaomi.gamecenter.sdk.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}

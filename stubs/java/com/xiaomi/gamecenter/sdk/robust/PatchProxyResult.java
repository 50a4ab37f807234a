/*
 * Stand-in for the app-store SDK's internal PatchProxyResult (not in this source): the answer of the hot-patch dispatch.
 */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    /** Whether a patch handled the call; result is then its return value. */
    public boolean isSupported;
    public Object result;
}

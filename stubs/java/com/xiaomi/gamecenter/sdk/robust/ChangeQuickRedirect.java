/*
 * Stand-in for the app-store SDK's internal ChangeQuickRedirect (not in this source): a hot patch that replaces method bodies; none is loaded here.
 */
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}

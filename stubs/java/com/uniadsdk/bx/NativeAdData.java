/*
 * Stand-in for the ad SDK's native-ad data (com.uniadsdk.bx.NativeAdData); its callers only pass
 * it on, so it has no members.
 */
package com.uniadsdk.bx;

public class NativeAdData {
}

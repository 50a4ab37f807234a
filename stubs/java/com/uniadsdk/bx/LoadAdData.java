/*
 * Stand-in for the ad SDK's loaded-ad data (com.uniadsdk.bx.LoadAdData); its callers only pass it
 * on, so it has no members.
 */
package com.uniadsdk.bx;

public class LoadAdData {
}

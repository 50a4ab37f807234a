package com.bytedance.sdk.openadsdk.core.dislike;

/**
 * The ad's dislike feature, prepared before an ad's dislike group is read. The dislike options
 * come with each ad (DislikeGroup), so this build has nothing to load here.
 */
public class DislikeManager {
    public static void init() {
    }
}

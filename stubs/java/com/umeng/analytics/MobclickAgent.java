/*
 * Stand-in for another maker's analytics agent (com.umeng.analytics.MobclickAgent); that SDK is not
 * part of this source. It keeps the signed-in profile and the page mode in memory and logs the
 * calls; nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static PageMode pageMode;
    private static String profileProvider;
    private static String profileUid;

    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onProfileSignIn(String provider, String uid) {
        profileProvider = provider;
        profileUid = uid;
        Log.i(TAG, "profile sign-in " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        profileProvider = null;
        profileUid = null;
        Log.i(TAG, "profile sign-off");
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "process ends");
    }

    public static PageMode getPageCollectionMode() {
        return pageMode;
    }

    public static String getProfileProvider() {
        return profileProvider;
    }

    public static String getProfileUid() {
        return profileUid;
    }
}

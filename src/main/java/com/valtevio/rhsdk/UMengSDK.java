/*
 * Keeps the settings read from SDKParams and drives the analytics SDK (UMConfigure and
 * MobclickAgent) through one shared instance. parseSDKParams fills the debug flag, app key and
 * channel. initSDK starts the analytics SDK only when YDSDK reports a policy grant, and it always
 * registers an activity callback. That callback logs each lifecycle event and reports process
 * shutdown on destroy. loginEvent and logoutEvent are ignored unless initSDK has completed its
 * initialisation branch.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.uyumao.sdk.UYMManager;

public class UMengSDK {
    /**
     * Stays false until parseSDKParams replaces it with the value read from the SDK parameters.
     */
    private boolean DEBUG_MODES = false;
    private static UMengSDK instance;
    private String appKey;// 游戏标识
    private String channel;// 渠道标识
    /**
     * Set to true only inside initSDK's policy-granted branch, and never reset; it gates
     * loginEvent and logoutEvent.
     */
    private boolean isSDKInit = false;
    private static final String TAG = "YDSDK";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UMengSDK getInstance() {
        if (instance == null)
            instance = new UMengSDK();
        return instance;
    }

    /**
     * The three lookup keys are built at runtime by decrypt_string.decrypt. Until this runs,
     * getAppKey and getChannel return null and isDEBUG_MODES returns false.
     */
    public void parseSDKParams(SDKParams sdkParams) {
        DEBUG_MODES = sdkParams.getBoolean(decrypt_string.decrypt(new int[]{53048,97,124,106,112,103,124,125,122,109,127,103,117,119,124,125,107}));
        appKey = sdkParams.getString(decrypt_string.decrypt(new int[]{14072,173,181,157,150,159,167,185,168,168,179,189,161}));
        channel = sdkParams.getString(decrypt_string.decrypt(new int[]{13254,147,139,163,168,161,153,133,142,135,136,136,131,138}));
    }

    public void initSDK(Activity context) {
        // Without a granted policy the analytics SDK is left uninitialised and isSDKInit stays
        // false, but the activity callback below is still registered.
        if (YDSDK.getInstance().getPolicyGrantResult()) {
            // Both UYMManager switches are turned off on the application before UMConfigure.init
            // runs.
            UYMManager.enableYm3(YDSDK.getInstance().getApplication(), false);
            UYMManager.enableYm4(YDSDK.getInstance().getApplication(), false);

            UMConfigure.init(context, 1, decrypt_string.decrypt(new int[]{9357}));
            // 采用自动采集模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // The grant is submitted with the application context after init and the
            // page-collection mode are set.
            UMConfigure.submitPolicyGrantResult(context.getApplicationContext(), true);

            // Raised only after every call above has returned, so an exception in them leaves
            // sign-in reporting disabled.
            isSDKInit = true;
        }

        // Registered on every initSDK call, whether or not the policy branch ran.
        YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                // Every override except onDestroy only writes a debug log entry; none of them
                // change state.
                Log.d(decrypt_string.decrypt(new int[]{27267,218,199,208,199,200}),
                        decrypt_string.decrypt(new int[]{62301,50,51,15,56,44,40,56,46,41,13,56,47,48,52,46,46,52,50,51,15,56,46,40,49,41,115,115,115}));
            }

            @Override
            public void onCreate() {
                Log.d(decrypt_string.decrypt(new int[]{59067,226,255,232,255,240}),
                        decrypt_string.decrypt(new int[]{27455,80,81,124,77,90,94,75,90,17,17,17}));
            }

            @Override
            public void onStart() {
                Log.d(decrypt_string.decrypt(new int[]{58288,233,244,227,244,251}),
                        decrypt_string.decrypt(new int[]{20546,45,44,17,54,35,48,54,108,108,108}));
            }

            @Override
            public void onResume() {
                Log.d(decrypt_string.decrypt(new int[]{11804,69,88,79,88,87}),
                        decrypt_string.decrypt(new int[]{52304,63,62,2,53,35,37,61,53,126,126,126}));
            }

            @Override
            public void onPause() {
                Log.d(decrypt_string.decrypt(new int[]{40783,22,11,28,11,4}),
                        decrypt_string.decrypt(new int[]{48466,61,60,2,51,39,33,55,124,124,124}));
            }

            @Override
            public void onStop() {
                Log.d(decrypt_string.decrypt(new int[]{5618,171,182,161,182,185}),
                        decrypt_string.decrypt(new int[]{18321,254,255,194,229,254,225,191,191,191}));
            }

            @Override
            public void onRestart() {
                Log.d(decrypt_string.decrypt(new int[]{61009,8,21,2,21,26}),
                        decrypt_string.decrypt(new int[]{26674,93,92,96,87,65,70,83,64,70,28,28,28}));
            }

            @Override
            public void onDestroy() {
                Log.d(decrypt_string.decrypt(new int[]{14960,41,52,35,52,59}),
                        decrypt_string.decrypt(new int[]{9840,31,30,52,21,3,4,2,31,9,94,94,94}));
                // Reports the process shutdown using YDSDK's context, and does so even when
                // isSDKInit is false.
                MobclickAgent.onKillProcess(YDSDK.getInstance().getContext());
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(decrypt_string.decrypt(new int[]{36535,238,243,228,243,252}),
                        decrypt_string.decrypt(new int[]{32875,4,5,42,8,31,2,29,2,31,18,57,14,24,30,7,31,69,69,69}));
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Log.d(decrypt_string.decrypt(new int[]{8488,113,108,123,108,99}),
                        decrypt_string.decrypt(new int[]{9411,172,173,128,172,173,165,170,164,182,177,162,183,170,172,173,128,171,162,173,164,166,167,237,237,237}));
            }

            @Override
            public void onNewIntent(Intent intent) {
                Log.d(decrypt_string.decrypt(new int[]{13312,89,68,83,68,75}),
                        decrypt_string.decrypt(new int[]{45035,132,133,165,142,156,162,133,159,142,133,159,197,197,197}));
            }

            @Override
            public void onBackPressed() {
                Log.d(decrypt_string.decrypt(new int[]{45917,4,25,14,25,22}),
                        decrypt_string.decrypt(new int[]{25664,47,46,2,33,35,43,16,50,37,51,51,37,36,110,110,110}));
            }
        });
    }

    public void loginEvent(String uid, String plat_form_id) {

        // Before initialisation the call returns silently, so a login reported before the policy
        // grant is not recorded later.
        if (!isSDKInit) return;

        // The platform id is passed as the MobclickAgent provider argument and uid as the user id.
        MobclickAgent.onProfileSignIn(plat_form_id, uid);

    }

    public void logoutEvent() {

        // Follows the same gate as loginEvent, so the sign-off is dropped before initialisation.
        if (!isSDKInit) return;

        MobclickAgent.onProfileSignOff();
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDEBUG_MODES() {
        return DEBUG_MODES;
    }


}

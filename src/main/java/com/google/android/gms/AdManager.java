package com.google.android.gms;

import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.brabedex.android.JavaUnity;
import com.valtevio.rhsdk.YDSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide wrapper around the ad SDK. isReward records whether the rewarded ad being shown has
 * granted its reward.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * volatile is what makes the double-checked locking below work. Without it, another thread
     * could see a partly built instance.
     */
    private static volatile AdManager instance = null;
    private boolean isReward = false;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                // The second check stops two racing threads from each creating an instance.
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void showAdByScene(final String scene) {
        // The SDK call is posted to the main thread, so this method may be called from any thread.
        YDSDK.getInstance().runOnMainThread(new Runnable() {

            public void run() {
                YDUniAdSDK.getInstance().showAdByScene(YDUniAdSDK.getInstance().getContext(), scene, new IAdListener() {

                    @Override // com.uniadsdk.bx.IAdListener
                    public void onLoaded() {
                    }

                    @Override // com.uniadsdk.bx.IAdListener
                    public void onLoaded(LoadAdData loadAdData) {
                    }

                    @Override // com.uniadsdk.bx.IAdListener
                    public void onFailed(int code, String msg) {
                        // Only this one scene reports a failure back to the game. A failure in any
                        // other scene is ignored.
                        if (scene.equals(decrypt_string.decrypt(new int[]{32249, 186, 181, 184, 176, 180, 166, 171, 188, 174, 184, 171, 189}))) {
                            AdManager.this.isReward = false;
                            Docking.showToast(decrypt_string.decrypt(new int[]{40659, 116613, 117858, 73060, 118021, 116706, 70646, 90591, 70948, 124126, 117469, 118622, 70918}));
                            JavaUnity.RewardCallBackFail();
                        }
                    }

                    @Override // com.uniadsdk.bx.IAdListener
                    public void onShow() {
                    }

                    @Override // com.uniadsdk.bx.IAdListener
                    public void onClosed() {
                        // The reward is decided when the ad closes, from the flag set by onReward
                        // or onAdStyleReward. If the ad closes without a reward for this scene,
                        // the game is told it failed.
                        if (AdManager.this.isReward) {
                            JavaUnity.RewardCallBackSeccess();
                        } else if (scene.equals(decrypt_string.decrypt(new int[]{4152, 123, 116, 121, 113, 117, 103, 106, 125, 111, 121, 106, 124}))) {
                            Docking.showToast(decrypt_string.decrypt(new int[]{54518, 101792, 99911, 87873, 100128, 101831, 88531, 76794, 89857, 110331, 98552, 99707, 89891}));
                            JavaUnity.RewardCallBackFail();
                        }
                        // Only this scene clears the flag after closing. If another scene leaves
                        // it set, the next close also reports success.
                        if (scene.equals(decrypt_string.decrypt(new int[]{4152, 123, 116, 121, 113, 117, 103, 106, 125, 111, 121, 106, 124}))) {
                            AdManager.this.isReward = false;
                        }
                    }

                    @Override // com.uniadsdk.bx.IAdListener
                    public void onReward(String msg, int amount) {
                        AdManager.this.isReward = true;
                    }

                    @Override // com.uniadsdk.bx.IAdListener
                    public void onNativeReward(String msg, int amount) {
                    }

                    @Override // com.uniadsdk.bx.IAdListener
                    public void onClicked() {
                    }

                    @Override // com.uniadsdk.bx.IAdListener
                    public void onSkip() {
                    }

                    @Override // com.uniadsdk.bx.IAdListener
                    public void onAdStyleReward() {
                        AdManager.this.isReward = true;
                    }

                    @Override // com.uniadsdk.bx.IAdListener
                    public void onNativeAdLoaded(NativeAdData nativeAdData) {
                    }
                });
            }
        });
    }

    /**
     * Unlike showAdByScene, this calls the SDK on the caller's thread, and its listener ignores
     * every event.
     */
    public void delayShowAdByScene(String scene, long delayTime) {
        YDUniAdSDK.getInstance().delayShowAdByScene(YDUniAdSDK.getInstance().getContext(), scene, delayTime, new IAdListener() {

            @Override // com.uniadsdk.bx.IAdListener
            public void onLoaded() {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onLoaded(LoadAdData loadAdData) {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onFailed(int code, String msg) {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onShow() {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onClosed() {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onReward(String msg, int amount) {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onNativeReward(String msg, int amount) {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onClicked() {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onSkip() {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onAdStyleReward() {
            }

            @Override // com.uniadsdk.bx.IAdListener
            public void onNativeAdLoaded(NativeAdData nativeAdData) {
            }
        });
    }

    public void doLoginReport(String account, int isFirst, String extra) {
        Map<String, Object> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{16107, 142, 157, 142, 133, 159, 165, 138, 134, 142}), account);
        map.put(decrypt_string.decrypt(new int[]{26185, 59, 44, 58, 60, 37, 61, 10, 38, 45, 44}), Integer.valueOf(isFirst));
        map.put(decrypt_string.decrypt(new int[]{21738, 152, 143, 153, 159, 134, 158, 167, 153, 141}), extra);
        Log.i(TAG, String.valueOf(map));
    }
}
